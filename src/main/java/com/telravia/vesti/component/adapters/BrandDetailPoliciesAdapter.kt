/*
 * Lists a brand's policy strings in a RecyclerView, one data-bound row per string.
 * onCreateViewHolder inflates ItemListBrandDetailPolicyBinding. onBindViewHolder passes the string
 * at that position to the holder, which sets the font and pushes the value into the binding.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.databinding.ItemListBrandDetailPolicyBinding
import com.telravia.vesti.util.FontsOverride

class BrandDetailPoliciesAdapter(private val context: Context, private val policies: List<String>) :
    RecyclerView.Adapter<BrandDetailPoliciesAdapter.ViewHolder>() {

  override fun getItemCount(): Int {
    return policies.size
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.setData(policies[position])
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding: ItemListBrandDetailPolicyBinding = ItemListBrandDetailPolicyBinding.inflate(LayoutInflater
        .from(context), parent, false)
    return ViewHolder(binding)
  }

  inner class ViewHolder(val binding: ItemListBrandDetailPolicyBinding) : RecyclerView.ViewHolder(binding.root){
    private val policyTextView: TextView = itemView.findViewById(R.id.tv_policy_name)

    fun setData(policy: String) {
      policyTextView.setTypeface(FontsOverride.fontMedium(context.assets))
      // Applies the new policy at once instead of on the next frame, so a row rebound during a
      // scroll never draws its old text.
      binding.policy = policy
      binding.executePendingBindings()
    }
  }


}

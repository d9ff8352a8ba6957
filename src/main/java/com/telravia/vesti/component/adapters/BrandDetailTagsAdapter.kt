/*
 * Shows a list of brand tags as rows that are inflated through data binding. The adapter creates
 * one holder per row, and each bind passes the tag at that position to the holder. The holder sets
 * a medium font on the label and binds the tag's name.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.databinding.ItemListBrandDetailTagBinding
import com.telravia.vesti.rest.models.api.BrandTag
import com.telravia.vesti.util.FontsOverride

class BrandDetailTagsAdapter(private val context: Context,
                             private val tags: List<BrandTag>
) : RecyclerView.Adapter<BrandDetailTagsAdapter.ViewHolder>() {

    override fun getItemCount(): Int = tags.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(tags[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row is inflated with attachToRoot false because the RecyclerView adds the view
        // itself.
        val binding = ItemListBrandDetailTagBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: ItemListBrandDetailTagBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private var filterTextView: TextView = itemView.findViewById(R.id.filterTextView)

        fun setData(tag: BrandTag) {
            // The font is set again on every bind, so a recycled row always ends up with the
            // medium typeface.
            filterTextView.typeface = FontsOverride.fontMedium(context.assets)

            binding.tag = tag.name
            // This applies the new tag text at once rather than on the next frame, so a reused row
            // never shows the previous tag.
            binding.executePendingBindings()
        }

    }
}

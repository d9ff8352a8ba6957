/*
 * Screen for one brand's details. onCreateView creates the fragment-scoped BrandDetailViewModel
 * and binds it, so the text fields follow myModel through data binding. onViewCreated observes
 * myModel first and only then calls load with the company argument. This order ensures that the
 * SUCCESS or ERROR emission finds the observer already attached. On SUCCESS, the loading bar hides
 * and the policy and tag lists get new adapters. On ERROR, the bar hides and a generic message is
 * shown.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.adapters.BrandDetailPoliciesAdapter
import com.telravia.vesti.component.adapters.BrandDetailTagsAdapter
import com.telravia.vesti.databinding.FragmentBrandDetailBinding
import com.telravia.vesti.rest.models.Status

/**
 * A brand's details: contact, bio and seller bound from BrandDetailViewModel.myModel, its policies
 * and tags in their lists.
 */
class BrandDetailFragment : Fragment() {

    private lateinit var binding: FragmentBrandDetailBinding
    private lateinit var viewModel: BrandDetailViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // ViewModelProviders.of(this) scopes the model to this fragment, so it survives
        // configuration changes but is not shared with the activity.
        viewModel = ViewModelProviders.of(this).get(BrandDetailViewModel::class.java)
        binding = FragmentBrandDetailBinding.inflate(inflater, container, false)
        binding.viewModel = viewModel
        // Without a lifecycle owner, the binding would not observe LiveData and the bound fields
        // would never update.
        binding.lifecycleOwner = this
        binding.rvPolicies.layoutManager = LinearLayoutManager(context)
        // The tag list is found through the root view rather than a binding field, and it scrolls
        // horizontally.
        binding.root.findViewById<RecyclerView>(R.id.rv_tags).layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.myModel.observe(viewLifecycleOwner, Observer { model ->
            when (model!!.status) {
                Status.SUCCESS -> {
                    binding.pbLoading.visibility = View.GONE
                    // Null policy or tag lists become empty lists, so the adapters never receive
                    // null.
                    binding.rvPolicies.adapter = BrandDetailPoliciesAdapter(context!!, model.policies ?: emptyList())
                    view.findViewById<RecyclerView>(R.id.rv_tags).adapter = BrandDetailTagsAdapter(context!!, model.tags ?: emptyList())
                }
                Status.ERROR -> {
                    binding.pbLoading.visibility = View.GONE
                    Toast.makeText(activity, R.string.unknownError, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
        // This requires a company argument. arguments!! throws if the fragment was created without
        // a Bundle.
        viewModel.load(arguments!!.getString(BUNDLE_COMPANY))
    }

    companion object {
        const val BUNDLE_COMPANY = "company"
    }
}

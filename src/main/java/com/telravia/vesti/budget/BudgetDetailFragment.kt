/*
 * Shows one quote. onCreateView binds the header from the BudgetModel in the arguments.
 * onViewCreated then uses that model's id to ask the activity-scoped BudgetViewModel for the
 * detail. showDetail fills the items, summary, shipping, payment, observations and seller, then
 * swaps the progress bar for the scroll view. binding.budget must be set in onCreateView before
 * onViewCreated reads its id.
 */
package com.telravia.vesti.budget

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.databinding.FragmentBudgetDetailBinding
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BudgetDetailResponse
import com.telravia.vesti.rest.models.api.SalesItem
import com.telravia.vesti.search.BrandDetailViewModel
import com.telravia.vesti.util.Utils

/**
 * One quote: the header bound from the list's BudgetModel, the rest (items, summary, shipping,
 * payment, observations, seller) from ApiUtil.getQuoteDetail.
 */
class BudgetDetailFragment : Fragment() {

    private lateinit var binding: FragmentBudgetDetailBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBudgetDetailBinding.inflate(inflater, container, false)
        // A missing arguments bundle throws, and so does a missing or non-BudgetModel value under
        // BUNDLE_BUDGET.
        binding.budget = arguments!!.getSerializable(BUNDLE_BUDGET) as BudgetModel
        // Requires the host to be a BaseActivity; any other host fails the cast.
        binding.backHome.setOnClickListener((activity as BaseActivity).homeBackListener)
        binding.itemBudgetDetailRecyclerView.layoutManager = LinearLayoutManager(context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so this is the same instance BudgetActivity uses, with the same
        // token.
        val viewModel = ViewModelProviders.of(activity!!).get(BudgetViewModel::class.java)
        // A model without an id throws here. Observing with viewLifecycleOwner drops the observer
        // when this fragment's view is destroyed.
        viewModel.getQuoteDetail(binding.budget!!.id!!).observe(viewLifecycleOwner, Observer { resource ->
            when (resource!!.status) {
                // LOADING falls to the empty branch, and the progress bar keeps showing.
                Status.SUCCESS -> resource.data?.let { showDetail(it) }
                Status.ERROR -> {
                    binding.budgetDetailProgressBar.visibility = View.GONE
                    Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
    }

    private fun showDetail(detail: BudgetDetailResponse) {
        // Null details give an empty list rather than leaving the list without an adapter.
        binding.itemBudgetDetailRecyclerView.adapter = ItemsAdapter(detail.details ?: emptyList())
        detail.summarize?.let { summary ->
            binding.requestedPiecesTextView.text = getString(R.string.budget_pieces, summary.qtyRequested)
            binding.requestedValueTextView.text = price(summary.priceRequested)
            binding.separetedPiecesTextView.text = getString(R.string.budget_pieces, summary.qtyAttended)
            binding.separetedValueTextView.text = price(summary.priceAttended)
            binding.discountPercentageTextView.text = summary.discountPercentage
            binding.discountValueTextView.text = price(summary.discount)
            // Shipping is the name and the price joined by two spaces. A null or empty name leaves
            // only the price, for example just "R$ " and the formatted sedex value.
            binding.shippingValueTextView.text = listOfNotNull(detail.shippingName?.takeIf { it.isNotEmpty() }, price(summary.sedex)).joinToString("  ")
            binding.totalValueTextView.text = price(summary.total)
            binding.attendendValueTextView.text = summary.percentageAttended
        }
        binding.paymentValueTextView.text = detail.paymentName
        binding.observationsTextView.text = detail.obs
        detail.seller?.let { seller ->
            binding.nameTextView.text = seller.name
            binding.cellphoneTextView.text = seller.phone
            // Uses the small size of the seller's first photo; no photo passes a null address.
            BrandDetailViewModel.loadRemoteImage(binding.circleImageView, context!!, seller.photo?.firstOrNull()?.small)
        }
        // The progress bar is hidden only after every view is filled.
        binding.budgetDetailProgressBar.visibility = View.GONE
        binding.budgetDetailNestedScrollView.visibility = View.VISIBLE
    }

    /**
     * "R$ " followed by the Utils formatting of the value.
     */
    private fun price(value: Double): String = "R$ " + Utils.getFormattedPrice(value)

    /**
     * The quote's items: name, and pieces and value asked for.
     */
    private inner class ItemsAdapter(private val items: List<SalesItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Rows use the platform's two-line item layout: the name on the first line, pieces and
        // total price on the second.
        override fun getItemCount(): Int = items.size

        // The holder caches no views, so each bind looks its two TextViews up again.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(android.R.layout.simple_list_item_2, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.name
            // Shows the item's total price, not a unit price.
            holder.itemView.findViewById<TextView>(android.R.id.text2).text =
                    getString(R.string.budget_pieces, item.qtyRequested) + "  R$ " + Utils.getFormattedPrice(item.totalPrice)
        }
    }

    companion object {
        /**
         * The argument key BudgetActivity writes the model under.
         */
        const val BUNDLE_BUDGET = "budget"
    }
}

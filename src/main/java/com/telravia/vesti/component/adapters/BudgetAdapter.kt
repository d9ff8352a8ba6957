/*
 * Shows a paged list of budgets with an optional progress row at the bottom. The footer is a blank
 * BudgetModel added to the same list, and the isLoadingAdded flag makes the last position render
 * as a progress row instead of a budget. getItemViewType only checks the last position, so
 * removeLoadingFooter must run before addAll appends the next page. Otherwise the placeholder
 * stays mid-list and the last real budget is drawn as a spinner. Tapping a budget row reports that
 * budget to the callback.
 */
package com.telravia.vesti.component.adapters

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetModel
import com.telravia.vesti.databinding.ItemListBudgetBinding
import com.telravia.vesti.util.FontsOverride

class BudgetAdapter(
        private val context: Context,
        private val callback: BudgetClickListener
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order; while the footer is shown, its placeholder is the last element.
     */
    private val budgets = ArrayList<BudgetModel>()
    private var isLoadingAdded = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            ITEM -> (holder as BudgetAdapter.ItemViewHolder).setData(budgets[position])
            // The progress row has no data to bind.
            LOADING -> {}
        }
    }

    // While a loading footer is added, the last row shows it instead of a budget
    override fun getItemViewType(position: Int): Int
            = if (position == budgets.size - 1 && isLoadingAdded) LOADING else ITEM

    /**
     * While the footer is shown, the count includes the placeholder.
     */
    override fun getItemCount(): Int = budgets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LOADING -> {
                val v2 = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false)
                LoadingVH(v2)
            }
            else -> {
                val binding = ItemListBudgetBinding
                        .inflate(LayoutInflater.from(context), parent, false)
                ItemViewHolder(binding)
            }
        }
    }

    fun add(r: BudgetModel) {
        budgets.add(r)
        // The new element is always last, so after the third add the list size is 3 and position 2
        // is reported.
        notifyItemInserted(budgets.size - 1)
    }

    fun addAll(lBudgets: List<BudgetModel>) {
        for (model: BudgetModel in lBudgets) {
            add(model)
        }
    }

    fun getItem(position: Int): BudgetModel? {
        return budgets[position]
    }

    fun addLoadingFooter() {
        // This guard means repeated calls still add only one placeholder.
        if (isLoadingAdded) return
        isLoadingAdded = true
        // The placeholder's fields are never shown, because its position is typed LOADING.
        add(BudgetModel())
    }

    fun removeLoadingFooter() {
        if (!isLoadingAdded) return
        isLoadingAdded = false
        // The footer was appended last, so it is removed from the final index.
        val position: Int = budgets.size - 1
        val result: BudgetModel? = getItem(position)
        if (result != null) {
            budgets.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun clear() {
        // The flag is reset first, so no placeholder row is treated as a footer after the list is
        // emptied.
        isLoadingAdded = false
        while (itemCount > 0) {
            // Each pass removes the current first row, so every removal sends its own
            // notifyItemRemoved until the count reaches zero.
            getItem(0)?.let { remove(it) }
        }
    }

    private fun remove(r: BudgetModel) {
        // indexOf finds the first element equal to r, and a value of -1 leaves the list unchanged.
        val position = budgets.indexOf(r)
        if (position > -1) {
            budgets.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    companion object {
        private const val ITEM = 0
        private const val LOADING = 1
    }

    inner class LoadingVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ItemViewHolder(val binding: ItemListBudgetBinding)
        : RecyclerView.ViewHolder(binding.root) {

        private var budgetBrandNameTextView: TextView = itemView.findViewById(R.id.budgetBrandNameTextView)
        private var budgetDateTextView: TextView = itemView.findViewById(R.id.budgetDateTextView)
        private var budgetValueTextView: TextView = itemView.findViewById(R.id.budgetValueTextView)
        private var budgetStatusTextView: TextView = itemView.findViewById(R.id.budgetStatusTextView)

        fun setData(budget: BudgetModel) {
            // Typefaces are set again on each bind, because holders are reused across rows.
            budgetBrandNameTextView.typeface = FontsOverride.fontHeavy(context.assets)
            budgetDateTextView.typeface = FontsOverride.fontMedium(context.assets)
            budgetValueTextView.typeface = FontsOverride.fontHeavy(context.assets)
            budgetStatusTextView.typeface = FontsOverride.fontHeavy(context.assets)

            binding.budget = budget
            // This binds right away, so a recycled row does not briefly show the previous budget.
            binding.executePendingBindings()

            // The listener is replaced on every bind, so a reused row reports the budget it
            // currently shows.
            itemView.setOnClickListener { callback.onBudgetClick(budget) }
        }
    }
}

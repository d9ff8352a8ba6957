package com.telravia.vesti.component.adapters

import com.telravia.vesti.budget.BudgetModel

/**
 * Told of a tap on a quote of the list.
 */
interface BudgetClickListener {
    /**
     * Given the tapped row's model; BudgetActivity passes it on to the detail fragment.
     */
    fun onBudgetClick(budget: BudgetModel)
}

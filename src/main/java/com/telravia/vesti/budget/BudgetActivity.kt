/*
 * Shows the user's quotes as a paged list. BudgetViewModel.quotes delivers each page to showPage,
 * which appends rows to BudgetAdapter and adds a loading footer while more pages remain. Reaching
 * the last row asks for the next page. The canLoadNext flag keeps it to one request at a time.
 * Tapping a row opens BudgetDetailFragment with that row's BudgetModel.
 */
package com.telravia.vesti.budget

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.component.adapters.BudgetAdapter
import com.telravia.vesti.component.adapters.BudgetClickListener
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BudgetResponse

/**
 * The user's quotes, page by page; a tap opens the quote's details over the list.
 */
class BudgetActivity : BaseActivity(), BudgetClickListener {

    private lateinit var viewModel: BudgetViewModel
    private lateinit var adapter: BudgetAdapter
    /**
     * The number of the last page asked for; it starts at 1 and only grows.
     */
    private var page = 1
    /**
     * Set only when a page arrives with more after it, and cleared before each request, so seeing
     * the footer again while a page loads asks for nothing.
     */
    private var canLoadNext = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_budget)

        adapter = BudgetAdapter(this, this)
        findViewById<RecyclerView>(R.id.budget_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@BudgetActivity)
            adapter = this@BudgetActivity.adapter
            // The next page is asked for once the loading footer comes into view
            onLastRowShown(this) {
                if (canLoadNext) {
                    canLoadNext = false
                    page++
                    viewModel.loadPage(page)
                }
            }
        }

        viewModel = ViewModelProviders.of(this).get(BudgetViewModel::class.java)
        viewModel.quotes.observe(this, Observer { resource ->
            when (resource!!.status) {
                // Only the first page shows the screen's spinner; later pages already show the
                // footer row.
                Status.LOADING -> if (page == 1) showLoading()
                Status.SUCCESS -> {
                    hideLoading()
                    resource.data?.let { showPage(it) }
                }
                Status.ERROR -> {
                    hideLoading()
                    Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // First request. loadPage sets the page LiveData, and the view model's switchMap turns
        // that into the API call.
        viewModel.loadPage(page)
    }

    private fun showPage(response: BudgetResponse) {
        // The footer is taken off before the new rows are appended, so it always ends up last. For
        // example, at currentPage 2 of lastPage 3 a footer is added again; at page 3 of 3 none is
        // added, and canLoadNext stays false.
        adapter.removeLoadingFooter()
        adapter.addAll(response.budgetList.map { BudgetModel(it) })
        if (response.currentPage < response.lastPage) {
            adapter.addLoadingFooter()
            canLoadNext = true
        }
        // The empty text shows only when there are no rows and no footer.
        findViewById<TextView>(R.id.budget_empty_text_view).visibility =
                if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onBudgetClick(budget: BudgetModel) {
        val fragment = BudgetDetailFragment()
        // The model goes in as a Serializable under the key that BudgetDetailFragment reads back
        // in onCreateView.
        fragment.arguments = Bundle().apply { putSerializable(BudgetDetailFragment.BUNDLE_BUDGET, budget) }
        replaceFragment(fragment)
    }
}

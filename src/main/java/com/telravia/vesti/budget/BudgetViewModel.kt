/*
 * Holds the quote list and quote detail requests. The page LiveData drives quotes through
 * switchMap, so each loadPage call swaps in a new ApiUtil.getQuotes source. getQuoteDetail returns
 * a new LiveData on every call. The token is read once, when the view model is created. The
 * companion's setBackground colours a status badge by matching its text.
 */
package com.telravia.vesti.budget

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.content.Context
import android.support.v4.content.ContextCompat
import android.widget.TextView

import com.telravia.vesti.R
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.api.BudgetDetailResponse
import com.telravia.vesti.rest.models.api.BudgetResponse
import com.telravia.vesti.util.Preferences

/**
 * Loads the user's quotes page by page, and one quote's details.
 */
class BudgetViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once at creation; a token stored later does not reach this instance.
     */
    private val token: String = Preferences.getToken()
    /**
     * Empty until loadPage is called, so quotes emits nothing before the first call.
     */
    private val page: MutableLiveData<Int> = MutableLiveData()

    /**
     * Each new page number restarts the quotes call through switchMap.
     */
    val quotes: LiveData<Resource<BudgetResponse>> = Transformations.switchMap(page) { page ->
        ApiUtil.getQuotes(getApplication<Application>().applicationContext, token, page, PER_PAGE,
                null, null, null)
    }

    fun loadPage(page: Int) {
        // Uses setValue, so it must be called on the main thread.
        this.page.value = page
    }

    /**
     * No caching here: each call starts its own request with the stored token.
     */
    fun getQuoteDetail(quoteId: String): LiveData<Resource<BudgetDetailResponse>> {
        return ApiUtil.getQuoteDetail(getApplication<Application>().applicationContext, token, quoteId)
    }

    companion object {
        /**
         * Quotes asked for per page.
         */
        const val PER_PAGE = 10

        /**
         * The status badge: its colour tells the quote's status apart.
         */
        @JvmStatic
        fun setBackground(view: TextView, context: Context, status: String?) {
            // Compares against the localised status strings by equality, so the text must match
            // exactly. For example, a status equal to R.string.budget_status_sent gets that
            // colour, while null or any unmatched text gets budget_status_other.
            val color = when (status) {
                context.getString(R.string.budget_status_sent) -> R.color.budget_status_sent
                context.getString(R.string.budget_status_attended) -> R.color.budget_status_attended
                context.getString(R.string.budget_status_canceled) -> R.color.budget_status_canceled
                else -> R.color.budget_status_other
            }
            view.setBackgroundColor(ContextCompat.getColor(context, color))
        }
    }
}

/*
 * Shows a store's product catalog as a two-column paged grid, with a horizontal row of filter
 * chips above it, a sliding search panel and a bottom navigation bar. Every query goes through one
 * mutable CatalogRequest holding page, search text and filter ids. The fragment edits that request
 * and hands it to CatalogViewModel.refreshCatalog. Results come back through the searchTransform
 * LiveData and are appended to CatalogGridAdapter, while filter options arrive through the filter
 * LiveData and are laid out by shouldShowMoreIcon. Scrolling near the end requests the next page,
 * gated by canLoadNext, and choices made in FilterFragment return through onActivityResult.
 */
package com.telravia.vesti.search

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.ActionBar
import android.support.v7.widget.DefaultItemAnimator
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx
import com.telravia.vesti.R
import com.telravia.vesti.budget.BudgetActivity
import com.telravia.vesti.component.Field
import com.telravia.vesti.component.adapters.CatalogGridAdapter
import com.telravia.vesti.component.adapters.CustomItemClickListener
import com.telravia.vesti.component.adapters.FilterAdapter
import com.telravia.vesti.databinding.FragmentCatalogBinding
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.login.MainActivity
import com.telravia.vesti.profile.ProfileActivity
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.BrandSalesItem
import com.telravia.vesti.rest.models.api.CatalogFilterItem
import com.telravia.vesti.rest.models.api.CatalogFilterModel
import com.telravia.vesti.rest.models.api.CatalogModel
import com.telravia.vesti.room.CartDataBase
import com.telravia.vesti.util.AnalyticsWrapper
import com.telravia.vesti.util.FontsOverride
import com.telravia.vesti.util.Preferences
import com.telravia.vesti.util.Utils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

/**
 * Serves as the click listener for both the grid adapter and the chip adapter and as the
 * pull-to-refresh listener, so grid taps, chip taps and swipe gestures all land in methods of this
 * class.
 */
class CatalogFragment : Fragment(), CustomItemClickListener,
    SwipeRefreshLayout.OnRefreshListener {

    private lateinit var scrollListener: RecyclerView.OnScrollListener
    private lateinit var filterAdapter: FilterAdapter
    private lateinit var adapter: CatalogGridAdapter
    /**
     * Epoch seconds of the last response that held at least one product. It stays 0 until then, so
     * the first onResume always loads.
     */
    private var apiCacheTime: Long = 0
    /**
     * Set true only when a page arrived and more pages remain. It is cleared on every
     * searchTransform emission and before each next-page request, so one scroll cannot request the
     * same page twice.
     */
    private var canLoadNext: Boolean = false
    private lateinit var brandSchemeUrl: String
    private lateinit var viewModel: CatalogViewModel
    private var filterRequest: Boolean = false
    private var dataBase: CartDataBase? = null
    /**
     * Index of the chip last marked on its own. clearFilterAdapter scrolls the chip row back to
     * it, and a RESULT_OK from the filter screen resets it to 0.
     */
    private var filterItemPosition: Int = 0
    /**
     * Serves as both key and value of the extra that startMainActivity sends to MainActivity.
     */
    private val requestAuthentication = "requestAuthentication"
    /**
     * The single request object that every search, filter, refresh and paging path mutates in
     * place before passing it to refreshCatalog. Its page starts at 1.
     */
    private val catalogSearch: CatalogRequest = CatalogRequest(1, null, null)
    /**
     * Filter ids joined with underscores. It is kept in step with catalogSearch.filterIds and
     * handed to FilterFragment.
     */
    private var filterIds: String = ""
    private lateinit var disposable: Disposable
    private lateinit var myActivity: BaseActivity

    /**
     * Needs gridLayoutManager, which setupRecyclerView assigns, so it only works once the view is
     * set up.
     */
    private fun getLastVisibleItemPosition(): Int {
        return gridLayoutManager.findLastVisibleItemPosition()
    }

    /**
     * Builds a factory that ignores the requested class and casts whatever the lambda returns, so
     * the lambda must produce the class later passed to get.
     */
    private inline fun <reified VM : ViewModel> viewModelFactory(crossinline f: () -> VM): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(aClass: Class<T>): T = f() as T
        }

    /**
     * Created in setupRecyclerView with two columns. Both the span lookup and the paging listener
     * read it.
     */
    private lateinit var gridLayoutManager: GridLayoutManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment must be created with an arguments bundle carrying the scheme URL under
        // BUNDLE_STORE_SCHEME_URL. The URL feeds analytics, the view model and the cart and filter
        // screens.
        brandSchemeUrl = arguments!!.getString(BUNDLE_STORE_SCHEME_URL)
        AnalyticsWrapper.logCatalog(activity!!.application, brandSchemeUrl)
        AnalyticsWrapper.setCatalogProperty(activity!!.application, brandSchemeUrl)
        // Must run before the view model is built, because the factory lambda dereferences
        // dataBase with !!.
        startDataBase()
        // ViewModelProviders reuses a CatalogViewModel already stored for this fragment, so the
        // lambda only runs when none exists yet.
        viewModel = ViewModelProviders.of(this, viewModelFactory{
            CatalogViewModel(
                activity!!.application, dataBase!!, brandSchemeUrl)
        }).get(CatalogViewModel::class.java)

        return DataBindingUtil.inflate<FragmentCatalogBinding>(
            layoutInflater, R.layout.fragment_catalog,
            container, false
        ).apply {
            this.viewModel = this@CatalogFragment.viewModel
            // Setting the lifecycle owner lets layout expressions bound to viewModel LiveData
            // refresh while the fragment is active.
            lifecycleOwner = this@CatalogFragment
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast means the fragment can only be hosted by a BaseActivity, whose loading,
        // navigation and fragment-replacement methods are used throughout.
        myActivity = activity as BaseActivity
        filterRequest = true
        // Order matters here. setupRecyclerView creates the grid adapter before installListener
        // starts observing results that are written into it, and setupFilterAdapter creates the
        // chip adapter that loadFirstPage clears in onResume.
        setupNavigationBar()
        setupComponents()
        setupSearchField()
        setupRecyclerView()
        setupFilterAdapter()
        installListener()
    }

    override fun onResume() {
        super.onResume()
        // Uses seconds to match apiCacheTime and CACHE_TIME_SECONDS.
        val now = System.currentTimeMillis() / 1000

        // Reloads only once 1800 seconds have passed since the last non-empty response. With
        // apiCacheTime at 1000, a resume at 2700 keeps the list, while one at 2801 reloads it,
        // collapses the search panel and resets the filter bar offset.
        if (now > apiCacheTime + CACHE_TIME_SECONDS) {
            loadFirstPage()
            view!!.findViewById<ConstraintLayout>(R.id.dynamic_search).visibility =
                View.GONE
            view!!.findViewById<ConstraintLayout>(R.id.filter_element).y = 0f
        }
        val data = ApiUtil.getConfigs(context!!, getString(R.string.schemeUrl))

        // The observer detaches itself on the first emission, so the config request is watched
        // once per resume and its value is not used here.
        data.observe(viewLifecycleOwner, Observer { data.removeObservers(viewLifecycleOwner) })
    }

    companion object {
        /**
         * FILTER_MAX_ITEMS is the index where the more icon goes when the options overflow. The
         * cache window is 30 minutes, which is 1800 seconds.
         */
        private const val FILTER_MAX_ITEMS = 10
        private const val CACHE_TIME_MINUTES = 30
        private const val CACHE_TIME_SECONDS = 60 * CACHE_TIME_MINUTES
        const val BUNDLE_STORE_SCHEME_URL = "scheme_url"
    }

    private fun setupFilterAdapter() {
        // The chip adapter reports taps back to this fragment through onFilterItemClick.
        filterAdapter = FilterAdapter(
            context!!,
            this, 0,
            true
        )

        view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@CatalogFragment.context!!, LinearLayoutManager.HORIZONTAL, false)
            adapter = filterAdapter
        }
    }

    private fun setupNavigationBar() {
        // Index 0 stays the current item. The listener below returns false for every tap, so the
        // other entries launch screens without becoming selected.
        view!!.findViewById<BottomNavigationViewEx>(R.id.navigation)
            .setCurrentItem(0)
        view!!.findViewById<BottomNavigationViewEx>(R.id.navigation).setTextVisibility(false)
        view!!.findViewById<BottomNavigationViewEx>(R.id.navigation).enableShiftingMode(false)
        view!!.findViewById<BottomNavigationViewEx>(R.id.navigation)
            .setOnNavigationItemSelectedListener {
                when (it.itemId) {
                    R.id.home -> {
                        // Home scrolls the grid to the top and resets the filter bar offset
                        // instead of opening a screen.
                        hideHomeWelcomeLayout()
                        if (view!!.findViewById<RecyclerView>(R.id.rvCatalog) != null) {
                            view!!.findViewById<RecyclerView>(R.id.rvCatalog).scrollToPosition(0)
                            view!!.findViewById<ConstraintLayout>(R.id.filter_element).y = 0f
                        }
                    }
                    // Profile and budget need a stored token. Without one, the user is sent to
                    // MainActivity to sign in.
                    R.id.profile -> if (Preferences.getToken() != null) myActivity.startGenericActivity(
                        ProfileActivity()
                    )
                    else startMainActivity()

                    R.id.search -> myActivity.startGenericActivity(SearchBrandActivity())

                    R.id.budget -> if (Preferences.getToken() != null) myActivity.startGenericActivity(
                        BudgetActivity()
                    )
                        else {
                        startMainActivity()
                    }
                }
                false
            }
    }

    private fun startDataBase() {
        // Holds the CartDataBase instance that CatalogViewModel is constructed with.
        dataBase = CartDataBase.getInstance(activity!!)
    }

    private fun installListener() {
        // The loader shows at once, and observeCatalogSearch hides it on the first success or
        // error.
        myActivity.showLoading()
        observeCatalogSearch()
    }

    /**
     * Replaces the observer of viewModel.filter each time it runs (loadFirstPage runs from onResume
     * and onRefresh), so one observer calls filterResponseSuccess and re-adds the filter items.
     */
    private fun loadContent() {
        viewModel.filter.removeObservers(viewLifecycleOwner)
        viewModel.filter.observe(
            viewLifecycleOwner,
            Observer { resource ->
                resource?.data?.let { response ->
                    filterResponseSuccess(response)
                }
            })
    }

    /**
     * Handles every catalog result alike: first pages, next pages, searches and filter changes.
     * Which case applies is read from catalogSearch.page at the time of the emission.
     */
    private fun observeCatalogSearch() {
        viewModel.searchTransform.observe(
            viewLifecycleOwner,
            Observer { resource ->
                canLoadNext = false
                when (resource!!.status) {
                    Status.LOADING -> {
                        // The full-screen loader only appears for page 1 and not during
                        // pull-to-refresh, which has its own spinner. Later pages rely on the
                        // grid's loading footer.
                        val isFirstPage: Boolean = catalogSearch.page == 1
                        if (!view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing and isFirstPage)
                            myActivity.showLoading()
                    }

                    Status.SUCCESS -> {
                        view!!.findViewById<ConstraintLayout>(R.id.homeWelcomeLayout).visibility =
                            View.GONE
                        catalogResponseSuccess(resource.data)
                        myActivity.hideLoading()
                    }

                    Status.ERROR -> {
                        // Errors clear both the loader and the refresh spinner before showing the
                        // message, so neither indicator stays on.
                        myActivity.hideLoading()
                        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing =
                            false
                        Toast.makeText(activity, resource.message, Toast.LENGTH_SHORT).show()
                    }
                }
            })
    }

    private fun filterResponseSuccess(catalogFilterModel: CatalogFilterModel?) {
        // Stores the options on the view model so startFilterFragment and the chip layout can read
        // them, then rebuilds the chip row.
        viewModel.catalogFilterResponse =
            catalogFilterModel?.getResponse() as ArrayList<CatalogFilterItem>
        shouldShowMoreIcon()
    }

    private fun catalogResponseSuccess(catalogResult: CatalogModel?) {
        // Stops the pull-to-refresh spinner for every result, empty or not.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = false

        catalogResult?.let { response ->
            response.response?.apply {
                // The subtitle takes the server message when one is present and falls back to the
                // default welcome text otherwise.
                if (catalogResult.result.message.isNullOrEmpty())
                    view!!.findViewById<TextView>(R.id.homeSubTitleTextView).text =
                            getString(R.string.welcome_message_desc)
                else
                    view!!.findViewById<TextView>(R.id.homeSubTitleTextView).text =
                            catalogResult.result.message
                if (data.size > 0) {
                    // Only non-empty pages restart the cache window, so after an empty result the
                    // next onResume reloads regardless of timing.
                    apiCacheTime = System.currentTimeMillis() / 1000
                    // A first page starts with two blank BrandSalesItem entries, one per grid
                    // column, ahead of the products. Later pages instead drop the loading footer
                    // that the previous page left at the end.
                    if (catalogSearch.page == 1) {
                        view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).visibility =
                            View.VISIBLE
                        view!!.findViewById<ConstraintLayout>(R.id.filter_element).y = 0f
                        adapter.add(BrandSalesItem())
                        adapter.add(BrandSalesItem())
                    } else adapter.removeLoadingFooter()
                    adapter.addAll(data)
                    // The footer and next-page permission are only added while currentPage differs
                    // from lastPage. On the last page the list ends without a footer and scrolling
                    // stops requesting.
                    if (currentPage != lastPage) {
                        adapter.addLoadingFooter()
                        canLoadNext = true
                    }
                    if (catalogSearch.page == 1)
                        view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).visibility =
                            View.VISIBLE
                } else {
                    // An empty result with no search text shows the welcome layout and hides the
                    // chip row. With search text, the chips stay visible and the empty-search
                    // message shows instead.
                    if (TextUtils.isEmpty(catalogSearch.searchText)) {
                        view!!.findViewById<Button>(R.id.buttonBackCatalog).visibility =
                            View.GONE
                        view!!.findViewById<ConstraintLayout>(R.id.homeWelcomeLayout).visibility =
                            View.VISIBLE
                        view!!.findViewById<TextView>(R.id.emptyListTextView).visibility =
                            View.GONE
                        view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).visibility =
                            View.GONE
                    } else {
                        view!!.findViewById<TextView>(R.id.emptyListTextView).text =
                            getString(R.string.emptySearchProductList)
                        view!!.findViewById<TextView>(R.id.emptyListTextView).visibility =
                            View.VISIBLE
                        view!!.findViewById<ConstraintLayout>(R.id.filter_element).y = 0f
                        view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).visibility =
                            View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * Picks the chip layout in priority order: a marked selection wins, then more than
     * FILTER_MAX_ITEMS options, then any option with children, and otherwise all options without
     * the more icon.
     */
    private fun shouldShowMoreIcon() {
        when {
            viewModel.filterFragmentResponse.size > 0 -> addsMarkedFilter()
            viewModel.catalogFilterResponse.size > FILTER_MAX_ITEMS -> addsFilterMaxItems()
            hasChild() -> addsChildFilterItems()
            else -> {
                filterAdapter.shouldShowMoreIcon = false
                filterAdapter.addAll(viewModel.catalogFilterResponse)
            }
        }
    }

    private fun addsFilterMaxItems() {
        // Shows entries 0 through 10, which is 11 chips, with the more icon at index 10. With 25
        // options, the remaining 14 are not shown as chips.
        filterAdapter.moreIconPosition = FILTER_MAX_ITEMS
        filterAdapter.shouldShowMoreIcon = true
        filterAdapter.addAll(
            ArrayList(
                viewModel.catalogFilterResponse.subList(
                    0,
                    FILTER_MAX_ITEMS + 1
                )
            )
        )
    }

    private fun addsChildFilterItems() {
        // Shows every option and places the more icon at index size, one past the last option.
        filterAdapter.moreIconPosition = viewModel.catalogFilterResponse.size
        filterAdapter.shouldShowMoreIcon = true
        filterAdapter.addAll(viewModel.catalogFilterResponse)
    }

    private fun addsMarkedFilter() {
        filterAdapter.shouldShowMoreIcon = true
        // Only reached when filterFragmentResponse is non-empty, so the last index is in range. A
        // blank CatalogFilterItem is appended as the more-icon slot unless the last entry already
        // compares equal to one, so repeated calls do not stack blanks.
        if (viewModel.filterFragmentResponse[viewModel.filterFragmentResponse.size - 1] != CatalogFilterItem()) viewModel.filterFragmentResponse.add(
            CatalogFilterItem()
        )
        filterAdapter.moreIconPosition = viewModel.filterFragmentResponse.size - 1
        filterAdapter.addAll(viewModel.filterFragmentResponse)
    }

    /**
     * Returns true as soon as one option has child set; an empty list gives false.
     */
    private fun hasChild(): Boolean {
        viewModel.catalogFilterResponse.forEach {
            if (it.child) return true
        }
        return false
    }

    /**
     * Besides fonts, this registers this fragment as the pull-to-refresh listener and fills the
     * toolbar with the round-cropped launcher icon.
     */
    private fun setupComponents() {
        customizeActionBar()
        view!!.findViewById<TextView>(R.id.emptyListTextView).typeface =
            FontsOverride.fontMedium(myActivity.assets)

        view!!.findViewById<TextView>(R.id.homeWelcomeTextView).typeface =
            FontsOverride.fontHeavy(myActivity.assets)

        view!!.findViewById<TextView>(R.id.homeSubTitleTextView).typeface =
            FontsOverride.fontMedium(myActivity.assets)

        view!!.findViewById<Button>(R.id.buttonBackCatalog).typeface =
            FontsOverride.fontHeavy(myActivity.assets)
        view!!.findViewById<Button>(R.id.buttonBackCatalog).setOnClickListener {
            hideHomeWelcomeLayout()
        }
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).setOnRefreshListener(
            this
        )
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer)
            .setColorSchemeResources(R.color.colorPrimary)

        Glide.with(activity!!).load(R.mipmap.ic_launcher)
            .apply(RequestOptions.circleCropTransform())
            .into(view!!.findViewById<ImageView>(R.id.brand_icon))

        // Runs after customizeActionBar has blanked the title, so the app name is what remains.
        view!!.findViewById<TextView>(R.id.actionbar_title).text =
            getString(R.string.app_name)
    }

    /**
     * Pull-to-refresh drops the search text, the search panel and every filter selection before
     * reloading page 1, so the refreshed list is the unfiltered catalog.
     */
    override fun onRefresh() {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeContainer).isRefreshing = true
        catalogSearch.searchText = ""
        view!!.findViewById<Field>(R.id.dynamic_search_field).setText("")
        view!!.findViewById<ConstraintLayout>(R.id.dynamic_search).visibility =
            View.GONE
        Utils.closeSoftKeyboard(activity!!)
        // Both copies of the ids are cleared together, so FilterFragment and the next request see
        // the same empty state.
        catalogSearch.filterIds = ""
        filterIds = ""
        clearFilterAdapter(filterAdapter)
        loadFirstPage()
    }

    private fun customizeActionBar() {
        // The toolbar must become the support action bar before the supportActionBar!! calls
        // below, which would otherwise throw.
        myActivity.setSupportActionBar(view!!.findViewById(R.id.base_toolbar))
        myActivity.supportActionBar!!.setDisplayOptions(
            ActionBar.DISPLAY_SHOW_CUSTOM
        )
        myActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        myActivity.supportActionBar!!.setDisplayShowHomeEnabled(false)
        view!!.findViewById<TextView>(R.id.actionbar_title).typeface =
            FontsOverride.fontHeavy(myActivity.assets)
        view!!.findViewById<TextView>(R.id.actionbar_title).text = ""
        // The cart screen gets the same scheme URL this catalog was opened with.
        view!!.findViewById<ImageButton>(R.id.cart_icon).setOnClickListener {
            val b = Bundle()
            b.putString(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
            val cartFragment = CartFragment()
            cartFragment.arguments = b
            myActivity.replaceFragment(cartFragment)
        }

        view!!.findViewById<ImageView>(R.id.filter_icon).setOnClickListener {
            startFilterFragment()
        }
        view!!.findViewById<ImageView>(R.id.iv_search_toolbar).setOnClickListener {
            showDynamicSearch()
        }
    }

    /**
     * Passes the full option list and the current ids so FilterFragment can open with the present
     * selection. Target request code 0 is the only code onActivityResult accepts.
     */
    private fun startFilterFragment() {
        val b = Bundle()
        b.putString(BUNDLE_STORE_SCHEME_URL, brandSchemeUrl)
        b.putSerializable("filter", viewModel.catalogFilterResponse)
        b.putString("filterIds", filterIds)
        val filterFragment = FilterFragment()
        filterFragment.arguments = b
        filterFragment.setTargetFragment(this, 0)
        myActivity.replaceFragment(filterFragment)
        // Collapses the search panel and resets the filter bar offset before leaving.
        view!!.findViewById<ConstraintLayout>(R.id.dynamic_search).visibility =
            View.GONE
        view!!.findViewById<ConstraintLayout>(R.id.filter_element).y = 0f
    }

    fun showDynamicSearch() {
        view!!.findViewById<ConstraintLayout>(R.id.dynamic_search).visibility =
            View.VISIBLE
        // The circular reveal needs API 21; on older versions the panel simply becomes visible. It
        // grows from the search icon's on-screen position, with a radius of 0 to 1000 px over 500
        // ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val location = IntArray(2)
            view!!.findViewById<ImageView>(R.id.iv_search_toolbar).getLocationOnScreen(
                location
            )
            ViewAnimationUtils.createCircularReveal(
                view!!.findViewById(R.id.dynamic_search),
                location[0],
                location[1], 0f, 1000f
            ).apply {
                duration = 500
                start()
            }
        }
        view!!.findViewById<Field>(R.id.dynamic_search_field).focus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 0)
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // RESULT_OK needs an intent whose extras hold the chosen options under filter.
                    // That list replaces the selection, the chips are cleared and rebuilt from it,
                    // and page 1 is requested with the returned ids.
                    viewModel.filterFragmentResponse =
                        data!!.extras.getParcelableArrayList<CatalogFilterItem>("filter")
                    filterIds = data.extras?.getString("filterIds") ?: ""
                    filterAdapter.clear()
                    filterItemPosition = 0
                    shouldShowMoreIcon()
                    catalogSearch.filterIds = filterIds
                    // Runs after shouldShowMoreIcon has appended the blank slot, so the badge
                    // counts only the chosen options.
                    showFilterCount(viewModel.filterFragmentResponse)
                    setCatalogSearch()
                }

                // Clearing all resets the ids, reloads page 1 and rebuilds the chips from the
                // plain option list, because the emptied selection no longer wins in
                // shouldShowMoreIcon.
                FilterFragment.CLEAR_ALL -> {
                    filterIds = ""
                    catalogSearch.filterIds = filterIds
                    setCatalogSearch()
                    hideFilterCount()
                    filterAdapter.clear()
                    viewModel.filterFragmentResponse.clear()
                    shouldShowMoreIcon()
                }
            }
    }

    private fun showFilterCount(catalogFilterItems: ArrayList<CatalogFilterItem>) {
        // Subtracts one for the trailing blank slot, so a selection of three options plus the
        // blank shows 3. An empty list hides the badge.
        if (catalogFilterItems.size > 0) {
            view!!.findViewById<TextView>(R.id.filterCountTextView).text =
                (catalogFilterItems.size - 1).toString()
            view!!.findViewById<TextView>(R.id.filterCountTextView).visibility =
                View.VISIBLE
        } else hideFilterCount()
    }

    private fun hideFilterCount() {
        view!!.findViewById<TextView>(R.id.filterCountTextView).text = ""
        view!!.findViewById<TextView>(R.id.filterCountTextView).visibility = View.GONE
    }

    /**
     * Styles the search field. Its text arrives through the debounced subscription made in
     * setUpFilter.
     */
    private fun setupSearchField() {
        view!!.findViewById<Field>(R.id.dynamic_search_field).setDrawableDefault(null)
        view!!.findViewById<Field>(R.id.dynamic_search_field)
            .setBackgroundColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.colorIconNavBarBackground
                )
            )
        // The back arrow closes the keyboard, hides the panel and empties the field if it has
        // text.
        view!!.findViewById<ImageView>(R.id.back_search).setOnClickListener {
            Utils.closeSoftKeyboard(activity!!)
            view!!.findViewById<ConstraintLayout>(R.id.dynamic_search).visibility =
                View.GONE
            if (view!!.findViewById<Field>(R.id.dynamic_search_field).text.isNotEmpty())
                view!!.findViewById<Field>(R.id.dynamic_search_field).setText("")
        }
    }

    private fun setupRecyclerView() {
        // The grid adapter reports row taps to rowItemClick.
        adapter = CatalogGridAdapter(activity, this)
        gridLayoutManager = GridLayoutManager(context, 2)


        val dividerItemDecoration = DividerItemDecoration(this.context, DividerItemDecoration.HORIZONTAL)
        val horizontalDivider = ContextCompat.getDrawable(activity!!, R.drawable.shape_catalog_divider)
        dividerItemDecoration.setDrawable(horizontalDivider!!)
        view!!.findViewById<RecyclerView>(R.id.rvCatalog).addItemDecoration(dividerItemDecoration)

        // The loading footer spans both columns
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.isLoadingAdded && position == (adapter.itemCount - 1)) 2 else 1
            }
        }

        view!!.findViewById<RecyclerView>(R.id.rvCatalog).layoutManager = gridLayoutManager
        view!!.findViewById<RecyclerView>(R.id.rvCatalog).itemAnimator = DefaultItemAnimator()
        view!!.findViewById<RecyclerView>(R.id.rvCatalog).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.rvCatalog).apply {
            // Hides the keyboard on scroll and slides the filter bar along with the list
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy != 0)
                        if (activity!!.currentFocus != null) {
                            val imm =
                                activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(
                                activity!!.currentFocus.windowToken,
                                InputMethodManager.HIDE_NOT_ALWAYS
                            )
                        }
                    // The bar's y is kept between minus its height and 0. With a 120 px bar at 0,
                    // scrolling down 50 gives -50, and another 100 gives -150, which is clamped to
                    // -120. Scrolling back up 30 gives -90, and any overshoot past 0 is reset to
                    // 0.
                    if (dy > 0) {
                        if (view!!.findViewById<ConstraintLayout>(R.id.filter_element).height + view!!.findViewById<ConstraintLayout>(
                                R.id.filter_element
                            ).y > 0
                        )
                            view!!.findViewById<ConstraintLayout>(R.id.filter_element).y =
                                view!!.findViewById<ConstraintLayout>(R.id.filter_element).y - dy
                        if (view!!.findViewById<ConstraintLayout>(R.id.filter_element).y < -view!!.findViewById<ConstraintLayout>(
                                R.id.filter_element
                            ).height
                        )
                            view!!.findViewById<ConstraintLayout>(R.id.filter_element).y =
                                -view!!.findViewById<ConstraintLayout>(R.id.filter_element).height.toFloat()
                    } else if (dy < 0) {
                        if (view!!.findViewById<ConstraintLayout>(R.id.filter_element).y < 0)
                            view!!.findViewById<ConstraintLayout>(R.id.filter_element).y =
                                view!!.findViewById<ConstraintLayout>(R.id.filter_element).y - dy
                        if (view!!.findViewById<ConstraintLayout>(R.id.filter_element).y > 0)
                            view!!.findViewById<ConstraintLayout>(R.id.filter_element).y = 0f
                    }
                }
            })
        }
        setRecyclerViewScrollListener()
    }

    private fun setRecyclerViewScrollListener() {
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Checked when the scroll state changes, not on each pixel. With 40 items, a last
                // visible position of 30 or more qualifies.
                val totalItemCount = recyclerView.layoutManager!!.itemCount

                // Requests the next page once within 10 items of the end
                if (getLastVisibleItemPosition() >= totalItemCount - 10 && canLoadNext) {
                    // Cleared before the request so later state changes cannot ask for the same
                    // page. catalogResponseSuccess sets it again if more pages exist.
                    canLoadNext = false
                    loadNextPage()
                }
            }
        }
        view!!.findViewById<RecyclerView>(R.id.rvCatalog).addOnScrollListener(scrollListener)
    }

    /**
     * Performs a full reset: page 1, an empty grid and chip row, a new catalog request, and a
     * fresh filter observer through loadContent that refills the chips.
     */
    private fun loadFirstPage() {
        catalogSearch.page = 1
        view!!.findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE
        adapter.clear()
        filterAdapter.clear()
        viewModel.refreshCatalog(catalogSearch)
        loadContent()
    }

    /**
     * Restarts paging like loadFirstPage but keeps the chip row and filter observer, for search
     * and filter changes that must not rebuild the chips.
     */
    private fun setCatalogSearch() {
        catalogSearch.page = 1
        view!!.findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE
        adapter.clear()
        viewModel.refreshCatalog(catalogSearch)
    }

    /**
     * Relies on catalogSearch still holding the text and filter ids of the current listing, so the
     * next page continues the same query.
     */
    private fun loadNextPage() {
        catalogSearch.page = catalogSearch.page + 1
        viewModel.refreshCatalog(catalogSearch)
    }

    /**
     * Texts of one or two characters are ignored: ab leaves the list as it is, while abc searches.
     * An empty text sets searchText to null and restarts the unsearched listing.
     */
    private fun searchCatalog(text: String) {
        if (text.length > 2) {
            catalogSearch.searchText = text
            setCatalogSearch()
        } else if (text.isEmpty()) {
            catalogSearch.searchText = null
            view!!.findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE
            setCatalogSearch()
        }
    }

    private fun setUpFilter() {
        // debounce emits on a background scheduler, so values are moved to the main thread before
        // doOnNext and searchCatalog touch views. map runs only for its side effect, and the
        // subscriber does nothing.
        disposable = createTextChangeObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { view!!.findViewById<TextView>(R.id.emptyListTextView).visibility = View.GONE }
            .map { searchCatalog(it) }.subscribe {

            }
    }

    private fun createTextChangeObservable(): Observable<String> {
        // Waits until 600 ms pass without a new value, so quick typing produces one search for the
        // final text.
        return Observable.create(TextChangeObservable(view!!))
            .debounce(600, TimeUnit.MILLISECONDS)
    }

    private fun hideHomeWelcomeLayout() {
        // Swaps the welcome layout for the chip row, undoing what rowItemClick and an empty result
        // show.
        view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).visibility = View.VISIBLE
        view!!.findViewById<ConstraintLayout>(R.id.homeWelcomeLayout).visibility = View.GONE
    }

    override fun onItemClick(view: View?, position: Int) {
        // Any onItemClick callback opens the filter screen.
        startFilterFragment()
    }

    override fun onCartItemClick(view: View?, position: Int) {
        TODO("not implemented")
    }

    override fun rowItemClick(v: View?, position: Int) {
        // Signed-in users open ProductFragment for an item with a price. A signed-in tap on an
        // item without a price shows the welcome layout with its back button, and without a token
        // the user is sent to sign in.
        val item = adapter.getItem(position)
        if (Preferences.getToken() != null && item.price != null) {
            val bundle = Bundle()
            bundle.putSerializable("product", item)
            bundle.putSerializable(
                BUNDLE_STORE_SCHEME_URL,
                brandSchemeUrl
            )
            val productFragment =
                ProductFragment()
            productFragment.arguments = bundle
            myActivity.replaceFragment(productFragment)
        } else if (Preferences.getToken() != null && item.price == null) {
            view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).visibility =
                View.GONE
            view!!.findViewById<Button>(R.id.buttonBackCatalog).visibility = View.VISIBLE
            view!!.findViewById<ConstraintLayout>(R.id.homeWelcomeLayout).visibility =
                View.VISIBLE
        } else {
            startMainActivity()
        }
    }

    override fun onFilterItemClick(v: View?, position: Int, adapter: FilterAdapter) {
        val item = adapter.getItem(position)
        // With more than two entries in the selection, the tapped chip is flipped and removed from
        // both the chip row and the selection, and the badge recounts. Otherwise the tap toggles
        // the chip: unmarking clears the whole selection and restores the option layout, while
        // marking makes it the single selection.
        if (viewModel.filterFragmentResponse.size > 2) {
            item.isMarked = !item.isMarked
            adapter.remove(item)
            viewModel.filterFragmentResponse.remove(item)
            showFilterCount(viewModel.filterFragmentResponse)
        } else {
            invertsMarkedOptions(item, adapter, position)
            if (!item.isMarked) {
                clearFilterAdapter(adapter)
                shouldShowMoreIcon()
            } else {
                filterItemPosition = position
                createsTempCatalogFilterItem(adapter, item, position)
            }
        }
        // Ids are rebuilt from the selection after either branch, and page 1 is requested with
        // them while the chips stay as arranged above.
        setsFilterId()
        setCatalogSearch()
    }

    private fun invertsMarkedOptions(
        catalogFilterItem: CatalogFilterItem,
        adapter: FilterAdapter,
        position: Int
    ) {
        // Flips the flag on the shared item and redraws only that position.
        catalogFilterItem.isMarked = !catalogFilterItem.isMarked
        adapter.updateItem(catalogFilterItem, position)
    }

    private fun clearFilterAdapter(adapter: FilterAdapter) {
        // Empties the chips and the selection, clears every isMarked flag on the options, hides
        // the badge and scrolls the chip row to filterItemPosition.
        adapter.clear()
        viewModel.filterFragmentResponse = arrayListOf()
        clearMarkedItems()
        hideFilterCount()
        view!!.findViewById<RecyclerView>(R.id.filterRecyclerView).smoothScrollToPosition(filterItemPosition)
    }

    private fun clearMarkedItems() {
        for (i in 0 until viewModel.catalogFilterResponse.size) {
            if (viewModel.catalogFilterResponse[i].isMarked) viewModel.catalogFilterResponse[i].isMarked =
                false
        }
    }

    private fun createsTempCatalogFilterItem(
        adapter: FilterAdapter,
        catalogFilterItem: CatalogFilterItem,
        position: Int
    ) {
        // Keeps the tapped chip, records it as the selection, switches on the more icon and
        // appends a blank slot. This matches the layout addsMarkedFilter builds, with the badge
        // reading 1.
        adapter.removeEveryOtherItem(position)
        viewModel.filterFragmentResponse.add(catalogFilterItem)
        adapter.showMoreIcon()
        adapter.add(CatalogFilterItem())
        view!!.findViewById<TextView>(R.id.filterCountTextView).text = "1"
        view!!.findViewById<TextView>(R.id.filterCountTextView).visibility =
            View.VISIBLE
    }

    private fun setsFilterId() {
        // Joins ids with underscores and skips blank slots after the first entry. A selection of
        // ids 4 and 9 plus a blank gives 4_9, and an empty selection gives an empty string.
        filterIds = ""
        for (filterItem in viewModel.filterFragmentResponse) {
            if (filterIds.isEmpty()) filterIds = filterItem.id
            else {
                if (filterItem != CatalogFilterItem()) filterIds += ("_${filterItem.id}")
            }
        }
        catalogSearch.filterIds = filterIds
    }

    private fun startMainActivity() {
        // Opens MainActivity with the requestAuthentication extra. Every path that needs a token
        // and finds none comes here.
        startActivity(
            Intent(myActivity, MainActivity::class.java).putExtra(
                requestAuthentication,
                requestAuthentication
            )
        )
    }

    override fun onStart() {
        // ADJUST_PAN pans the window instead of resizing the layout when the keyboard opens. The
        // search subscription is created on each start, before super.onStart.
        myActivity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setUpFilter()
        super.onStart()
    }

    override fun onStop() {
        // onStop only follows an onStart, so the lateinit disposable is set by then. Disposing it
        // stops search handling while the fragment is stopped.
        if (!disposable.isDisposed)
            disposable.dispose()
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the local copy of the filter ids when the fragment is destroyed.
        filterIds = ""
    }
}

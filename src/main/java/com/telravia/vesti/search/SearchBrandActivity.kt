/*
 * Keeps one mutable SearchBrandRequest whose page and search text change with typing and
 * scrolling, and search sends a copy of it to SearchBrandViewModel. The model's searchTransform
 * answers with pages, and showPage either starts the list with each page or appends it.
 * BrandAdapter draws the collected brands, and its buttons call follow, which updates one brand in
 * place, or openDetail. The canLoadNext flag drives paging: it is true only after a page that is
 * not the last, and it is cleared before the next page is asked for.
 */
package com.telravia.vesti.search

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.telravia.vesti.R
import com.telravia.vesti.home.BaseActivity
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Brand
import com.telravia.vesti.rest.models.api.StoresResponse

/**
 * The brands, searched by text and paged; each can be followed or unfollowed, and a tap opens its
 * details.
 */
class SearchBrandActivity : BaseActivity() {

    private lateinit var viewModel: SearchBrandViewModel
    private val adapter = BrandAdapter()
    /**
     * Starts at page 1 with no search text; the other two values are passed along unchanged.
     */
    private val request = SearchBrandRequest(1, null, null, false)
    private var canLoadNext = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_brand)

        findViewById<RecyclerView>(R.id.search_brand_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@SearchBrandActivity)
            adapter = this@SearchBrandActivity.adapter
            // The next page is asked for once the last brand comes into view
            onLastRowShown(this) {
                // Clearing the flag first means a row shown again while the next page loads asks
                // only once.
                if (canLoadNext) {
                    canLoadNext = false
                    search(request.page + 1)
                }
            }
        }
        findViewById<EditText>(R.id.search_brand_field).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // An empty field searches with no text, and every change restarts at page 1.
                request.searchText = if (s.isEmpty()) null else s.toString()
                search(1)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        viewModel = ViewModelProviders.of(this).get(SearchBrandViewModel::class.java)
        viewModel.searchTransform.observe(this, Observer { resource ->
            when (resource!!.status) {
                // A success without data leaves the list as it is.
                Status.LOADING -> showLoading()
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
        search(1)
    }

    private fun search(page: Int) {
        request.page = page
        // A copy, so the model gets the request as it is now, untouched by later edits here.
        viewModel.getStores(request.copy())
    }

    private fun showPage(response: StoresResponse) {
        // Page 1 (or 0) replaces the list and higher pages append. Example: currentPage 2 of
        // lastPage 5 appends and allows page 3, while currentPage 5 of 5 stops paging.
        if (response.currentPage <= 1) adapter.brands.clear()
        adapter.brands.addAll(response.data)
        adapter.notifyDataSetChanged()
        canLoadNext = response.currentPage < response.lastPage
        // The empty text shows only when no brand has been collected.
        findViewById<TextView>(R.id.search_brand_empty_text_view).visibility =
                if (adapter.brands.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun follow(brand: Brand, position: Int) {
        // A null following is sent as 0; on success, the returned number replaces it and only that
        // row is redrawn.
        val result = viewModel.follow(brand.schemeUrl!!, brand.following ?: 0)
        result.observe(this, Observer { resource ->
            when (resource!!.status) {
                Status.SUCCESS -> {
                    result.removeObservers(this)
                    brand.following = resource.data!!.toInt()
                    adapter.notifyItemChanged(position)
                }
                Status.ERROR -> {
                    result.removeObservers(this)
                    Toast.makeText(this, resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> {
                }
            }
        })
    }

    private fun openDetail(brand: Brand) {
        val fragment = BrandDetailFragment()
        fragment.arguments = Bundle().apply { putString(BrandDetailFragment.BUNDLE_COMPANY, brand.schemeUrl) }
        replaceFragment(fragment)
    }

    private inner class BrandAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        val brands = ArrayList<Brand>()

        override fun getItemCount(): Int = brands.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_list_brand, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val brand = brands[position]
            holder.itemView.findViewById<TextView>(R.id.brand_name_text_view).text = brand.name
            BrandDetailViewModel.loadRemoteImage(holder.itemView.findViewById<ImageView>(R.id.brand_icon_image_view),
                    this@SearchBrandActivity, brand.icon)
            holder.itemView.findViewById<Button>(R.id.brand_follow_button).apply {
                // Only the value 1 counts as following.
                setText(if (brand.following == 1) R.string.brand_following else R.string.brand_follow)
                // The position is read at click time, so it matches the row's place at that
                // moment.
                setOnClickListener { follow(brand, holder.adapterPosition) }
            }
            holder.itemView.setOnClickListener { openDetail(brand) }
        }
    }
}

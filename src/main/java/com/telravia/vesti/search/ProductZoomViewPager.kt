/*
 * Inflates a layout whose root must be a ViewPager, or the cast throws. It fills the pager through
 * SlideImagesAdapter with the image list from the arguments.
 */
package com.telravia.vesti.search

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telravia.vesti.R
import com.telravia.vesti.component.adapters.SlideImagesAdapter
import com.telravia.vesti.rest.models.api.Image

/**
 * A product's images full size, one per page, opened on the image the user tapped.
 */
class ProductZoomViewPager : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val pager = inflater.inflate(R.layout.fragment_product_zoom, container, false) as ViewPager
        @Suppress("UNCHECKED_CAST")
        val images = arguments!!.getSerializable(ProductFragment.BUNDLE_PRODUCT_IMAGE) as ArrayList<Image>
        pager.adapter = SlideImagesAdapter(activity!!, images, null)
        // Bundle.getInt gives 0 when no position was passed, so the first image shows.
        pager.currentItem = arguments!!.getInt(ProductFragment.BUNDLE_PRODUCT_IMAGE_CURRENT_POSITION)
        return pager
    }
}

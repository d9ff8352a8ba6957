package com.telravia.vesti.search

import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class BrandDetailViewModel {

    companion object {
        /**
         * The bindings' image loader: a brand icon or photo, cropped to a circle.
         */
        @JvmStatic
        fun loadRemoteImage(view: ImageView, context: Context, url: String?) {
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view)
        }
    }
}

package com.telravia.vesti.search

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.content.Context
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.util.Preferences

/**
 * A brand's details, loaded through ApiUtil.getStore for the brand given to load.
 */
class BrandDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Read once when the model is built, so a later login or logout does not reach this instance.
     */
    private val token: String? = Preferences.getToken()
    private val companyId: MutableLiveData<String> = MutableLiveData()

    /**
     * LOADING and ERROR come as a model with that status only; SUCCESS carries the brand.
     */
    val myModel: LiveData<BrandDetailModel> = Transformations.switchMap(companyId) { companyId ->
        Transformations.map(ApiUtil.getStore(getApplication<Application>().applicationContext, token, companyId)) { resource ->
            if (resource.status == Status.SUCCESS) BrandDetailModel(resource.data?.response)
            else BrandDetailModel(resource.status)
        }
    }

    /**
     * Setting the value, even to the same id, makes switchMap drop the previous request and start
     * a new one. LiveData.setValue must run on the main thread.
     */
    fun load(companyId: String) {
        this.companyId.value = companyId
    }

    companion object {
        /**
         * The bindings' image loader: a brand icon or photo, cropped to a circle.
         */
        @JvmStatic
        fun loadRemoteImage(view: ImageView, context: Context, url: String?) {
            // With a null url the view is left blank, since no placeholder is set.
            Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(view)
        }
    }
}

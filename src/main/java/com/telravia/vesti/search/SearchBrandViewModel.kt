/*
 * Turns brand search requests into store results. getStores sets the mediator's value, and
 * switchMap then calls ApiUtil.getStores with that request's fields, the cached token and the
 * fixed page size. Observers of searchTransform follow only the newest request, because switchMap
 * drops the earlier source when a new value arrives. follow sends a follow or unfollow call with
 * the same token.
 */
package com.telravia.vesti.search

import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.Transformations

import com.telravia.vesti.rest.ApiUtil
import com.telravia.vesti.rest.models.Resource
import com.telravia.vesti.rest.models.api.StoresResponse
import com.telravia.vesti.util.Preferences

class SearchBrandViewModel(application: Application) : AndroidViewModel(
        application) {

    /**
     * The token is read once when the view model is built, so a token saved later is not seen by
     * this instance.
     */
    private val token: String? = Preferences.getToken()
    private val searchRequest: MediatorLiveData<SearchBrandRequest> = MediatorLiveData()
    private var perPage: Int = 50

    var searchTransform: LiveData<Resource<StoresResponse>> = Transformations.switchMap(
            searchRequest) { request ->
        return@switchMap ApiUtil.getStores(getApplication<Application>().applicationContext, token,
                request.searchText, request.orderBy, request.page, perPage, request.forceUpdate)
    }

    fun getStores(storesRequest: SearchBrandRequest) {
        searchRequest.value = storesRequest
    }

    fun follow(schemeUrl: String, currentFollowingState: Int): LiveData<Resource<String>> {
        // Only a state of 0 (not following) turns into a follow request
        val state: Boolean = currentFollowingState == 0
        // A null token is sent as an empty string rather than skipping the call.
        return ApiUtil.follow(getApplication<Application>().applicationContext, token ?: "",
                schemeUrl, state)
    }
}

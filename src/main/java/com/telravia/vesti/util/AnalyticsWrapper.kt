/*
 * Sends analytics events and user properties through the analytics object of AppModa, using fixed
 * keys and a Bundle. Every public method ends in logEventFirebase or setUserPropertyFirebase.
 * Those two do nothing unless the given Application is an AppModa, so calls made with any other
 * Application are dropped without notice. The list-based methods issue one event or property write
 * per tag.
 */
package com.telravia.vesti.util

import android.app.Application
import android.os.Bundle

import com.telravia.vesti.AppModa

import java.util.ArrayList

class AnalyticsWrapper {
   companion object {
      const val TAG = "tag"
      const val SCHEME_URL = "scheme_url"

      //Events
      const val CATALOG_EVENT_KEY = "acesso_catalogo"
      const val TAGS_EVENT_KEY = "tags"
      const val CHECKOUT_EVENT_KEY = "finalizacao_orcamento"

      //Properties
      const val CATALOG_PROPERTY_KEY = "MarcasAcessadas"
      const val TAGS_PROPERTY_KEY = "Tags"

      fun logCheckout(application: Application, schemeUrl: String) {
         val bundle = Bundle()
         bundle.putString(SCHEME_URL, schemeUrl)
         logEventFirebase(application, CHECKOUT_EVENT_KEY, bundle)
      }

      fun logTags(application: Application, tags: ArrayList<String>) {
         // An empty list logs nothing. Each tag becomes its own event, with a fresh Bundle holding
         // that tag under the TAG key.
         for (tag in tags) {
            val bundle = Bundle()
            bundle.putString(TAG, tag)
            logEventFirebase(
                  application,
                  TAGS_EVENT_KEY,
                  bundle
            )
         }
      }

      fun setTagsProperty(application: Application, tags: ArrayList<String>) {
         // Every tag is written under the same TAGS_PROPERTY_KEY. With tags a and b, the second
         // write replaces the first if the analytics backend keeps one value per key.
         for (tag in tags) {
            setUserPropertyFirebase(
                  application,
                  TAGS_PROPERTY_KEY,
                  tag
            )
         }
      }

      fun logCatalog(application: Application, schemeUrl: String) {
         val bundle = Bundle()
         bundle.putString(SCHEME_URL, schemeUrl)
         logEventFirebase(
               application,
               CATALOG_EVENT_KEY,
               bundle
         )
      }

      fun setCatalogProperty(application: Application, schemeUrl: String) {
         setUserPropertyFirebase(
               application,
               CATALOG_PROPERTY_KEY,
               schemeUrl
         )
      }

      fun logEvent(application: Application, key: String, bundle: Bundle) {
         logEventFirebase(application, key, bundle)
      }

      fun setUserProperty(application: Application, key: String, value: String) {
         setUserPropertyFirebase(application, key, value)
      }

      private fun logEventFirebase(
            application: Application,
            event: String,
            bundle: Bundle
      ) {
         // The is-check both guards the call and smart-casts the value, which gives access to
         // analytics.
         if (application is AppModa) application.analytics.logEvent(event, bundle)
      }

      private fun setUserPropertyFirebase(
            application: Application,
            key: String,
            value: String
      ) {
         if (application is AppModa) application.analytics.setUserProperty(key, value)
      }
   }
}

/*
 * Reads feature flags from a ConfigResponse whose company parameters arrive as Gson LinkedTreeMap
 * trees. Those trees must be probed by key and by runtime type. The parameter lookups return false
 * whenever a level is missing or holds an unexpected type.
 */
package com.telravia.vesti.util

import com.google.gson.internal.LinkedTreeMap
import com.telravia.vesti.rest.models.api.ConfigResponse

class ConfigsHelper {
   companion object {
      fun hasStockControl(configs: ConfigResponse): Boolean {
         // Stock control holds if the company stock management flag is on or the domain has any
         // integration id. The or function does not short-circuit, so both checks always run.
         return (getStockManagement(configs))
               .or(getIntegrationId(configs))
      }

      private fun getStockManagement(configs: ConfigResponse): Boolean {
         configs.companyConfig?.run {
            if (parameters != null && parameters is LinkedTreeMap<*, *>) {
               val customParams = parameters as Map<*, *>
               if (customParams["stock"] is LinkedTreeMap<*, *>) {
                  val stock = customParams["stock"] as Map<*, *>
                  if (stock["management"] is String) {
                     // Only the exact string "1" counts. A non-string value, such as a number,
                     // fails the String check and yields false.
                     if ("1" == stock["management"]) {
                        return true
                     }
                  }
               }
            }
         }

         return false
      }

      fun getShowBrandName(configs: ConfigResponse): Boolean {
         configs.companyConfig?.run {
            if (parameters != null && parameters is LinkedTreeMap<*, *>) {
               val customParams = parameters as Map<*, *>
               if (customParams["show_brand"] is Boolean) {
                  return (customParams["show_brand"] as Boolean)
               }
            }
         }

         return false
      }

      private fun getIntegrationId(configs: ConfigResponse): Boolean {
         return configs.domainConfig?.run {
            integrationId != null
         } ?: false
      }

      fun getFrightAuction(configs: ConfigResponse): Boolean {
         return configs.companyConfig?.run {
            freightAuction!!
         } ?: false
      }
   }
}

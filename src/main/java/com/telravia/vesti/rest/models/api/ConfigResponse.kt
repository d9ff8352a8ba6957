/*
 * Gson target holding a Company read from company_config and a DomainConfig from domain_config,
 * each null if absent.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ConfigResponse {

    @SerializedName("company_config")
    @Expose
    var companyConfig: Company? = null


    @SerializedName("domain_config")
    @Expose
    var domainConfig: DomainConfig? = null

}

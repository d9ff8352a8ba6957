/*
 * Holds the address fields returned for a postal code lookup, each read by Gson from the key named
 * in its annotation.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AddressByZipCode {

    @Expose
    @SerializedName("logradouro")
    var logradouro: String? = null
    @Expose
    @SerializedName("cep")
    var cep: String? = null
    @Expose
    @SerializedName("complemento")
    var complemento: String? = null
    @Expose
    @SerializedName("bairro")
    var bairro: String? = null
    @Expose
    @SerializedName("localidade")
    var localidade: String? = null
    @SerializedName("uf")
    var uf: String? = null

}

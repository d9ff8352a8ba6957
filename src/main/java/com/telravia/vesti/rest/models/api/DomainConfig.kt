/*
 * Holds domain-wide settings read from JSON by Gson: numbered information and policy texts, list
 * validity, a minimum piece count, a default vendor, a profile flag, an accepted-budget list and
 * an integration id. Every field is nullable and starts null, so a key missing from the JSON
 * leaves its field null.
 */
package com.telravia.vesti.rest.models.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DomainConfig {
    @SerializedName("informativo2")
    @Expose
    var informations2: String? = null

    @SerializedName("politica2")
    @Expose
    var policies2: String? = null

    @SerializedName("validade_lista")
    @Expose
    var listValidation: String? = null

    /**
     * The minimum piece count arrives and stays a String, so any arithmetic needs parsing by the
     * caller, who must also cope with null.
     */
    @SerializedName("numero_minimo_pecas")
    @Expose
    var minimumNumberPieces: String? = null

    @SerializedName("informativo4")
    @Expose
    var informations4: String? = null

    @SerializedName("vendedor_padrao")
    @Expose
    var defaultVendor: String? = null

    @SerializedName("politica3")
    @Expose
    var policies3: String? = null

    @SerializedName("perfil_liberado")
    @Expose
    var openProfile: String? = null

    @SerializedName("informativo3")
    @Expose
    var informations3: String? = null

    @SerializedName("politica1")
    @Expose
    var policies1: String? = null

    @SerializedName("informativo1")
    @Expose
    var informations1: String? = null

    @SerializedName("orcamento_aceito")
    @Expose
    var aceptedMethods: Data? = null

    /**
     * Typed Any?, so Gson keeps whatever JSON value appears: a String, a Double for numbers, a map
     * for objects, or null.
     */
    @SerializedName("integration_id")
    @Expose
    var integrationId: Any? = null

    /**
     * Holds the orcamento_aceito object; its list comes from the key data, matched by field name
     * since it has no annotation.
     */
    inner class Data {
        var data: List<String>? = ArrayList()

    }
}

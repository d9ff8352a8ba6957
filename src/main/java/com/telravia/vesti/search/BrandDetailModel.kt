/*
 * Holds brand detail data for display, together with a status. The status-only constructor leaves
 * every field null, while the Brand constructor always sets SUCCESS and copies the brand, its
 * sales-policy params and its seller into flat nullable fields. Each raw phone also gets a
 * formatted counterpart built by formatPhone.
 */
package com.telravia.vesti.search

import com.telravia.vesti.rest.models.Status
import com.telravia.vesti.rest.models.api.Brand
import com.telravia.vesti.rest.models.api.BrandTag

class BrandDetailModel(var status: Status) {

    var title: String? = null
    var iconUrl: String? = null
    var phone1: String? = null
    var phone2: String? = null
    var formattedPhone1: String? = null
    var formattedPhone2: String? = null
    var siteUrl: String? = null
    var instagram: String? = null
    var following: Int? = null

    var tags: List<BrandTag>? = null
    var bio: String? = null
    var policies: List<String>? = null

    var sellerName: String? = null
    var sellerPhotoUrl: String? = null
    var sellerPhone: String? = null
    var formattedSellerPhone: String? = null

    /**
     * Every read uses safe calls, so a null brand still gives a SUCCESS model with all fields
     * null.
     */
    constructor(brandDetail: Brand?) : this(Status.SUCCESS) {
        title = brandDetail?.name
        iconUrl = brandDetail?.icon

        phone1 = brandDetail?.phone1
        phone2 = brandDetail?.phone2

        formattedPhone1 = formatPhone(brandDetail?.phone1)
        formattedPhone2 = formatPhone(brandDetail?.phone2)

        siteUrl = brandDetail?.site
        instagram = brandDetail?.instagram
        following = brandDetail?.following

        tags = brandDetail?.brandTags
        bio = brandDetail?.bio
        policies = brandDetail?.params?.salesPolicy

        sellerName = brandDetail?.seller?.name
        // Only the first seller photo is used; with an empty photo list there is none.
        sellerPhotoUrl = brandDetail?.seller?.photo?.firstOrNull()?.small

        sellerPhone = brandDetail?.seller?.phone

        formattedSellerPhone = formatPhone(brandDetail?.seller?.phone)
    }

    // Formats a "+55" number as "(AA) NNNN-NNNN" (13 chars) or "(AA) NNNNN-NNNN"; anything else gives null
    private fun formatPhone(phone: String?): String? {
        return if (phone != null && phone.startsWith("+55")) {
            // The length picks the layout: "+551133334444" (13 chars) gives "(11) 3333-4444", and
            // "+5511987654321" (14 chars) gives "(11) 98765-4321".
            if (phone.length == 13) "(${phone.substring(3, 5)}) ${phone.substring(5, 9)}-${phone.substring(9)}"
            else "(${phone.substring(3, 5)}) ${phone.substring(5, 10)}-${phone.substring(10)}"
        } else null
    }

}

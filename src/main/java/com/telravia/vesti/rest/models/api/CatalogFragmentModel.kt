/*
 * Plain pairing of a CatalogModel and a CatalogFilterModel, either of which may be null.
 */
package com.telravia.vesti.rest.models.api

data class CatalogFragmentModel(
        var catalogModel: CatalogModel?,
        var catalogFilterModel: CatalogFilterModel?
)

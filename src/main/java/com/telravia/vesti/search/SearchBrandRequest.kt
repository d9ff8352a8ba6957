/*
 * Holds one brand search query, read field by field when fetching stores.
 */
package com.telravia.vesti.search

data class SearchBrandRequest(
        var page: Int,
        var searchText: String?,
        var orderBy: String?,
        var forceUpdate: Boolean)

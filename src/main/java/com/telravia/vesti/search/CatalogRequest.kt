package com.telravia.vesti.search

/**
 * One catalog query: the page, the typed search text and the chosen filters' ids ("4_9").
 */
data class CatalogRequest(var page: Int, var searchText: String?, var filterIds: String?)

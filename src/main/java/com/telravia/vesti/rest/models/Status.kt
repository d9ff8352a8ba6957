package com.telravia.vesti.rest.models

/**
 * State of a request carried by a Resource.
 */
enum class Status {
    /**
     * Each of Resource's three factories sets one of these states.
     */
    SUCCESS,
    ERROR,
    LOADING
}

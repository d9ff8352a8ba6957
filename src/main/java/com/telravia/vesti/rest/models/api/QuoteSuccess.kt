/*
 * Data class that wraps Messages, read from the JSON key messages by matching the property name.
 */
package com.telravia.vesti.rest.models.api

data class QuoteSuccess(
    val messages: Messages
)

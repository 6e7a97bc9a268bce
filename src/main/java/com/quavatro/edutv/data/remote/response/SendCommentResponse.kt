/*
 * A reply to a sent comment: a message and the comment's HTML.
 */
package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SendCommentResponse(
    val message: String,
    val commentHtml: String
)

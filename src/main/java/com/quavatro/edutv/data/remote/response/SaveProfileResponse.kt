/*
 * A profile save reply read by Moshi: an error flag and a message.
 */
package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaveProfileResponse(
    val error: Boolean,
    val message: String
)

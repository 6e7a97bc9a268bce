/*
 * A login reply read by Moshi: the logged and error flags and a message.
 */
package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginResponse(
    val logged: Boolean,
    val error: Boolean,
    val message: String
)

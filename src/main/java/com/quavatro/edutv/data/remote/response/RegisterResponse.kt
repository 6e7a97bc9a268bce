package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonClass

/**
 * registered is a number. isRegister is true only for 1, so 0 or 2 both count as not registered.
 */
@JsonClass(generateAdapter = true)
data class RegisterResponse(
    val registered: Int,
    val message: String
) {

    // The server sends registered as 1 on success.
    fun isRegister(): Boolean = registered == 1
}

package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonClass

/**
 * city and country may be JSON null. The other fields without a default must be present and
 * non-null.
 */
@JsonClass(generateAdapter = true)
data class Profile(
    // username and email may be absent from the JSON; the adapter's mask then applies "".
    val username: String = "",
    val email: String = "",
    val firstName: String,
    val lastName: String,
    val birthDate: String,
    val city: String?,
    val country: String?,
    val mobilePhone: String
)

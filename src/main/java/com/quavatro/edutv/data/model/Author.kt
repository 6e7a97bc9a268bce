/*
 * An author's name, image and short and full bio, read from JSON by Moshi.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Author(
    val name: String,
    val image: String,
    val shortBio: String,
    val bio: String
)

/*
 * The full TV show page whose title, image and HTML content TvShowPageActivity shows.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvShowPageFull(
    val title: String,
    val uri: String,
    val content: String,
    val image: String
)

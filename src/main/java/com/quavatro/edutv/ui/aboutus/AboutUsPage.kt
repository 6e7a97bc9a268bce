/*
 * An about-us page read by Moshi, in which image is the only nullable field.
 */
package com.quavatro.edutv.ui.aboutus

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AboutUsPage(
    val title: String,
    val uri: String,
    val content: String,
    val image: String?
)

/*
 * A TV show page summary, parcelable so that TvShowPageActivity.start can pass it as an intent
 * extra.
 */
package com.quavatro.edutv.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TvShowPage(
    val title: String,
    val image: String,
    val uri: String
) : Parcelable

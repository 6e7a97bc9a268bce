/*
 * A video list entry, parcelable so that VideoTopicActivity.start can pass it as an extra. Only
 * infoImage may be null.
 */
package com.quavatro.edutv.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VideoTopic(
    val id: Int,
    val title: String,
    val uri: String,
    val image: String,
    val infoImage: String?,
    val description: String
) : Parcelable

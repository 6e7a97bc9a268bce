/*
 * A topic list entry read by Moshi. Only name is nullable, and Parcelize lets TopicFragmentBuilder
 * put it in the fragment's arguments.
 */
package com.quavatro.edutv.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Topic(
    val title: String,
    val uri: String,
    val content: String,
    val endDate: String,
    val date: String,
    val shortContent: String,
    val module: String,
    val image: String,
    val categoryId: String,
    val name: String?
) : Parcelable

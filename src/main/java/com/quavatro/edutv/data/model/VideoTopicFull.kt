package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonClass

/**
 * author and file may be null, and only favoritesCount has a default. comments holds Comment
 * objects that VideoTopicActivity copies for CommentsFragment.
 */
@JsonClass(generateAdapter = true)
data class VideoTopicFull(
    val shortDescription: String,
    val description: String,
    val uri: String,
    val language: String,
    val title: String,
    val viewsCount: Int,
    val date: String,
    val duration: String,
    val mark: Double,
    // "UkupnoOmiljeno" may be absent from the JSON; the adapter's mask then applies this default.
    val favoritesCount: Int = 0,
    val colorId: Int,
    val videoUrl: String,
    val file: String?,
    val infoImage: String,
    val videoImage: String,
    val author: Author?,
    val allowComments: Boolean,
    val comments: List<Comment>
)

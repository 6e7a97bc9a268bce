/*
 * A full topic read by Moshi. Unlike VideoTopicFull, its comments arrive as plain strings and none
 * of its fields is optional.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TopicFull(
    val title: String,
    val image: String,
    val content: String,
    val language: String,
    val allowComments: Boolean,
    val comments: List<String>,
    val date: String,
    val shortContent: String,
    val video: String,
    val hasVideo: Boolean
)

/*
 * One program guide entry read by Moshi. Its start, end and duration stay the strings that were
 * sent, not parsed times.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvShow(
    val title: String,
    val section: Int,
    val icon: String,
    val category: String,
    val startDate: String,
    val startTime: String,
    val endDate: String,
    val endTime: String,
    val duration: String
)

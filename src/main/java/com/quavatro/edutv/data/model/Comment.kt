package com.quavatro.edutv.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import java.text.DateFormat
import java.util.Date

/**
 * date * 1000L is computed in Long. A seconds value above about 2,147,483 would overflow Int if
 * multiplied by a plain 1000.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Comment(
    val userFullName: String,
    val username: String,
    val title: String,
    val text: String,
    val language: String,
    val date: Int
) : Parcelable {

    // date is in seconds since the epoch; shown in the device's default locale and time zone.
    fun getFormattedDate(): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            .format(Date(date * 1000L))
}

/*
 * Wraps a program guide's list of TV shows, read from JSON by Moshi.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramGuide(
    val tvShows: List<TvShow>
)

/*
 * Converts a ProgramGuide to and from a JSON object whose only recognised key, "emisije", holds
 * the list of TvShow. Any other key is skipped on read, and toJson writes just that key.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ProgramGuideJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramGuide>() {

    private val options: JsonReader.Options = JsonReader.Options.of("emisije")

    /**
     * The parameterized List<TvShow> type lets Moshi supply an adapter that reads each element as
     * a TvShow.
     */
    private val listOfTvShowAdapter: JsonAdapter<List<TvShow>> = moshi.adapter(
            Types.newParameterizedType(List::class.java, TvShow::class.java),
            emptySet(), "tvShows")

    override fun fromJson(reader: JsonReader): ProgramGuide {
        reader.beginObject()
        var tvShows: List<TvShow>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null list is rejected here, while an empty array is accepted, and a
                // repeated key keeps the last list.
                0 -> tvShows = listOfTvShowAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tvShows",
                        "emisije", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without "emisije" throws here instead of yielding a guide with no shows.
        return ProgramGuide(
                tvShows = tvShows ?: throw Util.missingProperty("tvShows", "emisije", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ProgramGuide?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("emisije")
        listOfTvShowAdapter.toJson(writer, value.tvShows)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ProgramGuide" + ")"
    }
}

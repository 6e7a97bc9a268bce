/*
 * Converts between TvShowPage and a three-key JSON object (Naslov, Slika, Uri) whose values are
 * all strings handled by one shared adapter. fromJson accepts the keys in any order and skips
 * unknown ones. It fails unless all three keys are present and non-null. toJson emits the same
 * keys in options-table order.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TvShowPageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TvShowPage>() {
    /**
     * Here Slika, not Image, maps to image, unlike the full-page adapter. Positions 0 to 2 must
     * match the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Naslov",
            "Slika", "Uri")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    /**
     * 32 = 21 prefix characters + 10 for TvShowPage + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("TvShowPage").append(')')
    }

    /**
     * For {"Uri":"u","Naslov":"t"} the loop fills uri and title but image stays null, so
     * missingProperty for image is thrown after endObject.
     */
    override fun fromJson(reader: JsonReader): TvShowPage {
        var title: String? = null
        var image: String? = null
        var uri: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Naslov
                    title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "Naslov", reader)
                }
                1 -> {
                    // Slika
                    image = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("image", "Slika", reader)
                }
                2 -> {
                    // Uri
                    uri = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("uri", "Uri", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Name and value are both skipped, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return TvShowPage(
                title = title ?: throw Util.missingProperty("title", "Naslov", reader),
                image = image ?: throw Util.missingProperty("image", "Slika", reader),
                uri = uri ?: throw Util.missingProperty("uri", "Uri", reader)
        )
    }

    /**
     * Nullable values must be wrapped with nullSafe(). Otherwise all three keys are always
     * written.
     */
    override fun toJson(writer: JsonWriter, value: TvShowPage?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Naslov")
        stringAdapter.toJson(writer, value.title)
        writer.name("Slika")
        stringAdapter.toJson(writer, value.image)
        writer.name("Uri")
        stringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }
}

/*
 * Converts between TvShowPageFull and a JSON object with the four string keys Naslov, Uri, Sadrzaj
 * and Image, using a single String adapter for all of them. fromJson collects values by key and
 * requires all four before constructing the object. toJson writes the same four keys back in the
 * same order.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TvShowPageFullJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TvShowPageFull>() {
    /**
     * Index order here drives the when branches in fromJson. Keys match case-sensitively, so
     * "naslov" falls into the -1 branch and is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Naslov",
            "Uri", "Sadrzaj", "Image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    /**
     * 36 = 21 prefix characters + 14 for TvShowPageFull + 1 closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TvShowPageFull").append(')')
    }

    override fun fromJson(reader: JsonReader): TvShowPageFull {
        var title: String? = null
        var uri: String? = null
        var content: String? = null
        var image: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws at once; an absent key is caught later,
                // when the object is built.
                0 -> {
                    // Naslov
                    title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "Naslov", reader)
                }
                1 -> {
                    // Uri
                    uri = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("uri", "Uri", reader)
                }
                2 -> {
                    // Sadrzaj
                    content = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("content", "Sadrzaj", reader)
                }
                3 -> {
                    // Image
                    image = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("image", "Image", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well keeps the reader aligned on the next key.
                    reader.skipValue()
                }
            }
        }
        // The object is fully consumed, closing brace included, before any missing key is
        // reported.
        reader.endObject()

        // Missing keys are reported in property order: title, uri, content, then image.
        return TvShowPageFull(
                title = title ?: throw Util.missingProperty("title", "Naslov", reader),
                uri = uri ?: throw Util.missingProperty("uri", "Uri", reader),
                content = content ?: throw Util.missingProperty("content", "Sadrzaj", reader),
                image = image ?:  throw Util.missingProperty("image", "Image", reader)
        )
    }

    /**
     * Null input is refused here; nullSafe() is the supported path for nullable values.
     */
    override fun toJson(writer: JsonWriter, value: TvShowPageFull?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Naslov")
        stringAdapter.toJson(writer, value.title)
        writer.name("Uri")
        stringAdapter.toJson(writer, value.uri)
        writer.name("Sadrzaj")
        stringAdapter.toJson(writer, value.content)
        writer.name("Image")
        stringAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}

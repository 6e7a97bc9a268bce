/*
 * Converts VideoTopic values to and from JSON objects using Moshi. fromJson reads the keys in any
 * order into local variables and builds the VideoTopic only after the object closes. toJson writes
 * all six keys in a fixed order. Both directions share one Int adapter and two String adapters,
 * one non-null and one nullable, which Moshi supplies at construction.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VideoTopicJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VideoTopic>() {
    /**
     * selectName returns a position in this list, so the order here must match the when branches 0
     * to 5 in fromJson; for example "Uri" yields 2.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("ID", "Title", "Uri", "Image", "ImageInfo", "Description")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
    /**
     * ImageInfo is the only field that may be null or absent.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "infoImage")
    override fun fromJson(reader: JsonReader): VideoTopic {
        var id: Int? = null
        var title: String? = null
        var uri: String? = null
        var image: String? = null
        var infoImage: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required key throws here at once. A key that never
                // appears is caught after the loop instead.
                0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "ID", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title", reader)
                2 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "Uri", reader)
                3 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "Image", reader)
                4 -> infoImage = nullableStringAdapter.fromJson(reader)
                5 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Description", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // infoImage stays null when ImageInfo was absent.
        return VideoTopic(id ?: throw Util.missingProperty("id", "ID", reader),
                title ?: throw Util.missingProperty("title", "Title", reader),
                uri ?: throw Util.missingProperty("uri", "Uri", reader),
                image ?: throw Util.missingProperty("image", "Image", reader),
                infoImage,
                description ?: throw Util.missingProperty("description", "Description", reader))
    }

    override fun toJson(writer: JsonWriter, value: VideoTopic?) {
        // Nullable values need the adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        intAdapter.toJson(writer, value.id)
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Uri")
        stringAdapter.toJson(writer, value.uri)
        writer.name("Image")
        stringAdapter.toJson(writer, value.image)
        writer.name("ImageInfo")
        nullableStringAdapter.toJson(writer, value.infoImage)
        writer.name("Description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = StringBuilder(32)
            .append("GeneratedJsonAdapter(").append("VideoTopic").append(')')
            .toString()

}

/*
 * Converts Category objects to and from JSON objects with an integer ID and string Title and Uri.
 * fromJson gathers values by key, skips unknown keys, and requires all three before building the
 * Category. toJson writes the same three keys in fixed order.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CategoryJsonAdapter(moshi: Moshi) : JsonAdapter<Category>() {
    /**
     * selectName returns 0 for ID, 1 for Title and 2 for Uri, matching the when branches below.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ID", "Title", "Uri")

    /**
     * id uses this Int adapter, while title and uri share the String adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): Category {
        var id: Int? = null
        var title: String? = null
        var uri: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // Unknown keys fall to -1, and both the name and its whole value are skipped so the
            // reader stays aligned on the next key.
            when (reader.selectName(options)) {
                0 -> id =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "ID", reader)
                1 -> title =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Title",
                        reader)
                2 -> uri =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "Uri", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A missing key throws missingProperty only after the whole object is read; a repeated key
        // keeps its last value.
        return Category(
            id = id ?: throw Util.missingProperty("id", "ID", reader),
            title = title ?: throw Util.missingProperty("title", "Title", reader),
            uri = uri ?: throw Util.missingProperty("uri", "Uri", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Category?) {
        // A null Category cannot be written directly; nullSafe is needed for that.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()
        writer.name("ID")
        intAdapter.toJson(writer, value.id)
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("Uri")
        stringAdapter.toJson(writer, value.uri)
        writer.endObject()
    }

    /**
     * 30 is the exact length of the result: 21 prefix characters, 8 for Category and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(")
        append("Category")
        append(')')
    }
}

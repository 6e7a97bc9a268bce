/*
 * Converts Comment objects to and from JSON objects with five string keys and an integer date.
 * fromJson keeps one nullable local per field, fills them as keys appear in any order, and skips
 * unknown keys. It builds the Comment only after the object ends, failing if any of the six is
 * absent. toJson writes the six keys in one fixed order.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CommentJsonAdapter(moshi: Moshi) : JsonAdapter<Comment>() {
    /**
     * Indexes 0 to 5 follow this list, so username maps to branch 1 and date to branch 5;
     * reordering it without the when branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("FirstLastName", "username", "Title", "CommentText", "Jezik",
            "date")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userFullName")

    /**
     * Only date is read and written as Int; every other field goes through the shared String
     * adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "date")

    override fun fromJson(reader: JsonReader): Comment {
        var userFullName: String? = null
        var username: String? = null
        var title: String? = null
        var text: String? = null
        var language: String? = null
        var date: Int? = null

        reader.beginObject()

        while (reader.hasNext()) {
            // A key present with a JSON null value stops parsing here through unexpectedNull,
            // naming both the Kotlin property and the JSON key.
            when (reader.selectName(options)) {
                0 -> userFullName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userFullName", "FirstLastName", reader)
                1 -> username = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("username", "username", reader)
                2 -> title = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("title", "Title", reader)
                3 -> text = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("text", "CommentText", reader)
                4 -> language = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("language", "Jezik", reader)
                5 -> date = intAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("date", "date", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Every one of the six properties is required, so a comment lacking only Jezik still fails
        // with missingProperty.
        return Comment(
            userFullName = userFullName ?:
                    throw Util.missingProperty("userFullName", "FirstLastName", reader),
            username = username ?:
                    throw Util.missingProperty("username", "username", reader),
            title = title ?:
                    throw Util.missingProperty("title", "Title", reader),
            text = text ?:
                    throw Util.missingProperty("text", "CommentText", reader),
            language = language ?:
                    throw Util.missingProperty("language", "Jezik", reader),
            date = date ?:
                    throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Comment?) {
        // Writing null is refused rather than emitting a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Output key names match the options list exactly, so a written Comment reads back through
        // fromJson into equal field values.
        writer.beginObject()

        writer.name("FirstLastName")
        stringAdapter.toJson(writer, value.userFullName)
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("Title")
        stringAdapter.toJson(writer, value.title)
        writer.name("CommentText")
        stringAdapter.toJson(writer, value.text)
        writer.name("Jezik")
        stringAdapter.toJson(writer, value.language)
        writer.name("date")
        intAdapter.toJson(writer, value.date)

        writer.endObject()
    }

    /**
     * The capacity of 29 is the exact result length: 21 prefix characters, 7 for Comment and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(")
        append("Comment")
        append(')')
    }
}

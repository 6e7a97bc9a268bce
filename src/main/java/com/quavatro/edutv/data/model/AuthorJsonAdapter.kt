/*
 * Converts Author objects to and from JSON objects keyed ImeIPrezime, SlikaNazivFajla, Biografija
 * and OpsirnijaBiografija, which map to name, image, shortBio and bio. Reading collects each value
 * into a local nullable variable and builds the Author only after the object closes. Writing emits
 * all four keys in that fixed order. One string adapter serves every field in both directions.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthorJsonAdapter(moshi: Moshi) : JsonAdapter<Author>() {
    /**
     * Each name's position is the index selectName returns, so this order must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ImeIPrezime", "SlikaNazivFajla", "Biografija",
            "OpsirnijaBiografija")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Each branch overwrites its variable, so a duplicate key keeps its last value and key order
     * in the input does not matter.
     */
    override fun fromJson(reader: JsonReader): Author {
        var name: String? = null
        var image: String? = null
        var shortBio: String? = null
        var bio: String? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("name", "ImeIPrezime", reader)
                1 -> image = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("image", "SlikaNazivFajla", reader)
                2 -> shortBio = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shortBio", "Biografija", reader)
                3 -> bio = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("bio", "OpsirnijaBiografija", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Presence is checked only here, after endObject, so an object without Biografija fails
        // with missingProperty; a JSON null fails earlier with unexpectedNull.
        return Author(
            name = name ?: throw Util.missingProperty("name", "ImeIPrezime", reader),
            image = image ?: throw Util.missingProperty("image", "SlikaNazivFajla", reader),
            shortBio = shortBio ?: throw Util.missingProperty("shortBio", "Biografija", reader),
            bio = bio ?: throw Util.missingProperty("bio", "OpsirnijaBiografija", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Author?) {
        // Null is refused rather than written as JSON null; wrap the adapter with nullSafe to
        // allow it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        writer.beginObject()

        writer.name("ImeIPrezime")
        stringAdapter.toJson(writer, value.name)
        writer.name("SlikaNazivFajla")
        stringAdapter.toJson(writer, value.image)
        writer.name("Biografija")
        stringAdapter.toJson(writer, value.shortBio)
        writer.name("OpsirnijaBiografija")
        stringAdapter.toJson(writer, value.bio)

        writer.endObject()
    }

    /**
     * The capacity of 28 is the exact result length: 21 prefix characters, 6 for Author and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(")
        append("Author")
        append(')')
    }
}

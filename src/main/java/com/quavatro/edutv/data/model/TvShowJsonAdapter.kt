/*
 * Converts between TvShow and a JSON object with nine keys, each mapped to one constructor
 * property. fromJson walks the object key by key, matching names through a shared Options table
 * and decoding values with one String adapter and one Int adapter. It builds a TvShow only when
 * every key has been seen. toJson writes the same nine keys in a fixed order, so fromJson can read
 * its output back. Both adapters are resolved once from the Moshi instance at construction and
 * reused on every call.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TvShowJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TvShow>() {
    /**
     * selectName returns a key's position in this list, so this order must stay in step with the
     * when branches in fromJson: moving "trajanje" away from index 8 would send its value into the
     * wrong property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("naslov",
            "oblast", "ikonica", "kategorija", "pocetakDatum", "pocetakVreme",
            "zavrsetakDatum", "zavrsetakVreme", "trajanje")

    /**
     * One String adapter decodes and encodes all eight text properties; the trailing name argument
     * does not limit it to title.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "section")

    /**
     * Capacity 28 is exactly the label length: 21 prefix characters, 6 for the type name and 1
     * closing parenthesis.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("TvShow").append(')')
    }

    /**
     * Nullable locals record which keys have appeared; a repeated key overwrites the earlier
     * value, so {"oblast":1,"oblast":2} yields section 2.
     */
    override fun fromJson(reader: JsonReader): TvShow {
        var title: String? = null
        var section: Int? = null
        var icon: String? = null
        var category: String? = null
        var startDate: String? = null
        var startTime: String? = null
        var endDate: String? = null
        var endTime: String? = null
        var duration: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a known key fails at once with unexpectedNull, before
                // the rest of the object is read, rather than being treated as absent.
                0 -> {
                    // naslov
                    title = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("title", "naslov", reader)

                }
                1 -> {
                    // oblast
                    section = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("section", "oblast", reader)
                }
                2 -> {
                    // ikonica
                    icon = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("icon", "ikonica", reader)
                }
                3 -> {
                    // kategorija
                    category = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("category", "kategorija", reader)
                }
                4 -> {
                    // pocetakDatum
                    startDate = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("startDate", "pocetakDatum", reader)
                }
                5 -> {
                    // pocetakVreme
                    startTime = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("startTime", "pocetakVreme", reader)
                }
                6 -> {
                    // zavrsetakDatum
                    endDate = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("endDate", "zavrsetakDatum", reader)
                }
                7 -> {
                    // zavrsetakVreme
                    endTime = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("endTime", "zavrsetakVreme", reader)
                }
                8 -> {
                    // trajanje
                    duration = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("duration", "trajanje", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both skips are needed: dropping only the name would leave its value to be
                    // read as the next key. An unknown key such as "opis":{...} is discarded
                    // whole, nested content included.
                    reader.skipValue()
                }
            }
        }
        // The closing brace is consumed before construction, so the reader already sits past this
        // object when the checks below run.
        reader.endObject()

        // A key that never appeared leaves its local null and throws missingProperty. The
        // arguments are checked in the order written, so with both naslov and trajanje absent the
        // error names title.
        return TvShow(
                title = title ?: throw Util.missingProperty("title", "naslov", reader),
                section = section ?: throw Util.missingProperty("section", "oblast", reader),
                icon = icon ?: throw Util.missingProperty("icon", "ikonica", reader),
                category = category ?: throw Util.missingProperty("category", "kategorija", reader),
                startDate = startDate
                        ?: throw Util.missingProperty("startDate", "pocetakDatum", reader),
                startTime = startTime
                        ?: throw Util.missingProperty("startTime", "pocetakVreme", reader),
                endDate = endDate
                        ?: throw Util.missingProperty("endDate", "zavrsetakDatum", reader),
                endTime = endTime
                        ?: throw Util.missingProperty("endTime", "zavrsetakVreme", reader),
                duration = duration
                        ?: throw Util.missingProperty("duration", "trajanje", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TvShow?) {
        // A nullable TvShow must go through nullSafe(), which handles null before this method
        // runs.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written on every call, in options-table order, which is exactly the set
        // that fromJson requires.
        writer.beginObject()
        writer.name("naslov")
        stringAdapter.toJson(writer, value.title)
        writer.name("oblast")
        intAdapter.toJson(writer, value.section)
        writer.name("ikonica")
        stringAdapter.toJson(writer, value.icon)
        writer.name("kategorija")
        stringAdapter.toJson(writer, value.category)
        writer.name("pocetakDatum")
        stringAdapter.toJson(writer, value.startDate)
        writer.name("pocetakVreme")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("zavrsetakDatum")
        stringAdapter.toJson(writer, value.endDate)
        writer.name("zavrsetakVreme")
        stringAdapter.toJson(writer, value.endTime)
        writer.name("trajanje")
        stringAdapter.toJson(writer, value.duration)
        writer.endObject()
    }
}

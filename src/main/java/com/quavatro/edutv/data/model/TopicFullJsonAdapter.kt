/*
 * Converts a TopicFull to and from a JSON object with ten fixed keys, each of which must be
 * present with a non-null value. fromJson reads the object once. It matches each key to its index
 * in the options table and stores the value in a local. The TopicFull is built only after the
 * closing brace, so any absent key is found after the whole object has been read. toJson writes
 * the same ten keys in table order. Three adapters come from the Moshi instance at construction:
 * one for strings, one for booleans and one for lists of strings.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class TopicFullJsonAdapter(moshi: Moshi) : JsonAdapter<TopicFull>() {
  /**
   * Each key's position here is its branch number in fromJson's when, so reordering or inserting a
   * key without renumbering those branches would put values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Naslov", "Slika", "Sadrzaj",
      "Jezik", "DozvoliKomentare", "Komentari", "Datum", "KraciSadrzaj", "Video", "hasVideo")

  /**
   * Shared by every string-typed key, not just the title.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "allowComments")

  /**
   * Built from a parameterized List<String> type so that each element is read and written as a
   * string; used only for the Komentari key.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "comments")

  override fun fromJson(reader: JsonReader): TopicFull {
    // Each local stays null until its key is read, and null here means "not seen yet"; a repeated
    // key simply overwrites the earlier value.
    var title: String? = null
    var image: String? = null
    var content: String? = null
    var language: String? = null
    var allowComments: Boolean? = null
    var comments: List<String>? = null
    var date: String? = null
    var shortContent: String? = null
    var video: String? = null
    var hasVideo: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for a key not listed; for example
      // "Jezik" yields 3 and fills language.
      when (reader.selectName(options)) {
        // A key present with a JSON null fails at once with a JsonDataException naming both the
        // property and the key, instead of being treated as absent.
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Naslov",
            reader)
        1 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "Slika",
            reader)
        2 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "Sadrzaj", reader)
        3 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language",
            "Jezik", reader)
        4 -> allowComments = booleanAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("allowComments", "DozvoliKomentare", reader)
        5 -> comments = listOfStringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("comments", "Komentari", reader)
        6 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "Datum",
            reader)
        7 -> shortContent = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shortContent", "KraciSadrzaj", reader)
        8 -> video = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("video", "Video",
            reader)
        9 -> hasVideo = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasVideo",
            "hasVideo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Missing keys are checked only after the whole object is consumed; the first absent one, in
    // constructor-argument order, aborts the read with a JsonDataException.
    reader.endObject()
    return TopicFull(
        title = title ?: throw Util.missingProperty("title", "Naslov", reader),
        image = image ?: throw Util.missingProperty("image", "Slika", reader),
        content = content ?: throw Util.missingProperty("content", "Sadrzaj", reader),
        language = language ?: throw Util.missingProperty("language", "Jezik", reader),
        allowComments = allowComments ?: throw
            Util.missingProperty("allowComments", "DozvoliKomentare", reader),
        comments = comments ?: throw Util.missingProperty("comments", "Komentari", reader),
        date = date ?: throw Util.missingProperty("date", "Datum", reader),
        shortContent = shortContent ?: throw Util.missingProperty("shortContent", "KraciSadrzaj",
            reader),
        video = video ?: throw Util.missingProperty("video", "Video", reader),
        hasVideo = hasVideo ?: throw Util.missingProperty("hasVideo", "hasVideo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TopicFull?) {
    // A null TopicFull is refused because every write below dereferences it; wrapping the adapter
    // with nullSafe() emits a JSON null instead.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Naslov")
    stringAdapter.toJson(writer, value.title)
    writer.name("Slika")
    stringAdapter.toJson(writer, value.image)
    writer.name("Sadrzaj")
    stringAdapter.toJson(writer, value.content)
    writer.name("Jezik")
    stringAdapter.toJson(writer, value.language)
    writer.name("DozvoliKomentare")
    booleanAdapter.toJson(writer, value.allowComments)
    writer.name("Komentari")
    listOfStringAdapter.toJson(writer, value.comments)
    writer.name("Datum")
    stringAdapter.toJson(writer, value.date)
    writer.name("KraciSadrzaj")
    stringAdapter.toJson(writer, value.shortContent)
    writer.name("Video")
    stringAdapter.toJson(writer, value.video)
    writer.name("hasVideo")
    booleanAdapter.toJson(writer, value.hasVideo)
    writer.endObject()
  }

  /**
   * Capacity 31 fits the result exactly: 21 characters of "GeneratedJsonAdapter(", 9 of
   * "TopicFull" and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("TopicFull").append(')')
    }
}

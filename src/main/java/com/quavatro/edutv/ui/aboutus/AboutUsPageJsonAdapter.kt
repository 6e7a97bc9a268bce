/*
 * Converts between JSON objects and AboutUsPage, mapping the keys Naslov, Uri, Sadrzaj and Image
 * to title, uri, content and image. fromJson stores each value in a local chosen by the key's
 * index in options and skips unknown keys. Once the object closes, it builds the page and fails if
 * any of the first three keys was absent. Image alone may be null or missing.
 */
package com.quavatro.edutv.ui.aboutus

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AboutUsPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AboutUsPage>() {

  private val options: JsonReader.Options = JsonReader.Options.of("Naslov", "Uri", "Sadrzaj",
      "Image")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "title")

  /**
   * This is a separate nullable adapter so that Image accepts JSON null, while the other three
   * keys throw unexpectedNull.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "image")

  override fun fromJson(reader: JsonReader): AboutUsPage {
    var title: String? = null
    var uri: String? = null
    var content: String? = null
    var image: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
              "Naslov", reader)
        }
        1 -> {
          uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "Uri",
              reader)
        }
        2 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "Sadrzaj", reader)
        }
        3 -> {
          // There is no null check here, so an explicit null and a missing Image key both leave
          // image null and cannot be told apart.
          image = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-property checks run in the order title, uri, content. If several keys are
    // absent, the error names Naslov.
    return AboutUsPage(
        title = title ?: throw Util.missingProperty("title", "Naslov", reader),
        uri = uri ?: throw Util.missingProperty("uri", "Uri", reader),
        content = content ?: throw Util.missingProperty("content", "Sadrzaj", reader),
        image = image
    )
  }

  override fun toJson(writer: JsonWriter, value: AboutUsPage?) {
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
    nullableStringAdapter.toJson(writer, value.image)
    writer.endObject()
  }

  /**
   * The capacity equals the result's length: 21 + 11 + 1 = 33.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("AboutUsPage").append(')')
  }
}

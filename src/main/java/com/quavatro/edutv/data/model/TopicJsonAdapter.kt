/*
 * Converts a Topic to and from a JSON object with ten fixed keys. Nine of them must be present
 * with non-null string values, while Naziv may be absent or null and then leaves name null.
 * fromJson reads the object once, sending each key by its index in the options table into a local.
 * It builds the Topic only after the closing brace, so required keys are checked at the end.
 * toJson writes all ten keys in table order and uses a separate nullable string adapter for name.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class TopicJsonAdapter(moshi: Moshi) : JsonAdapter<Topic>() {
  /**
   * Key positions must stay in step with the when branches in fromJson; here the image comes from
   * the key "Image" rather than "Slika".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Naslov", "Uri", "Sadrzaj",
      "DatumIsteka", "Datum", "KraciSadrzaj", "Modul", "Image", "IdVest_Kategorija", "Naziv")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Requested for the same String type as stringAdapter; the difference is only that its result is
   * kept as String? with no null check after it, so a JSON null becomes a null name.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): Topic {
    // Each local stays null until its key is read; a repeated key overwrites the earlier value.
    var title: String? = null
    var uri: String? = null
    var content: String? = null
    var endDate: String? = null
    var date: String? = null
    var shortContent: String? = null
    var module: String? = null
    var image: String? = null
    var categoryId: String? = null
    var name: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For example, "IdVest_Kategorija" sits at index 8 and fills categoryId, while any key not
      // in options gives -1 and is skipped.
      when (reader.selectName(options)) {
        0 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Naslov",
            reader)
        1 -> uri = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "Uri", reader)
        2 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "Sadrzaj", reader)
        3 -> endDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
            "DatumIsteka", reader)
        4 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "Datum",
            reader)
        5 -> shortContent = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("shortContent", "KraciSadrzaj", reader)
        6 -> module = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("module", "Modul",
            reader)
        7 -> image = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "Image",
            reader)
        8 -> categoryId = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("categoryId", "IdVest_Kategorija", reader)
        // No null check here, so an explicit JSON null and a missing Naziv key both leave name
        // null.
        9 -> name = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // Required keys are checked after endObject, so the first absent property in
    // constructor-argument order throws a JsonDataException; name is passed through unchecked.
    reader.endObject()
    return Topic(
        title = title ?: throw Util.missingProperty("title", "Naslov", reader),
        uri = uri ?: throw Util.missingProperty("uri", "Uri", reader),
        content = content ?: throw Util.missingProperty("content", "Sadrzaj", reader),
        endDate = endDate ?: throw Util.missingProperty("endDate", "DatumIsteka", reader),
        date = date ?: throw Util.missingProperty("date", "Datum", reader),
        shortContent = shortContent ?: throw Util.missingProperty("shortContent", "KraciSadrzaj",
            reader),
        module = module ?: throw Util.missingProperty("module", "Modul", reader),
        image = image ?: throw Util.missingProperty("image", "Image", reader),
        categoryId = categoryId ?: throw Util.missingProperty("categoryId", "IdVest_Kategorija",
            reader),
        name = name
    )
  }

  override fun toJson(writer: JsonWriter, value: Topic?) {
    // A null Topic is refused; calling nullSafe() on this adapter emits a JSON null instead.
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
    writer.name("DatumIsteka")
    stringAdapter.toJson(writer, value.endDate)
    writer.name("Datum")
    stringAdapter.toJson(writer, value.date)
    writer.name("KraciSadrzaj")
    stringAdapter.toJson(writer, value.shortContent)
    writer.name("Modul")
    stringAdapter.toJson(writer, value.module)
    writer.name("Image")
    stringAdapter.toJson(writer, value.image)
    writer.name("IdVest_Kategorija")
    stringAdapter.toJson(writer, value.categoryId)
    // name is the only property that may be null, so it goes through the nullable adapter rather
    // than stringAdapter.
    writer.name("Naziv")
    nullableStringAdapter.toJson(writer, value.name)
    writer.endObject()
  }

  /**
   * Capacity 27 fits the result exactly: 21 characters of "GeneratedJsonAdapter(", 5 for "Topic"
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Topic").append(')')
    }
}

/*
 * Maps SaveProfileResponse to and from a JSON object holding a Boolean error and a String message,
 * both mandatory. Parsing stores each matched value in a nullable local and skips any other key.
 * The locals are checked and the response built only after endObject, so a missing key is reported
 * after the whole object is consumed. Writing emits error, then message.
 */
package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class SaveProfileResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaveProfileResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "error")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): SaveProfileResponse {
    var error: Boolean? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Index 0 is error and 1 is message. The -1 branch covers any other name, and both its name
      // and value must be skipped to keep the reader aligned.
      when (reader.selectName(options)) {
        0 -> error = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SaveProfileResponse(
        error = error ?: throw Util.missingProperty("error", "error", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  /**
   * A null value throws rather than producing JSON null, so every write emits an object with both
   * keys.
   */
  override fun toJson(writer: JsonWriter, value: SaveProfileResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    booleanAdapter.toJson(writer, value.error)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SaveProfileResponse").append(')') }
}

/*
 * Converts between a JSON object and LoginResponse using Moshi's streaming reader and writer, and
 * requires the keys logged, error and message. fromJson stores each recognized value in a nullable
 * local and builds the response only after the object is closed. toJson writes the same three keys
 * in a fixed order. One Boolean adapter serves both flag fields.
 */
package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {
  /**
   * selectName returns 0, 1 or 2 by position in this list, so reordering these names means
   * reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("logged", "error", "message")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "logged")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): LoginResponse {
    var logged: Boolean? = null
    var error: Boolean? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws here at once instead of leaving the local null. If a key repeats, the
        // later value overwrites the earlier one.
        0 -> logged = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("logged",
            "logged", reader)
        1 -> error = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and fails here:
    // {"logged":true,"error":false} throws for message.
    return LoginResponse(
        logged = logged ?: throw Util.missingProperty("logged", "logged", reader),
        error = error ?: throw Util.missingProperty("error", "error", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("logged")
    booleanAdapter.toJson(writer, value.logged)
    writer.name("error")
    booleanAdapter.toJson(writer, value.error)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("LoginResponse").append(')') }
}

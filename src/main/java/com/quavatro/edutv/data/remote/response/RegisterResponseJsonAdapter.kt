/*
 * Reads and writes RegisterResponse as a JSON object with an Int registered and a String message,
 * and both are required. fromJson walks the object once, matches names by their position in
 * options and skips unknown keys along with their values. It constructs the response after
 * endObject. toJson emits registered before message.
 */
package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("UNCHECKED_CAST")
class RegisterResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RegisterResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("registered", "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "registered")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  override fun fromJson(reader: JsonReader): RegisterResponse {
    var registered: Int? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // registered must be a JSON number the Int adapter accepts. A null value throws here,
        // before the missing-key check is reached.
        0 -> registered = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("registered",
            "registered", reader)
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
    // A local that is still null at this point means its key was absent, so {"registered":1} fails
    // on message.
    return RegisterResponse(
        registered = registered ?: throw Util.missingProperty("registered", "registered", reader),
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterResponse?) {
    // Refusing null means the output is always an object holding both keys. Wrapping the adapter
    // with nullSafe() is how JSON null gets written.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("registered")
    intAdapter.toJson(writer, value.registered)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("RegisterResponse").append(')') }
}

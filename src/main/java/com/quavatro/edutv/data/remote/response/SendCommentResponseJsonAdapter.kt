/*
 * Converts between JSON objects and SendCommentResponse with Moshi, and maps the JSON key
 * comment_html to the commentHtml property. fromJson reads keys into locals and checks that both
 * are present only after the object closes. toJson writes both keys in a fixed order through one
 * non-null string adapter.
 */
package com.quavatro.edutv.data.remote.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendCommentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SendCommentResponse>() {

  /**
   * selectName returns the index of a key in this list, so the 0 and 1 branches in fromJson depend
   * on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "comment_html")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): SendCommentResponse {
    // A null local means the key has not been seen yet, because an explicit JSON null is rejected
    // as soon as it is read.
    var message: String? = null
    var commentHtml: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys go to the -1 branch. A repeated key overwrites its earlier value.
      when (reader.selectName(options)) {
        0 -> {
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
        }
        1 -> {
          commentHtml = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commentHtml",
              "comment_html", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SendCommentResponse(
        message = message ?: throw Util.missingProperty("message", "message", reader),
        commentHtml = commentHtml ?: throw Util.missingProperty("commentHtml", "comment_html",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SendCommentResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("comment_html")
    stringAdapter.toJson(writer, value.commentHtml)
    writer.endObject()
  }

  /**
   * The capacity is the exact length of the result: 21 + 19 + 1 = 41.
   */
  override fun toString(): String = buildString(41) {
    append("GeneratedJsonAdapter(").append("SendCommentResponse").append(')')
  }
}

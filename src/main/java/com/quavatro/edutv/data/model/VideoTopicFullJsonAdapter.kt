/*
 * Converts VideoTopicFull objects to and from JSON objects whose keys are the Serbian names in the
 * options table, using Moshi. Reading a value, fromJson matches each key to a slot index, decodes
 * it with one of the per-type delegate adapters built from the shared Moshi instance, and keeps it
 * in a local variable. At the end it checks the required values and calls a cached synthetic
 * constructor, so that a missing UkupnoOmiljeno falls back to the class default. Writing, toJson
 * emits all eighteen keys in the same fixed order.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Builds every delegate adapter once, up front, from the given Moshi instance, so each fromJson
 * and toJson call reuses them.
 */
class VideoTopicFullJsonAdapter(moshi: Moshi) : JsonAdapter<VideoTopicFull>() {
    /**
     * The position of each name in this list is the index that selectName returns, so the when
     * branches in fromJson depend on this exact order; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("KratakOpis",
            "Opis", "Uri", "Jezik", "Naslov", "BrojPregleda", "Datum", "Trajanje", "SrednjaOcena",
            "UkupnoOmiljeno", "IdColor", "video_url", "fajl", "slikaInfo", "slikaVideo", "Predavac",
            "DozvoliKomentare", "Komentari")

    /**
     * The last argument only names the field for Moshi's messages; this one adapter decodes every
     * non-null string key, not just KratakOpis.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "shortDescription")

    /**
     * Shared by BrojPregleda, UkupnoOmiljeno and IdColor; it reads JSON numbers as primitive ints.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "viewsCount")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "mark")

    /**
     * Kept separate from stringAdapter so that fajl may hold JSON null without an error.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "file")

    private val nullableAuthorAdapter: JsonAdapter<Author?> = moshi.adapter(Author::class.java,
            emptySet(), "author")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "allowComments")

    /**
     * Decodes Komentari as a List of Comment through whatever adapter Moshi has for Comment.
     */
    private val listOfCommentAdapter: JsonAdapter<List<Comment>> = moshi.adapter(Types.newParameterizedType(List::class.java,
            Comment::class.java), emptySet(), "comments")

    /**
     * Filled lazily by the first fromJson call; if threads race, each one only repeats the same
     * reflective lookup and stores an equal result.
     */
    @Volatile
    private var constructorRef: Constructor<VideoTopicFull>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("VideoTopicFull").append(')')
    }

    /**
     * An empty object or a missing required key throws missingProperty, and the check runs in
     * argument order, so an empty object reports KratakOpis first. An explicit null on a required
     * key fails sooner, through unexpectedNull, while that key is being read. If a key appears
     * twice, the later value wins.
     */
    override fun fromJson(reader: JsonReader): VideoTopicFull {
        var shortDescription: String? = null
        var description: String? = null
        var uri: String? = null
        var language: String? = null
        var title: String? = null
        var viewsCount: Int? = null
        var date: String? = null
        var duration: String? = null
        var mark: Double? = null
        // Not null like the others because it is passed straight through as an int; when its key
        // is absent this 0 is ignored and the class default is used.
        var favoritesCount: Int = 0
        var colorId: Int? = null
        var videoUrl: String? = null
        var file: String? = null
        var infoImage: String? = null
        var videoImage: String? = null

        var author: Author? = null
        var allowComments: Boolean? = null
        var comments: List<Comment>? = null
        // Mask for the synthetic constructor: a set bit tells the constructor to use the declared
        // default for that parameter, and -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Matches the next key against the options table and returns its index, or -1 for any
            // key not in the table.
            when (reader.selectName(options)) {
                0 -> { shortDescription = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortDescription", "KratakOpis", reader) }
                1 -> { description = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description", "Opis", reader) }
                2 -> { uri = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uri", "Uri", reader) }
                3 -> { language = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "Jezik", reader) }
                4 -> { title = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "Naslov", reader) }
                5 -> { viewsCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("viewsCount", "BrojPregleda", reader) }
                6 -> { date = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "Datum", reader) }
                7 -> { duration = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration", "Trajanje", reader) }
                8 -> { mark = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mark", "SrednjaOcena", reader) }
                9 -> {
                    favoritesCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favoritesCount", "UkupnoOmiljeno", reader)
                    // Clears bit 9 (0x200), which is favoritesCount's parameter index. For
                    // example, a present UkupnoOmiljeno turns -1 into 0xFFFFFDFF, so the
                    // constructor uses the parsed value, while an absent one leaves bit 9 set and
                    // the default applies.
                    mask0 = mask0 and 0xFFFFFDFF.toInt()
                }
                10 -> { colorId = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorId", "IdColor", reader) }
                11 -> { videoUrl = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoUrl", "video_url", reader) }
                12 -> {
                    // Null is accepted here, and an absent fajl also leaves file null; author
                    // below follows the same rule.
                    file = this.nullableStringAdapter.fromJson(reader)
                }

                13 -> { infoImage = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infoImage", "slikaInfo", reader) }
                14 -> { videoImage = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("videoImage", "slikaVideo", reader) }
                15 -> {
                    author = this.nullableAuthorAdapter.fromJson(reader)
                }

                16 -> { allowComments = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allowComments", "DozvoliKomentare", reader) }
                17 -> { comments = this.listOfCommentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comments", "Komentari", reader) }
                -1 -> {
                    // Unknown keys are consumed, name and value, so the loop stays in step with
                    // the reader.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Looks up the Kotlin-generated default-arguments constructor: the eighteen properties,
        // then an int mask and a DefaultConstructorMarker. The argument order must match the
        // class's primary constructor.
        val localConstructor = this.constructorRef
                ?: VideoTopicFull::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, String::class.java,
                        String::class.java, String::class.java, Author::class.java,
                        Boolean::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            // Caching it here means getDeclaredConstructor runs once per adapter
                            // instance, not on every parse.
                            this.constructorRef = it
                        }
        // The argument list mirrors the parameter types above: mask0 goes in the mask slot, and
        // null fills the marker slot.
        return localConstructor.newInstance(
                shortDescription ?: throw Util.missingProperty("shortDescription", "KratakOpis",
                        reader),
                description ?: throw Util.missingProperty("description", "Opis", reader),
                uri ?: throw Util.missingProperty("uri", "Uri", reader),
                language ?: throw Util.missingProperty("language", "Jezik", reader),
                title ?: throw Util.missingProperty("title", "Naslov", reader),
                viewsCount ?: throw Util.missingProperty("viewsCount", "BrojPregleda", reader),
                date ?: throw Util.missingProperty("date", "Datum", reader),
                duration ?: throw Util.missingProperty("duration", "Trajanje", reader),
                mark ?: throw Util.missingProperty("mark", "SrednjaOcena", reader),
                favoritesCount,
                colorId ?: throw Util.missingProperty("colorId", "IdColor", reader),
                videoUrl ?: throw Util.missingProperty("videoUrl", "video_url", reader),
                file,
                infoImage ?: throw Util.missingProperty("infoImage", "slikaInfo", reader),
                videoImage ?: throw Util.missingProperty("videoImage", "slikaVideo", reader),
                author,
                allowComments ?: throw Util.missingProperty("allowComments", "DozvoliKomentare",
                        reader),
                comments ?: throw Util.missingProperty("comments", "Komentari", reader),
                mask0,
                /* DefaultConstructorMarker */ null)
    }

    /**
     * Writes every property, including those that fromJson would accept as missing, in the same
     * key order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: VideoTopicFull?) {
        // Only the top-level value is rejected here; nullable fields such as fajl and Predavac are
        // still written through their nullable adapters.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("KratakOpis")
        this.stringAdapter.toJson(writer, value.shortDescription)
        writer.name("Opis")
        this.stringAdapter.toJson(writer, value.description)
        writer.name("Uri")
        this.stringAdapter.toJson(writer, value.uri)
        writer.name("Jezik")
        this.stringAdapter.toJson(writer, value.language)
        writer.name("Naslov")
        this.stringAdapter.toJson(writer, value.title)
        writer.name("BrojPregleda")
        this.intAdapter.toJson(writer, value.viewsCount)
        writer.name("Datum")
        this.stringAdapter.toJson(writer, value.date)
        writer.name("Trajanje")
        this.stringAdapter.toJson(writer, value.duration)
        writer.name("SrednjaOcena")
        this.doubleAdapter.toJson(writer, value.mark)
        writer.name("UkupnoOmiljeno")
        this.intAdapter.toJson(writer, value.favoritesCount)
        writer.name("IdColor")
        this.intAdapter.toJson(writer, value.colorId)
        writer.name("video_url")
        this.stringAdapter.toJson(writer, value.videoUrl)
        writer.name("fajl")
        this.nullableStringAdapter.toJson(writer, value.file)
        writer.name("slikaInfo")
        this.stringAdapter.toJson(writer, value.infoImage)
        writer.name("slikaVideo")
        this.stringAdapter.toJson(writer, value.videoImage)
        writer.name("Predavac")
        this.nullableAuthorAdapter.toJson(writer, value.author)
        writer.name("DozvoliKomentare")
        this.booleanAdapter.toJson(writer, value.allowComments)
        writer.name("Komentari")
        this.listOfCommentAdapter.toJson(writer, value.comments)
        writer.endObject()
    }
}

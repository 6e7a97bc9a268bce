/*
 * Converts a Profile to and from a JSON object with eight string keys. fromJson matches each key
 * by its index in options, reads the value with one of two string adapters and records in a
 * bitmask whether username and email were seen. It then builds the Profile through a constructor
 * found by reflection and cached in constructorRef. toJson writes all eight keys in the same fixed
 * order, whatever the values.
 */
package com.quavatro.edutv.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {

    /**
     * The index order here must match the when branches in fromJson: index 2, "ime", fills
     * firstName, and "grad" (5) and "drzava" (6) fill city and country.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "username", "email", "ime", "prezime", "datumrodjenja", "grad", "drzava", "telefon")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "username")

    /**
     * Used only for city and country, where a JSON null is kept as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "city")

    @Volatile
    private var constructorRef: Constructor<Profile>? = null

    override fun fromJson(reader: JsonReader): Profile {
        reader.beginObject()
        // Each cleared bit marks a parameter that was read, so its default value is not used.
        var mask0 = -1
        var username: String? = null
        var email: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var birthDate: String? = null
        var city: String? = null
        var country: String? = null
        var mobilePhone: String? = null
        // If a key appears twice, the later value overwrites the earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
                            "username", reader)
                    // Bit 0 stands for username and bit 1 for email; reading both turns -1 into
                    // 0xfffffffc (-4), and reading only email gives -3.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                            "email", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                // These four required fields have no mask bit, so a JSON null fails here and an
                // absent key fails later, when the constructor arguments are built.
                2 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
                        "ime", reader)
                3 -> lastName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastName",
                        "prezime", reader)
                4 -> birthDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthDate",
                        "datumrodjenja", reader)
                5 -> city = nullableStringAdapter.fromJson(reader)
                6 -> country = nullableStringAdapter.fromJson(reader)
                7 -> mobilePhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobilePhone",
                        "telefon", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The parameters are eight strings, an int mask and Moshi's marker type, the shape of
        // Kotlin's constructor for default arguments; a set mask bit makes it replace that
        // argument, such as an absent username, with its default.
        val localConstructor: Constructor<Profile> = this.constructorRef
                ?: Profile::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // Missing required fields throw before the constructor runs, and the trailing null fills
        // the marker parameter.
        return localConstructor.newInstance(
                username,
                email,
                firstName ?: throw Util.missingProperty("firstName", "ime", reader),
                lastName ?: throw Util.missingProperty("lastName", "prezime", reader),
                birthDate ?: throw Util.missingProperty("birthDate", "datumrodjenja", reader),
                city,
                country,
                mobilePhone ?: throw Util.missingProperty("mobilePhone", "telefon", reader),
                mask0,
                null
        )
    }

    /**
     * city and country may be written as JSON null; the other six go through stringAdapter.
     */
    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("email")
        stringAdapter.toJson(writer, value.email)
        writer.name("ime")
        stringAdapter.toJson(writer, value.firstName)
        writer.name("prezime")
        stringAdapter.toJson(writer, value.lastName)
        writer.name("datumrodjenja")
        stringAdapter.toJson(writer, value.birthDate)
        writer.name("grad")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("drzava")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("telefon")
        stringAdapter.toJson(writer, value.mobilePhone)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Profile" + ")"
    }
}

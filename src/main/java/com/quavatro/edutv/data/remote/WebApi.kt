/*
 * Declares the Retrofit service for the learning-channel site, covering account, profile, news,
 * video, search, comment, rating and program-guide endpoints, and builds the single shared client
 * behind it. Every request goes through one OkHttp client that sends an X-Requested-With header
 * and stores cookies in shared preferences. Moshi converts the response bodies. Cookies set by a
 * response such as login are saved by the cookie jar and sent back on later requests whose URL
 * they match. Callers obtain the service through getInstance, passing the Application so the
 * cookie jar can reach preferences.
 */
package com.quavatro.edutv.data.remote

import android.app.Application
import android.content.Context
import com.quavatro.edutv.data.model.Category
import com.quavatro.edutv.data.model.Profile
import com.quavatro.edutv.data.model.ProgramGuide
import com.quavatro.edutv.data.model.Topic
import com.quavatro.edutv.data.model.TopicFull
import com.quavatro.edutv.data.model.TvShowPage
import com.quavatro.edutv.data.model.TvShowPageFull
import com.quavatro.edutv.data.model.VideoTopic
import com.quavatro.edutv.data.model.VideoTopicFull
import com.quavatro.edutv.data.remote.response.LoginResponse
import com.quavatro.edutv.data.remote.response.RegisterResponse
import com.quavatro.edutv.data.remote.response.SaveProfileResponse
import com.quavatro.edutv.data.remote.response.SendCommentResponse
import com.quavatro.edutv.ui.aboutus.AboutUsPage
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url
import java.io.IOException
import java.lang.reflect.ParameterizedType

interface WebApi {

    /**
     * The form fields go out URL-encoded, and any Set-Cookie headers on the response pass through
     * PersistentCookieJar.saveFromResponse.
     */
    @POST("siteusers/ajax_login")
    @FormUrlEncoded
    fun login(
        @Field("username") username: String,
        @Field("password") password: String
    ): Call<LoginResponse>

    @GET("siteusers/logout")
    fun logout(): Call<Any>

    @GET("siteusers/personal")
    fun profile(): Call<Profile>

    /**
     * Uses the same path as profile, but as a form POST; the password fields travel together with
     * the profile fields, and submit is sent exactly as given.
     */
    @POST("siteusers/personal")
    @FormUrlEncoded
    fun saveProfile(
        @Field("Ime") firstName: String,
        @Field("Prezime") lastName: String,
        @Field("DatumRodjenja") birthDate: String,
        @Field("Grad") city: String,
        @Field("Drzava") country: String,
        @Field("Telefon") mobilePhone: String,
        @Field("stari_pass") oldPassword: String,
        @Field("novi_pass") newPassword: String,
        @Field("novi_pass_ponovo") confirmPassword: String,
        @Field("submit") submit: Int
    ): Call<SaveProfileResponse>

    @POST("siteusers/ajax_registracija")
    @FormUrlEncoded
    fun register(
        @Field("siteuser_email") email: String,
        @Field("siteuser_username") username: String,
        @Field("siteuser_lozinka") password: String,
        @Field("siteuser_ime") firstName: String,
        @Field("siteuser_prezime") lastName: String
    ): Call<RegisterResponse>

    @POST("news/{uri}")
    fun topic(@Path("uri") uri: String): Call<TopicFull>

    /**
     * Paging is driven only by offset, and trending below uses the same shape against another
     * path.
     */
    @POST("arhiva/ajax")
    @FormUrlEncoded
    fun topicArchive(@Field("offset") offset: Int): Call<List<Topic>>

    @POST("aktuelno/ajax")
    @FormUrlEncoded
    fun trending(@Field("offset") offset: Int): Call<List<Topic>>

    /**
     * A relative url is resolved against the base URL and an absolute one is used unchanged; the
     * raw ResponseBody must be closed by whoever reads it.
     */
    @GET
    fun getHtmlSource(@Url url: String): Call<ResponseBody>

    @GET
    fun getTvShowPage(@Url uri: String): Call<TvShowPageFull>

    /**
     * An absolute URL overrides the base URL, so this request ignores edutv.base_url.
     */
    @GET("http://203.0.113.10:1935/redirect/?request=server")
    fun loadBalancingVideoIp(): Call<ResponseBody>

    /**
     * Paging values are path segments: categoryId 5, offset 20 and perPage 10 request
     * video/ajax/getvideoforcategory/5/20/10.
     */
    @GET("video/ajax/getvideoforcategory/{categoryId}/{offset}/{perPage}")
    fun videoTopics(
        @Path("categoryId") categoryId: Int,
        @Path("offset") offset: Int,
        @Path("perPage") perPage: Int
    ): Call<List<VideoTopic>>

    @GET("video/ajax/getVideo/{topicId}")
    fun videoTopic(@Path("topicId") topicId: Int): Call<VideoTopicFull>

    @FormUrlEncoded
    @POST("video/ajax/leaveComment")
    fun sendComment(
        @Field("video_id") videoId: Int,
        @Field("CommentText") commentText: String,
        @Field("UserName") username: String
    ): Call<SendCommentResponse>

    /**
     * query is path-encoded, so "math test" is sent as math%20test.
     */
    @GET("video/ajax/pretraga/{query}/{categoryId}/{offset}/{perPage}")
    fun search(
        @Path("query") query: String,
        @Path("categoryId") categoryId: Int,
        @Path("offset") offset: Int,
        @Path("perPage") perPage: Int
    ): Call<List<VideoTopic>>

    @GET("video/filter/fav")
    fun favorites(): Call<List<VideoTopic>>

    @GET("video/filter/hist")
    fun history(): Call<List<VideoTopic>>

    @GET("video/ajax/getcategorylist")
    fun categories(): Call<List<Category>>

    @GET("page/ajax/getpagesforcategory/2")
    fun tvShowPages(): Call<List<TvShowPage>>

    @GET("page/edutv-o-nama")
    fun aboutUs(): Call<AboutUsPage>

    @POST("program/ajax/getTrackProgramSheme")
    @FormUrlEncoded
    fun programGuide(
        @Field("day") day: String
    ): Call<ProgramGuide>

    /**
     * With Call<Any>, Moshi yields untyped maps, lists or primitives, so callers get no typed
     * result.
     */
    @POST("video/ajax/oceni")
    @FormUrlEncoded
    fun rateVideo(
        @Field("id") videoId: Int,
        @Field("ocena") rating: Int
    ): Call<Any>

    @POST("video/ajax/omiljeni")
    @FormUrlEncoded
    fun favoriteVideo(@Field("id") videoId: Int): Call<Any>

    companion object {

        const val BASE_URL = "https://app.learning-channel.example/"

        // Points the app at another server (e.g. -Dedutv.base_url=http://127.0.0.1:8080/); the
        // load balancer's absolute http URL follows the JVM's http.proxyHost/http.proxyPort.
        private val baseUrl: String get() = System.getProperty("edutv.base_url", BASE_URL)

        // Volatile makes a value written inside the synchronized block visible to the unlocked
        // first read in getInstance.
        @Volatile
        private var INSTANCE: WebApi? = null

        // Double-checked creation means the application argument is used only by the first
        // successful call; later calls return the existing instance and ignore it.
        fun getInstance(application: Application): WebApi =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildRetrofit(application).also { INSTANCE = it }
            }

        private fun buildRetrofit(application: Application): WebApi {
            // baseUrl is read once here, so changing the property afterwards has no effect on the
            // built instance; Retrofit rejects a base URL without a trailing slash.
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(
                    OkHttpClient.Builder()
                        .cookieJar(PersistentCookieJar(application))
                        .addInterceptor(AjaxHeaderInterceptor)
                        .build()
                )
                .addConverterFactory(
                    MoshiConverterFactory.create(
                        Moshi.Builder().build()
                    )
                )
                .build()
                .create(WebApi::class.java)
        }

        // Keeps session cookies as JSON in shared preferences
        private class PersistentCookieJar(application: Application) : CookieJar {
            private val moshi = Moshi.Builder().build()
            /**
             * The list type is built explicitly because List<Cookie> loses its element type at
             * runtime, and Moshi needs it to pick the Cookie adapter.
             */
            private val cookieListType: ParameterizedType =
                Types.newParameterizedType(List::class.java, Cookie::class.java)
            private val cookieAdapter = moshi.adapter<List<Cookie>>(cookieListType)
            private val preferences = application.getSharedPreferences("web_preferences", Context.MODE_PRIVATE)

            // A missing key parses as an empty list, and so does an unreadable one.
            private fun stored(): List<Cookie> = try {
                // The "[]" default cannot be null, which is what the !! relies on.
                cookieAdapter.fromJson(preferences.getString("cookies", "[]")!!).orEmpty()
            } catch (_: IOException) {
                emptyList()
            } catch (_: JsonDataException) {
                emptyList()
            }

            // Stored cookies are filtered per request with Cookie.matches, so domain, path and
            // secure rules still apply.
            override fun loadForRequest(url: HttpUrl): List<Cookie> = stored().filter { it.matches(url) }

            /**
             * Synchronized makes each read, merge and write one step with respect to other saves;
             * loadForRequest reads without this lock.
             */
            @Synchronized
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
                // The cookies of this response replace stored ones of the same name, domain and
                // path; the others are kept and expired ones dropped. commit() writes
                // synchronously on the OkHttp thread.
                val kept = stored().filter { old ->
                    cookies.none { it.name() == old.name() && it.domain() == old.domain() && it.path() == old.path() }
                }
                // OkHttp gives a cookie with no Expires or Max-Age its maximum date, so it
                // survives this filter; a Max-Age=0 cookie expires at or before now, so it removes
                // the old entry and is itself dropped.
                val now = System.currentTimeMillis()
                preferences.edit()
                    .putString("cookies", cookieAdapter.toJson((kept + cookies).filter { it.expiresAt() > now }))
                    .commit()
            }
        }

        // header() replaces any existing X-Requested-With value instead of adding a second one.
        private object AjaxHeaderInterceptor : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                val request = chain.request()
                    .newBuilder()
                    .header("X-Requested-With", "XMLHttpRequest")
                    .build()
                return chain.proceed(request)
            }
        }
    }
}

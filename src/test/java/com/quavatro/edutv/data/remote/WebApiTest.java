/*
 * Checks that each WebApi endpoint asks for the expected method and path and parses its JSON into
 * the model classes. Each test answers a "METHOD /path" key with JSON built from maps and lists,
 * runs the Retrofit call synchronously with execute(), and asserts on the parsed fields. Removing
 * a field shows whether it is optional, defaulted or required; a missing required field makes
 * execute() throw JsonDataException. setUp clears earlier replies and recorded requests, so
 * takeRequest() in each test sees only that test's requests. The last test follows cookies and the
 * X-Requested-With header across a login and several logouts.
 */
package com.quavatro.edutv.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quavatro.edutv.TestServer;
import com.quavatro.edutv.data.model.Profile;
import com.quavatro.edutv.data.model.TopicFull;
import com.quavatro.edutv.data.model.TvShow;
import com.quavatro.edutv.data.model.TvShowPage;
import com.quavatro.edutv.data.model.VideoTopic;
import com.quavatro.edutv.data.model.VideoTopicFull;
import com.quavatro.edutv.data.remote.response.LoginResponse;
import com.quavatro.edutv.ui.aboutus.AboutUsPage;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class WebApiTest {

    /**
     * The Object adapter writes maps, lists, strings and numbers as JSON. serializeNulls keeps
     * keys whose value is null, so an explicit null is sent instead of being dropped, which is how
     * the tests tell a null field from an absent one.
     */
    private static final JsonAdapter<Object> JSON =
            new Moshi.Builder().build().adapter(Object.class).serializeNulls();

    private WebApi api;

    @Before
    public void setUp() throws Exception {
        TestServer.reset();
        // The instance comes from getInstance on every test, so cookies stored by an earlier
        // request can carry into a later test.
        api = WebApi.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... keysAndValues) {
        // LinkedHashMap keeps the pairs in the order given, so obj("ID", 3, "Title", "Atoms")
        // writes {"ID":3,"Title":"Atoms"}. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException, and a key that is not a String throws
        // ClassCastException.
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void answer(String request, Object body) {
        // The reply always has status 200.
        TestServer.answer(request, JSON.toJson(body));
    }

    @Test
    public void videosParse() throws Exception {
        Map<String, Object> topic = obj("ID", 3, "Title", "Atoms", "Uri", "atoms", "Image", "a.jpg",
                "ImageInfo", null, "Description", "d");
        // The call arguments appear in the path in order: videoTopics(5, 0, 10) asks for /5/0/10,
        // and search puts its query before the same three numbers.
        answer("GET /video/ajax/getvideoforcategory/5/0/10", Arrays.asList(topic));
        answer("GET /video/ajax/pretraga/atoms/5/0/10", Arrays.asList(topic));
        answer("GET /video/filter/fav", Arrays.asList(topic));
        answer("GET /video/filter/hist", Arrays.asList(topic));
        for (Call<List<VideoTopic>> call : Arrays.asList(api.videoTopics(5, 0, 10),
                api.search("atoms", 5, 0, 10), api.favorites(), api.history())) {
            // An unanswered path gets a 404, and Retrofit gives a null body for a non-2xx reply. A
            // path mismatch therefore fails here with a NullPointerException, not a parse error.
            VideoTopic parsed = call.execute().body().get(0);
            assertEquals(3, parsed.getId());
            assertEquals("Atoms", parsed.getTitle());
            // "ImageInfo" was sent as an explicit null, and it stays null after parsing.
            assertNull(parsed.getInfoImage());
        }
        answer("GET /video/ajax/getcategorylist", Arrays.asList(obj("ID", 2, "Title", "Science", "Uri", "s")));
        assertEquals("Science", api.categories().execute().body().get(0).getTitle());

        // Full video reply with a nested author object and a list of comment objects.
        Map<String, Object> video = obj("KratakOpis", "short", "Opis", "long", "Uri", "atoms",
                "Jezik", "sr", "Naslov", "Atoms", "BrojPregleda", 120, "Datum", "2020-01-01",
                "Trajanje", "10:00", "SrednjaOcena", 4.5, "UkupnoOmiljeno", 7, "IdColor", 2,
                "video_url", "v.m3u8", "fajl", "v.mp4", "slikaInfo", "i.jpg", "slikaVideo", "v.jpg",
                "Predavac", obj("ImeIPrezime", "Ana", "SlikaNazivFajla", "ana.jpg",
                        "Biografija", "b", "OpsirnijaBiografija", "bb"),
                "DozvoliKomentare", true, "Komentari", Arrays.asList(obj("FirstLastName", "Marko M",
                        "username", "marko", "Title", "t", "CommentText", "Nice", "Jezik", "sr",
                        "date", 1600000000)));
        answer("GET /video/ajax/getVideo/7", video);
        VideoTopicFull full = api.videoTopic(7).execute().body();
        assertEquals(120, full.getViewsCount());
        // A delta of 0 requires 4.5 to come through exactly as sent.
        assertEquals(4.5, full.getMark(), 0);
        assertEquals(7, full.getFavoritesCount());
        assertEquals("v.mp4", full.getFile());
        assertEquals("Ana", full.getAuthor().getName());
        assertEquals("Nice", full.getComments().get(0).getText());
        // The comment date comes back as the same number that was sent.
        assertEquals(1600000000, full.getComments().get(0).getDate());

        // Optional fields: null file and author stay null, a missing favourites count defaults to 0.
        video.put("fajl", null);
        // The same map is changed and sent again, so the reply stays the same except for these
        // three fields.
        video.put("Predavac", null);
        video.remove("UkupnoOmiljeno");
        answer("GET /video/ajax/getVideo/7", video);
        full = api.videoTopic(7).execute().body();
        assertNull(full.getFile());
        assertNull(full.getAuthor());
        assertEquals(0, full.getFavoritesCount());

        // This reply also lacks "fajl", "Predavac" and "UkupnoOmiljeno", which parsed without
        // error above, so the exception comes from the missing "Opis" alone.
        video.remove("Opis");
        answer("GET /video/ajax/getVideo/7", video);
        // Parsing happens inside execute(), so the exception is thrown there and not at body().
        assertThrows(JsonDataException.class, () -> api.videoTopic(7).execute());
    }

    @Test
    public void usersParse() throws Exception {
        answer("POST /siteusers/ajax_login", obj("logged", true, "error", false, "message", "Hi"));
        LoginResponse login = api.login("ana", "secret").execute().body();
        assertTrue(login.getLogged());
        assertEquals("Hi", login.getMessage());
        // setUp emptied the request queue, so the first request taken is the login. Its form body
        // holds username, then password.
        assertEquals("username=ana&password=secret", TestServer.SERVER.takeRequest().getBody().readUtf8());

        answer("POST /siteusers/ajax_registracija", obj("registered", 1, "message", "Registered"));
        // A "registered" value of the number 1 reads as true through isRegister().
        assertTrue(api.register("a@b.c", "ana", "pw", "Ana", "A").execute().body().isRegister());

        // username and email absent take their defaults; city null and country absent stay null.
        answer("GET /siteusers/personal", obj("ime", "Ana", "prezime", "A", "datumrodjenja", "1990-01-01",
                "grad", null, "telefon", "123"));
        // The reply has no "username" field, so the default empty string is used.
        Profile profile = api.profile().execute().body();
        assertEquals("", profile.getUsername());
        assertEquals("Ana", profile.getFirstName());
        assertNull(profile.getCity());
        assertNull(profile.getCountry());

        answer("POST /siteusers/personal", obj("error", false, "message", "Saved"));
        assertEquals("Saved", api.saveProfile("Ana", "A", "1990-01-01", "NS", "RS", "123", "old", "new",
                "new", 1).execute().body().getMessage());
        answer("POST /video/ajax/leaveComment", obj("message", "ok", "comment_html", "<p>Nice</p>"));
        assertEquals("<p>Nice</p>", api.sendComment(7, "Nice", "ana").execute().body().getCommentHtml());

        // The same login reply without "message" fails to parse, so message is required.
        answer("POST /siteusers/ajax_login", obj("logged", true, "error", false));
        assertThrows(JsonDataException.class, () -> api.login("ana", "secret").execute());
    }

    @Test
    public void newsParse() throws Exception {
        // "IdVest_Kategorija" is sent as the string "4" and stays a string; "Naziv" is an explicit
        // null.
        Map<String, Object> topic = obj("Naslov", "News", "Uri", "news-1", "Sadrzaj", "c",
                "DatumIsteka", "e", "Datum", "d", "KraciSadrzaj", "s", "Modul", "m", "Image", "i.jpg",
                "IdVest_Kategorija", "4", "Naziv", null);
        answer("POST /aktuelno/ajax", Arrays.asList(topic));
        // Two entries are sent, so index 1 exists when the archive result is read below.
        answer("POST /arhiva/ajax", Arrays.asList(topic, topic));
        assertEquals("4", api.trending(0).execute().body().get(0).getCategoryId());
        // The answered key has no offset and no query, so the 20 passed to topicArchive goes
        // neither into the path nor into the query.
        assertNull(api.topicArchive(20).execute().body().get(1).getName());

        // Here the comments are plain strings, not objects, and they come back as strings.
        answer("POST /news/news-1", obj("Naslov", "News", "Slika", "i.jpg", "Sadrzaj", "<p>c</p>",
                "Jezik", "sr", "DozvoliKomentare", true, "Komentari", Arrays.asList("first"),
                "Datum", "d", "KraciSadrzaj", "s", "Video", "", "hasVideo", false));
        TopicFull full = api.topic("news-1").execute().body();
        assertEquals("<p>c</p>", full.getContent());
        assertEquals("first", full.getComments().get(0));
        assertFalse(full.getHasVideo());

        // Without "Uri", a trending entry no longer parses.
        topic.remove("Uri");
        answer("POST /aktuelno/ajax", Arrays.asList(topic));
        assertThrows(JsonDataException.class, () -> api.trending(0).execute());
    }

    @Test
    public void pagesParse() throws Exception {
        answer("GET /page/ajax/getpagesforcategory/2", Arrays.asList(obj("Naslov", "Show", "Slika", "s.jpg",
                "Uri", "emisije/show")));
        TvShowPage page = api.tvShowPages().execute().body().get(0);
        assertEquals("s.jpg", page.getImage());
        answer("GET /emisije/show", obj("Naslov", "Show", "Uri", "emisije/show", "Sadrzaj", "<p>x</p>",
                "Image", "s.jpg"));
        // The page's Uri, emisije/show, becomes the request path, so the key answered just above
        // is GET /emisije/show.
        assertEquals("<p>x</p>", api.getTvShowPage(page.getUri()).execute().body().getContent());
        // An explicit null "Image" gives a null image on AboutUsPage.
        answer("GET /page/edutv-o-nama", obj("Naslov", "About", "Uri", "o-nama", "Sadrzaj", "c", "Image", null));
        AboutUsPage about = api.aboutUs().execute().body();
        assertEquals("About", about.getTitle());
        assertNull(about.getImage());

        Map<String, Object> show = obj("naslov", "Morning", "oblast", 3, "ikonica", "i", "kategorija", "k",
                "pocetakDatum", "2020-01-01", "pocetakVreme", "08:00", "zavrsetakDatum", "2020-01-01",
                "zavrsetakVreme", "09:00", "trajanje", "60");
        answer("POST /program/ajax/getTrackProgramSheme", obj("emisije", Arrays.asList(show)));
        TvShow tvShow = api.programGuide("2020-01-01").execute().body().getTvShows().get(0);
        // The number in "oblast" becomes the section.
        assertEquals(3, tvShow.getSection());
        assertEquals("08:00", tvShow.getStartTime());

        // Without "trajanje", the program guide reply no longer parses.
        show.remove("trajanje");
        answer("POST /program/ajax/getTrackProgramSheme", obj("emisije", Arrays.asList(show)));
        assertThrows(JsonDataException.class, () -> api.programGuide("2020-01-01").execute());
    }

    @Test
    public void sessionCookieAndAjaxHeaderGoWithRequests() throws Exception {
        // A session value made from nanoTime cannot match a cookie left in the shared instance by
        // another test.
        String session = "s" + System.nanoTime();
        TestServer.answer("POST /siteusers/ajax_login", new MockResponse()
                .addHeader("Set-Cookie", "PHPSESSID=" + session + "; Path=/")
                .setBody("{\"logged\":true,\"error\":false,\"message\":\"Hi\"}"));
        api.login("ana", "secret").execute();
        TestServer.answer("GET /siteusers/logout", new MockResponse().addHeader("Set-Cookie", "lang=sr; Path=/").setBody("{}"));
        api.logout().execute();
        // The requests come out in the order sent. The first logout carries only the session
        // cookie, because lang arrives only in that logout's reply.
        RecordedRequest login = TestServer.SERVER.takeRequest();
        RecordedRequest next = TestServer.SERVER.takeRequest();
        assertEquals("PHPSESSID=" + session, next.getHeader("Cookie"));
        // Both the login and the logout carry the header, so it goes with every request.
        assertEquals("XMLHttpRequest", login.getHeader("X-Requested-With"));
        assertEquals("XMLHttpRequest", next.getHeader("X-Requested-With"));

        // A later cookie joins the session's; an expired one is dropped.
        TestServer.answer("GET /siteusers/logout", new MockResponse().addHeader("Set-Cookie", "PHPSESSID=; Max-Age=0; Path=/").setBody("{}"));
        // This logout still sends both cookies, because the expiring cookie comes in its reply.
        // The cookies are sent in the order they were stored: session first, then lang.
        api.logout().execute();
        assertEquals("PHPSESSID=" + session + "; lang=sr", TestServer.SERVER.takeRequest().getHeader("Cookie"));
        // After the Max-Age=0 cookie, only lang is left.
        api.logout().execute();
        assertEquals("lang=sr", TestServer.SERVER.takeRequest().getHeader("Cookie"));
    }
}

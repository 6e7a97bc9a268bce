package com.quavatro.edutv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One mock server for the whole run, since WebApi keeps one instance per process: the base URL
 * and the http proxy point at it. Each test says what each path answers.
 */
public final class TestServer {

    /**
     * The server starts in the static block below, so the first use of this class starts it.
     * Nothing here shuts it down.
     */
    public static final MockWebServer SERVER = new MockWebServer();

    /**
     * Keyed by "METHOD path", query included, e.g. "GET /video/filter/fav". The map is concurrent
     * because dispatch reads it on server threads while tests write to it.
     */
    private static final Map<String, Function<RecordedRequest, MockResponse>> REPLIES = new ConcurrentHashMap<>();

    static {
        try {
            SERVER.start();
        } catch (IOException e) {
            // If the start fails, the class cannot be used, and later uses of it fail too.
            throw new ExceptionInInitializerError(e);
        }
        // As on a device, Retrofit then hands its callbacks to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        // These must be in place before WebApi is first built, since it keeps one instance per
        // process.
        System.setProperty("edutv.base_url", SERVER.url("/").toString());
        System.setProperty("http.proxyHost", SERVER.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(SERVER.getPort()));
        SERVER.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Function<RecordedRequest, MockResponse> reply = REPLIES.get(request.getMethod() + " " + request.getPath());
                // A request with no answer gets a 404 at once rather than hanging.
                return reply != null ? reply.apply(request) : new MockResponse().setResponseCode(404);
            }
        });
    }

    private TestServer() {
    }

    /** Forgets the earlier answers and the requests that the server took. */
    public static void reset() throws InterruptedException {
        REPLIES.clear();
        // With a timeout of 0, takeRequest returns null as soon as the queue is empty, which ends
        // the loop.
        while (SERVER.takeRequest(0, java.util.concurrent.TimeUnit.MILLISECONDS) != null) {
            // drained
        }
    }

    /** The answer to "METHOD /path", e.g. "GET /video/ajax/getcategorylist". */
    public static void answer(String request, int code, String body) {
        answer(request, new MockResponse().setResponseCode(code).setBody(body));
    }

    /** A full answer, e.g. with headers or a socket policy. */
    public static void answer(String request, MockResponse response) {
        // Every matching request gets this same MockResponse object.
        REPLIES.put(request, any -> response);
    }

    public static void answer(String request, String json) {
        answer(request, 200, json);
    }

    /** An answer made for each request, e.g. from its posted form fields (request.getBody()). */
    public static void answer(String request, Function<RecordedRequest, MockResponse> reply) {
        REPLIES.put(request, reply);
    }

    /** The body of the next request to path (other requests are skipped). */
    public static String body(String path) throws InterruptedException {
        RecordedRequest request;
        do {
            // Requests skipped on the way are consumed, so later takeRequest calls will not see
            // them.
            request = SERVER.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        } while (!request.getPath().equals(path));
        return request.getBody().readUtf8();
    }

    /** Runs the main looper until the condition holds, while other threads do network work. */
    public static void await(BooleanSupplier condition) {
        // Gives up after 10 s. Each pass runs the queued main-looper work, then sleeps 10 ms so
        // OkHttp threads can deliver.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

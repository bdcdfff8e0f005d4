package com.vellenix.customernew;

import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;

import com.vellenix.customernew.util.SaveData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs a test under Robolectric against a MockWebServer that ApiClient is pointed at, with a
 * Geocoder whose answers the test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.TestGeocoder.class)
public abstract class AppTestBase {

    protected MockWebServer server;

    @Before
    public void startServer() throws Exception {
        server = new MockWebServer();
        server.start();
        // The URL ends in "/" as Retrofit needs, and ApiClient reads it on every getClient call.
        System.setProperty("api.base.url", server.url("/").toString());
        // The list is static, so addresses set by one test would otherwise carry into the next.
        TestGeocoder.addresses.clear();
    }

    @After
    public void stopServer() throws Exception {
        idle(); // runs ButterKnife's pending click re-enable, which would else be lost for the next test
        // Cleared so that without this base the app falls back to BASE_URL.
        System.clearProperty("api.base.url");
        server.shutdown();
    }

    protected void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /** What a screen that shows the Throwable tells of the error status answerError gives. */
    protected static final String HTTP_500 = "retrofit2.HttpException: HTTP 500 Server Error";

    /** Answers the next request with an HTTP error status, which has no body. */
    protected void answerError() {
        // MockWebServer gives a 500 the reason phrase "Server Error", which HTTP_500 relies on.
        server.enqueue(new MockResponse().setResponseCode(500));
    }

    /** The last call's progress dialog is closed and the toast tells of the failure. */
    protected static void failed(String toast) {
        // Fails if no dialog was ever shown; only the most recent one is checked.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Runs 'open', which starts one java.util.Timer, then 'leave', after which the Timer's thread ends. */
    protected static void timerEndsOnLeaving(Callable<?> open, Runnable leave) throws Exception {
        // Timer threads already running, from earlier tests or this one, are left out of the count
        // by this snapshot.
        Set<Thread> before = timers();
        open.call();
        Set<Thread> started = timers();
        started.removeAll(before);
        // Exactly one new Timer is required, or the join below could wait on the wrong thread.
        assertEquals(1, started.size());
        leave.run();
        // Lets main-looper work posted by leave run, in case that is what cancels the Timer.
        idle();
        Thread timer = started.iterator().next();
        // The wait is bounded, so a Timer that never ends fails the test instead of hanging it.
        timer.join(5000);
        assertFalse(timer.isAlive());
    }

    private static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // java.util.Timer names its thread "Timer-" plus a number unless it is given a name.
            if (thread.getName().startsWith("Timer-")) timers.add(thread);
        }
        return timers;
    }

    protected void signIn(String customerId, String gender) {
        // Keys as the app reads them; a signed-in screen sends the saved sCustomerID as cid.
        SaveData.saveData("sCustomerID", customerId, RuntimeEnvironment.getApplication());
        SaveData.saveData("gender", gender, RuntimeEnvironment.getApplication());
    }

    /**
     * Takes the next request the app sent and runs the main looper until its callback has run.
     */
    protected RecordedRequest request() throws Exception {
        // Waits up to 10 s; null means the screen sent no request.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertNotNull("no request sent", request);
        // OkHttp names its thread after the call while it runs, and the callback is posted before
        // the name is put back.
        for (int i = 0; i < 2000 && callRunning(); i++) {
            Thread.sleep(5);
        }
        // Only now is the callback queued on the main looper, so idling runs it.
        idle();
        return request;
    }

    private static boolean callRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches any running call, not only this test's. An idle pool thread has another
            // name.
            if (thread.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** One field of a form-encoded request. */
    protected static String field(RecordedRequest request, String name) throws Exception {
        // clone, because reading consumes the buffer and later field calls read the body again.
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            // A limit of 2 keeps any further "=" inside the value.
            String[] kv = pair.split("=", 2);
            if (URLDecoder.decode(kv[0], "UTF-8").equals(name)) {
                // Gives "" for "name=" or a bare "name"; decoding turns "+" into a space.
                return kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
            }
        }
        // Null, not "", when the field was not sent; fields() then shows it as "null".
        return null;
    }

    /** The request's path and the named fields, joined by "|". */
    protected static String fields(RecordedRequest request, String... names) throws Exception {
        // For example, fields(r, "mobile") gives "/login|9876543210".
        String out = request.getPath();
        for (String name : names) out += "|" + field(request, name);
        return out;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Address address(String line, double lat, double lon) {
        Address address = new Address(java.util.Locale.US);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lon);
        return address;
    }

    /** Every Geocoder answers with these addresses. */
    @Implements(Geocoder.class)
    public static class TestGeocoder {
        public static final List<Address> addresses = new ArrayList<>();

        /**
         * maxResults is ignored and every address set is returned.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A copy, so the app can change the list it gets without touching the test's list.
            return new ArrayList<>(addresses);
        }

        /**
         * The listener form exists from API 33; it answers at once on the calling thread.
         */
        @Implementation(minSdk = 33)
        protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
            listener.onGeocode(new ArrayList<>(addresses));
        }
    }
}

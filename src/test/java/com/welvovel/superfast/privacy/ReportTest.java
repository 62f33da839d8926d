/*
 * Checks the install report the app POSTs: a launch sends it with its headers and JSON body, a
 * stored id and referrer go into that body, and a failed transport is tried again. All tests share
 * one MockWebServer, so setup creates it only when the static field is still null. Setup also
 * resets the sent flag and the UploadUtils referrer and response before each test. Tests take the
 * request from the server, then poll App's report flag, because that flag is set only after the
 * answer comes back, not when the request arrives.
 */
package com.welvovel.superfast.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welvovel.superfast.privacy.http.HttpUtil;
import com.welvovel.superfast.privacy.utils.MMKVUtil;
import com.welvovel.superfast.privacy.utils.UploadUtils;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class ReportTest extends AppTest {
    /** The report server for the whole run: HttpUtil reads BASE_URL once. */
    private static MockWebServer server;

    @Before
    public void pointAtServer() throws Exception {
        // The field is static, so only the first test's setup starts a server and points BASE_URL
        // at it; later tests reuse it.
        if (server == null) {
            server = new MockWebServer();
            server.start();
            HttpUtil.BASE_URL = server.url("/").toString();
        }
        // This still holds after the retry test swaps in a new server, because that server listens
        // on the same port, so its URL is unchanged.
        assertEquals(server.url("/"), HttpUtil.getInstance().mRetrofit.baseUrl());
        // Clears what an earlier test left behind, so a stored referrer, a response or a true sent
        // flag cannot leak into the next test.
        UploadUtils.INSTANCE.setReferrerUrl(null);
        UploadUtils.INSTANCE.setResponse(null);
        App.Companion.setReport(false);
    }

    /**
     * A null request, from a takeRequest that timed out, fails here as an assertion instead of as
     * a NullPointerException on getBody.
     */
    private static JsonObject body(RecordedRequest request) {
        assertNotNull(request);
        return JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
    }

    @Test
    public void splashSendsTheReportOnceAndAnyAnswerMarksItSent() throws Exception {
        // A 500 status is still an answer, and the test expects the report to be marked sent even
        // then.
        server.enqueue(new MockResponse().setResponseCode(500));
        launch();
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        JsonObject report = body(request);
        assertEquals("POST", request.getMethod());
        assertEquals("/tchhh/?towel=robolectric", request.getPath());
        assertEquals("com.welvovel.superfast.privacy", request.getHeader("pkg"));
        assertEquals("en-US", request.getHeader("locale"));
        // jackbox must be 32 lowercase hex characters, and industries must carry the same value.
        assertTrue(report.get("jackbox").getAsString().matches("[0-9a-f]{32}"));
        assertEquals(report.get("jackbox"), report.get("industries"));
        assertEquals("Android", report.get("vicinities").getAsString());
        assertEquals("robolectric", report.get("towel").getAsString());
        assertEquals("fuels", report.get("narcotics").getAsString());
        // Only the presence of these keys is checked, not their values.
        for (String key : new String[]{"hopes", "circumstance", "flange", "education", "claims"}) {
            assertTrue(key, report.has(key));
        }
        // The store's referrer service is absent here and nothing was stored.
        assertFalse(report.has("pine"));
        // Polls for up to 50 × 100 ms = 5 s.
        for (int i = 0; i < 50 && !App.Companion.isReport(); i++) Thread.sleep(100);
        assertTrue(App.Companion.isReport());
    }

    @Test
    public void theStoredIdAndReferrerAreSent() throws Exception {
        server.enqueue(new MockResponse());
        MMKVUtil.getIns().saveUUid("0123456789abcdef0123456789abcdef");
        MMKVUtil.getIns().saveReferrer("utm_source=test");
        UploadUtils.INSTANCE.report();
        JsonObject report = body(server.takeRequest(10, TimeUnit.SECONDS));
        assertEquals("0123456789abcdef0123456789abcdef", report.get("jackbox").getAsString());
        JsonObject referrer = report.getAsJsonObject("pine");
        assertEquals("utm_source=test", referrer.get("races").getAsString());
        // With only a referrer string saved, no loops entry is sent.
        assertNull(referrer.get("loops"));
    }

    @Test
    public void aFailedTransportIsRetriedTenSecondsLater() throws Exception {
        // The port is kept so the restarted server has the same URL that the Retrofit instance was
        // built with.
        int port = server.getPort();
        server.shutdown();
        UploadUtils.INSTANCE.report();
        // Six seconds in, the attempt against the closed port has failed and the flag is still
        // false.
        Thread.sleep(6000);
        assertFalse(App.Companion.isReport());
        server = new MockWebServer();
        server.start(port);
        server.enqueue(new MockResponse());
        // Waits up to 25 s, long enough for the retry that the test name places ten seconds after
        // the failure.
        assertNotNull(server.takeRequest(25, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && !App.Companion.isReport(); i++) Thread.sleep(100);
        assertTrue(App.Companion.isReport());
    }
}

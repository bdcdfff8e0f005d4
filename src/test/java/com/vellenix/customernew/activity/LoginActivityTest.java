/*
 * Checks the sign-in screen. A typed number, trimmed, is posted to login and opens the OTP screen
 * with it. A missing connection, a refusal and an error status each leave the user on the screen
 * with a toast.
 */
package com.vellenix.customernew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vellenix.customernew.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    /**
     * Sets the fields the activity exposes directly, clicks, and idles so that click handling and
     * toasts are finished.
     */
    private static void login(LoginActivity a, String mobile) {
        a.edtMobLogin.setText(mobile);
        a.txtLogin.performClick();
        idle();
    }

    @Test
    public void numberRequestsOtpAndOpensOtpScreen() throws Exception {
        answer("{\"status\":1,\"message\":\"OTP sent to your mobile\",\"otp\":4821,\"api_key\":\"k\"}");
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        // Surrounding spaces are dropped both before sending and before the number is passed on as
        // "mobno".
        login(a, " 9876543210 ");
        RecordedRequest r = request();
        assertEquals("/login", r.getPath());
        assertEquals("9876543210", field(r, "mobile"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginOTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("mobno"));
    }

    @Test
    public void offlineSendsNothingRefusalShowsServerMessageAndErrorStatusFails() throws Exception {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ConnectivityManager manager = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline attempt.
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager cm = shadowOf(manager);
        cm.setActiveNetworkInfo(null);
        login(a, "9000000001");
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());

        cm.setActiveNetworkInfo(online);
        answer("{\"status\":0,\"message\":\"Mobile number not registered\"}");
        login(a, "9000000002");
        // The first request taken is for 9000000002, which shows that the offline attempt sent
        // nothing.
        assertEquals("9000000002", field(request(), "mobile"));
        assertEquals("Mobile number not registered", ShadowToast.getTextOfLatestToast());
        answerError();
        login(a, "9000000003");
        request();
        // On an error status this screen shows its own fixed text rather than the Throwable.
        failed("Something went wrong Try again some time");
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

/*
 * Drives the welcome screen under Robolectric and checks where each of its three buttons leads,
 * reading the intents that the shadow activity records in the order they were started.
 */
package com.vellenix.customernew.activity;

import android.content.Intent;

import com.vellenix.customernew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void welcomeButtonsOpenLoginSignupAndDialTheBookingNumber() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ShadowActivity shadow = shadowOf(activity);

        // getNextStartedActivity takes the oldest recorded intent off the list, so each click is
        // checked before the next one, or the assertion would read another button's intent.
        activity.findViewById(R.id.txtMainLogin).performClick();
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.txtMainSignup).performClick();
        assertEquals(SignupActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // The booking button only opens the dialer with the number filled in, rather than placing
        // a call.
        activity.findViewById(R.id.txtPhoneBooking).performClick();
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18001234567", dial.getDataString());
    }
}

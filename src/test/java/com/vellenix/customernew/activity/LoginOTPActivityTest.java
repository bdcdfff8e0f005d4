/*
 * Checks both code-entry screens. A typed code, or one read from an SMS, is posted to validate
 * with the number from the "mobno" extra. A success saves the customer's fields and opens
 * LocationServiceActivity. It also checks a wrong code, an error status, an SMS without a code,
 * and an SMS that arrives after the screen is destroyed.
 */
package com.vellenix.customernew.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;

import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;
import com.vellenix.customernew.util.SaveData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginOTPActivityTest extends AppTestBase {

    /**
     * A validate success; the numeric customer_id 7 must be saved as the text "7".
     */
    private static final String SIGNED_IN = "{\"status\":1,\"message\":\"Login successful\",\"customer_id\":7,"
            + "\"customer_name\":\"Asha\",\"customer_code\":\"CUS0007\",\"gender\":\"Female\",\"mobile_number\":\"9876543210\"}";

    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type, new Intent().putExtra("mobno", "9876543210")).setup().get();
    }

    /**
     * Reads the five saved values in a fixed order and joins them with trailing spaces, so a
     * missing value shows up as an empty slot.
     */
    private void assertSignedIn(Activity a, String otp) throws Exception {
        RecordedRequest r = request();
        assertEquals("/validate 9876543210 " + otp, r.getPath() + " " + field(r, "mobile") + " " + field(r, "otp"));
        Context app = RuntimeEnvironment.getApplication();
        String saved = "";
        for (String key : new String[]{"sCustomerID", "scustomer_name", "customer_code", "gender", "mobile_number"}) {
            saved += SaveData.getData(key, app) + " ";
        }
        assertEquals("7 Asha CUS0007 Female 9876543210 ", saved);
        assertEquals(LocationServiceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void typedCodeIsVerifiedWrongOneShowsTheMessageErrorStatusFails() throws Exception {
        LoginOTPActivity a = open(LoginOTPActivity.class);
        assertEquals("9876543210", a.txtDisplayLogin.getText().toString());
        answer("{\"status\":0,\"message\":\"Invalid OTP\"}");
        a.edtOTPLogin.setText("1111");
        a.findViewById(R.id.txtVerifyOTPLogin).performClick();
        request();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        answerError();
        a.findViewById(R.id.txtVerifyOTPLogin).performClick();
        request();
        failed("Something went wrong Try Again some time");
        assertNull(shadowOf(a).getNextStartedActivity());

        answer(SIGNED_IN);
        a.edtOTPLogin.setText("4821");
        a.findViewById(R.id.txtVerifyOTPLogin).performClick();
        assertSignedIn(a, "4821");
    }

    /**
     * Builds a single-part SMS and broadcasts it the way the system does, so whatever the app
     * registered for SMS_RECEIVED runs. The last header byte is the body's byte count, for example
     * 32 for "Your OTP is 4821".
     */
    private static void sms(String body) {
        // UTF-16BE is the UCS-2 byte order, two bytes per character, so "Hi" gives 4 bytes.
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // SMS-DELIVER from +919876543210, UCS-2, then the timestamp and the user data length
        pdu.write(new byte[]{0, 4, 12, (byte) 0x91, 0x19, (byte) 0x89, 0x67, 0x45, 0x23, 0x01, 0, 8,
                0x42, 0x10, 0x10, 0x21, 0, 0, 0, (byte) text.length}, 0, 20);
        pdu.write(text, 0, text.length);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp"));
        idle();
    }

    @Test
    public void smsCodeFillsTheFieldAndIsSubmitted() throws Exception {
        LoginOTPActivity a = open(LoginOTPActivity.class);
        sms("Hi");
        // A message without digits sends nothing.
        assertEquals(0, server.getRequestCount());
        answer(SIGNED_IN);
        sms("Your OTP is 4821");
        // The code is read out of the text, filled in and submitted without a click.
        assertEquals("4821", a.edtOTPLogin.getText().toString());
        assertSignedIn(a, "4821");
    }

    @Test
    public void smsAfterTheScreenIsGoneSendsNothing() {
        // Destroyed before the SMS arrives, so any listener left bound must not submit anything.
        Robolectric.buildActivity(LoginOTPActivity.class, new Intent().putExtra("mobno", "9876543210")).setup().destroy();
        sms("Your OTP is 4821");
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void verifyOtpScreenShowsTheNumberAndVerifiesTheCode() throws Exception {
        VerifyOTPActivity a = open(VerifyOTPActivity.class);
        assertEquals("9876543210", a.txtDisplay.getText().toString());
        answerError();
        // The code field is still empty here, yet a request is sent, and the error status answers
        // it.
        a.findViewById(R.id.txtVerifyOTP).performClick();
        request();
        failed("Something went wrong Try Again some time");
        answer(SIGNED_IN);
        a.edtOTP.setText("4821");
        a.findViewById(R.id.txtVerifyOTP).performClick();
        assertSignedIn(a, "4821");
    }
}

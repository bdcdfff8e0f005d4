/*
 * Checks the registration form: choosing gender and birth date through their dialogs, the posted
 * form body, and the order of the client-side checks, each of which must stop the request before
 * it reaches the mock server. form joins the seven fields with a trailing bar, so one assertion
 * covers the whole screen before and after a submit.
 */
package com.vellenix.customernew.activity;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.vellenix.customernew.AppTestBase;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SignupActivityTest extends AppTestBase {

    private static final String REGISTERED = "{\"status\":1,\"message\":\"Registered successfully, your customer code is CUS0001\"}";

    private static String form(SignupActivity a) {
        String s = "";
        // This field order fixes the order of values in every expected form string.
        for (EditText f : new EditText[]{a.edtMobNo, a.edtPassword, a.edtConfirmPassword, a.edtGender, a.edtdob, a.customer_name, a.email_id}) {
            s += f.getText() + "|";
        }
        return s;
    }

    @Test
    public void chosenGenderAndDateRegisterAndTheFormIsCleared() throws Exception {
        SignupActivity a = Robolectric.setupActivity(SignupActivity.class);
        a.edtGender.performClick();
        idle();
        // Item 1 of the gender list is Female, as the expected form below shows.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        idle();
        a.edtdob.performClick();
        a.getFragmentManager().executePendingTransactions();
        idle();
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Select Date");
        // Months are zero-based, so month 0, day 7 is shown as 07-01-2001; notifyOnDateListener is
        // what delivers the choice to the activity.
        picker.onDayOfMonthSelected(2001, 0, 7);
        picker.notifyOnDateListener();
        a.edtMobNo.setText("9876543210");
        a.edtPassword.setText("secret");
        a.edtConfirmPassword.setText("secret");
        a.customer_name.setText("Asha");
        a.email_id.setText("asha@example.com");
        assertEquals("9876543210|secret|secret|Female|07-01-2001|Asha|asha@example.com|", form(a));

        answer(REGISTERED);
        a.txtSendOTP.performClick();
        RecordedRequest r = request();
        assertEquals("/register", r.getPath());
        // The body is form-encoded, so the @ in the email is sent as %40.
        assertEquals("mobile=9876543210&password=secret&gender=Female&dob=07-01-2001&name=Asha&email=asha%40example.com",
                r.getBody().readUtf8());
        assertEquals("Registered successfully, your customer code is CUS0001", ShadowToast.getTextOfLatestToast());
        // After a successful registration every field but the mobile number is cleared.
        assertEquals("9876543210|||||||", form(a));
    }

    @Test
    public void checksRunInOrderEachWithItsMessageAndSendNothingThenErrorStatusFails() throws Exception {
        SignupActivity a = Robolectric.setupActivity(SignupActivity.class);
        // The date field is emptied first so that the date-of-birth check has something to catch.
        a.edtdob.setText("");
        EditText[] fields = {a.edtMobNo, a.edtMobNo, a.edtPassword, a.edtConfirmPassword, a.edtConfirmPassword,
                a.edtGender, a.edtdob, a.customer_name, a.email_id};
        String[] values = {"98765", "9876543210", "secret", "secreT", "secret", "Male", "07-01-2001", "Asha", "asha@"};
        String[] messages = {"Please enter your Mobile Number", "Please Verify your Mobile Number", "Please enter your password",
                "Please enter your confirm password", "Password missmatch", "Please select your gender",
                "Please enter date of birth", "Please enter your name", "Please enter your email", "Please enter valid email"};
        // Before each submit, the previous step's value goes into its field, so step i sees the
        // first i values. Step 1 puts the five-digit 98765 in the mobile field to get the verify
        // message, step 4 writes secreT to trigger the mismatch, and step 9 writes asha@ to get
        // the invalid-email message.
        for (int i = 0; i < messages.length; i++) {
            if (i > 0) fields[i - 1].setText(values[i - 1]);
            a.txtSendOTP.performClick();
            idle();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // Only now is a reply queued, so the one request read below must come from this submit; an
        // error reply leaves the email in place rather than clearing the form.
        answerError();
        a.email_id.setText("asha@example.com");
        a.txtSendOTP.performClick();
        assertEquals("asha@example.com", field(request(), "email"));
        failed(HTTP_500);
        assertEquals("asha@example.com", a.email_id.getText().toString());
    }
}

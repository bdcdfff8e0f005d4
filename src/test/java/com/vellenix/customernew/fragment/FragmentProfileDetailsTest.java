/*
 * Robolectric tests of the profile screen that LocationServiceActivity opens from its menu. Each
 * test signs in as customer 7 and loads the profile from a queued reply. It then picks values,
 * breaks a check or makes the save fail. Replies are queued with answer before the action that
 * sends the request, one per request and in the order the app makes them. The asserts then read
 * the requests back in that same order.
 */
package com.vellenix.customernew.fragment;

import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.LocationServiceActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FragmentProfileDetailsTest extends AppTestBase {

    /**
     * Set by openProfile and read by edit, so every test must call openProfile first.
     */
    private LocationServiceActivity activity;

    /**
     * The profile reply is queued before the activity is built, so the /getprofile request sent by
     * the menu click gets it. The request must carry the signed-in id 7 as cid.
     */
    private LocationServiceActivity openProfile() throws Exception {
        signIn("7", "Male");
        answer("{\"status\":1,\"message\":\"Profile details\",\"customer_name\":\"Asha\",\"email_id\":\"asha@mail.in\",\"dob\":\"01-01-1990\",\"gender\":\"Female\"}");
        activity = Robolectric.buildActivity(LocationServiceActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuProfile);
        idle();
        RecordedRequest load = request();
        assertEquals("/getprofile", load.getPath());
        assertEquals("7", field(load, "cid"));
        return activity;
    }

    private EditText edit(int id) {
        return (EditText) activity.findViewById(id);
    }

    @Test
    public void profileLoadsThenChosenGenderAndDateAreSavedAndReloaded() throws Exception {
        openProfile();
        assertEquals("Asha", edit(R.id.edtUsername).getText().toString());
        assertEquals("asha@mail.in", edit(R.id.edtEmail).getText().toString());

        // Tapping the gender field opens a list dialog instead of the keyboard.
        edit(R.id.edtGender).performClick();
        idle();
        // Positions are zero-based, so 2 is the third entry, which the assertion below expects to
        // be Transgender.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        idle();
        assertEquals("Transgender", edit(R.id.edtGender).getText().toString());

        edit(R.id.edtdob).performClick();
        // Without this, the DatePickerDialog added to the platform fragment manager may not be
        // attached yet, and the tag lookup below could return null.
        activity.getFragmentManager().executePendingTransactions();
        idle();
        DatePickerDialog dpd = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Select Date");
        // The listener is called directly instead of tapping the calendar. Its month is
        // zero-based, so 2001, 2, 5 must come out as 05-03-2001, which is day-month-year with the
        // month raised by one.
        dpd.getOnDateSetListener().onDateSet(dpd, 2001, 2, 5);
        assertEquals("05-03-2001", edit(R.id.edtdob).getText().toString());

        edit(R.id.edtPassword).setText("pw1");
        edit(R.id.edtReenterPassword).setText("pw1");
        // Two replies are queued because a successful update makes the app load the profile again:
        // the first answers /updateprofile and the second the reload.
        answer("{\"status\":1,\"message\":\"Profile updated\"}");
        answer("{\"status\":1,\"message\":\"Profile details\",\"customer_name\":\"Asha K\",\"email_id\":\"asha@mail.in\",\"dob\":\"05-03-2001\",\"gender\":\"Transgender\"}");
        activity.findViewById(R.id.txtUpdateProfile).performClick();
        RecordedRequest update = request();
        assertEquals("/updateprofile", update.getPath());
        // The name and email still come from the loaded profile, while gender and dob come from
        // the picks above. All six fields are joined with | so one assertion checks them.
        assertEquals("7|Asha|asha@mail.in|Transgender|05-03-2001|pw1", field(update, "cid") + "|" + field(update, "name") + "|"
                + field(update, "email") + "|" + field(update, "gender") + "|" + field(update, "dob") + "|" + field(update, "password"));
        assertEquals("/getprofile", request().getPath());
        // Asha K appears only in the second reply, so this proves the fields were refilled after
        // the reload.
        assertEquals("Asha K", edit(R.id.edtUsername).getText().toString());
    }

    @Test
    public void checksStopAtTheFirstFaultInOrderAndSendNothing() throws Exception {
        openProfile();
        edit(R.id.edtEmail).setText("");
        activity.findViewById(R.id.txtUpdateProfile).performClick();
        // The email check fires first and shows its toast.
        assertEquals("Please enter your email", ShadowToast.getTextOfLatestToast());
        idle();

        edit(R.id.edtEmail).setText("asha@mail.in");
        edit(R.id.edtPassword).setText("pw1");
        edit(R.id.edtReenterPassword).setText("pw2");
        activity.findViewById(R.id.txtUpdateProfile).performClick();
        assertEquals("Password missmatch", ShadowToast.getTextOfLatestToast());
        // The only request is the /getprofile sent by openProfile, so neither failed check sent an
        // update.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void errorStatusesCloseTheDialogAndTellTheFailure() throws Exception {
        openProfile();
        edit(R.id.edtPassword).setText("pw1");
        edit(R.id.edtReenterPassword).setText("pw1");
        // A failed /updateprofile is expected to report the HTTP 500 text, while a failed
        // /getprofile reports the fixed message below.
        answerError();
        activity.findViewById(R.id.txtUpdateProfile).performClick();
        assertEquals("/updateprofile", request().getPath());
        failed(HTTP_500);

        answerError();
        // Choosing the menu item again sends a fresh /getprofile, which gets the queued error.
        shadowOf(activity).clickMenuItem(R.id.menuProfile);
        idle();
        assertEquals("/getprofile", request().getPath());
        failed("Something went wrong Try Again some time");
    }
}

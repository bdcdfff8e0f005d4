/*
 * Robolectric tests of the booked rides, trip history and complaints lists that
 * LocationServiceActivity opens from its menu. open signs in once per test and then reuses the
 * activity. It queues the list reply, clicks the menu item and returns the RecyclerView. row reads
 * one laid-out row into a pipe-joined string. tap clicks a view in a row and returns the dialog it
 * opened, and done fills that dialog's text and confirms it. Replies are queued before the action
 * that triggers them, in request order, so cancel and complaint flows queue both the action reply
 * and the reload reply that follows.
 */
package com.vellenix.customernew.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.LocationServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A very tall screen lets the RecyclerView lay out every row. getChildAt only reaches attached
 * rows, so on a short screen later rows could be missing.
 */
@Config(qualifiers = "h3000dp")
public class RideListsTest extends AppTestBase {

    /**
     * These ids list the text views in the order row joins them, and the expected strings below
     * follow the same order.
     */
    private static final int[] RIDE = {R.id.txtPNR, R.id.txtPickupLoc, R.id.txtDropLoc, R.id.txtKM, R.id.txtAmt,
            R.id.txtVNo, R.id.txtOTP, R.id.txtModel, R.id.txtVehicleModel, R.id.txtDrivername, R.id.txtMobileNo};
    private static final int[] TRIP = {R.id.txtPNR, R.id.txtPickupLoc, R.id.txtDropLoc, R.id.txtKM, R.id.txtAmt,
            R.id.txtEndTime, R.id.txtWaitingTime};
    /**
     * Kept between open calls within one test. JUnit makes a new instance per test, so each test
     * signs in and builds its own activity.
     */
    private LocationServiceActivity activity;

    private RecyclerView open(int menu, String reply) throws Exception {
        if (activity == null) {
            signIn("7", "M");
            activity = Robolectric.buildActivity(LocationServiceActivity.class).setup().get();
        }
        answer(reply);
        shadowOf(activity).clickMenuItem(menu);
        idle();
        // The menu click must send exactly one list request carrying the signed-in id 7. Reading
        // it here keeps later request() calls aligned with later actions.
        assertEquals("7", field(request(), "cid"));
        return list();
    }

    private RecyclerView list() {
        return (RecyclerView) activity.findViewById(R.id.recylerview);
    }

    private Fragment frame() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * i is a child index, not an adapter position. Each id adds its text and a trailing |, so two
     * ids with texts a and b give a|b|.
     */
    private static String row(RecyclerView list, int i, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('|');
        }
        return s.toString();
    }

    /**
     * The cancel and complaint dialogs are read as platform AlertDialogs, the latest one shown.
     */
    private static AlertDialog tap(RecyclerView list, int i, int id) {
        list.getChildAt(i).findViewById(id).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Setting the text and pressing the positive button runs the dialog's checks. The idle
     * afterwards lets any request and its queued reply be handled before the asserts.
     */
    private static void done(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edtReason)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Builds one booked-ride entry whose Model code the app turns into a display name. The tests
     * expect P, Q, R and S to show Auto, Mini Car, Sedan Car and Suv Car, and the numeric otp to
     * show as OTP 4821.
     */
    private static String ride(int id, String model) {
        return "{\"status\":1,\"message\":\"Driver assigned\",\"Trip_Id\":" + id + ",\"PNR_No\":\"PNR" + id
                + "\",\"PickupLoc\":\"Adyar\",\"DropLoc\":\"Guindy\",\"approx_km\":\"6.2\",\"Model\":\"" + model
                + "\",\"Driver_Id\":\"4\",\"otp\":4821,\"VehicleNo\":\"TN01\",\"VehicleRegNo\":\"R1\","
                + "\"VehicleModel\":\"Dzire\",\"MobileNo\":\"98765\",\"DriverName\":\"Ravi\",\"Amount\":\"180\"}";
    }

    /**
     * Builds one trip history entry. The expected rows show Total_distance, Collect_fare,
     * Trip_end_time and Trip_waiting_time in the KM, amount, end time and waiting time views.
     */
    private static String trip(int id) {
        return "{\"PickupLoc\":\"Adyar\",\"DropLoc\":\"Guindy\",\"PNR_No\":\"PNR" + id + "\",\"Trip_Id\":" + id
                + ",\"Total_distance\":\"8.4\",\"Collect_fare\":\"210\",\"Trip_waiting_time\":\"3 min\","
                + "\"Trip_end_time\":\"10:20\"}";
    }

    @Test
    public void bookedRidesAreListedAndCancellingOneWithAReasonReloadsThem() throws Exception {
        RecyclerView list = open(R.id.menuBookedRides, "{\"bookedride\":[" + ride(1, "P") + "," + ride(2, "Q")
                + "," + ride(3, "R") + "," + ride(4, "S") + "]}");
        // Row 1 is the second entry, PNR2, whose model code Q is expected to show as Mini Car.
        assertEquals("PNR2|Adyar|Guindy|6.2|180|TN01|OTP 4821|Mini Car|Dzire|Ravi|98765|", row(list, 1, RIDE));
        assertEquals("Auto|Sedan Car|Suv Car|",
                row(list, 0, R.id.txtModel) + row(list, 2, R.id.txtModel) + row(list, 3, R.id.txtModel));

        AlertDialog dialog = tap(list, 1, R.id.txtCancelBooking);
        ((RadioButton) dialog.findViewById(R.id.lateArrival)).performClick();
        // First the cancel reply, then the booked list that the app reloads after a successful
        // cancel.
        answer("{\"status\":1,\"message\":\"Trip PNR2 cancelled\"}");
        answer("{\"bookedride\":[" + ride(1, "P") + "]}");
        done(dialog, "Too slow");
        // The expected string starts with the path, then the values. The reason is the chosen
        // radio button's label and the description is the typed text.
        assertEquals("/cancelTrip|7|2|Late Arrival|Too slow", fields(request(), "cid", "trip_id", "reason", "description"));
        assertEquals("Trip PNR2 cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals("/bookedride", request().getPath());
        // The reloaded list holds only ride 1, so one row remains.
        assertEquals(1, list().getChildCount());
    }

    @Test
    public void cancellingNeedsAReasonAndRefusalsOrNoRidesAreToldNotListed() throws Exception {
        RecyclerView list = open(R.id.menuBookedRides, "{\"bookedride\":[" + ride(5, "R") + "]}");
        Fragment shown = frame();
        // No radio button is picked, so the reason check fails even though a description was
        // typed.
        done(tap(list, 0, R.id.txtCancelBooking), "No reason picked");
        assertEquals("Please enter Reason", ShadowToast.getTextOfLatestToast());
        // Only the list load reached the server, so nothing was sent for the rejected cancel.
        assertEquals(1, server.getRequestCount());

        AlertDialog dialog = tap(list, 0, R.id.txtCancelBooking);
        ((RadioButton) dialog.findViewById(R.id.driverdenied)).performClick();
        answer("{\"status\":0,\"message\":\"Trip not found\"}");
        // An empty description is accepted once a reason button is chosen.
        done(dialog, "");
        assertEquals("/cancelTrip|Driver Denied Duty|", fields(request(), "reason", "description"));
        assertEquals("Trip not found", ShadowToast.getTextOfLatestToast());
        // Status 0 shows the server's message and reloads nothing, so the same fragment instance
        // stays in the frame.
        assertSame(shown, frame());

        // A list whose only entry has status 0 gives no adapter and shows that entry's message,
        // while an empty array gives the fixed No Rides found! text.
        assertNull(open(R.id.menuBookedRides, "{\"bookedride\":[{\"status\":0,\"message\":\"No rides today\"}]}")
                .getAdapter());
        assertEquals("No rides today", ShadowToast.getTextOfLatestToast());
        assertNull(open(R.id.menuBookedRides, "{\"bookedride\":[]}").getAdapter());
        assertEquals("No Rides found!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aComplaintOnAPastTripIsFiledAndOpensTheComplaints() throws Exception {
        RecyclerView list = open(R.id.menuTripHistory, "{\"trip\":[" + trip(3) + "," + trip(4) + "]}");
        assertEquals("PNR4|Adyar|Guindy|8.4|210|10:20|3 min|", row(list, 1, TRIP));

        AlertDialog dialog = tap(list, 1, R.id.txtComplaint);
        answer("{\"status\":1,\"message\":\"Complaint registered for PNR4\"}");
        answer("{\"complaints\":[]}");
        // The text is trimmed before sending, so " Rude driver " is filed as Rude driver.
        done(dialog, " Rude driver ");
        assertEquals("/complaint|7|4|Rude driver", fields(request(), "cid", "trip_id", "complaint"));
        assertEquals("Complaint registered for PNR4", ShadowToast.getTextOfLatestToast());
        assertEquals("/complaints", request().getPath());
        // A filed complaint switches the frame to the complaints list, which loads /complaints
        // with the empty reply queued above.
        assertTrue(frame() instanceof fragmentComplaints);
    }

    @Test
    public void aComplaintNeedsTextAndARefusalKeepsTheTripHistory() throws Exception {
        RecyclerView list = open(R.id.menuTripHistory, "{\"trip\":[" + trip(3) + "]}");
        Fragment shown = frame();
        // Whitespace-only text counts as empty after trimming, so nothing is sent.
        done(tap(list, 0, R.id.txtComplaint), "   ");
        assertEquals("Please enter complaints", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.getRequestCount());

        answer("{\"status\":0,\"message\":\"Trip not found\"}");
        done(tap(list, 0, R.id.txtComplaint), "Late");
        assertEquals("/complaint", request().getPath());
        assertEquals("Trip not found", ShadowToast.getTextOfLatestToast());
        assertSame(shown, frame());
    }

    @Test
    public void complaintsAreListed() throws Exception {
        RecyclerView list = open(R.id.menuComplaints, "{\"complaints\":[{\"PNR_No\":\"PNR3\",\"PickupLoc\":\"Adyar\","
                + "\"DropLoc\":\"Guindy\",\"complaint_date\":\"2024-05-01 10:30\",\"complaint\":\"Rude driver\"}]}");
        // The complaint date is expected exactly as received, with no reformatting.
        assertEquals("PNR3|Adyar|Guindy|2024-05-01 10:30|Rude driver|",
                row(list, 0, R.id.txtPNR, R.id.txtPickupLoc, R.id.txtDropLoc, R.id.txtDate, R.id.txtComplaint));
    }

    @Test
    public void errorStatusesCloseTheDialogAndTellTheFailure() throws Exception {
        RecyclerView list = open(R.id.menuBookedRides, "{\"bookedride\":[" + ride(5, "R") + "]}");
        AlertDialog dialog = tap(list, 0, R.id.txtCancelBooking);
        ((RadioButton) dialog.findViewById(R.id.driverdenied)).performClick();
        answerError();
        done(dialog, "");
        assertEquals("/cancelTrip", request().getPath());
        // A failed cancel is expected to report the HTTP 500 text, while the other failures below
        // report a fixed message.
        failed(HTTP_500);

        list = open(R.id.menuTripHistory, "{\"trip\":[" + trip(3) + "]}");
        answerError();
        done(tap(list, 0, R.id.txtComplaint), "Late");
        assertEquals("/complaint", request().getPath());
        failed("Something went wrong Try Again some time");

        // Each of the three list loads is made to fail in turn on the same activity.
        for (int menu : new int[]{R.id.menuBookedRides, R.id.menuTripHistory, R.id.menuComplaints}) {
            answerError();
            shadowOf(activity).clickMenuItem(menu);
            idle();
            // Only consumed, so the request queue stays in step with the replies.
            request();
            failed("Something went wrong Try Again some time");
        }
    }
}

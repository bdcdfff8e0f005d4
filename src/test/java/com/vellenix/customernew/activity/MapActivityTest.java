/*
 * Exercises the map booking screen from end to end. Fields are typed or swapped, a car is chosen,
 * and the booking is either posted to the mock server that AppTestBase replies from, or handed to
 * the later-booking screen. The static helpers pickDateAndTime and location are shared with
 * FragmentHomeTest, which books through the same date and time dialogs and needs the same location
 * setup. open signs in and sets the GPS fix before the activity is built, since the coordinates
 * sent with a booking come from that fix.
 */
package com.vellenix.customernew.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.location.*;
import android.widget.*;

import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MapActivityTest extends AppTestBase {

    private MapActivity activity;

    /** Picks 5 March 2030, 09:05 in the date then the time dialog the activity shows; gives the activity started. */
    public static Intent pickDateAndTime(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        // Dialog fragments are added with a pending transaction, so running the pending
        // transactions and idling the looper is what lets the tag lookup find them.
        fm.executePendingTransactions();
        idle();
        DatePickerDialog date = (DatePickerDialog) fm.findFragmentByTag("Select Later Date");
        // Months are zero-based here, so 2 is March; with 9:05 below, the activity produces
        // 05-03-2030 09:05.
        date.getOnDateSetListener().onDateSet(date, 2030, 2, 5);
        fm.executePendingTransactions();
        idle();
        TimePickerDialog time = (TimePickerDialog) fm.findFragmentByTag("Timepickerdialog");
        time.getOnTimeSetListener().onTimeSet(time, 9, 5, 0);
        // The time listener starts the next screen, so the intent can only be read after both
        // dialogs have been answered.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Grants the location permission; with a fix, GPS gives 12.97, 77.59. */
    public static void location(boolean fix) {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before any activity is created; passing null as the last known
        // location leaves the screen without a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location at = new Location(LocationManager.GPS_PROVIDER);
        at.setLatitude(12.97);
        at.setLongitude(77.59);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix ? at : null);
    }

    @Before
    public void open() {
        signIn("7", "F");
        location(true);
        // setupActivity runs create through resume, so the sign-in and the fix above must already
        // be in place.
        activity = Robolectric.setupActivity(MapActivity.class);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the resource id the drawable was made from, which is how the tests tell a highlighted
     * car image (the _y variant) from a plain one.
     */
    private int image(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typedSwappedTripBooksTheChosenCarAtTheGpsFix() throws Exception {
        type(R.id.edtpickuploc, "MG Road");
        type(R.id.edtdroploc, "Airport");
        // layChange swaps pickup and drop, shown by the two texts trading places.
        click(R.id.layChange);
        assertEquals("Airport|MG Road", text(R.id.edtpickuploc) + "|" + text(R.id.edtdroploc));
        click(R.id.carM);
        assertArrayEquals(new int[]{R.drawable.v_one, R.drawable.v_two_y, R.drawable.v_three},
                new int[]{image(R.id.carS), image(R.id.carM), image(R.id.carL)});

        // The first booking gets an error reply that failed checks; the second attempt, with a
        // success reply, shows that booking still works afterwards.
        answerError();
        click(R.id.txtBookNow);
        request();
        failed(HTTP_500);
        answer("{\"status\":1,\"message\":\"Booked: PNR1\"}");
        click(R.id.txtBookNow);
        // Distance and fare are sent empty from this screen, lat and lon come from the 12.97,
        // 77.59 GPS fix, and carM books as model B.
        assertEquals("/book|7|Airport|MG Road|B|||12.97|77.59",
                fields(request(), "cid", "pickup", "drop", "model", "distance", "fare", "lat", "lon"));
        assertEquals("Booked: PNR1", ShadowToast.getTextOfLatestToast());
        // A successful booking clears both place fields.
        assertEquals("", text(R.id.edtpickuploc) + text(R.id.edtdroploc));
    }

    @Test
    public void bookLaterNeedsPickupDropAndCarThenGoesThroughDateAndTime() {
        String[] missing = {"Select Pickup Location", "Select Drop Location", "Select Vehicle Model"};
        // Each pass fills one more requirement before pressing Book Later, so the messages must
        // come in exactly this order: pickup, then drop, then vehicle.
        for (int i = 0; i < missing.length; i++) {
            if (i == 1) type(R.id.edtpickuploc, "MG Road");
            if (i == 2) type(R.id.edtdroploc, "Airport");
            click(R.id.txtBookLater);
            assertEquals(missing[i], ShadowToast.getTextOfLatestToast());
        }
        click(R.id.txtBookNow);
        // With no car chosen, Book Now must refuse locally, so the server has seen no request at
        // all.
        assertEquals(0, server.getRequestCount());

        click(R.id.carL);
        click(R.id.txtBookLater);
        Intent later = pickDateAndTime(activity);
        assertEquals(BookedLaterActivity.class.getName(), later.getComponent().getClassName());
        // carL becomes booking type C, and fare and sDistance are put as empty strings; an extra
        // that was never put would come back null and be joined as the text null.
        assertEquals("MG Road|Airport|C|05-03-2030 09:05|12.97|77.59||",
                String.join("|", later.getStringExtra("pickLo"), later.getStringExtra("DropLo"), later.getStringExtra("bookType"),
                        later.getStringExtra("dateTime"), later.getStringExtra("lat"), later.getStringExtra("lon"),
                        later.getStringExtra("fare"), later.getStringExtra("sDistance")));
    }
}

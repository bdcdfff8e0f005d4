/*
 * Tests the package booking screen, reached through the location-service activity's menu. The
 * screen fetches nearby vehicles at the GPS fix, takes a pickup from the geocoder, a map tap or
 * the place picker, takes a date and time, requests fares for the hours of a package chosen from a
 * list dialog, takes a vehicle, and then posts the booking. openPackage signs in, grants the
 * permission and sets a 12.97, 77.59 fix before building the activity, takes the vehicles request
 * off the server and keeps the map for marker and tap steps. choosePackage queues the fare reply
 * before choose opens the list, because a choice sends its request at once.
 */
package com.vellenix.customernew.fragment;

import android.Manifest;
import android.app.Application;
import android.app.FragmentManager;
import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.LocationServiceActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentPackageTypeTest extends AppTestBase {
    /**
     * Three categories, Q, R and S, with base fares 900, 1300 and 1700, which appear on the three
     * fare labels in this order.
     */
    private static final String FARES = "{\"fare\":[{\"Tariff_details_Id\":1,\"Category\":\"Q\",\"Base_Fare\":900,\"Per_Hour\":\"100\"},"
            + "{\"Tariff_details_Id\":2,\"Category\":\"R\",\"Base_Fare\":1300,\"Per_Hour\":\"150\"},"
            + "{\"Tariff_details_Id\":3,\"Category\":\"S\",\"Base_Fare\":1700,\"Per_Hour\":\"200\"}]}";
    /**
     * One free vehicle in category R, at 12.975, 77.595 and rotated 45 degrees.
     */
    private static final String VEHICLES = "{\"status\":1,\"message\":\"1 vehicles nearby\",\"location\":[{\"Vehicle_Id\":1,\"VehicleNo\":\"V01\","
            + "\"VehicleRegNo\":\"KA01AB1234\",\"VehicleModel\":\"Sedan\",\"Vehicle_Category\":\"R\",\"Driver_Id\":101,\"Trip_Status\":0,"
            + "\"curr_latitude\":12.975,\"curr_longitude\":77.595,\"angle\":45.0,\"distance\":0.6}]}";
    private LocationServiceActivity activity;
    private GoogleMap map;

    private void open() throws Exception {
        answer(VEHICLES);
        openPackage();
    }

    /** Opens the package screen with getVehicles' answer queued. */
    private void openPackage() throws Exception {
        signIn("7", "M");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(12.97);
        fix.setLongitude(77.59);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        activity = Robolectric.buildActivity(LocationServiceActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuPackage);
        idle();
        // The vehicles request is read here, so a test's next request() sees what follows opening.
        assertEquals("12.97", field(request(), "lat"));
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map = m);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private void choosePackage(int item) {
        answer(FARES);
        choose(item);
    }

    private void choose(int item) {
        click(R.id.edtPackageType);
        // Clicks the given row of the list dialog that the package field opens.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(item);
        idle();
    }

    private <T> T picker(String tag) {
        FragmentManager fm = activity.getFragmentManager();
        fm.executePendingTransactions();
        idle();
        // The unchecked cast lets each caller assign the dialog to its own type; dialog fragments
        // only appear after pending transactions run and the looper idles.
        return (T) fm.findFragmentByTag(tag);
    }

    /** Picks Brigade Road for the pickup in the place picker. */
    private void pickBrigadeRoad() {
        click(R.id.edtpickuploc);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The low 16 bits hold the fragment's own request code, 1 for the pickup.
        assertEquals(1, started.requestCode & 0xffff);
        PlacePickerActivity search = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup().get();
        Address brigade = address("Brigade Road", 12.96, 77.60);
        // With a phone set, the field text gains a third line, as the last assertion expects.
        brigade.setPhone("080 2222");
        TestGeocoder.addresses.clear();
        TestGeocoder.addresses.add(brigade);
        ViewGroup box = (ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0);
        ((TextView) box.getChildAt(0)).setText("Brigade");
        box.getChildAt(1).performClick();
        idle();
        // Robolectric does not route the picker's result back, so it is handed over by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();
        assertEquals("Brigade,\nBrigade Road\n080 2222", text(R.id.edtpickuploc));
    }

    @Test
    public void packageIsBookedFromPickupTimePackageAndVehicle() throws Exception {
        TestGeocoder.addresses.add(address("MG Road", 12.97, 77.59));
        open();
        assertEquals("MG Road", text(R.id.edtpickuploc));
        // Marker 1 is the vehicle from VEHICLES, placed at its coordinates and angle.
        Marker car = map.getMarkers().get(1);
        assertEquals(new LatLng(12.975, 77.595), car.getPosition());
        assertEquals(45f, car.getRotation(), 0);

        pickBrigadeRoad();
        // After the pick, marker 1 sits at the Brigade Road point.
        assertEquals(new LatLng(12.96, 77.60), map.getMarkers().get(1).getPosition());

        // The time field opens already filled in dd-MM-yyyy HH:mm form.
        assertTrue(text(R.id.edtTime).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        click(R.id.edtTime);
        DatePickerDialog date = picker("Select Later Date");
        // Month 2 is March because months are zero-based, giving 09-03-2030 09:05.
        date.getOnDateSetListener().onDateSet(date, 2030, 2, 9);
        TimePickerDialog time = picker("Timepickerdialog");
        time.getOnTimeSetListener().onTimeSet(time, 9, 5, 0);
        assertEquals("09-03-2030 09:05", text(R.id.edtTime));

        // Row 6 is the 8hr-80km package, so 8 hours is sent with the fare request.
        choosePackage(6);
        RecordedRequest fare = request();
        assertEquals("7", field(fare, "cid"));
        assertEquals("8", field(fare, "hours"));
        assertEquals("Rs 900 Rs 1300 Rs 1700", text(R.id.txtFareOne) + " " + text(R.id.txtFareTwo) + " " + text(R.id.txtFareThree));

        click(R.id.carL);
        answer("{\"status\":1,\"message\":\"Package booked: PNR2603090001\"}");
        click(R.id.txtBookNow);
        // carL books as vehicle R, and booking_type 1 marks Book Now.
        assertEquals("/packageType|7|Brigade,\nBrigade Road\n080 2222|09-03-2030 09:05|8hr-80km|R|1",
                fields(request(), "cid", "pickup", "time", "package", "vehicle", "booking_type"));
        assertEquals("Package booked: PNR2603090001", ShadowToast.getTextOfLatestToast());
        // A successful booking clears the pickup and package fields.
        assertEquals("", text(R.id.edtpickuploc) + text(R.id.edtPackageType));
    }

    @Test
    public void eachPackageLabelSendsItsHours() throws Exception {
        open();
        // Each of the nine rows is chosen in turn, and the hours sent must equal the number before
        // hr in the label shown, such as 1 for 1hr-10km.
        for (int i = 0; i < 9; i++) {
            choosePackage(i);
            // request() waits 5 s once the reply has already been handled; the fares are not read here
            String hours = field(server.takeRequest(10, TimeUnit.SECONDS), "hours");
            assertEquals(text(R.id.edtPackageType).split("hr")[0], hours);
        }
    }

    @Test
    public void missingFieldsAreAskedForInOrderAndARefusalKeepsTheForm() throws Exception {
        open();
        String[] now = {"Select Location", "Select Package Type", "Select Vehicle Type"};
        String[] later = {"Select Pickup Location", "Select Package Type", "Select Vehicle Type"};
        // Each step presses both buttons against the same state, then fills the field just
        // reported missing: a map tap sets the pickup at step 0 and a package is chosen at step 1,
        // while step 2 only checks the vehicle message.
        for (int step = 0; step < 3; step++) {
            click(R.id.txtBookNow);
            assertEquals(now[step], ShadowToast.getTextOfLatestToast());
            click(R.id.txtBookLater);
            assertEquals(later[step], ShadowToast.getTextOfLatestToast());
            if (step == 0) {
                TestGeocoder.addresses.add(address("Park Street", 12.95, 77.61));
                map.click(new LatLng(12.95, 77.61));
                assertEquals("Park Street", text(R.id.edtpickuploc));
            } else if (step == 1) {
                choosePackage(0);
                // Taking the fare request off the server makes the booking request the next one
                // read.
                request();
            }
        }
        click(R.id.carXL);
        // A refusal with status 0 shows the server's message and leaves the pickup filled.
        answer("{\"status\":0,\"message\":\"No SUV is free now, try Book Later\"}");
        click(R.id.txtBookNow);
        assertEquals("1", field(request(), "booking_type"));
        assertEquals("No SUV is free now, try Book Later", ShadowToast.getTextOfLatestToast());
        assertEquals("Park Street", text(R.id.edtpickuploc));

        answer("{\"status\":1,\"message\":\"Package booked\"}");
        // Book Later sends booking_type 0, carXL as vehicle S, row 0's package 1hr-10km and the
        // time field's current text.
        click(R.id.txtBookLater);
        RecordedRequest book = request();
        assertEquals("0 S 1hr-10km " + text(R.id.edtTime), field(book, "booking_type") + " " + field(book, "vehicle")
                + " " + field(book, "package") + " " + field(book, "time"));
        assertEquals("", text(R.id.edtpickuploc));
    }

    @Test
    public void errorStatusesOrMissingFaresCloseTheirDialogAndAPlacePickedWithoutAMapStillCounts() throws Exception {
        answerError();
        openPackage();
        // Even after the vehicles reply was an error, the screen still takes a picked pickup.
        failed("Something went wrong Try Again some time");
        pickBrigadeRoad();

        answerError();
        choose(0);
        request();
        failed("Something went wrong...");
        // A status-0 reply with an empty fare list ends in the same dialog as the error reply.
        answer("{\"status\":0,\"message\":\"Invalid hours\",\"fare\":[]}");
        choose(1);
        request();
        failed("Something went wrong...");

        click(R.id.carM);
        answerError();
        click(R.id.txtBookNow);
        // Row 1's package, 2hr-20km, stays chosen although its fare request failed, and it is sent
        // with the booking.
        assertEquals("/packageType|Brigade,\nBrigade Road\n080 2222|2hr-20km", fields(request(), "pickup", "package"));
        failed("Something went wrong Try Again some time");
        // A failed booking keeps the package field.
        assertEquals("2hr-20km", text(R.id.edtPackageType));
    }

    @Test
    public void leavingTheScreenStopsTheMarkerBounce() throws Exception {
        // Unlike openHome in FragmentHomeTest, open returns nothing, so this opening lambda ends
        // with return null to give timerEndsOnLeaving the value it expects.
        timerEndsOnLeaving(() -> {
            open();
            return null;
        }, () -> shadowOf(activity).clickMenuItem(R.id.menuAboutUs));
    }
}

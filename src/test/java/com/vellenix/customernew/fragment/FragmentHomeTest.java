/*
 * Drives the home screen of the location-service activity against the mock server. Opening it
 * fetches nearby vehicles; choosing pickup and drop through the geocoder, the place picker or map
 * taps requests fares; Book Now or Book Later sends the booking or hands it on. openHome signs in,
 * sets up location, opens the activity and presses Check Service, keeping the getVehicles request
 * in vehicles for later assertions. Address lookups answer from TestGeocoder.addresses, so each
 * test fills that list before the step that looks an address up. Vehicle JSON is built by car, and
 * FARE supplies the fares and times for each category.
 */
package com.vellenix.customernew.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;

import com.google.android.gms.location.places.ui.PlacePickerActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.*;
import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class FragmentHomeTest extends AppTestBase {

    /**
     * Two vehicles, in categories C and P and rotated 45 and 90 degrees; the marker assertions
     * depend on this order.
     */
    private static final String VEHICLES = "{\"status\":1,\"message\":\"2 vehicles nearby\",\"location\":["
            + car(1, "C", 45) + "," + car(2, "P", 90) + "]}";
    private static final String FARE = "{\"status\":1,\"message\":\"Fare\",\"Auto\":99,\"Mini\":100,\"Sedan\":250,"
            + "\"Suv\":1999,\"Mini_Time\":5,\"Sedan_Time\":7,\"Innova_time\":9}";

    private LocationServiceActivity activity;
    private RecordedRequest vehicles;

    /**
     * The latitude is built by joining strings, so vehicle 1 sits at 12.971 and vehicle 2 at
     * 12.972.
     */
    private static String car(int id, String category, int angle) {
        return "{\"Vehicle_Id\":" + id + ",\"VehicleNo\":\"V" + id + "\",\"VehicleRegNo\":\"KA01\",\"VehicleModel\":\"Dzire\","
                + "\"Vehicle_Category\":\"" + category + "\",\"Driver_Id\":" + id + ",\"Trip_Status\":0,\"curr_latitude\":12.97"
                + id + ",\"curr_longitude\":77.59,\"angle\":" + angle + ",\"distance\":0.2}";
    }

    /** Signed in with the location permission (and a GPS fix), checks service and answers getVehicles. */
    private fragmentHome openHome(boolean gpsFix, String vehiclesJson) throws Exception {
        // The reply is queued before opening, because Check Service sends its request at once.
        answer(vehiclesJson);
        return openHome(gpsFix);
    }

    /** Signed in with the location permission (and a GPS fix), checks service with getVehicles' answer queued. */
    private fragmentHome openHome(boolean gpsFix) throws Exception {
        signIn("7", "M");
        MapActivityTest.location(gpsFix);
        activity = Robolectric.setupActivity(LocationServiceActivity.class);
        click(R.id.txtCheckService);
        // Taking the getVehicles request off the server here means that later request() calls in
        // each test see only what follows.
        vehicles = request();
        return (fragmentHome) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private GoogleMap map() {
        // The one-element array lets the lambda store the map; it is read straight after
        // getMapAsync, so this depends on the callback having run synchronously.
        GoogleMap[] map = new GoogleMap[1];
        ((MapView) activity.findViewById(R.id.mapView)).getMapAsync(m -> map[0] = m);
        return map[0];
    }

    private static void toast(String expected) {
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Taps the field, runs the place picker on the query, hands its result back to the fragment. */
    private void pick(int fieldId, int requestCode, String query, Address place) {
        click(fieldId);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // A fragment's startActivityForResult carries the fragment's index in the upper 16 bits of
        // the code, so masking with 0xffff recovers the fragment's own code: 1 for pickup, 2 for
        // drop.
        assertEquals(requestCode, started.requestCode & 0xffff);
        // The list is cleared so that the picker's lookup finds only this place.
        TestGeocoder.addresses.clear();
        TestGeocoder.addresses.add(place);
        PlacePickerActivity picker = Robolectric.buildActivity(PlacePickerActivity.class, started.intent).setup().get();
        // The picker's layout is a box whose first child is the search field and whose second is
        // the search button.
        ViewGroup box = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) box.getChildAt(0)).setText(query);
        box.getChildAt(1).performClick();
        // Robolectric does not route a result between the two activities, so the picker's result
        // is handed back by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    @Test
    public void gpsPickupVehicleMarkersMapTapDropFaresAndBookNow() throws Exception {
        TestGeocoder.addresses.add(address("MG Road", 12.97, 77.59));
        openHome(true, VEHICLES);
        // fields gives the request path followed by the named values, so the first request went to
        // getVehicles with the signed-in id and the GPS fix.
        assertEquals("/getVehicles|7|12.97|77.59", fields(vehicles, "cid", "lat", "lon"));
        assertEquals("MG Road", text(R.id.edtpickuploc));
        GoogleMap map = map();
        List<Marker> markers = map.getMarkers(); // the customer, then the two vehicles at their angles
        assertEquals(3, markers.size());
        assertEquals(45f, markers.get(1).getRotation(), 0);
        assertEquals(90f, markers.get(2).getRotation(), 0);

        // The map tap below looks up this address, which fills the drop field.
        TestGeocoder.addresses.set(0, address("Airport Road", 13.0, 77.7));
        answer(FARE);
        map.click(new LatLng(13.0, 77.7));
        RecordedRequest fare = request();
        assertEquals("Airport Road", text(R.id.edtdroploc));
        // The straight-line distance from 12.97, 77.59 to 13.0, 77.7 is about 12.4 km: 0.03° of
        // latitude is about 3.3 km, and 0.11° of longitude at this latitude is about 11.9 km.
        assertEquals(12.4, Double.parseDouble(field(fare, "distance")), 0.05);
        // Each category turns its FARE value into a range, such as Mini 100 into Rs 100-130, while
        // Auto 99 stays 99-99; Sedan_Time fills both the M and the L time labels.
        assertEquals("Rs 99-99|Rs 100-130|Rs 250-310|Rs 1999-2569|5 min|7 min|7 min|9 min",
                String.join("|", text(R.id.txtAutoFare), text(R.id.txtMiniFare), text(R.id.txtSedanFare), text(R.id.txtSuvFare),
                        text(R.id.SDistance), text(R.id.MDistance), text(R.id.LDistance), text(R.id.XLDistance)));

        click(R.id.carL);
        assertEquals(R.drawable.v_three_y, shadowOf(((ImageView) activity.findViewById(R.id.carL)).getDrawable()).getCreatedFromResId());
        answer("{\"status\":1,\"message\":\"Booked: PNR1\"}");
        click(R.id.txtBookNow);
        // carL books as model C, the fare sent is the Sedan range shown on screen, and lat and lon
        // are those of the tapped drop point.
        assertEquals("/book|7|MG Road|Airport Road|C|" + field(fare, "distance") + "|Rs 250-310|13.0|77.7",
                fields(request(), "cid", "pickup", "drop", "model", "distance", "fare", "lat", "lon"));
        toast("Booked: PNR1");
        assertEquals("", text(R.id.edtpickuploc) + text(R.id.edtdroploc));
    }

    @Test
    public void placePickerSwapAndBookLaterOpenTheConfirmation() throws Exception {
        // Without a GPS fix the pickup stays empty until it is chosen in the place picker.
        openHome(false, VEHICLES);
        pick(R.id.edtpickuploc, 1, "Central Station", address("Station Rd", 12.9, 77.5));
        // A picked field shows the typed query, then a line with the address.
        assertTrue(text(R.id.edtpickuploc).startsWith("Central Station,\nStation Rd"));
        answer(FARE);
        pick(R.id.edtdroploc, 2, "Airport", address("Airport Rd", 13.0, 77.7));
        // Picking the drop sends the fare request; its distance is kept to compare against the
        // extras later.
        String distance = field(request(), "distance");

        // The swap moves the place texts, but the extras below still carry the 13.0, 77.7 point
        // and the distance measured before the swap.
        click(R.id.layChange);
        assertTrue(text(R.id.edtpickuploc).startsWith("Airport,\nAirport Rd"));
        assertTrue(text(R.id.edtdroploc).startsWith("Central Station"));
        // carS is booking type A, priced from Auto as Rs 99-99.
        click(R.id.carS);
        click(R.id.txtBookLater);
        Intent later = MapActivityTest.pickDateAndTime(activity);
        assertEquals(BookedLaterActivity.class.getName(), later.getComponent().getClassName());
        assertEquals("A|Rs 99-99|" + distance + "|05-03-2030 09:05|13.0|77.7|" + text(R.id.edtdroploc),
                String.join("|", later.getStringExtra("bookType"), later.getStringExtra("fare"), later.getStringExtra("sDistance"),
                        later.getStringExtra("dateTime"), later.getStringExtra("lat"), later.getStringExtra("lon"), later.getStringExtra("DropLo")));
    }

    @Test
    public void dropUnderAKilometreSendsItsFareInKilometresFromPickerAndMapTap() throws Exception {
        openHome(false, VEHICLES);
        pick(R.id.edtpickuploc, 1, "Central Station", address("Station Rd", 12.9, 77.5));
        answer(FARE);
        pick(R.id.edtdroploc, 2, "Bus Stand", address("Bus Stand Rd", 12.9, 77.505)); // about 542 m away
        // The distance is sent in kilometres: 0.005° of longitude at latitude 12.9 is about 0.542
        // km.
        assertEquals(0.542, Double.parseDouble(field(request(), "distance")), 0.002);
        assertEquals("Rs 100-130", text(R.id.txtMiniFare));

        // Tapping the drop field makes the next map tap set the drop.
        click(R.id.edtdroploc);
        TestGeocoder.addresses.set(0, address("Market", 12.9, 77.502));
        // Raising Mini to 200 shows that the fare is recomputed from the new reply, as Rs 200-260.
        answer(FARE.replace("\"Mini\":100", "\"Mini\":200"));
        Locale.setDefault(Locale.GERMANY); // writes decimals with a comma
        try {
            map().click(new LatLng(12.9, 77.502)); // about 217 m away
            // Double.parseDouble needs a point as the decimal separator, so this fails if the
            // distance is written using the German default locale; the finally block restores the
            // US locale for the other tests.
            assertEquals(0.217, Double.parseDouble(field(request(), "distance")), 0.002);
        } finally {
            Locale.setDefault(Locale.US);
        }
        assertEquals("Rs 200-260", text(R.id.txtMiniFare));
    }

    @Test
    public void errorStatusesCloseTheirDialogAndPlacesPickedWithoutAMapStillCount() throws Exception {
        // The getVehicles reply is an error, and failed checks the message of the dialog it
        // raises.
        answerError();
        openHome(false);
        failed("Something went wrong Try Again some time");

        pick(R.id.edtpickuploc, 1, "Central Station", address("Station Rd", 12.9, 77.5));
        answerError();
        // The drop's fare request fails too, yet the drop text stays and is still used for the
        // booking.
        pick(R.id.edtdroploc, 2, "Airport", address("Airport Rd", 13.0, 77.7));
        request();
        failed("Something went wrong...");
        click(R.id.carS);
        answerError();
        click(R.id.txtBookNow);
        // The pickup sent is the picker text, and its part before the first comma is the typed
        // query.
        assertEquals("/book|Central Station", fields(request(), "pickup").split(",")[0]);
        failed(HTTP_500);
        // An HTTP 500 reply to the booking leaves the drop field filled.
        assertTrue(text(R.id.edtdroploc).startsWith("Airport"));
    }

    @Test
    public void leavingTheScreenStopsTheMarkerBounce() throws Exception {
        // Opens home and then leaves it through the About Us menu item, passing both steps to
        // timerEndsOnLeaving.
        timerEndsOnLeaving(() -> openHome(false, VEHICLES), () -> shadowOf(activity).clickMenuItem(R.id.menuAboutUs));
    }

    @Test
    public void noVehiclesHidesBookNowWithTheBusyDialogAndBackAsksToExit() throws Exception {
        // An empty location list hides Book Now and shows the busy dialog.
        fragmentHome home = openHome(false, "{\"status\":1,\"message\":\"No vehicles nearby\",\"location\":[]}");
        assertEquals(View.GONE, activity.findViewById(R.id.txtBookNow).getVisibility());
        AlertDialog busy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) busy.findViewById(android.R.id.message)).getText().toString().startsWith("Currently All Vehicles are Busy"));
        // The busy dialog's positive button leads back to MainActivity.
        busy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A back key sent to the fragment's view asks for confirmation before exiting.
        home.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to exit", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void missingPickupDropOrModelEachGiveTheirMessage() throws Exception {
        openHome(false, VEHICLES);
        // With nothing chosen, Book Now and Book Later give different messages, and tapping drop
        // before any pickup is refused.
        click(R.id.txtBookNow);
        toast("Select Location");
        click(R.id.txtBookLater);
        toast("Select Pickup Location");
        click(R.id.edtdroploc);
        toast("Please enter pick location");

        // Tapping a field chooses which one the next map tap fills.
        click(R.id.edtpickuploc);
        TestGeocoder.addresses.add(address("Station Rd", 12.9, 77.5));
        GoogleMap map = map();
        map.click(new LatLng(12.9, 77.5));
        assertEquals("Station Rd", text(R.id.edtpickuploc));
        click(R.id.txtBookLater);
        toast("Select Drop Location");

        click(R.id.edtdroploc);
        answer(FARE);
        map.click(new LatLng(13.0, 77.7));
        request();
        click(R.id.txtBookNow);
        toast("Select Vehicle Model");
        // Toasts are reset so that the next assertion proves Book Later raised its own message,
        // rather than reading the Book Now one again.
        ShadowToast.reset();
        click(R.id.txtBookLater);
        toast("Select Vehicle Model");
        // Only getVehicles and the fare request reached the server; none of the refusals sent
        // anything.
        assertEquals(2, server.getRequestCount());
    }
}

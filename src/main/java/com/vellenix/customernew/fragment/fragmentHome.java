/*
 * Runs the home screen of a cab booking flow: a map with the rider's marker and the vehicles
 * returned for the current position, pickup and drop selection, fare lookup and booking.
 * onCreateView reads a GPS position and calls funAllVehiclesMapLoads, and only a successful
 * vehicle response fills the parallel vehicle lists and calls funStart, which sets up the map, the
 * markers and a repeating bounce animation. Pickup and drop come from place autocomplete, a map
 * tap or the location button, and once both ends are known their straight-line distance in
 * kilometres goes to sendFareRequest, which writes fare ranges into the vehicle labels. A vehicle
 * tap sets sModel and copies that vehicle's fare text; Book Now then sends the booking at once,
 * while Book Later chains the date picker, the time picker and bookLater. The fields latitude,
 * longitude, m, startplaceLat, endplacelat and sClickMapMrkerStatus are shared by all these paths,
 * so whichever path ran last decides what a booking sends.
 */
package com.vellenix.customernew.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.BookedLaterActivity;
import com.vellenix.customernew.activity.MainActivity;
import com.vellenix.customernew.response.BookingRespose;
import com.vellenix.customernew.response.FareRespose;
import com.vellenix.customernew.response.Location;
import com.vellenix.customernew.response.VehiclesAllRespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.GPSTracker;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * The date and time listener interfaces let the pickers opened in selectDate and selectTime call
 * back into onDateSet and onTimeSet on this fragment, which is how the Book Later chain moves from
 * one step to the next.
 */
public class fragmentHome extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, GoogleMap.OnCameraChangeListener {
    private GoogleMap googleMap;
    private Timer timer;
    private GPSTracker gps;
    /**
     * latitude and longitude always hold the most recently chosen point, whether it came from GPS,
     * a map tap, the location button or either autocomplete result. booknow and bookLater send
     * whatever these fields hold at the moment they run, so after a drop is chosen they hold the
     * drop point.
     */
    private double latitude;
    private double longitude;
    /**
     * The rider's own marker. Every path that moves the rider removes it and adds a new one, and
     * each BounceAnim run animates whichever marker this field points to at that moment.
     */
    Marker m = null;
    int isFirstTimePrevLoc = 0;
    ArrayList<Double> dLat = new ArrayList<Double>();
    ArrayList<Double> dLon = new ArrayList<Double>();
    /**
     * These lists are parallel: index i in every list describes the same vehicle.
     * funAllVehiclesMapLoads clears and refills all of them together from one response, and
     * funStart reads the latitude, longitude, category and angle at the same index to place each
     * vehicle marker.
     */
    private ArrayList<String> Vehicle_Id_list = new ArrayList<>();
    private ArrayList<String> VehicleNo_list = new ArrayList<>();
    private ArrayList<String> VehicleRegNo_list = new ArrayList<>();
    private ArrayList<String> VehicleModel_list = new ArrayList<>();
    private ArrayList<String> Vehicle_Category_list = new ArrayList<>();
    private ArrayList<String> Driver_id_list = new ArrayList<>();
    private ArrayList<String> Trip_Status_list = new ArrayList<>();
    private ArrayList<String> curr_latitude_list = new ArrayList<>();
    private ArrayList<String> curr_longitude_list = new ArrayList<>();
    private ArrayList<String> angle_list = new ArrayList<>();
    private ArrayList<String> distance_list = new ArrayList<>();
    MapView mMapView;
    /**
     * Set by the vehicle icon taps. The booking requests do not read these flags; they send sModel
     * instead.
     */
    boolean isSmall = false;
    boolean isLarge = false;
    boolean isMedium = false;
    /**
     * Vehicle type code, "A" to "D" depending on which icon was tapped. It stays empty until a
     * vehicle icon is tapped, and both booking buttons refuse to go on while it is empty.
     */
    String sModel = "";
    /**
     * Either "isPICK" or "isDROP". funAddress reads it to decide whether a reverse-geocoded map
     * tap fills the pickup field or the drop field. The pickup and drop field taps set it, and so
     * does funInitAddress after it fills the pickup.
     */
    String sClickMapMrkerStatus = "isPICK";
    int iInit = 1;
    /**
     * Filled by onDateSet and onTimeSet, then joined with a space in bookLater.
     */
    String sLaterBookDate, sLaterBookTime;
    /**
     * The two ends used for the distance: startplaceLat is the pickup and endplacelat is the drop.
     * Both must be set before showDistance or the drop branch of funAddress can compute anything.
     */
    LatLng startplaceLat, endplacelat;
    /**
     * The fare text of the chosen vehicle, copied from its label at the moment the icon is tapped.
     * A fare response that arrives later does not change it until the icon is tapped again.
     */
    String selectFareS;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment manager attaches the
        // returned view itself.
        View v = inflater.inflate(R.layout.fragment_home,
                container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Example Cab");

        mMapView = (MapView) v.findViewById(R.id.mapView);
        // A MapView must get the host's lifecycle calls forwarded to it. This onCreate pairs with
        // the forwarding in onResume, onPause, onDestroy and onLowMemory below.
        mMapView.onCreate(savedInstanceState);
        edtPickup = (TextView) v.findViewById(R.id.edtpickuploc);
        edtDrop = (TextView) v.findViewById(R.id.edtdroploc);
        layChange = (LinearLayout) v.findViewById(R.id.layChange);
        txtMiniFare = (TextView) v.findViewById(R.id.txtMiniFare);
        txtSedan = (TextView) v.findViewById(R.id.txtSedanFare);
        txtSuvFare = (TextView) v.findViewById(R.id.txtSuvFare);
        txtBookNow = (TextView) v.findViewById(R.id.txtBookNow);
        txtBookLater = (TextView) v.findViewById(R.id.txtBookLater);
        SDistance = (TextView) v.findViewById(R.id.SDistance);
        MDistance = (TextView) v.findViewById(R.id.MDistance);
        LDistance = (TextView) v.findViewById(R.id.LDistance);
        XLDistance = (TextView) v.findViewById(R.id.XLDistance);

        carS = (ImageView) v.findViewById(R.id.carS);
        carM = (ImageView) v.findViewById(R.id.carM);
        carL = (ImageView) v.findViewById(R.id.carL);
        carXL = (ImageView) v.findViewById(R.id.carXL);
        imgPickup = (ImageView) v.findViewById(R.id.imgPickup);
        imgDrop = (ImageView) v.findViewById(R.id.imgDrop);
        txtAutoFare = (TextView) v.findViewById(R.id.txtAutoFare);




        // Each icon starts with its plain drawable. A tap later swaps exactly one of them to its
        // "_y" variant and resets the other three.
        carS.setBackground(null);
        carS.setImageResource(R.drawable.v_one);
        carM.setBackground(null);
        carM.setImageResource(R.drawable.v_two);
        carL.setBackground(null);
        carL.setImageResource(R.drawable.v_three);
        carXL.setBackground(null);
        carXL.setImageResource(R.drawable.v_four);

        imgDrop.setBackground(null);
        imgDrop.setImageResource(R.drawable.ic_my_location_green_24dp);


        // Resuming the map here, during view creation, lets it start drawing before the fragment's
        // own onResume runs.
        mMapView.onResume();
        try {
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The position is read once here, and the vehicle lookup starts with it at once. The
            // map itself is set up only after that network call succeeds, because funStart is
            // called from its response handler.
            gps = new GPSTracker(getActivity());
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Log.i("Current LatLon", latitude + " " + longitude);
            funAllVehiclesMapLoads(String.valueOf(latitude), String.valueOf(longitude));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // funInitAddress reverse-geocodes the same position into the pickup field, sets
        // startplaceLat and switches the marker status to "isDROP", so the next map tap sets the
        // drop instead.
        funInitAddress();

        layChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the two texts are swapped. startplaceLat, endplacelat and the last distance
                // keep their values, so the fare shown is the one for the previous direction.
                String sPickLoc = edtPickup.getText().toString().trim();
                String sDropLoc = edtDrop.getText().toString().trim();

                // The swap is skipped only when both fields are empty. If just one field is
                // filled, its text moves to the other field.
                if (sPickLoc.isEmpty() && sDropLoc.isEmpty()) {
                    Log.d("MapActivity", "locations empty");
                } else {
                    edtPickup.setText(sDropLoc);
                    edtDrop.setText(sPickLoc);
                }
            }
        });

        edtPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {


                // Marking the pickup as active means a later map tap, through funAddress, changes
                // the pickup rather than the drop. The icon swap shows the rider which field is
                // active.
                sClickMapMrkerStatus = "isPICK";

                imgDrop.setBackground(null);
                imgDrop.setImageResource(R.drawable.ic_place_black_drop);
                imgPickup.setBackground(null);
                imgPickup.setImageResource(R.drawable.ic_my_location_green_24dp);

                try {
                    // Request code 1 sends the result to the pickup branch of onActivityResult. If
                    // Play services is missing or needs repair, the exception is swallowed and
                    // nothing opens.
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(getActivity());
                    startActivityForResult(intent, 1);
                } catch (GooglePlayServicesRepairableException |
                        GooglePlayServicesNotAvailableException e) {
                }
            }
        });

        edtDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onClick(View v) {


                // From here on a map tap fills the drop field, and funAddress also requests a fare
                // for it.
                sClickMapMrkerStatus = "isDROP";
                imgPickup.setBackground(null);
                imgPickup.setImageResource(R.drawable.ic_my_location_black_24dp);
                imgDrop.setBackground(null);
                imgDrop.setImageResource(R.drawable.ic_place_green_drop);


                try {
                    // The drop search opens only once the pickup field has text. The distance
                    // needs a pickup end, and this check is the only guard on the tap path.
                    if (edtPickup.getText().length() == 0) {

                        ToastHelper.make(getActivity(), "Please enter pick location");
                    } else {

                        Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(getActivity());
                        // Request code 2 sends the result to the drop branch of onActivityResult,
                        // which also computes the distance and requests fares.
                        startActivityForResult(intent, 2);
                    }


                } catch (GooglePlayServicesRepairableException |
                        GooglePlayServicesNotAvailableException e) {
                }
            }
        });





        txtBookLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks run in order pickup, drop, vehicle, so the rider sees only the first
                // thing that is missing.
                if (edtPickup.getText().length() == 0) {
                    ToastHelper.make(getActivity(), "Select Pickup Location");

                } else {

                    if (edtDrop.getText().length() == 0) {
                        ToastHelper.make(getActivity(), "Select Drop Location");

                    } else {

                        if (sModel.isEmpty()) {
                            ToastHelper.make(getActivity(), "Select Vehicle Model");
                        } else {

                            // This starts the Book Later chain: the date picker calls onDateSet,
                            // that opens the time picker, and onTimeSet then calls bookLater.
                            selectDate();
                        }
                    }


                }


            }
        });

        txtBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Unlike Book Later, one combined message covers a missing pickup and a missing
                // drop.
                if (edtPickup.getText().length() == 0 || edtDrop.getText().length() == 0) {
                    ToastHelper.make(getActivity(), "Select Location");

                } else {

                    if (sModel.isEmpty()) {

                        ToastHelper.make(getActivity(), "Select Vehicle Model");
                    } else {

                        // booknow sends the booking at once with the current field values. No date
                        // or time is involved on this path.
                        booknow();

                    }

                }

            }
        });

        carS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Tapping a vehicle highlights its icon and resets the other three to their plain
                // drawables. Each icon copies a different fare label: carS copies the auto fare,
                // carM the mini fare, carL the sedan fare and carXL the SUV fare.
                carS.setBackground(null);
                carS.setImageResource(R.drawable.v_one_y);

                carM.setBackground(null);
                carM.setImageResource(R.drawable.v_two);
                carL.setBackground(null);
                carL.setImageResource(R.drawable.v_three);
                carXL.setBackground(null);
                carXL.setImageResource(R.drawable.v_four);

                isSmall = true;
                isMedium = false;
                isLarge = false;
                sModel = "A";
                // The label text, for example "Rs 250-310", is captured exactly as shown. If no
                // fare has been fetched yet, whatever the label holds at this moment is what gets
                // sent.
                selectFareS = txtAutoFare.getText().toString();

            }
        });
        carM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                carS.setBackground(null);
                carS.setImageResource(R.drawable.v_one);

                carM.setBackground(null);
                carM.setImageResource(R.drawable.v_two_y);
                carL.setBackground(null);
                carL.setImageResource(R.drawable.v_three);
                carXL.setBackground(null);
                carXL.setImageResource(R.drawable.v_four);

                isSmall = false;
                isMedium = true;
                isLarge = false;
                sModel = "B";
                // Same pattern as carS: model "B" with the mini fare label.
                selectFareS = txtMiniFare.getText().toString();

            }
        });
        carL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                carS.setBackground(null);
                carS.setImageResource(R.drawable.v_one);

                carM.setBackground(null);
                carM.setImageResource(R.drawable.v_two);
                carL.setBackground(null);
                carL.setImageResource(R.drawable.v_three_y);
                carXL.setBackground(null);
                carXL.setImageResource(R.drawable.v_four);

                isSmall = false;
                isMedium = false;
                isLarge = true;
                sModel = "C";
                // Same pattern as carS: model "C" with the sedan fare label.
                selectFareS = txtSedan.getText().toString();

            }
        });
        carXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                carS.setBackground(null);
                carS.setImageResource(R.drawable.v_one);
                carM.setBackground(null);
                carM.setImageResource(R.drawable.v_two);
                carL.setBackground(null);
                carL.setImageResource(R.drawable.v_three);
                carXL.setBackground(null);
                carXL.setImageResource(R.drawable.v_four_y);
                isSmall = false;
                isMedium = false;
                isLarge = true;
                sModel = "D";
                // Same pattern as carS: model "D" with the SUV fare label.
                selectFareS = txtSuvFare.getText().toString();

            }
        });


        // The root view has to be focusable and hold focus, or it would not receive key events and
        // the back key listener below would never fire.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of Back is handled, so one press opens one dialog. Returning
                // true consumes the event so the activity does not also handle Back, and every
                // other key returns false and passes through.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        funBack();
                        return true;
                    }
                }


                return false;
            }
        });

        return v;


    }

    private LinearLayout layChange;
    ImageView imgPickup, imgDrop;
    TextView edtPickup, edtDrop;


    ImageView carS, carM, carL, carXL;
    TextView txtMiniFare, txtSedan, txtSuvFare, txtAutoFare, SDistance, MDistance, LDistance, XLDistance;
    TextView txtBookNow, txtBookLater;

    @Override
    public void onResume() {
        super.onResume();
        // The map is resumed once during view creation and again here on each fragment resume, as
        // the MapView lifecycle forwarding requires.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // Cancelling the timer stops the 50-second bounce repeats. The timer is only created in
        // funStart, so it can still be null if the map was never set up.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }

    /**
     * Sets up the map once it is ready: the tap listener, the my-location layer and button, the
     * rider marker, the bounce timer and the vehicle markers. Everything after the tap listener
     * runs only when a location permission is held.
     */
    public void funStart() {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {

                googleMap = mMap;
                // A map tap moves the rider marker to the tapped point, centres the camera there
                // and reverse-geocodes the point into the pickup or the drop field, depending on
                // sClickMapMrkerStatus.
                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                    @Override
                    public void onMapClick(LatLng latLng) {
                        LatLng updateLoc = new LatLng(latLng.latitude, latLng.longitude);

                        // These fields are overwritten before funAddress runs, because funAddress
                        // geocodes latitude and longitude rather than the tapped LatLng.
                        latitude = latLng.latitude;
                        longitude = latLng.longitude;

                        Bitmap ib;
                        int iheight = 145;
                        int iwidth = 85;

                        // The rider icon depends on the saved gender value: "M" picks the boy
                        // drawable, and any other value picks the girl drawable.
                        if (SaveData.getData("gender", getActivity()).equals("M")) {

                            BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.boy);
                            ib = ibitmapdraw.getBitmap();

                        } else {

                            BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.girl);
                            ib = ibitmapdraw.getBitmap();
                        }


                        // The icon is scaled to 85 by 145 pixels. The last argument, false, turns
                        // off bitmap filtering.
                        Bitmap initMarker = Bitmap.createScaledBitmap(ib, iwidth, iheight, false);

                        try {
                            // On the first call m is still null, so remove() throws, the exception
                            // is printed, and the code just adds the first marker.
                            m.remove();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        m = googleMap.addMarker(new MarkerOptions()
                                .position(updateLoc)
                                .title("")
                                .icon(BitmapDescriptorFactory.fromBitmap(initMarker))
                                .draggable(true));

                        //Cameara Option
                        CameraPosition cameraPosition = new CameraPosition.Builder()
                                .target(updateLoc) // Center Set
                                .zoom(18.0f) // Zoom
                                .bearing(90) // Orientation of the camera to east
                                .tilt(30) // Tilt the camera to 30 degrees
                                .build(); // Creates a CameraPosition from the builder
                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        // funAddress runs last, after latitude and longitude hold the tapped
                        // point. In drop mode it also computes the distance and requests fares.
                        funAddress();

                    }
                });

                // Either location permission is enough. Without one, this whole block is skipped:
                // no my-location layer, no rider marker, no bounce timer and no vehicle markers,
                // and only the tap listener above stays active.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                    googleMap.setIndoorEnabled(false);

                    // Get the button view
                    View locationButton = ((View) mMapView.findViewById(Integer.parseInt("1")).
                            getParent()).findViewById(Integer.parseInt("2"));
                    // and move it to the top of the map
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)
                            locationButton.getLayoutParams();
                    // Passing 0 clears any existing top rule, and then TRUE aligns the button to
                    // the parent's top. setMargins takes pixels: 330 from the top and 20 from the
                    // right.
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                    rlp.setMargins(0, 330, 20, 0);

                    // Setting this listener replaces the button's default behaviour. Each tap
                    // makes a new GPSTracker reading, refills the pickup through funInitAddress
                    // and moves the rider marker to the new position.
                    locationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            try {

                                gps = new GPSTracker(getActivity());
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();
                                Log.i("Current LatLon", latitude + " " + longitude);
                                // funInitAddress also resets the marker status to "isDROP" and
                                // sets startplaceLat, so after this tap the next map tap sets the
                                // drop.
                                funInitAddress();

                                LatLng updateLoc = new LatLng(latitude, longitude);
                                Bitmap ib;
                                int iheight = 145;
                                int iwidth = 85;

                                if (SaveData.getData("gender", getActivity()).equals("M")) {

                                    BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.boy);
                                    ib = ibitmapdraw.getBitmap();

                                } else {

                                    BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.girl);
                                    ib = ibitmapdraw.getBitmap();
                                }


                                Bitmap initMarker = Bitmap.createScaledBitmap(ib, iwidth, iheight, false);

                                try {
                                    m.remove();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                m = googleMap.addMarker(new MarkerOptions()
                                        .position(updateLoc)
                                        .title("")
                                        .icon(BitmapDescriptorFactory.fromBitmap(initMarker))
                                        .draggable(true));

                                //Cameara Option
                                CameraPosition cameraPosition = new CameraPosition.Builder()
                                        .target(updateLoc) // Center Set
                                        .zoom(18.0f) // Zoom
                                        .bearing(90) // Orientation of the camera to east
                                        .tilt(30) // Tilt the camera to 30 degrees
                                        .build(); // Creates a CameraPosition from the builder
                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }
                    });


                    // The first rider marker is placed at whatever position latitude and longitude
                    // hold when the map becomes ready, usually the GPS reading from onCreateView.
                    LatLng initlo = new LatLng(latitude, longitude);
                    Bitmap ib;
                    int iheight = 145;
                    int iwidth = 85;

                    if (SaveData.getData("gender", getActivity()).equals("M")) {

                        BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.boy);
                        ib = ibitmapdraw.getBitmap();
                    } else {

                        BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.girl);
                        ib = ibitmapdraw.getBitmap();
                    }


                    Bitmap initMarker = Bitmap.createScaledBitmap(ib, iwidth, iheight, false);

                    timer = new Timer();
                    // BounceAnim is built here, on the main thread where onMapReady runs, so its
                    // Handler posts to the main thread.
                    TimerTask bounceAnim = new BounceAnim(getActivity());
                    // The first bounce runs 10 ms after scheduling. After that it repeats every 5
                    // * 10000 = 50000 ms, which is 50 seconds, until onDestroy cancels it. Each run
                    // animates whatever marker m points to at that moment.
                    timer.scheduleAtFixedRate(bounceAnim, 10, 5 * 10000);



                    try {
                        // The timer is scheduled before m is replaced here. That is fine because
                        // each bounce is posted to the main thread and runs only after this
                        // callback has finished, by which time m holds the new marker.
                        m.remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    m = googleMap.addMarker(new MarkerOptions()
                            .position(initlo)
                            .title("")
                            .icon(BitmapDescriptorFactory.fromBitmap(initMarker))
                            .draggable(true));

                    //Cameara Option
                    CameraPosition cameraPosition = new CameraPosition.Builder()
                            .target(initlo) // Center Set
                            .zoom(18.0f) // Zoom
                            .bearing(90) // Orientation of the camera to east
                            .tilt(30) // Tilt the camera to 30 degrees
                            .build(); // Creates a CameraPosition from the builder
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


                    try {
                        // One marker is added per vehicle from the parallel lists. All the parsing
                        // is inside a single try, so one bad entry stops the loop and the later
                        // vehicles get no marker.
                        for (int i = 0; i < curr_latitude_list.size(); i++) {

                            LatLng lo = new LatLng(Double.parseDouble(curr_latitude_list.get(i)), Double.parseDouble(curr_longitude_list.get(i)));
                            Bitmap b;
                            Bitmap smallMarker;
                            int height = 85;
                            int width = 50;

                            // Category "P" gets the auto icon, and every other category gets the
                            // car icon. Both are scaled to 50 by 85 pixels and rotated by that
                            // vehicle's angle value.
                            if (Vehicle_Category_list.get(i).equals("P")) {
                                BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.auto_ico);
                                b = bitmapdraw.getBitmap();
                                smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

                                // Vehicle markers are not stored in any field, so nothing in this
                                // class removes or moves them later.
                                googleMap.addMarker(new MarkerOptions()
                                        .position(lo)
                                        .title("")
                                        .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)).rotation(Float.parseFloat(angle_list.get(i))));

                            } else {
                                BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.mapcar);
                                b = bitmapdraw.getBitmap();
                                smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

                                googleMap.addMarker(new MarkerOptions()
                                        .position(lo)
                                        .title("")
                                        .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)).rotation(Float.parseFloat(angle_list.get(i))));

                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    /**
     * Fetches the vehicles for a position and, on success, sets up the map. The whole map setup
     * depends on this call: funStart runs only when the response status is "1", so otherwise
     * googleMap stays null.
     */
    public void funAllVehiclesMapLoads(String sLat, String sLon) {

        // Without a connection no request is made and no dialog is shown, only the message.
        if (NetworkConnection.checkConnection(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Finding Vehicles...");
            progressDialog.show();

            // The request sends the saved customer id with the position as strings, and the
            // response is handled asynchronously by Retrofit on the main thread.
            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            String cid = SaveData.getData("sCustomerID", getActivity());
            Call<VehiclesAllRespose> call = service.getVehicles(cid, sLat, sLon);
            call.enqueue(new Callback<VehiclesAllRespose>() {
                @Override
                public void onResponse(Call<VehiclesAllRespose> call, Response<VehiclesAllRespose> response) {
                    VehiclesAllRespose vehiclesAllRespose = response.body();
                    // A null body, from an error code or an empty response, is routed to
                    // onFailure, so its dialog dismissal and message are reused.
                    if (vehiclesAllRespose == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // The lists are replaced only on status "1", so a failed call keeps whatever
                    // the previous call loaded.
                    if (String.valueOf(vehiclesAllRespose.getStatus()).equals("1")) {

                        progressDialog.dismiss();

                        Vehicle_Id_list.clear();
                        VehicleNo_list.clear();
                        VehicleRegNo_list.clear();
                        VehicleModel_list.clear();
                        Vehicle_Category_list.clear();
                        Driver_id_list.clear();
                        Driver_id_list.clear();
                        Trip_Status_list.clear();
                        curr_latitude_list.clear();
                        curr_longitude_list.clear();
                        angle_list.clear();
                        distance_list.clear();

                        // Each response location adds one entry to every list, which keeps all the
                        // lists the same length and aligned by index.
                        for (int i = 0; i < vehiclesAllRespose.getLocation().size(); i++) {

                            Vehicle_Id_list.add(vehiclesAllRespose.getLocation().get(i).getVehicleId().toString());
                            VehicleNo_list.add(vehiclesAllRespose.getLocation().get(i).getVehicleNo().toString());
                            VehicleRegNo_list.add(vehiclesAllRespose.getLocation().get(i).getVehicleRegNo().toString());
                            VehicleModel_list.add(vehiclesAllRespose.getLocation().get(i).getVehicleModel().toString());
                            Vehicle_Category_list.add(vehiclesAllRespose.getLocation().get(i).getVehicleCategory().toString());
                            Driver_id_list.add(vehiclesAllRespose.getLocation().get(i).getDriverId().toString());
                            Trip_Status_list.add(vehiclesAllRespose.getLocation().get(i).getTripStatus().toString());
                            curr_latitude_list.add(vehiclesAllRespose.getLocation().get(i).getCurrLatitude().toString());
                            curr_longitude_list.add(vehiclesAllRespose.getLocation().get(i).getCurrLongitude().toString());
                            angle_list.add(vehiclesAllRespose.getLocation().get(i).getAngle().toString());
                            distance_list.add(vehiclesAllRespose.getLocation().get(i).getDistance().toString());


                        }


                        // With no vehicles, Book Now is hidden but Book Later stays available. The
                        // dialog offers Ok, which opens MainActivity and finishes this activity,
                        // or Cancel, which just closes.
                        if (Vehicle_Category_list.isEmpty()) {
                            txtBookNow.setVisibility(View.GONE);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

                            // set title
                            alertDialogBuilder.setTitle("Alert");

                            // set dialog message
                            alertDialogBuilder
                                    .setMessage("Currently All Vehicles are Busy.You can Choose RIDE LATER or PHONE BOOKING  Choose OK for Phone Booking or CANCEL for Book Later")
                                    .setCancelable(true)
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            startActivity(new Intent(getActivity(), MainActivity.class));
                                            getActivity().finish();
                                        }
                                    })

                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();

                                        }
                                    });

                            // create alert dialog
                            AlertDialog alertDialog = alertDialogBuilder.create();

                            // show it
                            alertDialog.show();
                        } else {
                            // The button is shown again whenever at least one vehicle comes back,
                            // which undoes an earlier hide.
                            txtBookNow.setVisibility(View.VISIBLE);
                        }

                        // funStart runs after the lists are filled, whether or not they are empty,
                        // because its marker loop reads them.
                        funStart();

                        Log.i("Getted LatLon", String.valueOf(Vehicle_Category_list));

                    } else {
                        // On any other status the map is never set up, and later map-dependent
                        // code has to handle googleMap being null.
                        progressDialog.dismiss();

                        ToastHelper.make(getActivity(), true, "No Response");

                    }

                }

                @Override
                public void onFailure(Call<VehiclesAllRespose> call, Throwable t) {

                    // The dialog is dismissed on every path: through onFailure itself, or in both
                    // status branches of onResponse.
                    progressDialog.dismiss();

                    ToastHelper.make(getActivity(), true, "Something went wrong Try Again some time");

                }
            });

        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }
    }


    /**
     * Request code 1 is the pickup autocomplete and 2 is the drop autocomplete.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // The pickup field shows three lines: the place name, the address and the phone
                // number.
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                Log.e("Tag", "Place: " + place.getAddress() + place.getPhoneNumber());
                edtPickup.setText(place.getName() + ",\n" + place.getAddress() + "\n" + place.getPhoneNumber());

                // startplaceLat is the pickup end for the distance, and latitude and longitude
                // also move here, so the marker and any Book Now use this point.
                startplaceLat = place.getLatLng();
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                LatLng updateLoc = new LatLng(latitude, longitude);
                Bitmap ib;
                int iheight = 145;
                int iwidth = 85;

                if (SaveData.getData("gender", getActivity()).equals("M")) {

                    BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.boy);
                    ib = ibitmapdraw.getBitmap();

                } else {

                    BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.girl);
                    ib = ibitmapdraw.getBitmap();
                }


                Bitmap initMarker = Bitmap.createScaledBitmap(ib, iwidth, iheight, false);


                // The old marker is removed before the map check, so when googleMap is null the
                // method returns with no marker at all.
                try {
                    m.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No map until the vehicle lookup has set it up: nothing to mark yet.
                if (googleMap == null) return;
                m = googleMap.addMarker(new MarkerOptions()
                        .position(updateLoc)
                        .title("")
                        .icon(BitmapDescriptorFactory.fromBitmap(initMarker))
                        .draggable(true));


                //Cameara Option
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(updateLoc) // Center Set
                        .zoom(18.0f) // Zoom
                        .bearing(90) // Orientation of the camera to east
                        .tilt(30) // Tilt the camera to 30 degrees
                        .build(); // Creates a CameraPosition from the builder
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                // A failed autocomplete only writes its status message to the log, and the fields
                // are left unchanged.
                Log.e("Tag", PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());

            }
        } else if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                Log.e("Tag", "Place: " + place.getAddress() + place.getPhoneNumber());
                edtDrop.setText(place.getName() + ",\n" + place.getAddress() + "\n" + place.getPhoneNumber());

                endplacelat = place.getLatLng();
                // The distance and fare request are done before the map check below, so fares
                // update even when googleMap is null. startplaceLat must already be set by the
                // pickup autocomplete, funInitAddress or a pickup map tap.
                showDistance();


                // latitude and longitude now hold the drop point, and that is what booknow and
                // bookLater send as the booking position.
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                LatLng updateLoc = new LatLng(latitude, longitude);
                Bitmap ib;
                int iheight = 145;
                int iwidth = 85;

                if (SaveData.getData("gender", getActivity()).equals("M")) {

                    BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.boy);
                    ib = ibitmapdraw.getBitmap();

                } else {

                    BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.girl);
                    ib = ibitmapdraw.getBitmap();
                }


                Bitmap initMarker = Bitmap.createScaledBitmap(ib, iwidth, iheight, false);


                try {
                    m.remove();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // No map until the vehicle lookup has set it up: nothing to mark yet.
                if (googleMap == null) return;
                m = googleMap.addMarker(new MarkerOptions()
                        .position(updateLoc)
                        .title("")
                        .icon(BitmapDescriptorFactory.fromBitmap(initMarker))
                        .draggable(true));


                //Cameara Option
                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(updateLoc) // Center Set
                        .zoom(18.0f) // Zoom
                        .bearing(90) // Orientation of the camera to east
                        .tilt(30) // Tilt the camera to 30 degrees
                        .build(); // Creates a CameraPosition from the builder
                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Log.e("Tag", PlaceAutocomplete.getStatus(getActivity(), data).getStatusMessage());

            }
        }

    }

    double sDistance;

    /**
     * Computes the pickup-to-drop distance and asks for fares. Both startplaceLat and endplacelat
     * must already be set, and the result goes into sDistance before sendFareRequest reads it.
     */
    private void showDistance() {
        double distance = SphericalUtil.computeDistanceBetween(startplaceLat, endplacelat);
        // sDistance holds the parsed result of formatNumber, so it is in kilometres. That value
        // is what the fare and booking requests send.
        sDistance = Double.parseDouble(formatNumber(distance));
        sendFareRequest();
    }

    private String formatNumber(double distance) {
        // SphericalUtil returns metres. Every distance is turned into kilometres with no unit
        // suffix. For example, 2500 m is formatted as "2.500" and 554 m as "0.554", and the
        // callers parse that back as 2.5 and 0.554.
        distance /= 1000;

        // "%4.3f" always gives three decimals, with a minimum width of four characters, and a
        // decimal point whatever the device's locale, so that it parses back.
        return String.format(Locale.US, "%4.3f", distance);
    }

    /**
     * Asks the server for fares for sDistance and writes them into the four fare labels and four
     * time labels. The vehicle taps copy these labels later, so fares must be fetched before a tap
     * for the copied fare to match the route.
     */
    public void sendFareRequest() {

        if (NetworkConnection.checkConnection(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching fare...");
            progressDialog.show();

            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            // Only the customer id and the distance in kilometres are sent, for example "2.5". The
            // pickup and drop places themselves are not part of this request.
            Call<FareRespose> call = service.fare(SaveData.getData("sCustomerID", getActivity()), String.valueOf(sDistance));

            call.enqueue(new Callback<FareRespose>() {
                @Override
                public void onResponse(Call<FareRespose> call, Response<FareRespose> response) {

                    Log.d("------>", response.toString());
                    FareRespose fareRespose = response.body();
                    // A missing body goes through onFailure, which dismisses the dialog and shows
                    // a generic message.
                    if (fareRespose == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    String sStatus = String.valueOf(fareRespose.getStatus());
                    String sMessage = fareRespose.getMessage();
                    // The fare values are turned into strings with String.valueOf and parsed as
                    // integers below. The time values are used only as text.
                    String sMini = String.valueOf(fareRespose.getMini());
                    String sSedan = String.valueOf(fareRespose.getSedan());
                    String sSuv = String.valueOf(fareRespose.getSuv());
                    String sAuto = String.valueOf(fareRespose.getAuto());
                    String sDistanceTime =String.valueOf(fareRespose.getMini_Time());
                    String mDistanceTime =String.valueOf(fareRespose.getSedan_Time());
                    String lDistanceTime =String.valueOf(fareRespose.getSedan_Time());
                    String xlDistanceTime =String.valueOf(fareRespose.getInnova_time());

                    Log.d("------>", sAuto);

                    // upper bound of each fare range: base fare plus 30%
                    int one = Integer.parseInt(sAuto);
                    // The integer division drops the remainder before multiplying, so a fare of
                    // 250 gives (250 / 100) * 30 = 60 and an upper bound of 310. Any fare under
                    // 100 gets no increase, for example 80 gives 80.
                    one = (one / 100) * 30;
                    one = one + Integer.parseInt(sAuto);

                    int two = Integer.parseInt(sMini);
                    two = (two / 100) * 30;
                    two = two + Integer.parseInt(sMini);


                    int three = Integer.parseInt(sSedan);
                    three = (three / 100) * 30;
                    three = three + Integer.parseInt(sSedan);

                    int four = Integer.parseInt(sSuv);
                    four = (four / 100) * 30;
                    four = four + Integer.parseInt(sSuv);

                    // The ranges are computed before the status is checked, but the labels are
                    // updated only on status "1". On any other status the server message is shown
                    // and the old labels stay.
                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);
                        // Each label reads "Rs base-upper", for example "Rs 250-310".
                        txtMiniFare.setText("Rs " + sMini+"-"+two);
                        txtSedan.setText("Rs " + sSedan+"-"+three);
                        txtSuvFare.setText("Rs " + sSuv+"-"+four);
                        txtAutoFare.setText("Rs " + sAuto+"-"+one);
                        /* min Set */
                        SDistance.setText(sDistanceTime+" min");
                        MDistance.setText(mDistanceTime+" min");
                        LDistance.setText(lDistanceTime+" min");
                        XLDistance.setText(xlDistanceTime+" min");

                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);
                    }
                }

                @Override
                public void onFailure(Call<FareRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastHelper.make(getActivity(), true, "Something went wrong...");

                }
            });
        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");

        }
    }

    /**
     * Sends an immediate booking built from the current fields. The callers check that both places
     * and a vehicle are chosen, but not that a fare was fetched.
     */
    public void booknow() {

        if (NetworkConnection.checkConnection(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Booking...");
            progressDialog.show();

            String cid = SaveData.getData("sCustomerID", getActivity());
            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            // The places are sent as the text shown in the fields, the distance as the kilometre
            // value, and the fare as the copied label text. The position sent is latitude and
            // longitude, which hold the last chosen point.
            Call<BookingRespose> call = service.book(cid, edtPickup.getText().toString().trim(), edtDrop.getText().toString().trim(), sModel, String.valueOf(sDistance), selectFareS, String.valueOf(latitude), String.valueOf(longitude));
            call.enqueue(new Callback<BookingRespose>() {
                @Override
                public void onResponse(Call<BookingRespose> call, Response<BookingRespose> response) {

                    BookingRespose bookingRespose = response.body();
                    if (bookingRespose == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    String sStatus = String.valueOf(bookingRespose.getStatus());
                    String sMessage = bookingRespose.getMessage();


                    // On success both place fields are cleared. sModel, selectFareS, the distance
                    // and the markers keep their values.
                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);
                        edtPickup.setText("");
                        edtDrop.setText("");


                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);
                    }


                }

                @Override
                public void onFailure(Call<BookingRespose> call, Throwable t) {

                    progressDialog.dismiss();
                    // Unlike the other requests, a failure here shows the throwable's own text.
                    ToastHelper.make(getActivity(), true, t.toString());

                }
            });

        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }
    }


    /**
     * Last step of the Book Later chain: it records the picked time and then calls bookLater. The
     * date has already been stored by onDateSet.
     */
    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {


        // Hour and minute are zero-padded, so 9:05 becomes "09:05".
        sLaterBookTime = convertDate(hourOfDay) + ":" + convertDate(minute);

        if (sLaterBookTime.isEmpty()) {

            ToastHelper.make(getActivity(), "Please select later time");

        } else {
            // Because selectTime only opens after onDateSet has stored a date, both sLaterBookDate
            // and sLaterBookTime are set when bookLater reads them.
            bookLater();

        }

    }


    /**
     * Second step of the Book Later chain: it stores the date, then opens the time picker.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


        // monthOfYear counts from 0, hence the +1. Day 5 with monthOfYear 2 gives "05-03-"
        // followed by the four-digit year.
        sLaterBookDate = convertDate(dayOfMonth) + "-" + convertDate(monthOfYear + 1) + "-" + year;

        if (sLaterBookDate.isEmpty()) {

            ToastHelper.make(getActivity(), "Please select later date");

        } else {
            selectTime();

        }
    }


    /**
     * Pads a value with a leading zero when it is below 10, so 7 becomes "07" and 12 stays "12".
     * It is used for day, month, hour and minute values.
     */
    public  String convertDate(int input) {
        if (input >= 10) {
            return String.valueOf(input);
        } else {
            return "0" + String.valueOf(input);
        }
    }


    public void selectDate() {
        try {
            Calendar now = Calendar.getInstance();
            // The picker opens on today and reports back to onDateSet on this fragment.
            DatePickerDialog dpd = DatePickerDialog.newInstance(
                    fragmentHome.this,
                    now.get(Calendar.YEAR),
                    now.get(Calendar.MONTH),
                    now.get(Calendar.DAY_OF_MONTH)
            );
            // Dates before today cannot be picked. Today is still allowed, with no limit on the
            // time.
            dpd.setMinDate(now);
            // The library dialog is shown with the activity's framework fragment manager, not a
            // support one. Any exception is printed, and then no picker opens.
            dpd.show(getActivity().getFragmentManager(), "Select Later Date");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectTime() {
        Calendar now = Calendar.getInstance();
        // The picker opens at the current hour and minute, and false turns off the 24-hour
        // display.
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                fragmentHome.this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );

        // Cancelling only logs, so the chain stops and bookLater is not called. The stored date
        // stays in sLaterBookDate.
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");

    }


    /**
     * Hands a scheduled booking to BookedLaterActivity through intent extras rather than sending
     * it from here. It reads the same fields booknow sends, plus the joined date and time.
     */
    public void bookLater() {
        String cid = SaveData.getData("sCustomerID", getActivity());

        Intent intent = new Intent(getActivity(), BookedLaterActivity.class);
        intent.putExtra("cid", cid);
        intent.putExtra("pickLo", edtPickup.getText().toString().trim());
        intent.putExtra("DropLo", edtDrop.getText().toString().trim());
        intent.putExtra("fare", selectFareS);
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("lon", String.valueOf(longitude));
        intent.putExtra("bookType", sModel);
        // The distance goes as a string in kilometres, for example "2.5", just as in the immediate
        // booking.
        intent.putExtra("sDistance", String.valueOf(sDistance));

        // Date and time are joined with a space, giving a value such as "05-03-2024 09:05".
        intent.putExtra("dateTime", sLaterBookDate + " " + sLaterBookTime);

        startActivity(intent);
    }


    /**
     * One bounce of the rider marker per timer run. The run hops from the timer thread through a
     * new thread to mHandler, so the marker is only changed on the thread that built the task.
     */
    class BounceAnim extends TimerTask {
        private Context context;
        /**
         * A Handler made with no Looper argument binds to the thread that constructs it. funStart
         * builds this task on the main thread, so every post below runs there.
         */
        private Handler mHandler = new Handler();

        public BounceAnim(Context con) {
            this.context = con;
        }

        public void run() {
            new Thread(new Runnable() {
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {

                            // This handler is created inside a main-thread post, so it also posts
                            // to the main thread and its frames run in order.
                            final Handler handler = new Handler();
                            final long start = SystemClock.uptimeMillis();
                            final Interpolator interpolator = new BounceInterpolator();

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    long elapsed = SystemClock.uptimeMillis() - start;
                                    // t falls from 1 toward 0 as the bounce interpolation of
                                    // elapsed / 1500 rises, and it never goes below 0. At elapsed
                                    // 0 the interpolation is 0, so t is 1.
                                    float t = Math.max(
                                            1 - interpolator.getInterpolation((float) elapsed
                                                    / 1500), 0);

                                    // The vertical anchor is 1 + 2t: 3.0 at the start, which draws
                                    // the marker two icon heights above its point, and 1.0 when t
                                    // reaches 0, where the icon's bottom sits on the point.
                                    m.setAnchor(0.5f, 1.0f + 2 * t);

                                    // Frames repeat every 16 ms while t is above 0. The repeats
                                    // stop for good when t is 0, so one bounce lasts about 1.5
                                    // seconds.
                                    if (t > 0.0) {
                                        // Post again 16ms later.
                                        handler.postDelayed(this, 16);
                                    }
                                }
                            });

                        }
                    });
                }
            }).start();
        }

    }

    /**
     * Reverse-geocodes latitude and longitude into the pickup field, sets startplaceLat to that
     * point and makes the next map tap set the drop. Any failure, such as no geocoder result, is
     * caught and printed, and the fields stay as they were.
     */
    public void funInitAddress() {
        try {
            Geocoder geocoder;

            List<Address> addresses;
            geocoder = new Geocoder(getActivity());
            // A position of exactly 0.0, 0.0 is taken to mean no position was found, so only a
            // message is shown.
            if (latitude == 0.0 && longitude == 0.0) {
                Toast.makeText(getActivity(), "latitude and longitude are null", Toast.LENGTH_LONG).show();
            } else {
                // Only one result is asked for. An empty list makes get(0) throw, and the catch
                // below handles it.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);

                // Only the first address line reaches the screen. The other two lines are only
                // printed.
                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getAddressLine(1);
                String country = addresses.get(0).getAddressLine(2);

                System.out.println(address + " - " + city + " - " + country);

                edtPickup.setText("");
                edtPickup.setText(address);
                // After the pickup is filled from the current position, map taps move on to
                // choosing the drop.
                sClickMapMrkerStatus = "isDROP";

                startplaceLat = new LatLng(latitude, longitude);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Handles the address side of a map tap: it reverse-geocodes latitude and longitude and fills
     * the field that sClickMapMrkerStatus names. In drop mode it also computes the distance and
     * requests fares, just as showDistance does.
     */
    public void funAddress() {
        try {
            Geocoder geocoder;

            List<Address> addresses;
            geocoder = new Geocoder(getActivity());
            if (latitude == 0.0 && longitude == 0.0) {
                Toast.makeText(getActivity(), "latitude and longitude are null", Toast.LENGTH_LONG).show();
            } else {
                addresses = geocoder.getFromLocation(latitude, longitude, 1);

                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getAddressLine(1);
                String country = addresses.get(0).getAddressLine(2);

                System.out.println(address + " - " + city + " - " + country);
                // In drop mode, endplacelat moves to the tapped point and the distance is measured
                // from the current startplaceLat. The drop text is set first, so it is already
                // updated if the distance step throws.
                if (sClickMapMrkerStatus.equals("isDROP")) {
                    edtDrop.setText("");
                    edtDrop.setText(address);

                    endplacelat = new LatLng(latitude, longitude);
                    double distance = SphericalUtil.computeDistanceBetween(startplaceLat, endplacelat);
                    // Same conversion as showDistance: metres to a kilometre value, for example
                    // 1234 m becomes 1.234.
                    sDistance = Double.parseDouble(formatNumber(distance));

                    sendFareRequest();


                } else if (sClickMapMrkerStatus.equals("isPICK")) {
                    edtPickup.setText("");
                    edtPickup.setText(address);

                    // In pickup mode only the text and startplaceLat change. No fare is requested,
                    // so the fare labels keep the previous route until a drop is chosen again.
                    startplaceLat = new LatLng(latitude, longitude);

                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Asks before leaving: Ok finishes the whole host activity, and Cancel only closes the dialog.
     */
    public void funBack() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());

        // set title
        alertDialogBuilder.setTitle("Alert");

        // set dialog message
        alertDialogBuilder
                .setMessage("Are you sure want to exit")
                .setCancelable(true)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        getActivity().finish();


                    }
                })

                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();

                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();

    }

    /**
     * Adds a new marker at the camera's target, titled with the camera position's text. Nothing
     * here removes earlier markers, so each camera change adds one more.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        googleMap.addMarker(new MarkerOptions().position(cameraPosition.target).title(cameraPosition.toString()));
    }
}

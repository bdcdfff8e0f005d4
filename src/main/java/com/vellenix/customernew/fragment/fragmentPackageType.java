/*
 * Books a timed package ride from a map screen. onCreateView reads a GPS fix and calls
 * funAllVehiclesMapLoads, and only that call's successful response runs funStart. funStart obtains
 * the map, places the user's marker and one car marker per nearby vehicle, and starts a repeating
 * bounce on that marker. The user sets a pickup point by Places autocomplete, by tapping the map
 * or with the location button. The user then sets a date and time through two chained pickers,
 * picks a package label (which fetches three fares) and picks a vehicle image; Book Now or Book
 * Later then posts all of these. latitude/longitude, the marker m, googleMap and the
 * sClickMapMrkerStatus mode are shared by these paths.
 */
package com.vellenix.customernew.fragment;

import android.Manifest;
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
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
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
import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.MainActivity;
import com.vellenix.customernew.response.PackageResponse;
import com.vellenix.customernew.response.VehiclesAllRespose;
import com.vellenix.customernew.response.packagefare.Fare;
import com.vellenix.customernew.response.packagefare.PackageFareResponse;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.GPSTracker;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Implementing the picker listeners lets selectDate and selectTime pass this fragment as the
 * callback. Date selection then leads into time selection.
 */
public class fragmentPackageType extends Fragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, GoogleMap.OnCameraChangeListener {
    /**
     * onCreateView gives the MapView its onCreate, and the lifecycle overrides below forward
     * resume, pause, destroy and low-memory to it. Without these calls the map would not draw or
     * release its resources.
     */
    MapView mMapView;

    /**
     * Stays null until funStart's getMapAsync callback runs, which happens only after a successful
     * vehicle response; onActivityResult checks for null before drawing.
     */
    private GoogleMap googleMap;
    /**
     * Created in funStart only when a location permission is granted, so it may still be null when
     * onDestroy runs; hence the null check there.
     */
    private Timer timer;
    /**
     * The single user-location marker. Every placement first removes the previous one; on the
     * first placement m is null and the resulting exception is caught and printed. BounceAnim
     * moves this marker's anchor on each frame.
     */
    Marker m = null;
    int isFirstTimePrevLoc = 0;
    ArrayList<Double> dLat = new ArrayList<Double>();
    ArrayList<Double> dLon = new ArrayList<Double>();
    /**
     * These lists are parallel: funAllVehiclesMapLoads appends one entry to each per vehicle, so
     * index i in every list describes the same vehicle. funStart reads the latitude, longitude and
     * angle lists by that shared index.
     */
    private ArrayList<String> Vehicle_Id_list = new ArrayList<String>();
    private ArrayList<String> VehicleNo_list = new ArrayList<String>();
    private ArrayList<String> VehicleRegNo_list = new ArrayList<String>();
    private ArrayList<String> VehicleModel_list = new ArrayList<String>();
    private ArrayList<String> Vehicle_Category_list = new ArrayList<String>();
    private ArrayList<String> Driver_id_list = new ArrayList<String>();
    private ArrayList<String> Trip_Status_list = new ArrayList<String>();
    private ArrayList<String> curr_latitude_list = new ArrayList<String>();
    private ArrayList<String> curr_longitude_list = new ArrayList<String>();
    private ArrayList<String> angle_list = new ArrayList<String>();
    private ArrayList<String> distance_list = new ArrayList<String>();

    private GPSTracker gps;
    /**
     * The currently chosen point. GPS, map taps, the location button and autocomplete results all
     * write it, and funInitAddress/funAddress reverse-geocode it; 0,0 is treated there as no
     * location.
     */
    private double latitude, longitude;
    TextView edtPickup, edtTime, edtPackageType;
    ImageView carL,carM,carXL;
    private RelativeLayout rootLay;
    /**
     * Set by the three vehicle image click handlers; selectVehicle, not these flags, is what
     * book() sends.
     */
    boolean isSmall = false, isLarge = false, isMedium = false;

    String sModel = "";
    double sDistance;
    LatLng startplaceLat, endplacelat;
    /**
     * Empty means no vehicle chosen, and both booking buttons refuse until a vehicle image is
     * clicked. The handlers set it to "Q", "R" or "S", and book() passes that value through as is.
     */
    String selectVehicle = "";
    TextView txtBookNow, txtBookLater;
    /**
     * sClickMapMrkerStatus decides whether map taps rewrite the pickup text: funAddress writes
     * only in "isPICK" mode. funInitAddress switches the mode to "isDROP", and a click on the
     * pickup field switches it back. sLaterBookDate is set by onDateSet and read by onTimeSet.
     */
    String sLaterBookDate, sLaterBookTime, sClickMapMrkerStatus = "isPICK";

    int iInit = 1;
    private String convertDate;
    private Calendar c;
    /**
     * The package labels offered in the chooser; the click handler rebuilds the list each time.
     */
    private ArrayList<String> packagetype_list = new ArrayList<String>();
    /**
     * sendFareRequest fills these from the first three fares of the response, in order.
     */
    TextView txtFareOne, txtFareTwo, txtFareThree;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // The layout must contain every view id looked up below; a missing id leaves a null field
        // and a crash at its first use.
        View v = inflater.inflate(R.layout.fragment_package,container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Package");
        mMapView = (MapView) v.findViewById(R.id.mapView);
        // MapView needs onCreate with the saved state before getMapAsync or any other map call.
        mMapView.onCreate(savedInstanceState);

        edtPickup = (TextView) v.findViewById(R.id.edtpickuploc);
        edtTime = (TextView) v.findViewById(R.id.edtTime);
        edtPackageType = (TextView) v.findViewById(R.id.edtPackageType);
        txtBookNow = (TextView) v.findViewById(R.id.txtBookNow);
        txtBookLater = (TextView) v.findViewById(R.id.txtBookLater);

        txtFareOne = (TextView) v.findViewById(R.id.txtFareOne);
        txtFareTwo = (TextView) v.findViewById(R.id.txtFareTwo);
        txtFareThree = (TextView) v.findViewById(R.id.txtFareThree);

        carM = (ImageView) v.findViewById(R.id.carM);
        carL = (ImageView) v.findViewById(R.id.carL);
        carXL = (ImageView) v.findViewById(R.id.carXL);

        // Every vehicle image starts with its plain drawable. Each click handler later swaps the
        // clicked image to its "_y" drawable and resets the other two.
        carM.setBackground(null);
        carM.setImageResource(R.drawable.v_two);
        carL.setBackground(null);
        carL.setImageResource(R.drawable.v_three);
        carXL.setBackground(null);
        carXL.setImageResource(R.drawable.v_four);

        // The MapView is resumed here as well as in onResume, so it is already running when
        // funStart later requests the map.
        mMapView.onResume();

        try {
            // Initialises the Maps SDK before map and bitmap-descriptor calls; a failure is only
            // printed.
            MapsInitializer.initialize(getActivity().getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // This GPS fix seeds latitude/longitude for the first marker, for the vehicle search
            // and for funInitAddress. If anything here throws, the vehicle load is skipped, and
            // funStart with it.
            gps = new GPSTracker(getActivity());
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
            Log.i("Current LatLon", String.valueOf(latitude) + " " + String.valueOf(longitude));

            // Starts the chain that builds the map: funStart is called only from this request's
            // success branch.
            funAllVehiclesMapLoads(String.valueOf(latitude), String.valueOf(longitude));

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Fills the pickup field from the GPS point and switches the mode to "isDROP", so later
        // map taps only move the marker.
        funInitAddress();

        edtPickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enables pickup rewriting by map taps. Autocomplete can be cancelled, and map
                // taps should then still set the pickup.
                sClickMapMrkerStatus = "isPICK";

                try {
                    // Opens fullscreen Places autocomplete under request code 1, which
                    // onActivityResult matches. Both Play Services exceptions are caught with no
                    // action, so in those cases the tap shows nothing.
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(getActivity());
                    startActivityForResult(intent, 1);
                } catch (GooglePlayServicesRepairableException e) {

                } catch (GooglePlayServicesNotAvailableException e) {

                }

            }
        });

        edtTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the date picker; its onDateSet opens the time picker, and onTimeSet writes
                // edtTime.
                selectDate();
            }
        });

        edtPackageType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing first keeps the list at nine labels however often the chooser is
                // opened.
                packagetype_list.clear();
                packagetype_list.add("1hr-10km");
                packagetype_list.add("2hr-20km");
                packagetype_list.add("3hr-30km");
                packagetype_list.add("4hr-40km");
                packagetype_list.add("5hr-50km");
                packagetype_list.add("6hr-60km");
                packagetype_list.add("8hr-80km");
                packagetype_list.add("10hr-100km");
                packagetype_list.add("12hr-120km");

                // Made final so the item callback can index it with the tapped position.
                final CharSequence[] cs = packagetype_list.toArray(new CharSequence[packagetype_list.size()]);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Choose Package Type");
                builder.setItems(cs, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // The chosen label is written to the field, then matched back to its hour
                        // count. For example, "8hr-80km" gives "8". Each of the nine labels has
                        // its own branch, so sHour is never left empty here.
                        edtPackageType.setText(cs[item]);

                        String sHour = "";

                        if(edtPackageType.getText().toString().equals("1hr-10km")){
                            sHour = "1";
                        }else if(edtPackageType.getText().toString().equals("2hr-20km")){
                            sHour = "2";
                        }else if(edtPackageType.getText().toString().equals("3hr-30km")){
                            sHour = "3";
                        }else if(edtPackageType.getText().toString().equals("4hr-40km")){
                            sHour = "4";
                        }else if(edtPackageType.getText().toString().equals("5hr-50km")){
                            sHour = "5";
                        }else if(edtPackageType.getText().toString().equals("6hr-60km")){
                            sHour = "6";
                        }else if(edtPackageType.getText().toString().equals("8hr-80km")){
                            sHour = "8";
                        }else if(edtPackageType.getText().toString().equals("10hr-100km")){
                            sHour = "10";
                        }else if(edtPackageType.getText().toString().equals("12hr-120km")){
                            sHour = "12";
                        }

                        // The hour string is the only package value sent for fares; the full label
                        // is what book() sends later.
                        sendFareRequest(sHour );
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        txtBookLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and only the first failing one is shown. Booking
                // proceeds only when pickup, time, package and vehicle are all set, with booking
                // type "0".
                if (edtPickup.getText().length() == 0) {
                    ToastHelper.make(getActivity(), "Select Pickup Location");
                }else if (edtTime.getText().length() == 0) {
                    ToastHelper.make(getActivity(), "Select Time");
                }else if (edtPackageType.getText().length() == 0) {
                    ToastHelper.make(getActivity(), "Select Package Type");
                }else if (selectVehicle.equals("")) {
                    ToastHelper.make(getActivity(), "Select Vehicle Type");
                }else{
                    book("0");
                }
            }
        });

        txtBookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike Book Later there is no time check. edtTime is still sent, and it holds
                // the time of view creation unless the pickers changed it. Booking type is "1".
                if (edtPickup.getText().length() == 0) {
                    ToastHelper.make(getActivity(), "Select Location");
                } else if (edtPackageType.getText().length() == 0) {
                    ToastHelper.make(getActivity(), "Select Package Type");
                } else if (selectVehicle.equals("")) {
                    ToastHelper.make(getActivity(), "Select Vehicle Type");
                }else {
                    book("1");
                }
            }
        });


        // Highlights this image, resets the other two and records its vehicle code; the last image
        // clicked wins.
        carM.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carM.setBackground(null);
                carM.setImageResource(R.drawable.v_two_y);
                carL.setBackground(null);
                carL.setImageResource(R.drawable.v_three);
                carXL.setBackground(null);
                carXL.setImageResource(R.drawable.v_four);
                isSmall = false;
                isMedium = true;
                isLarge = false;
                selectVehicle = "Q";
            }
        });
        carL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carM.setBackground(null);
                carM.setImageResource(R.drawable.v_two);
                carL.setBackground(null);
                carL.setImageResource(R.drawable.v_three_y);
                carXL.setBackground(null);
                carXL.setImageResource(R.drawable.v_four);
                isSmall = false;
                isMedium = false;
                isLarge = true;
                selectVehicle = "R";
            }
        });
        carXL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carM.setBackground(null);
                carM.setImageResource(R.drawable.v_two);
                carL.setBackground(null);
                carL.setImageResource(R.drawable.v_three);
                carXL.setBackground(null);
                carXL.setImageResource(R.drawable.v_four_y);
                isSmall = false;
                isMedium = false;
                isLarge = true;
                selectVehicle = "S";
            }
        });

        v.setFocusableInTouchMode(true);
        v.requestFocus();

        c = Calendar.getInstance();
        // Initial time is in the "dd-MM-yyyy HH:mm" form that onTimeSet later writes, so book()
        // sends one shape.
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        String formattedDate = df.format(c.getTime());

        // Pre-filled so Book Now always has a time to send, and so Book Later's time check passes
        // without using the pickers.
        edtTime.setText(formattedDate);


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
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
        // Cancelling stops the periodic bounce; otherwise the timer thread would keep posting
        // animation frames for a marker whose map is destroyed.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Requests the map asynchronously. In the callback it stores googleMap and installs the tap
     * handler, then continues only if fine or coarse location permission is granted. With
     * permission it enables my-location, moves and overrides its button, starts the bounce, adds
     * the user marker and adds the car markers. Without permission no markers are drawn until the
     * user taps the map.
     */
    public void funStart() {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

                googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

                    @Override
                    public void onMapClick(LatLng latLng) {

                        // Creating a marker
                        LatLng updateLoc = new LatLng(latLng.latitude, latLng.longitude);
                        // Writing the shared coordinates is what lets funAddress geocode the
                        // tapped point instead of the old one.
                        latitude = latLng.latitude;
                        longitude = latLng.longitude;

                        // The marker icon is scaled to 85x145 px. A stored "gender" of "M" selects
                        // the boy drawable, and any other value selects the girl drawable.
                        int iheight = 145;
                        int iwidth = 85;
                        Bitmap ib;
                        if (SaveData.getData("gender", getActivity()).equals("M")) {
                            BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.boy);
                            ib = ibitmapdraw.getBitmap();
                        } else {
                            BitmapDrawable ibitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.girl);
                            ib = ibitmapdraw.getBitmap();
                        }
                        Bitmap initMarker = Bitmap.createScaledBitmap(ib, iwidth, iheight, false);

                        // Removes the previous user marker so only one exists; when m is still
                        // null the exception is caught and placement continues.
                        try {
                            m.remove();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        m = googleMap.addMarker(new MarkerOptions().position(updateLoc).title("")
                                .icon(BitmapDescriptorFactory.fromBitmap(initMarker)).draggable(true));
                        // Every placement in this file uses the same camera: zoom 18, bearing 90,
                        // tilt 30.
                        CameraPosition cameraPosition = new CameraPosition.Builder().target(updateLoc).zoom(18).bearing(90).tilt(30).build();

                        googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                        // Reverse-geocodes the tapped point. The pickup text changes only if the
                        // mode is still "isPICK".
                        funAddress();
                    }
                });

                // Either permission is enough; setMyLocationEnabled needs one of them granted.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    googleMap.setMyLocationEnabled(true);
                    googleMap.setIndoorEnabled(false);

                    // Move the built-in my-location button to the top of the map
                    View locationButton = ((View) mMapView.findViewById(Integer.parseInt("1")).getParent()).findViewById(Integer.parseInt("2"));
                    // Assumes the button's parent is a RelativeLayout; the cast fails otherwise
                    // and aborts the rest of this callback.
                    RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();

                    // Clearing the rule and then setting it to TRUE pins the button to the top.
                    // The margins put it 330 px from the top and 20 px from the right.
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

                    rlp.setMargins(0, 330, 20, 0);

                    // Replaces the button's default action. It takes a fresh GPS fix, refills the
                    // pickup through funInitAddress (which sets "isDROP"), and re-places the user
                    // marker and camera. Any failure is printed.
                    locationButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                gps = new GPSTracker(getActivity());
                                latitude = gps.getLatitude();
                                longitude = gps.getLongitude();

                                Log.i("Current LatLon", String.valueOf(latitude) + " " + String.valueOf(longitude));
                                funInitAddress();

                                int iheight = 145;
                                int iwidth = 85;
                                LatLng updateLoc = new LatLng(latitude, longitude);
                                Bitmap ib;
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

                                m = googleMap.addMarker(new MarkerOptions().position(updateLoc).title("")
                                        .icon(BitmapDescriptorFactory.fromBitmap(initMarker)).draggable(true));
                                CameraPosition cameraPosition = new CameraPosition.Builder().target(updateLoc).zoom(18).bearing(90).tilt(30).build();

                                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });


                    // The first user marker goes at the GPS fix read in onCreateView, or at 0,0 if
                    // that read failed.
                    LatLng initlo = new LatLng(latitude, longitude);
                    int iheight = 145;
                    int iwidth = 85;
                    Bitmap ib;
                    if (SaveData.getData("gender", getActivity()).equals("M")) {
                        ib = ((BitmapDrawable) getResources().getDrawable(R.drawable.boy)).getBitmap();
                    } else {
                        ib = ((BitmapDrawable) getResources().getDrawable(R.drawable.girl)).getBitmap();
                    }
                    Bitmap initMarker = Bitmap.createScaledBitmap(ib, iwidth, iheight, false);

                    // Starts the bounce 10 ms from now and repeats it every 50000 ms, until
                    // onDestroy cancels it.
                    timer = new Timer();
                    // The task runs on the timer's own thread; the Handler it creates here binds
                    // to this callback's thread, so the marker updates run there.
                    TimerTask bounceAnim = new BounceAnim(getActivity());
                    timer.scheduleAtFixedRate(bounceAnim, 10, 50000);

                    try {
                        m.remove();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    m = googleMap.addMarker(new MarkerOptions().position(initlo).title("")
                            .icon(BitmapDescriptorFactory.fromBitmap(initMarker)).draggable(true));
                    CameraPosition cameraPosition = new CameraPosition.Builder().target(initlo).zoom(18).bearing(90).tilt(30).build();

                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

                    // Adds one car marker per vehicle, 50x85 px, rotated by that vehicle's angle.
                    // The try wraps the whole loop, so one value that fails to parse stops the
                    // markers for that vehicle and for all after it.
                    try {
                        for (int i = 0; i < curr_latitude_list.size(); i++) {
                            LatLng lo = new LatLng(Double.parseDouble(curr_latitude_list.get(i)), Double.parseDouble(curr_longitude_list.get(i)));

                            int height = 85;
                            int width = 50;
                            BitmapDrawable bitmapdraw = (BitmapDrawable) getResources().getDrawable(R.drawable.mapcar);
                            Bitmap b = bitmapdraw.getBitmap();
                            Bitmap smallMarker = Bitmap.createScaledBitmap(b, width, height, false);

                            googleMap.addMarker(new MarkerOptions().position(lo).title("")
                                    .icon(BitmapDescriptorFactory.fromBitmap(smallMarker)).rotation(Float.parseFloat(angle_list.get(i))));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }

    /**
     * Does nothing but show a toast when offline. Otherwise it shows a progress dialog and posts
     * the stored customer id with the coordinates as strings. Only a status of "1" refreshes the
     * vehicle lists and calls funStart. Any other status, or a failure, dismisses the dialog and
     * shows a toast.
     */
    public void funAllVehiclesMapLoads(String sLat, String sLon) {
        if (NetworkConnection.checkConnection(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Finding Vehicles...");
            progressDialog.show();

            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            String cid = SaveData.getData("sCustomerID", getActivity());

            Call<VehiclesAllRespose> call = service.getVehicles(cid, sLat, sLon);
            call.enqueue(new Callback<VehiclesAllRespose>() {
                @Override
                public void onResponse(Call<VehiclesAllRespose> call, Response<VehiclesAllRespose> response) {
                    VehiclesAllRespose vehiclesAllRespose = response.body();
                    // body() is null for non-2xx responses, which are handled as failures.
                    if (vehiclesAllRespose == null) {
                        // Routing through onFailure keeps one place that dismisses the dialog and
                        // reports the error.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // String.valueOf compares the status as text whatever its type, so a numeric 1
                    // and the string "1" both count as success.
                    final String sStatus = String.valueOf(vehiclesAllRespose.getStatus());
                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();
                        // Clearing before refilling makes the lists hold only this response's
                        // vehicles, keeping every index aligned.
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

                        // An empty result hides Book Now only; Book Later stays usable. In the
                        // dialog, Ok starts MainActivity and finishes the current activity, while
                        // Cancel just closes the dialog.
                        if (Vehicle_Category_list.isEmpty()) {
                            txtBookNow.setVisibility(View.GONE);
                            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                            alertDialogBuilder.setTitle("Alert");
                            alertDialogBuilder.setMessage("Currently All Vehicles are Busy.You can Choose RIDE LATER or PHONE BOOKING  ")
                                    .setCancelable(true)
                                    .setPositiveButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    startActivity(new Intent(getActivity(), MainActivity.class));
                                                    getActivity().finish();
                                                }
                                            })
                                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });


                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
                        } else {
                            txtBookNow.setVisibility(View.VISIBLE);
                        }

                        // Runs after the lists are filled, so the map callback draws cars from
                        // this response.
                        funStart();
                        Log.i("Getted LatLon", String.valueOf(curr_latitude_list) + " " + String.valueOf(curr_longitude_list));
                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, "No Response");
                    }
                }

                @Override
                public void onFailure(Call<VehiclesAllRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastHelper.make(getActivity(), true, "Something went wrong Try Again some time");
                }
            });
        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 is the autocomplete launched from the pickup field. A successful result
        // writes the name, address and phone number on separate lines, stores startplaceLat and
        // the shared coordinates, and re-places the marker and camera.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                Log.e("Tag", "Place: " + place.getAddress() + place.getPhoneNumber());
                edtPickup.setText(place.getName() + "," + "\n" + place.getAddress() + "\n" + place.getPhoneNumber());
                startplaceLat = place.getLatLng();

                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;

                // Creating a marker
                LatLng updateLoc = new LatLng(latitude, longitude);

                int iheight = 145;
                int iwidth = 85;
                Bitmap ib;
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

                // googleMap is assigned only after funStart's map callback runs: before that there
                // is no map to mark.
                if (googleMap == null) return;
                m = googleMap.addMarker(new MarkerOptions().position(updateLoc).title("")
                        .icon(BitmapDescriptorFactory.fromBitmap(initMarker)).draggable(true));
                CameraPosition cameraPosition = new CameraPosition.Builder().target(updateLoc).zoom(18).bearing(90).tilt(30).build();

                googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(getActivity(), data);
                Log.e("Tag", status.getStatusMessage());

            }

        } else {
            // For any other request code only an autocomplete-style error is logged.
            if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(getActivity(), data);
                Log.e("Tag", status.getStatusMessage());
            }
        }
    }

    /**
     * Values below 1 are multiplied by 1000 and values above 1000 divided by 1000; both drop the
     * unit, and values in between keep "m". For example, 0.5 gives "500.000", 2500 gives "2.500",
     * 12 gives "12.000m" and 1000 gives "1000.000m".
     */
    private String formatNumber(double distance) {
        String unit = "m";
        if (distance < 1) {
            distance *= 1000;
            unit = "";
        } else if (distance > 1000) {
            distance /= 1000;
            unit = "";
        }

        return String.format("%4.3f%s", distance, unit);
    }


    /**
     * Without a connection only a toast is shown. Otherwise it posts the customer id, the trimmed
     * pickup, time and package texts, the vehicle code and the booking type ("1" now, "0" later),
     * and the server's message is toasted either way. Success clears only the pickup and package
     * fields; the time and vehicle choice stay.
     */
    public void book(String sBookingType) {
        if (NetworkConnection.checkConnection(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Booking Package...");
            progressDialog.show();

            final String cid = SaveData.getData("sCustomerID", getActivity());
            ApiServices service = ApiClient.getClient().create(ApiServices.class);


            Call<PackageResponse> call = service.packageType(
                    cid,
                    edtPickup.getText().toString().trim(),
                    edtTime.getText().toString().trim(),
                    edtPackageType.getText().toString().trim(),
                    selectVehicle,
                    sBookingType);
            call.enqueue(new Callback<PackageResponse>() {
                @Override
                public void onResponse(Call<PackageResponse> call, Response<PackageResponse> response) {

                    // A null body, such as on an HTTP error, is handled as a failure.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // String.valueOf turns a null status or message into "null". A null status
                    // then fails the "1" check, and a null message is toasted as "null".
                    final String sStatus = String.valueOf(response.body().getStatus());
                    final String sMessage = String.valueOf(response.body().getMessage());
                    progressDialog.dismiss();

                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);
                        // Clearing these two fields makes the next booking fail validation until a
                        // new pickup and package are chosen.
                        edtPickup.setText("");
                        edtPackageType.setText("");
                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);
                    }
                }

                @Override
                public void onFailure(Call<PackageResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastHelper.make(getActivity(), true, "Something went wrong Try Again some time");
                }
            });
        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }
    }



    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // Hour and minute are zero-padded, for example 9:05 gives "09:05".
        sLaterBookTime = convertDate(hourOfDay) + ":" + convertDate(minute);
        // Combines the date stored by onDateSet with this time into the same "dd-MM-yyyy HH:mm"
        // form as the initial text. For example, 14:30 after day 5, month 3 gives "05-03-<year>
        // 14:30".
        edtTime.setText(sLaterBookDate + " " + sLaterBookTime);

        if (sLaterBookTime.isEmpty()) {
            ToastHelper.make(getActivity(), "Please select later time");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. For example, dayOfMonth 5 and monthOfYear 2
        // produce "05-03-" followed by the year.
        sLaterBookDate = convertDate(dayOfMonth) + "-" + convertDate(monthOfYear + 1) + "-" + year;
        if (sLaterBookDate.isEmpty()) {
            ToastHelper.make(getActivity(), "Please select later date");
        } else {
            // The time picker opens only after a date is chosen. If it is cancelled, edtTime keeps
            // its previous text even though sLaterBookDate has changed.
            selectTime();
        }
    }

    public String convertDate(int input) {
        // Left-pads single digits with one zero: 7 gives "07", 12 gives "12".
        return input >= 10 ? String.valueOf(input) : ("0" + String.valueOf(input));
    }

    public void selectDate() {
        try {
            Calendar now = Calendar.getInstance();
            // Opens on today's date, and the minimum date is set to now so no earlier day can be
            // chosen. It is shown through the activity's framework FragmentManager, and any
            // exception is only printed.
            DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

            dpd.setMinDate(now);
            dpd.show(getActivity().getFragmentManager(), "Select Later Date");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void selectTime() {
        Calendar now = Calendar.getInstance();
        // Starts at the current hour and minute; onTimeSet receives the chosen hour as hourOfDay
        // and zero-pads it.
        TimePickerDialog tpd = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);

        // Cancelling only logs and leaves edtTime unchanged.
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d("TimePicker", "Dialog was cancelled");
            }
        });
        tpd.show(getActivity().getFragmentManager(), "Timepickerdialog");
    }


    /**
     * Reverse-geocodes the shared coordinates and takes the first result's first address line as
     * the pickup text. It also sets startplaceLat and switches the mode to "isDROP". A 0,0 point
     * only shows a toast. An empty result list or a geocoder error throws inside the try, is
     * printed, and leaves both the field and the mode unchanged.
     */
    public void funInitAddress() {
        try {
            Geocoder geocoder = new Geocoder(getActivity());

            if (latitude == 0 && longitude == 0) {
                Toast.makeText(getActivity(), "latitude and longitude are null", Toast.LENGTH_LONG).show();
            } else {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                String address = addresses.get(0).getAddressLine(0);
                // The second and third address lines are only printed, not shown.
                String city = addresses.get(0).getAddressLine(1);
                String country = addresses.get(0).getAddressLine(2);
                System.out.println(address + " - " + city + " - " + country);
                edtPickup.setText("");
                edtPickup.setText(address);

                // After this, map taps move only the marker until the pickup field is clicked,
                // which restores "isPICK".
                sClickMapMrkerStatus = "isDROP";
                startplaceLat = new LatLng(latitude, longitude);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same lookup as funInitAddress, used after a map tap, but it writes the pickup text and
     * startplaceLat only in "isPICK" mode and never changes the mode. Failures are printed and
     * change nothing.
     */
    public void funAddress() {
        try {
            Geocoder geocoder = new Geocoder(getActivity());

            if (latitude == 0 && longitude == 0) {
                Toast.makeText(getActivity(), "latitude and longitude are null", Toast.LENGTH_LONG).show();
            } else {
                List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                String address = addresses.get(0).getAddressLine(0);
                String city = addresses.get(0).getAddressLine(1);
                String country = addresses.get(0).getAddressLine(2);
                System.out.println(address + " - " + city + " - " + country);

                if (sClickMapMrkerStatus.equals("isPICK")) {
                    edtPickup.setText("");
                    edtPickup.setText(address);

                    startplaceLat = new LatLng(latitude, longitude);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks for confirmation; Ok finishes the host activity and Cancel closes the dialog.
     */
    public void funBack() {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setMessage("Are you sure want to exit")
                .setCancelable(true)
                .setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                getActivity().finish();
                            }
                        })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    public void onCameraChange(CameraPosition cameraPosition) {
        // Each call adds another marker at the camera target, titled with the position's text.
        // These markers are not stored in m, so the marker replacement elsewhere does not remove
        // them. googleMap must already be set.
        googleMap.addMarker(new MarkerOptions().position(cameraPosition.target).title(cameraPosition.toString()));

    }


    /**
     * Scheduled by funStart's timer. Each run hops from the timer thread through a short-lived
     * thread to mHandler, which is bound to the thread that built this task. There it starts a
     * 1500 ms drop-and-bounce of the marker m, advanced by reposting itself every 16 ms.
     */
    class BounceAnim extends TimerTask {
        /**
         * Created at construction, so it posts to the looper of the constructing thread
         * (funStart's map callback), where marker changes are made.
         */
        private android.os.Handler mHandler = new android.os.Handler();

        private Context context;

        public BounceAnim(Context con) {
            context = con;
        }

        public void run() {
            new Thread(new Runnable() {
                public void run() {
                    mHandler.post(new Runnable() {
                        public void run() {
                            final android.os.Handler handler = new android.os.Handler();
                            final long start = SystemClock.uptimeMillis();
                            final Interpolator interpolator = new BounceInterpolator();
                            final float startOffset = 2.0F;
                            final long duration = 1500;
                            handler.post(new Runnable() {
                                public void run() {
                                    long elapsed = SystemClock.uptimeMillis() - start;
                                    // t runs from 1 down to 0 as the bounce interpolation rises to
                                    // 1. At elapsed 0, t is 1 and the vertical anchor is 3.0,
                                    // lifting the 145 px icon by two of its heights. Once the
                                    // interpolation reaches 1, t clamps to 0 and the anchor is
                                    // back at 1.0 (bottom edge on the point).
                                    float t = Math.max(1.0F - interpolator.getInterpolation((float) elapsed / duration), 0.0F);
                                    // Anchor values are fractions of the icon size: 0.5 keeps it
                                    // horizontally centred, and values above 1 raise it above its
                                    // position.
                                    m.setAnchor(0.5F, 1.0F + startOffset * t);
                                    // Reposting stops only when t reaches 0, ending this bounce
                                    // until the timer's next run.
                                    if (t > 0.0D) {
                                        handler.postDelayed(this, 16L);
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
     * Requests fares for the chosen hour count. The response is read as three fares in fixed
     * order (first to txtFareOne, second to txtFareTwo, third to txtFareThree); an error status or
     * fewer than three fares is handled as a failure.
     */
    public void sendFareRequest(String sHour) {
        // Offline, only a toast is shown. Otherwise the request posts the stored customer id and
        // the hour string.
        if (NetworkConnection.checkConnection(getActivity())) {
            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Fetching fare...");
            progressDialog.show();

            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            Call<PackageFareResponse> call = service.farepackage(
                    SaveData.getData("sCustomerID", getActivity()),
                    sHour
            );
            call.enqueue(new Callback<PackageFareResponse>() {
                @Override
                public void onResponse(Call<PackageFareResponse> call, Response<PackageFareResponse> response) {
                    Log.d("------>", response.toString());
                    // A null body, as on an HTTP error, goes through onFailure so the dialog is
                    // dismissed and a toast shown.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    List<Fare> fares = response.body().getFare();
                    if (fares.size() < 3) {
                        onFailure(call, new IllegalStateException("Fewer than three fares"));
                        return;
                    }

                    String sMini, sSedan, sSuv;

                    // Only the base fare of each of the first three entries is used; entries
                    // beyond three are ignored.
                    sMini = String.valueOf(fares.get(0).getBaseFare());
                    sSedan = String.valueOf(fares.get(1).getBaseFare());
                    sSuv = String.valueOf(fares.get(2).getBaseFare());

                    // The dialog is dismissed only after all three fares are read; on the failure
                    // paths onFailure dismisses it.
                    progressDialog.dismiss();

                    // The labels show the three base fares after the fixed "Rs " prefix, in the
                    // same order as the vehicle images.
                    txtFareOne.setText("Rs " + sMini);
                    txtFareTwo.setText("Rs " + sSedan);
                    txtFareThree.setText("Rs " + sSuv);
                }

                @Override
                public void onFailure(Call<PackageFareResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastHelper.make(getActivity(), true, "Something went wrong...");
                }
            });
        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }
    }
}

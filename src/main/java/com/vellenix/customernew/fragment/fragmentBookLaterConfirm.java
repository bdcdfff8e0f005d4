/*
 * Shows the summary of a ride booked for later on top of a styled map. The pickup, drop, fare,
 * date-time and vehicle-type code come from the extras of the hosting activity's intent, not from
 * fragment arguments. The vehicle-type code picks the car image and label. The MapView's lifecycle
 * is driven by hand: it gets its own onCreate before funStart asks for the map, and the fragment's
 * resume, pause, destroy and low-memory calls are forwarded to it. funStart styles the map once it
 * is ready.
 */
package com.vellenix.customernew.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.vellenix.customernew.R;

import java.util.Calendar;

public class fragmentBookLaterConfirm extends Fragment {

    private GoogleMap googleMap;
    private Calendar c;
    MapView mMapView;
    TextView edtPickup,edtDrop,txtDateTime,txtApproxFare,txtVehicleType;
    ImageView carS;
    String sPickLo,sDrLo,sFare,sCid,sDateTime,sLat,sLon,sLaterBookDate,sLaterBookTime,sBookType;
    TextView txtConfirmBook;
    Marker m = null;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_later, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("CityRide Taxi");

        edtPickup = (TextView) view.findViewById(R.id.edtpickuploc);
        edtDrop = (TextView) view.findViewById(R.id.edtdroploc);
        txtDateTime = (TextView) view.findViewById(R.id.txtDateTime);
        txtApproxFare = (TextView) view.findViewById(R.id.txtApproxFare);
        txtVehicleType = (TextView) view.findViewById(R.id.txtVehicleType);
        txtConfirmBook = (TextView) view.findViewById(R.id.txtConfirmBook);
        carS = (ImageView) view.findViewById(R.id.carS);
        mMapView = (MapView) view.findViewById(R.id.mapView);
        // The MapView must get onCreate with the saved state before getMapAsync in funStart is
        // called.
        mMapView.onCreate(savedInstanceState);
        funStart();


        // Each extra is read by key, and the keys are case-sensitive ("DropLo" but "pickLo"). An
        // extra that is absent reads as null.
        Intent intent = getActivity().getIntent();
        sCid = intent.getStringExtra("cid");
        sPickLo = intent.getStringExtra("pickLo");
        sDrLo = intent.getStringExtra("DropLo");
        sFare = intent.getStringExtra("fare");
        sLat = intent.getStringExtra("lat");
        sLon = intent.getStringExtra("lon");
        sBookType = intent.getStringExtra("bookType");
        sDateTime = intent.getStringExtra("dateTime");

        edtPickup.setText(sPickLo);
        edtDrop.setText(sDrLo);
        txtApproxFare.setText(sFare);
        txtDateTime.setText(sDateTime);




        // Codes "A" to "D" each set an image and a label. Any other code leaves the image and
        // label from the layout.
        if (sBookType.equals("A")){

            // Clearing the background leaves only the chosen car drawable in the view.
            carS.setBackground(null);
            carS.setImageResource(R.drawable.green_one);
            txtVehicleType.setText("Mini");


        }else if (sBookType.equals("B")){

            carS.setBackground(null);
            carS.setImageResource(R.drawable.green_two);
            txtVehicleType.setText("Sedan");

        }else if (sBookType.equals("C")){

            carS.setBackground(null);
            carS.setImageResource(R.drawable.green_three);
            txtVehicleType.setText("Suv");

        }else if (sBookType.equals("D")){

            carS.setBackground(null);
            carS.setImageResource(R.drawable.green_four);
            txtVehicleType.setText("Suv");


        }

      return view;
    }

    /**
     * The forwarding keeps the map's rendering in step with the fragment. Without it the map does
     * not resume or release its resources.
     */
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
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
    }


    /**
     * Sets up the map: the style and, with the location permission, the my-location layer.
     */
    public void funStart() {
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap mMap) {
                googleMap = mMap;

                // The style comes from a raw JSON resource and is applied as soon as the map is
                // delivered.
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.mapstyle_aubergine));

                // For showing a move to my location button
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    // The my-location layer is turned on only when fine or coarse location
                    // permission is already granted. No permission request is made here.
                    googleMap.setMyLocationEnabled(true);
                    // Indoor maps are turned off, but only within this same permission branch.
                    googleMap.setIndoorEnabled(false);
                }



            }
        });
    }


}

/*
 * Shows a summary of a scheduled ride passed in through intent extras and, once the confirm text
 * is tapped, sends it to the server through the Retrofit ApiServices interface. onCreate copies
 * the extras into string fields, fills the views and picks a vehicle picture and label from the
 * booking type code. bookLater then posts those fields with the customer ID that SaveData holds
 * and shows a progress dialog while the call runs. On a status of "1" it opens
 * LocationServiceActivity and closes this screen; any other outcome dismisses the dialog and shows
 * a toast.
 */
package com.vellenix.customernew.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.BookLaterResponse;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BookedLaterActivity extends AppCompatActivity{
    TextView edtPickup,edtDrop,txtDateTime,txtApproxFare,txtVehicleType,txtConfirmBook;
    ImageView carS;
    /**
     * Values copied from the launching intent; each is null when its extra was not supplied.
     * bookLater sends the type, distance, fare, coordinates and date-time from here unchanged.
     */
    String sCid,sPickLo,sDrLo,sFare,sLat,sLon,sBookType,sDistance,sDateTime;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booked_later);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        edtPickup = (TextView) this.findViewById(R.id.edtpickuploc);
        edtDrop = (TextView) this.findViewById(R.id.edtdroploc);
        txtDateTime = (TextView) this.findViewById(R.id.txtDateTime);
        txtApproxFare = (TextView) this.findViewById(R.id.txtApproxFare);
        txtVehicleType = (TextView) this.findViewById(R.id.txtVehicleType);
        txtConfirmBook = (TextView) this.findViewById(R.id.txtConfirmBook);
        carS = (ImageView) this.findViewById(R.id.carS);

        Intent intent = getIntent();
        sCid = intent.getStringExtra("cid");
        sPickLo = intent.getStringExtra("pickLo");
        sDrLo = intent.getStringExtra("DropLo");
        sFare = intent.getStringExtra("fare");
        sLat = intent.getStringExtra("lat");
        sLon = intent.getStringExtra("lon");
        sBookType = intent.getStringExtra("bookType");
        sDistance = intent.getStringExtra("sDistance");
        sDateTime = intent.getStringExtra("dateTime");

        edtPickup.setText(sPickLo);
        edtDrop.setText(sDrLo);
        txtApproxFare.setText(sFare);
        txtDateTime.setText(sDateTime);
        // A missing "bookType" extra leaves sBookType null, so this call throws; a code other than
        // A to D keeps the image and label from the layout.
        if(sBookType.equals("A")){
            // Clearing the background leaves only the chosen vehicle drawable visible.
            carS.setBackground(null);
            carS.setImageResource(R.drawable.v_one);
            txtVehicleType.setText("Auto");
        }
        else if(sBookType.equals("B")){
            carS.setBackground(null);
            carS.setImageResource(R.drawable.v_two);
            txtVehicleType.setText("Mini");
        }
        else if(sBookType.equals("C")){
            carS.setBackground(null);
            carS.setImageResource(R.drawable.v_three);
            txtVehicleType.setText("Sedan");
        }
        else if(sBookType.equals("D")){
            carS.setBackground(null);
            carS.setImageResource(R.drawable.v_four);
            txtVehicleType.setText("Suv");
        }

        // Each tap runs bookLater and starts a new request, even if an earlier one is still
        // pending.
        txtConfirmBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookLater();
            }
        });
    }

    public void bookLater() {
        // Offline, only a toast is shown; no dialog or request is created.
        if (NetworkConnection.checkConnection(getApplicationContext())) {

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Booking Later...");
            progressDialog.show();

            // Read from SaveData under "sCustomerID", the key LoginOTPActivity writes after a
            // successful OTP check, rather than from the "cid" extra.
            String cid = SaveData.getData("sCustomerID", getApplicationContext());

            ApiServices service = ApiClient.getClient().create(ApiServices.class);
            // Arguments are positional and must follow the order declared in
            // ApiServices.bookLater. Pickup and drop come from the views, trimmed; the other
            // values are the intent extras plus a fixed "1".
            Call<BookLaterResponse> call = service.bookLater(cid, edtPickup.getText().toString().trim(), edtDrop.getText().toString().trim(), sBookType, sDistance, sFare, sLat, sLon, "1",sDateTime);
            call.enqueue(new Callback<BookLaterResponse>() {
                @Override
                public void onResponse(Call<BookLaterResponse> call, Response<BookLaterResponse> response) {
                    // body() is null for a non-2xx response, which is handled as a failure.
                    BookLaterResponse bookLaterResponse = response.body();
                    if (bookLaterResponse == null) {
                        // Routing through onFailure reuses its dismiss-and-toast path, so the
                        // toast shows the HttpException's text.
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // Status is compared as text, so a numeric 1 becomes "1" and matches.
                    String sStatus = String.valueOf(bookLaterResponse.getStatus());
                    String sMessage = bookLaterResponse.getMessage();

                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();
                        ToastHelper.make(getApplicationContext(), true, sMessage);
                        Intent intent = new Intent(BookedLaterActivity.this, LocationServiceActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so Back from the next screen does not
                        // return to the confirmed booking.
                        finish();
                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(getApplicationContext(), true, sMessage);
                    }
                }

                @Override
                public void onFailure(Call<BookLaterResponse> call, Throwable t) {
                    progressDialog.dismiss();
                    // t.toString() gives the exception's class name followed by its message, if
                    // any.
                    ToastHelper.make(getApplicationContext(), true, t.toString());
                }
            });
        } else {
            ToastHelper.make(getApplicationContext(), true, "Please check your internet connection");

        }

    }
}

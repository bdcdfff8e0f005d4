/*
 * Validates the form, then books either at once through the book call or later by chaining a date
 * picker, a time picker and BookedLaterActivity. The car choice lives in sModel, set only by
 * selectCar, and missingField gates both booking paths on it and on the two location fields. The
 * position is copied once in onCreate and reused by both paths. The customer id comes from the
 * "sCustomerID" entry saved at OTP sign-in.
 */
package com.vellenix.customernew.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.BookingRespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.GPSTracker;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Single-screen booking: typed pickup and drop, a car size S/M/L (models A/B/C), then Book now or
 * Book later. It shows no fares, so the distance and fare it sends are empty; the position sent is
 * the GPS fix.
 */
public class MapActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.edtpickuploc)
    EditText edtpickuploc;
    @BindView(R.id.edtdroploc)
    EditText edtdroploc;
    @BindView(R.id.layChange)
    LinearLayout layChange;
    @BindView(R.id.txtBookNow)
    TextView txtBookNow;
    @BindView(R.id.txtBookLater)
    TextView txtBookLater;
    @BindView(R.id.carS)
    ImageView carS;
    @BindView(R.id.carM)
    ImageView carM;
    @BindView(R.id.carL)
    ImageView carL;

    /**
     * Empty until a car is tapped; missingField treats empty as no choice, and the value is sent
     * as the model code.
     */
    String sModel = "";
    /**
     * Set in onDateSet and read in onTimeSet; it holds the chosen day as dd-MM-yyyy text between
     * the two dialogs.
     */
    String sLaterBookDate;
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        // The coordinates are copied once here, and nothing in this class reads them from the
        // tracker again.
        GPSTracker gps = new GPSTracker(this);
        latitude = gps.getLatitude();
        longitude = gps.getLongitude();
    }

    @OnClick(R.id.layChange)
    public void changeLocation() {
        // The pickup text is saved before it is overwritten; both values come back trimmed.
        String sPickLoc = edtpickuploc.getText().toString().trim();
        edtpickuploc.setText(edtdroploc.getText().toString().trim());
        edtdroploc.setText(sPickLoc);
    }

    @OnClick(R.id.carS)
    public void carS() {
        selectCar("A", R.drawable.v_one_y, R.drawable.v_two, R.drawable.v_three);
    }

    @OnClick(R.id.carM)
    public void carM() {
        selectCar("B", R.drawable.v_one, R.drawable.v_two_y, R.drawable.v_three);
    }

    @OnClick(R.id.carL)
    public void carL() {
        selectCar("C", R.drawable.v_one, R.drawable.v_two, R.drawable.v_three_y);
    }

    /**
     * Sets all three images on every call, so only the chosen car shows its _y image. For example,
     * carM passes v_one, v_two_y and v_three and stores "B".
     */
    private void selectCar(String model, int small, int medium, int large) {
        carS.setImageResource(small);
        carM.setImageResource(medium);
        carL.setImageResource(large);
        sModel = model;
    }

    /**
     * Returns true, after a toast, when pickup, drop or the car is missing.
     */
    private boolean missingField() {
        // Checks run in this order and stop at the first gap, so only one toast appears per tap.
        if (edtpickuploc.getText().length() == 0) {
            ToastHelper.make(this, "Select Pickup Location");
        } else if (edtdroploc.getText().length() == 0) {
            ToastHelper.make(this, "Select Drop Location");
        } else if (sModel.isEmpty()) {
            ToastHelper.make(this, "Select Vehicle Model");
        } else {
            return false;
        }
        return true;
    }

    @OnClick(R.id.txtBookNow)
    public void booknow() {
        if (missingField()) {
            return;
        }
        // Validation runs before the network check, so a form error is reported even offline.
        if (!NetworkConnection.checkConnection(this)) {
            ToastHelper.make(this, true, "Please check your internet connection");
            return;
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Booking...");
        progressDialog.show();

        String cid = SaveData.getData("sCustomerID", this);
        ApiServices service = ApiClient.getClient().create(ApiServices.class);
        // Arguments in order: customer id, pickup, drop, model code, two empty strings, then
        // latitude and longitude as decimal text.
        Call<BookingRespose> call = service.book(cid, edtpickuploc.getText().toString().trim(), edtdroploc.getText().toString().trim(), sModel, "", "", String.valueOf(latitude), String.valueOf(longitude));
        call.enqueue(new Callback<BookingRespose>() {
            @Override
            public void onResponse(Call<BookingRespose> call, Response<BookingRespose> response) {
                BookingRespose bookingRespose = response.body();
                // A missing body, for example from a non-2xx reply, is routed to onFailure, which
                // dismisses the dialog and toasts the exception text.
                if (bookingRespose == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                progressDialog.dismiss();
                ToastHelper.make(MapActivity.this, true, bookingRespose.getMessage());
                // String.valueOf on a null status gives "null", so a missing status counts as
                // failure. On success only the two text fields are cleared; the car choice stays
                // selected.
                if (String.valueOf(bookingRespose.getStatus()).equals("1")) {
                    edtpickuploc.setText("");
                    edtdroploc.setText("");
                }
            }

            @Override
            public void onFailure(Call<BookingRespose> call, Throwable t) {
                progressDialog.dismiss();
                ToastHelper.make(MapActivity.this, true, t.toString());
            }
        });
    }

    @OnClick(R.id.txtBookLater)
    public void booklater() {
        if (missingField()) {
            return;
        }
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // Passing now as the minimum blocks earlier days in the picker.
        dpd.setMinDate(now);
        dpd.show(getFragmentManager(), "Select Later Date");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. Day 5 with monthOfYear 2 gives "05-03-"
        // followed by the year.
        sLaterBookDate = convertDate(dayOfMonth) + "-" + convertDate(monthOfYear + 1) + "-" + year;
        Calendar now = Calendar.getInstance();
        // The false argument opens the picker in 12-hour mode, while onTimeSet still receives
        // hourOfDay in the 0–23 range.
        TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false)
                .show(getFragmentManager(), "Timepickerdialog");
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        Intent intent = new Intent(this, BookedLaterActivity.class);
        intent.putExtra("cid", SaveData.getData("sCustomerID", this));
        intent.putExtra("pickLo", edtpickuploc.getText().toString().trim());
        intent.putExtra("DropLo", edtdroploc.getText().toString().trim());
        intent.putExtra("fare", "");
        intent.putExtra("lat", String.valueOf(latitude));
        intent.putExtra("lon", String.valueOf(longitude));
        intent.putExtra("bookType", sModel);
        intent.putExtra("sDistance", "");
        // Appends the time in 24-hour form to the stored date: 9:05 am gives " 09:05" and 9:30 pm
        // gives " 21:30".
        intent.putExtra("dateTime", sLaterBookDate + " " + convertDate(hourOfDay) + ":" + convertDate(minute));
        startActivity(intent);
    }

    /**
     * Pads values below 10 with one leading zero: 7 gives "07", while 12 stays "12".
     */
    public String convertDate(int input) {
        return input >= 10 ? String.valueOf(input) : "0" + String.valueOf(input);
    }
}

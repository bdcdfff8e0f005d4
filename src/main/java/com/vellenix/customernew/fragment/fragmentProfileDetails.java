/*
 * Shows the customer's profile and lets them edit and resubmit it. ButterKnife binds the fields
 * and click handlers, and getProfile then fills name, email, gender and date of birth from the
 * server when the status is "1". Gender is picked from a three-item dialog. Date of birth comes
 * from a date picker capped at today and is written as dd-MM-yyyy. updateProfile checks the fields
 * in a fixed order and sends the trimmed values. A status of "1" on that reply triggers getProfile
 * again, so the fields show what the server now holds.
 */
package com.vellenix.customernew.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellenix.customernew.R;
import com.vellenix.customernew.response.ProfileDetailsRespose;
import com.vellenix.customernew.response.ProfileUpdateRespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class fragmentProfileDetails extends Fragment implements DatePickerDialog.OnDateSetListener {

    private Calendar c;
    private String convertDate;
    /**
     * These views are null until ButterKnife.bind runs in onCreateView, so any method using them
     * must run after it.
     */
    @BindView(R.id.txtUpdateProfile)
    TextView txtUpdateProfile;
    @BindView(R.id.edtUsername)
    EditText edtUsername;
    @BindView(R.id.edtdob)
    EditText edtdob;
    @BindView(R.id.edtEmail)
    EditText edtEmail;
    @BindView(R.id.edtGender)
    EditText edtGender;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.edtReenterPassword)
    EditText edtReenterPassword;
    /**
     * This list is rebuilt on every gender tap and only feeds that dialog's items.
     */
    private ArrayList<String> gender_list = new ArrayList<String>();

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container,
                      Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profiledetails, container,
                false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Profile Details");

        // bind must come before getProfile, because the reply writes into the bound fields.
        ButterKnife.bind(this, view);
        getProfile();
        return view;
    }

    private void getProfile() {

        if (NetworkConnection.checkConnection(getActivity())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Getting Profiles...");
            progressDialog.show();

            String cid = SaveData.getData("sCustomerID", getActivity());

            ApiServices service = ApiClient.getClient().create(ApiServices.class);

            Call<ProfileDetailsRespose> call = service.getprofile(cid);
            call.enqueue(new Callback<ProfileDetailsRespose>() {
                @Override
                public void onResponse(Call<ProfileDetailsRespose> call, Response<ProfileDetailsRespose> response) {

                    ProfileDetailsRespose profileDetailsRespose = response.body();
                    if (profileDetailsRespose == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }

                    // String.valueOf turns the returned status into text, so the check below
                    // compares it against "1".
                    String sStatus = String.valueOf(profileDetailsRespose.getStatus());
                    String sMessage = profileDetailsRespose.getMessage();
                    // An absent name leaves the name field empty.
                    String scustomer_name = profileDetailsRespose.getCustomerName();
                    String semail_id = profileDetailsRespose.getEmailId();
                    String sdob =  profileDetailsRespose.getDob();
                    String sgender = profileDetailsRespose.getGender();




                    // The password fields are never filled from the server, so they stay as the
                    // user typed them.
                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();

                        edtdob.setText(sdob);
                        edtEmail.setText(semail_id);
                        edtGender.setText(sgender);
                        edtUsername.setText(scustomer_name);

                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);

                    }

                }

                @Override
                public void onFailure(Call<ProfileDetailsRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastHelper.make(getActivity(), true, "Something went wrong Try Again some time");
                }
            });

        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }
    }


    @OnClick(R.id.txtUpdateProfile)
    public void updateprof(){
        updateProfile();
    }

    @OnClick(R.id.edtGender)
    public void gender() {
        // Clearing first stops repeated taps from adding duplicates. Without it, a second tap
        // would list six entries.
        gender_list.clear();

        gender_list.add("Male");
        gender_list.add("Female");
        gender_list.add("Transgender");

        // The array is final so the click listener can map the tapped index to its label.
        final CharSequence[] cs = gender_list.toArray(new CharSequence[gender_list.size()]);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Choose your Gender");
        builder.setItems(cs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {



                // item is the index of the tapped row, 0 to 2, into cs.
                edtGender.setText(cs[item]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();


    }

    @OnClick(R.id.edtdob)
    public void datefun() {
        funDatePicker();
    }

    public void funDatePicker() {

        Calendar now = Calendar.getInstance();
        // The picker opens on today's date. Its month is zero-based, as in Calendar.
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));

        // The maximum is today, so future birth dates cannot be picked.
        dpd.setMaxDate(now);

        // The picker is shown through the activity's framework fragment manager, not this
        // fragment's support one.
        dpd.show(getActivity().getFragmentManager(), "Select Date");
    }


    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        // The month is zero-based, hence the +1. For 5 March 2001, the callback gets day 5 and
        // month 2, and the result is "05-03-2001".
        String date = convertDate(dayOfMonth) + "-" + convertDate(monthOfYear + 1) + "-" + year;

        edtdob.setText(date);
    }

    /**
     * Pads single digits with a leading zero: 9 gives "09" and 12 stays "12".
     */
    public String convertDate(int input) {

        return input >= 10 ? String.valueOf(input) : "0" + String.valueOf(input);
    }
    /**
     * The checks run in order, and only the first empty or mismatched field raises a toast.
     * Nothing is sent until all of them pass.
     */
    private void updateProfile(){

        if (edtUsername.getText().length() == 0) {
            ToastHelper.make(getActivity(), "Please enter your name");

        } else if (edtEmail.getText().length() == 0) {
            ToastHelper.make(getActivity(), "Please enter your email");

        } else if (edtGender.getText().length() == 0) {
            ToastHelper.make(getActivity(), "Please choose your gender");

        }else if (edtdob.getText().length() == 0) {
            ToastHelper.make(getActivity(), "Please enter your dob");

        }else if (edtPassword.getText().length() == 0) {
            ToastHelper.make(getActivity(), "Please enter password");

        }else if (edtReenterPassword.getText().length() == 0) {
            ToastHelper.make(getActivity(), "Please re enter password");

        }else if (!edtPassword.getText().toString().equals(edtReenterPassword.getText().toString())) {
            ToastHelper.make(getActivity(),"Password missmatch");

        }  else {
            if (NetworkConnection.checkConnection(getActivity())) {

                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Update Profiles...");
                progressDialog.show();

                String cid = SaveData.getData("sCustomerID", getActivity());

                ApiServices service = ApiClient.getClient().create(ApiServices.class);

                // The arguments go in this order: customer ID, name, email, gender, dob, password.
                // Each typed value is trimmed before sending.
                Call<ProfileUpdateRespose> call = service.updateprofile(cid,edtUsername.getText().toString().trim(),edtEmail.getText().toString().trim(),
                        edtGender.getText().toString().trim(),edtdob.getText().toString().trim(),edtPassword.getText().toString().trim());
                call.enqueue(new Callback<ProfileUpdateRespose>() {
                    @Override
                    public void onResponse(Call<ProfileUpdateRespose> call, Response<ProfileUpdateRespose> response) {

                        ProfileUpdateRespose profileUpdateRespose = response.body();
                        if (profileUpdateRespose == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }

                        String sStatus = String.valueOf(profileUpdateRespose.getStatus());
                        String sMessage = profileUpdateRespose.getMessage();

                        if (sStatus.equals("1")) {
                            progressDialog.dismiss();
                            ToastHelper.make(getActivity(), true, sMessage);
                             // After a successful update, the profile is fetched again, which
                             // shows a second progress dialog and refills the fields.
                             getProfile();


                        } else {
                            progressDialog.dismiss();
                            ToastHelper.make(getActivity(), true, sMessage);

                        }

                    }

                    @Override
                    public void onFailure(Call<ProfileUpdateRespose> call, Throwable t) {
                        progressDialog.dismiss();
                        // Unlike the fetch, a failed update shows the exception's own text rather
                        // than a generic message.
                        ToastHelper.make(getActivity(), true, t.toString());
                    }
                });

            } else {
                ToastHelper.make(getActivity(), true, "Please check your internet connection");
            }
        }

    }
}

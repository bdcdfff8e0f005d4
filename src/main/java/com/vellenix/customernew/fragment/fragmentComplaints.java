/*
 * Fetches the signed-in customer's complaints and lists them. onCreateView sets up a vertical
 * RecyclerView and calls getComplaints. getComplaints checks the network, shows a progress dialog,
 * and asynchronously requests complaints for the customer ID stored under "sCustomerID". Unlike
 * the booked-rides screen, no status field is checked: whatever list the body holds goes straight
 * into a ComplaintsAdapter.
 */
package com.vellenix.customernew.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellenix.customernew.R;
import com.vellenix.customernew.adapter.ComplaintsAdapter;
import com.vellenix.customernew.adapter.TripHistoryAdapter;
import com.vellenix.customernew.response.bookedrides.Bookedrides_model;
import com.vellenix.customernew.response.Complaint;
import com.vellenix.customernew.response.ComplaintListRespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class fragmentComplaints extends Fragment {

    private ArrayList<Bookedrides_model> data;
    private RecyclerView recyclerView;
    private TripHistoryAdapter adapter;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaints, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Complaints");


        recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
        // The RecyclerView's own size does not depend on how many complaints the adapter holds.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        getComplaints();

        return view;
    }

    private void getComplaints() {

        // When offline, only a toast is shown. No dialog appears and no request is made.
        if (NetworkConnection.checkConnection(getActivity())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Getting Complaints...");
            progressDialog.show();

            String cid = SaveData.getData("sCustomerID", getActivity());

            ApiServices service = ApiClient.getClient().create(ApiServices.class);

            Call<ComplaintListRespose> call = service.complaints(cid);
            // The callbacks run on the main thread once the reply arrives. The progress dialog
            // stays up until one of them dismisses it.
            call.enqueue(new Callback<ComplaintListRespose>() {
                @Override
                public void onResponse(Call<ComplaintListRespose> call, Response<ComplaintListRespose> response) {



                    // A null body from an error reply is handled as a failure; a null list is
                    // passed straight to the adapter.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    List<Complaint> complaints = response.body().getComplaints();

                    // The adapter is set before the dialog is dismissed. An empty list shows an
                    // empty screen with no message.
                    recyclerView.setAdapter(new ComplaintsAdapter(complaints, R.layout.row_complaints,getActivity()));
                    progressDialog.dismiss();

                }

                @Override
                public void onFailure(Call<ComplaintListRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    // Both transport errors and bodiless replies show this same generic text.
                    ToastHelper.make(getActivity(), true, "Something went wrong Try Again some time");
                }
            });
        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }

    }



}

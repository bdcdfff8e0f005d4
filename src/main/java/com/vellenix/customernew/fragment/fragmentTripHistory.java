/*
 * Fetches the signed-in customer's trips each time the view is created and shows them in a
 * vertical list. The request sends the customer id saved under "sCustomerID" at OTP sign-in. The
 * reply's trip list goes straight into a TripHistoryAdapter with the row layout. On any failure,
 * or when offline, only a toast is shown and the list gets no adapter, so it stays empty.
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
import com.vellenix.customernew.adapter.TripHistoryAdapter;
import com.vellenix.customernew.response.TripHistoryRespose;
import com.vellenix.customernew.service.ApiClient;
import com.vellenix.customernew.service.ApiServices;
import com.vellenix.customernew.util.NetworkConnection;
import com.vellenix.customernew.util.SaveData;
import com.vellenix.customernew.util.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Shows the customer's completed trips; each row can file a complaint.
 */
public class fragmentTripHistory extends Fragment {

    /**
     * Held as a field so the asynchronous callback can attach the adapter after onCreateView has
     * returned.
     */
    private RecyclerView recyclerView;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaints, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Trip History");

        recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
        // Fixed size tells the RecyclerView that its own size does not depend on the adapter
        // contents, so it can skip re-measuring on changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Called here, so the list is reloaded each time the fragment's view is recreated, for
        // example when the menu opens this screen again.
        getTrips();

        return view;
    }

    private void getTrips() {

        if (NetworkConnection.checkConnection(getActivity())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Getting Trips...");
            progressDialog.show();

            String cid = SaveData.getData("sCustomerID", getActivity());

            ApiServices service = ApiClient.getClient().create(ApiServices.class);

            Call<TripHistoryRespose> call = service.triphistory(cid);
            call.enqueue(new Callback<TripHistoryRespose>() {
                @Override
                public void onResponse(Call<TripHistoryRespose> call, Response<TripHistoryRespose> response) {
                    // A null body, such as from an error status, is handed to onFailure to dismiss
                    // the dialog and show the toast.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // The adapter is set before the dialog closes, and the host activity is passed
                    // as its context.
                    recyclerView.setAdapter(new TripHistoryAdapter(response.body().getTrip(), R.layout.row_trip_history, getActivity()));
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<TripHistoryRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    ToastHelper.make(getActivity(), true, "Something went wrong Try Again some time");
                }
            });
        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }
    }
}

/*
 * Fetches the signed-in customer's booked rides and shows them in a vertical list. onCreateView
 * prepares the RecyclerView and then calls getRides. getRides checks the network, shows a progress
 * dialog and sends an asynchronous Retrofit request keyed by the stored customer ID. The reply's
 * first row carries a status and a message, and together they decide between filling the list and
 * showing a toast. Every path that shows the dialog dismisses it again, on success, on a non-"1"
 * status and on failure.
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
import com.vellenix.customernew.adapter.BookedRidesAdapter;
import com.vellenix.customernew.adapter.TripHistoryAdapter;
import com.vellenix.customernew.response.bookedrides.BookedRideRespose;
import com.vellenix.customernew.response.bookedrides.Bookedrides_model;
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

public class fragmentBookedRides extends Fragment {

    private ArrayList<Bookedrides_model> data;
    private RecyclerView recyclerView;
    private TripHistoryAdapter adapter;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booked_rides, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Booked Ride");


        recyclerView = (RecyclerView) view.findViewById(R.id.recylerview);
        // A fixed size means the RecyclerView skips re-measuring itself when the adapter's
        // contents change.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        getRides();

        return view;
    }

    private void getRides() {

        // When there is no connection, no dialog is shown and no request is sent. Only the toast
        // below appears.
        if (NetworkConnection.checkConnection(getActivity())) {

            final ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Getting Rides...");
            progressDialog.show();

            // This is the customer ID saved under "sCustomerID", passed to the bookedride
            // endpoint.
            String cid = SaveData.getData("sCustomerID", getActivity());

            ApiServices service = ApiClient.getClient().create(ApiServices.class);

            Call <BookedRideRespose> call = service.bookedride(cid);
            // enqueue runs the request in the background. On Android, Retrofit delivers both
            // callbacks on the main thread, so they can touch views and the dialog.
            call.enqueue(new Callback<BookedRideRespose>() {
                @Override
                public void onResponse(Call<BookedRideRespose> call, Response<BookedRideRespose> response) {

                    // These defaults remain when the first row cannot be read. For an empty or
                    // null list, the status stays "0" and the toast reads "No Rides found!".
                    String sStatus = "0", sMessage = "No Rides found!";

                    // response.body() is null for non-2xx replies, which are handled as failures.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    List<Bookedrides_model> rides = response.body().getBookedride();

                    // Status and message are taken from the first ride row only. An empty list
                    // throws IndexOutOfBoundsException and a null list throws
                    // NullPointerException. Both are caught here, so the defaults above apply.
                    try {
                        sStatus = String.valueOf(rides.get(0).getStatus());
                        sMessage = rides.get(0).getMessage();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // With status "1", every row, including the first, is handed to the adapter.
                    if (sStatus.equals("1")) {
                        progressDialog.dismiss();

                        recyclerView.setAdapter(new BookedRidesAdapter(rides, R.layout.row_booked_item,getActivity()));
                        progressDialog.dismiss();
                    } else {
                        progressDialog.dismiss();
                        ToastHelper.make(getActivity(), true, sMessage);
                    }

                }

                @Override
                public void onFailure(Call<BookedRideRespose> call, Throwable t) {
                    progressDialog.dismiss();
                    // Network errors and replies with no body both end here with the same generic
                    // toast.
                    ToastHelper.make(getActivity(), true, "Something went wrong Try Again some time");
                }
            });
        } else {
            ToastHelper.make(getActivity(), true, "Please check your internet connection");
        }

    }



}

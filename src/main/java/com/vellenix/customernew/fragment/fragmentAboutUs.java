/*
 * Shows a screen titled "About Us" whose single text view holds one tappable link, built from an
 * HTML anchor string.
 */
package com.vellenix.customernew.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellenix.customernew.R;

public class fragmentAboutUs extends Fragment {

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aboutus, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("About Us");

        ButterKnife.bind(this, view);

        txtLink = (TextView) view.findViewById(R.id.txtLink);

        txtLink.setClickable(true);
        // LinkMovementMethod lets the anchor from Html.fromHtml respond to touches; without it the
        // text is styled as a link but tapping it does nothing.
        txtLink.setMovementMethod(LinkMovementMethod.getInstance());
        String text = "<a href='https://www.cabservice.example/terms-conditions'> https://www.cabservice.example/terms-conditions </a>";
        txtLink.setText(Html.fromHtml(text));

        return view;
    }
    TextView txtLink;


}

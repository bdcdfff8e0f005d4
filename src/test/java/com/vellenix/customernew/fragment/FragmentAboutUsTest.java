/*
 * Opens the About Us screen from the location-service activity's options menu. It checks that the
 * terms text carries exactly one URL span and the movement method that lets a tap on that span
 * open the link, and it checks the toolbar title.
 */
package com.vellenix.customernew.fragment;

import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.vellenix.customernew.R;
import com.vellenix.customernew.activity.LocationServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentAboutUsTest {

    @Test
    public void aboutUsShowsTheTermsAsATappableLink() {
        LocationServiceActivity activity = Robolectric.buildActivity(LocationServiceActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menuAboutUs);
        // The fragment change started by the menu click only completes once the main looper is
        // idled.
        shadowOf(activity.getMainLooper()).idle();

        TextView link = (TextView) activity.findViewById(R.id.txtLink);
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals(1, spans.length);
        assertEquals("https://www.cabservice.example/terms-conditions", spans[0].getURL());
        assertTrue(link.getMovementMethod() instanceof LinkMovementMethod);
        assertEquals("About Us", activity.getSupportActionBar().getTitle());
    }
}

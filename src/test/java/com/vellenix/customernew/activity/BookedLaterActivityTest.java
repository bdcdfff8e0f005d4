/*
 * Drives the book-later confirmation screen with the extras it is opened with and checks what it
 * shows. Confirming must post bookLater, then open the home screen and finish. A second test
 * covers a refusal, an error status and a missing connection; each keeps the screen open and shows
 * a toast.
 */
package com.vellenix.customernew.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.vellenix.customernew.AppTestBase;
import com.vellenix.customernew.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BookedLaterActivityTest extends AppTestBase {

    /** Opens the screen with the extras fragmentHome's Book later gives it. */
    private BookedLaterActivity open(String model) {
        // The request sends this saved customer id as cid, not the "cid" extra of 99, as the
        // expected "|7|" in the first test shows.
        signIn("7", "M");
        // bookType carries the vehicle model code, which the screen shows as Sedan for "C" and Suv
        // for "D".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookedLaterActivity.class)
                .putExtra("cid", "99").putExtra("pickLo", "MG Road").putExtra("DropLo", "Airport Road")
                .putExtra("fare", "Rs 250-310").putExtra("lat", "13.0").putExtra("lon", "77.7")
                .putExtra("bookType", model).putExtra("sDistance", "12.382").putExtra("dateTime", "05-03-2030 09:05");
        return Robolectric.buildActivity(BookedLaterActivity.class, intent).setup().get();
    }

    private static String text(BookedLaterActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTripAndConfirmSendsBookLaterThenOpensTheHome() throws Exception {
        BookedLaterActivity activity = open("C");
        assertEquals("Sedan|MG Road|Airport Road|Rs 250-310|05-03-2030 09:05", String.join("|", text(activity, R.id.txtVehicleType),
                text(activity, R.id.edtpickuploc), text(activity, R.id.edtdroploc), text(activity, R.id.txtApproxFare), text(activity, R.id.txtDateTime)));

        answer("{\"status\":1,\"message\":\"Booked for 05-03-2030 09:05: PNR1\"}");
        activity.findViewById(R.id.txtConfirmBook).performClick();
        // The model code, distance, fare text and coordinates pass through unchanged from the
        // extras, and booking_type is "1".
        assertEquals("/bookLater|7|MG Road|Airport Road|C|12.382|Rs 250-310|13.0|77.7|1|05-03-2030 09:05",
                fields(request(), "cid", "pickup", "drop", "model", "distance", "fare", "lat", "lon", "booking_type", "datetime"));
        // The toast is the server's message word for word.
        assertEquals("Booked for 05-03-2030 09:05: PNR1", ShadowToast.getTextOfLatestToast());
        assertEquals(LocationServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusalErrorStatusAndOfflineStayOnTheScreenWithTheirMessage() throws Exception {
        BookedLaterActivity activity = open("D");
        assertEquals("Suv", text(activity, R.id.txtVehicleType));
        answer("{\"status\":0,\"message\":\"Choose a date and time\"}");
        activity.findViewById(R.id.txtConfirmBook).performClick();
        // request() also runs the callback, so the toast is checked only after the answer has been
        // handled.
        request();
        assertEquals("Choose a date and time", ShadowToast.getTextOfLatestToast());
        answerError();
        activity.findViewById(R.id.txtConfirmBook).performClick();
        request();
        failed(HTTP_500);

        // With no active network the click is refused before any request, so the count stays at
        // the two answered above.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.txtConfirmBook).performClick();
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}

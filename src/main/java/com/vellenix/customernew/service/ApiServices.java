/*
 * Declares the booking server's endpoints for Retrofit, which turns each method into a
 * form-encoded POST to its path under the base URL. When built from ApiClient's Retrofit, the JSON
 * answer is parsed by Jackson into the named response type. Every parameter is a String, so
 * callers format distances, fares and coordinates themselves, and a null argument leaves its field
 * out of the body. Each method returns an unsent Call. Enqueuing it through ApiClient's executor
 * runs the callback on the main thread.
 */
package com.vellenix.customernew.service;

import com.vellenix.customernew.response.BookLaterResponse;
import com.vellenix.customernew.response.BookingRespose;
import com.vellenix.customernew.response.CancelTripResponse;
import com.vellenix.customernew.response.ComplaintListRespose;
import com.vellenix.customernew.response.FareRespose;
import com.vellenix.customernew.response.Loginrespose;
import com.vellenix.customernew.response.PackageResponse;
import com.vellenix.customernew.response.ProfileDetailsRespose;
import com.vellenix.customernew.response.ProfileUpdateRespose;
import com.vellenix.customernew.response.RegisterResponse;
import com.vellenix.customernew.response.ResposeComplaints;
import com.vellenix.customernew.response.TripHistoryRespose;
import com.vellenix.customernew.response.ValidateOTPRespose;
import com.vellenix.customernew.response.VehiclesAllRespose;
import com.vellenix.customernew.response.bookedrides.BookedRideRespose;
import com.vellenix.customernew.response.packagefare.PackageFareResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The booking server's calls: each is a form-encoded POST, its fields in the order the callers pass
 * them.
 */
public interface ApiServices {

    /**
     * Creates an account; dob and gender go as plain text in whatever form the caller supplies.
     */
    @FormUrlEncoded
    @POST("register")
    Call<RegisterResponse> register(@Field("mobile") String mobile, @Field("password") String password,
                                    @Field("gender") String gender, @Field("dob") String dob,
                                    @Field("name") String name, @Field("email") String email);

    /**
     * Starts sign-in with the mobile number alone; the code that follows is checked by validate.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Loginrespose> getLogin(@Field("mobile") String mobile);

    /**
     * Checks the code for the number. A success carries the customer id, name, code, gender and
     * mobile number, which the app then saves.
     */
    @FormUrlEncoded
    @POST("validate")
    Call<ValidateOTPRespose> validate(@Field("mobile") String mobile, @Field("otp") String otp);

    /**
     * Fetches the profile of the customer identified by cid.
     */
    @FormUrlEncoded
    @POST("getprofile")
    Call<ProfileDetailsRespose> getprofile(@Field("cid") String cid);

    /**
     * Sends the profile fields together with cid in one form; a null argument drops that field.
     */
    @FormUrlEncoded
    @POST("updateprofile")
    Call<ProfileUpdateRespose> updateprofile(@Field("cid") String cid, @Field("name") String name,
                                             @Field("email") String email, @Field("gender") String gender,
                                             @Field("dob") String dob, @Field("password") String password);

    /**
     * Asks for vehicles near lat and lon, both passed as decimal strings; the answer is a list of
     * locations.
     */
    @FormUrlEncoded
    @POST("getVehicles")
    Call<VehiclesAllRespose> getVehicles(@Field("cid") String cid, @Field("lat") String lat, @Field("lon") String lon);

    /**
     * Prices a trip from the distance alone, sent as text such as "12.382".
     */
    @FormUrlEncoded
    @POST("fare")
    Call<FareRespose> fare(@Field("cid") String cid, @Field("distance") String distance);

    /**
     * Books a ride now; fare is sent as the text shown to the user, for example "Rs 250-310", not
     * as a number.
     */
    @FormUrlEncoded
    @POST("book")
    Call<BookingRespose> book(@Field("cid") String cid, @Field("pickup") String pickup, @Field("drop") String drop,
                              @Field("model") String model, @Field("distance") String distance,
                              @Field("fare") String fare, @Field("lat") String lat, @Field("lon") String lon);

    /**
     * Sends the same fields as book plus booking_type and datetime. The book-later screen sends
     * booking_type "1" and a datetime such as "05-03-2030 09:05".
     */
    @FormUrlEncoded
    @POST("bookLater")
    Call<BookLaterResponse> bookLater(@Field("cid") String cid, @Field("pickup") String pickup, @Field("drop") String drop,
                                      @Field("model") String model, @Field("distance") String distance,
                                      @Field("fare") String fare, @Field("lat") String lat, @Field("lon") String lon,
                                      @Field("booking_type") String bookingType, @Field("datetime") String dateTime);

    /**
     * Gets fares for a package of the given hours, one row per vehicle category.
     */
    @FormUrlEncoded
    @POST("farepackage")
    Call<PackageFareResponse> farepackage(@Field("cid") String cid, @Field("hours") String hours);

    /**
     * The Java parameter packageType fills the form field "package", since package is a reserved
     * word in Java.
     */
    @FormUrlEncoded
    @POST("packageType")
    Call<PackageResponse> packageType(@Field("cid") String cid, @Field("pickup") String pickup,
                                      @Field("time") String time, @Field("package") String packageType,
                                      @Field("vehicle") String vehicle, @Field("booking_type") String bookingType);

    /**
     * Lists the rides the customer has booked.
     */
    @FormUrlEncoded
    @POST("bookedride")
    Call<BookedRideRespose> bookedride(@Field("cid") String cid);

    /**
     * Cancels trip_id with a reason and a free-text description.
     */
    @FormUrlEncoded
    @POST("cancelTrip")
    Call<CancelTripResponse> cancelTrip(@Field("cid") String cid, @Field("trip_id") String tripId,
                                        @Field("reason") String reason, @Field("description") String description);

    /**
     * The answer type does not extend BaseResponse, so it has no status or message of its own.
     */
    @FormUrlEncoded
    @POST("triphistory")
    Call<TripHistoryRespose> triphistory(@Field("cid") String cid);

    /**
     * Files one complaint against a trip, unlike complaints, which lists them.
     */
    @FormUrlEncoded
    @POST("complaint")
    Call<ResposeComplaints> complaintsrersponse(@Field("cid") String cid, @Field("trip_id") String tripId,
                                                @Field("complaint") String complaint);

    /**
     * Lists the customer's complaints.
     */
    @FormUrlEncoded
    @POST("complaints")
    Call<ComplaintListRespose> complaints(@Field("cid") String cid);
}

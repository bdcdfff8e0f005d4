package com.vellenix.customernew.response;

/**
 * Answer to cancelTrip.
 */
public class CancelTripResponse extends BaseResponse {
}

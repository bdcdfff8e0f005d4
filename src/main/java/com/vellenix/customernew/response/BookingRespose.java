package com.vellenix.customernew.response;

/**
 * Answer to book.
 */
public class BookingRespose extends BaseResponse {
}

package com.vellenix.customernew.response;

/**
 * Answer to bookLater.
 */
public class BookLaterResponse extends BaseResponse {
}

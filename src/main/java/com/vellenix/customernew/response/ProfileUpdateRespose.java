package com.vellenix.customernew.response;

/**
 * Answer to updateprofile.
 */
public class ProfileUpdateRespose extends BaseResponse {
}

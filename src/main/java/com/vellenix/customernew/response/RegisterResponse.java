package com.vellenix.customernew.response;

/**
 * Answer to register.
 */
public class RegisterResponse extends BaseResponse {
}

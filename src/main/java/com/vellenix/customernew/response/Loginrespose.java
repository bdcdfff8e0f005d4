package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to login: the OTP sent by SMS and the customer's api key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Loginrespose extends BaseResponse {

    /**
     * Stored as an Integer, so an OTP written with leading zeros cannot keep them.
     */
    @JsonProperty("otp")
    private Integer otp;

    @JsonProperty("api_key")
    private String apiKey;

    public Integer getOtp() {
        return otp;
    }

    public String getApiKey() {
        return apiKey;
    }
}

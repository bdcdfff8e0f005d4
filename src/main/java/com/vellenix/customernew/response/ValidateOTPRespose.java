/*
 * Adds the customer fields of a successful validate answer to those of BaseResponse. Unknown keys
 * are ignored, so extra server fields do not break parsing.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to validate: the signed-in customer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateOTPRespose extends BaseResponse {

    /**
     * Arrives as a JSON number and is kept boxed, so a missing key stays null rather than 0.
     */
    @JsonProperty("customer_id")
    private Integer customerId;

    @JsonProperty("customer_name")
    private String customerName;

    @JsonProperty("customer_code")
    private String customerCode;

    @JsonProperty("gender")
    private String gender;

    @JsonProperty("mobile_number")
    private String mobileNumber;

    /**
     * Each getter returns null when its key is absent, as in a refused answer that carries only
     * status and message.
     */
    public Integer getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getGender() {
        return gender;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}

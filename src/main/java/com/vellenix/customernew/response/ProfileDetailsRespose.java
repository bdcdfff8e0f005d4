/*
 * Adds the profile's name, email, date of birth and gender to the inherited status and message.
 * Each is kept as the server's string, so dob is not parsed, and an absent key leaves null.
 */
package com.vellenix.customernew.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer to getprofile.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileDetailsRespose extends BaseResponse {

    @JsonProperty("customer_name")
    private String customerName;

    @JsonProperty("email_id")
    private String emailId;

    @JsonProperty("dob")
    private String dob;

    @JsonProperty("gender")
    private String gender;

    public String getCustomerName() {
        return customerName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getDob() {
        return dob;
    }

    public String getGender() {
        return gender;
    }
}

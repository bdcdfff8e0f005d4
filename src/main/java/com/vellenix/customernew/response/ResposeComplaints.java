package com.vellenix.customernew.response;

/**
 * Answer to a filed complaint.
 */
public class ResposeComplaints extends BaseResponse {
}

package com.vellenix.customernew.response;

/**
 * Answer to packageType.
 */
public class PackageResponse extends BaseResponse {
}

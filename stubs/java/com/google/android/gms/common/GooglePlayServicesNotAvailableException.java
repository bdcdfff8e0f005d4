// Stand-in for Google Play services' GooglePlayServicesNotAvailableException (Play services can't be had here).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}

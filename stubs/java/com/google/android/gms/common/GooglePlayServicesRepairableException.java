// Stand-in for Google Play services' GooglePlayServicesRepairableException (Play services can't be had here).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}

// Stand-in for Google Play services' Status (Play services can't be had here): carries a message.
package com.google.android.gms.common.api;

public final class Status {
    private final String message;

    public Status(String message) { this.message = message; }

    public String getStatusMessage() { return message; }
}

// Stand-in for the device's Google Play services: the status that GoogleApiAvailability answers.
package com.google.android.gms.common;

public class ConnectionResult {

    public static final int SUCCESS = 0;
}

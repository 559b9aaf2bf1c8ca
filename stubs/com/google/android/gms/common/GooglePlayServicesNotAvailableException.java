// Stand-in for com.google.android.gms.common.GooglePlayServicesNotAvailableException (Play services
// base, not served here).
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}

// Stand-in for com.google.android.gms.common.GooglePlayServicesRepairableException (Play services
// base, not served here). Nothing here throws it; callers only catch it.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}

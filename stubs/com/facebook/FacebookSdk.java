// Stand-in for com.facebook.FacebookSdk (Facebook SDK core, not served here): it starts nothing and
// sends nothing.
package com.facebook;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    public static void setAutoInitEnabled(boolean enabled) {
    }

    public static void fullyInitialize() {
    }

    public static void setApplicationId(String applicationId) {
    }
}

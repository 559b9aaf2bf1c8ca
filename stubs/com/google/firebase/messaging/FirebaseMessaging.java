// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Messaging, not served here):
// there is no messaging server, so a topic subscription does nothing.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}

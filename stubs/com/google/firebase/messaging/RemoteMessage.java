// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Messaging, not served here): a
// message read from a Bundle; its notification part comes from the library's "gcm.notification.*"
// keys (title, body, image).
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

public class RemoteMessage {
    private static final String PREFIX = "gcm.notification.";
    private final Bundle mBundle;

    public RemoteMessage(Bundle bundle) {
        mBundle = bundle;
    }

    /** null when the message has no notification part. */
    public Notification getNotification() {
        String title = mBundle.getString(PREFIX + "title");
        String body = mBundle.getString(PREFIX + "body");
        String image = mBundle.getString(PREFIX + "image");
        if (title == null && body == null && image == null) {
            return null;
        }
        return new Notification(title, body, image == null ? null : Uri.parse(image));
    }

    public static class Notification {
        private final String mTitle;
        private final String mBody;
        private final Uri mImageUrl;

        Notification(String title, String body, Uri imageUrl) {
            mTitle = title;
            mBody = body;
            mImageUrl = imageUrl;
        }

        public String getTitle() {
            return mTitle;
        }

        public String getBody() {
            return mBody;
        }

        public Uri getImageUrl() {
            return mImageUrl;
        }
    }
}

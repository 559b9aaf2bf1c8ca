// Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient (Play services ads
// identifier, not served here): there are no Play services, so no id is ever given.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context)
            throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        throw new GooglePlayServicesNotAvailableException();
    }

    public static final class Info {
        private final String mId;

        public Info(String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }
}

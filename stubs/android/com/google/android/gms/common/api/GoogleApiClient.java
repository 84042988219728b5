// Stand-in for Google Play services' GoogleApiClient (not served by Maven Central). The app only
// builds a client for App Indexing and never connects it, so this client does nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static class Builder {

        public Builder(Context context) {
        }

        /**
         * The API is ignored here, unlike Play services.
         */
        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}

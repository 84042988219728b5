// Stand-in for Google Play services' App Indexing entry point (not served by Maven Central):
// only the API token that GoogleApiClient.Builder.addApi takes.
package com.google.android.gms.appindexing;

public final class AppIndex {

    /**
     * A plain Object here, unlike Play services, where API is an Api instance.
     */
    public static final Object API = new Object();
}

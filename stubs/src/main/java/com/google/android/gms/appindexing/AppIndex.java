/* Stand-in for Google Play services (ads and app indexing), which no registry here serves: only the members the apps call; it shows no ad and reaches no server. */
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
	public static final Object API = new Object();

	/** Reports nothing: there is no index to tell of a view. */
	public static final class AppIndexApi {
		public static void start(GoogleApiClient client, Action action) {
		}

		public static void end(GoogleApiClient client, Action action) {
		}
	}
}

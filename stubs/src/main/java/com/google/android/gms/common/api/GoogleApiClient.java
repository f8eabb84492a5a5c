/* Stand-in for Google Play services (ads and app indexing), which no registry here serves: only the members the apps call; it shows no ad and reaches no server. */
package com.google.android.gms.common.api;

import android.content.Context;

/** A client that connects to nothing. */
public final class GoogleApiClient {
	public void connect() {
	}

	public void disconnect() {
	}

	public static final class Builder {
		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		/**
		 * Builds with no API added, where the real builder throws.
		 */
		public GoogleApiClient build() {
			return new GoogleApiClient();
		}
	}
}

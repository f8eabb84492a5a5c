/* Stand-in for Google Play services (ads and app indexing), which no registry here serves: only the members the apps call; it shows no ad and reaches no server. */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}

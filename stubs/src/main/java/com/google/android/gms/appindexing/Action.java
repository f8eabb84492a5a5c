/* Stand-in for Google Play services (ads and app indexing), which no registry here serves: only the members the apps call; it shows no ad and reaches no server. */
package com.google.android.gms.appindexing;

import android.net.Uri;

public final class Action {
	public static final String TYPE_VIEW = "view";

	/**
	 * All arguments are dropped.
	 */
	public static Action newAction(String type, String name, Uri webUrl, Uri appUri) {
		return new Action();
	}
}

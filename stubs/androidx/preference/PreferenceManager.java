// Stand-in for androidx.preference.PreferenceManager (AndroidX Preference, an AAR that can't be had here).
// Hands on to the framework's android.preference.PreferenceManager, which uses the same file.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {
	private PreferenceManager() {
	}

	@SuppressWarnings("deprecation")
	public static SharedPreferences getDefaultSharedPreferences(Context context) {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
	}
}

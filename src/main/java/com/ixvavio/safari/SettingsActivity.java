package com.ixvavio.safari;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The wallpaper's settings screen, stored where the renderers' Settings reads them.
 */
public class SettingsActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must stay the name that Source reads from; under any other name choices would be stored
		// where no renderer reads them.
		getPreferenceManager().setSharedPreferencesName("skyatdawn_settings");
		addPreferencesFromResource(R.xml.settings);
		// Android 6 and later deliver no SMS broadcast to an app not granted RECEIVE_SMS at run time.
		findPreference("rainbow").setOnPreferenceChangeListener((preference, value) -> {
			if (
					"SMS".equals(value) && Build.VERSION.SDK_INT >= 23
					&& checkSelfPermission(Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED
			) {
				requestPermissions(new String[] {Manifest.permission.RECEIVE_SMS}, 0);
			}
			// The choice is kept whether or not the permission gets granted.
			return true;
		});
	}
	
}

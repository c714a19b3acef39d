/*
 * Opens the real settings screen beside a live Renderer's Settings and checks that each choice
 * reaches it at once, and that choosing SMS for the rainbow requests RECEIVE_SMS.
 */
package com.ixvavio.safari.render;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.ixvavio.safari.SettingsActivity;
import com.ixvavio.safari.values.CameraSpeed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	
	/** Chooses a value as a tap on the screen does: the change listener first, then the store. */
	private static void choose(Preference preference, Object value) {
		final Preference.OnPreferenceChangeListener listener = preference.getOnPreferenceChangeListener();
		// A listener that returns false vetoes the change; SettingsActivity's rainbow listener
		// returns true.
		if (listener == null || listener.onPreferenceChange(preference, value)) {
			if (preference instanceof ListPreference) ((ListPreference) preference).setValue((String) value);
			else ((CheckBoxPreference) preference).setChecked((Boolean) value);
		}
	}
	
	@Test
	public void choicesReachARunningRenderer() {
		// Made before the screen, so its Settings is live when the choices are stored; it is never
		// activated, as no frame is drawn.
		final Renderer renderer = new Renderer(RuntimeEnvironment.getApplication(), 640, 360, false);
		final Settings settings = renderer.getSource().settings;
		final SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		choose(activity.findPreference("halo"), false);
		assertFalse(settings.drawHalo);
		choose(activity.findPreference("camera_speed"), "FAST");
		assertEquals(CameraSpeed.FAST.getValue(), settings.cameraSpeed, 0);
		// SMS passes through the rainbow listener, which asks for the permission before the value
		// is stored.
		choose(activity.findPreference("rainbow"), "SMS");
		assertEquals(RainbowRenderer.ShowWhen.SMS, settings.rainbowShowWhen);
		// The SMS that the rainbow waits for needs the permission.
		assertArrayEquals(new String[] {Manifest.permission.RECEIVE_SMS},
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
		// Releases the Source so later tests get a new one.
		renderer.destroy();
	}
	
}

/*
 * Copies the stored preferences into plain fields that the renderers read every frame. It stays
 * registered as a change listener so that edits apply at once. A null key refreshes every field,
 * which is how the constructor does the first read; otherwise only the fields tied to the changed
 * key are re-read. destroy must be called to remove the listener.
 */
package com.ixvavio.safari.render;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvavio.safari.values.BirdDirection;
import com.ixvavio.safari.values.BirdFrequency;
import com.ixvavio.safari.values.BirdSpeed;
import com.ixvavio.safari.values.CameraSpeed;
import com.ixvavio.safari.values.CloudDirection;
import com.ixvavio.safari.values.CloudSpeed;
import com.ixvavio.safari.values.HaloSpeed;

final class Settings implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	float cameraSpeed;
	/**
	 * Signed value: positive when the direction is LR, negative for any other direction.
	 */
	float cloudSpeed = 1.0f;
	float birdSpeed;
	boolean drawHalo;
	float haloSpeed;
	RainbowRenderer.ShowWhen rainbowShowWhen;
	BirdFrequency birdFrequency;
	boolean birdsTouchable;
	BirdDirection birdDirection;
	BirdTextRenderer.DisbandWhen greetingDisband;
	
	private final SharedPreferences prefs;
	
	public Settings(Context context) {
		prefs = context.getSharedPreferences("skyatdawn_settings", Context.MODE_PRIVATE);
		prefs.registerOnSharedPreferenceChangeListener(this);
		// Passing a null key loads every field once before any change event arrives.
		onSharedPreferenceChanged(prefs, null);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key == null || key.equals("camera_speed")) {
			// The speed, frequency and direction keys are read with a null default, so the stored
			// values must exist before construction for valueOf to resolve.
			String val = prefs.getString("camera_speed", null);
			CameraSpeed enumVal = CameraSpeed.valueOf(val);
			cameraSpeed = enumVal.getValue();
		}
		if (key == null || key.equals("halo_speed")) {
			String val = prefs.getString("halo_speed", null);
			HaloSpeed enumVal = HaloSpeed.valueOf(val);
			haloSpeed = enumVal.getValue();
		}
		// Speed and direction combine into one field, so a change to either key recomputes it from
		// both; e.g. a speed value of 2 with a non-LR direction gives -2.
		if (key == null || key.equals("cloud_speed") || key.equals("cloud_direction")) {
			String cloudSpeedRaw = prefs.getString("cloud_speed", null);
			String cloudDirectionRaw = prefs.getString("cloud_direction", null);
			CloudSpeed cloudSpeedE = CloudSpeed.valueOf(cloudSpeedRaw);
			CloudDirection cloudDirectionE = CloudDirection.valueOf(cloudDirectionRaw);
			final int cloudDirection = cloudDirectionE == CloudDirection.LR ? 1 : -1;
			cloudSpeed = cloudSpeedE.getValue() * cloudDirection;
		}
		if (key == null || key.equals("bird_speed")) {
			String val = prefs.getString("bird_speed", null);
			BirdSpeed enumVal = BirdSpeed.valueOf(val);
			birdSpeed = enumVal.getValue();
		}
		if (key == null || key.equals("halo")) {
			drawHalo = prefs.getBoolean("halo", true);
		}
		if (key == null || key.equals("rainbow")) {
			// Defaults to RANDOM when the key is absent.
			String val = prefs.getString("rainbow", "RANDOM");
			rainbowShowWhen = RainbowRenderer.ShowWhen.valueOf(val);
		}
		if (key == null || key.equals("bird_frequency")) {
			String val = prefs.getString("bird_frequency", null);
			birdFrequency = BirdFrequency.valueOf(val);
		}
		if (key == null || key.equals("bird_touch")) {
			birdsTouchable = prefs.getBoolean("bird_touch", true);
		}
		if (key == null || key.equals("bird_direction")) {
			String val = prefs.getString("bird_direction", null);
			birdDirection = BirdDirection.valueOf(val);
		}
		if (key == null || key.equals("greeting_disband")) {
			String val = prefs.getString("greeting_disband", null);
			// A missing value falls back to TOUCHED.
			if (val == null) val = "TOUCHED";
			greetingDisband = BirdTextRenderer.DisbandWhen.valueOf(val);
		}
	}
	
	public void destroy() {
		// After this, changes to the preferences no longer update these fields.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
	}
	
}

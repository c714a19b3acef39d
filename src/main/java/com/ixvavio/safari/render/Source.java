package com.ixvavio.safari.render;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixvavio.safari.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The scene's resources and settings, shared by every Renderer of one screen size. Bitmaps are in
 * memory only while at least one client is active.
 */
final class Source {
	
	/**
	 * Keyed by "widthxheight"; guarded by the Source.class lock.
	 */
	private static final HashMap<String, Source> instances = new HashMap<>();
	
	final SizeInfo sizeInfo;
	final Res res;
	final Settings settings;
	
	private final String key;
	private final Set<Renderer> clients = new HashSet<>();
	private final Set<Renderer> activeClients = new HashSet<>();
	
	private Source(String key, int width, int height, Context context) {
		this.key = key;
		sizeInfo = new SizeInfo(width, height);
		res = new Res(context, sizeInfo);
		// A new install holds no settings yet: Settings reads every key, so defaults come first.
		PreferenceManager.setDefaultValues(context, "skyatdawn_settings", Context.MODE_PRIVATE, R.xml.settings, false);
		settings = new Settings(context);
	}
	
	static synchronized Source getInstance(int width, int height, Context context) {
		// 640 by 360 gives "640x360"; the rotated screen, "360x640", gets a Source of its own.
		final String key = width + "x" + height;
		Source source = instances.get(key);
		if (source == null) {
			// The application context, so a shared Source holds on to no service or activity.
			source = new Source(key, width, height, context.getApplicationContext());
			instances.put(key, source);
		}
		return source;
	}
	
	synchronized void registerClient(Renderer client) {
		clients.add(client);
	}
	
	synchronized void unregisterClient(Renderer client) {
		// A client removed twice, or never added, changes nothing.
		if (clients.remove(client) && clients.isEmpty()) {
			settings.destroy();
			// The instances map is guarded by the class lock, as in getInstance; the next
			// getInstance builds a fresh Source.
			synchronized (Source.class) {
				instances.remove(key);
			}
		}
	}
	
	synchronized void clientActivated(Renderer client) {
		// A duplicate add returns false, so activating twice loads only once.
		if (activeClients.add(client) && activeClients.size() == 1) {
			res.load();
		}
	}
	
	synchronized void clientDeactivated(Renderer client) {
		// Resources stay loaded while any client is still active.
		if (activeClients.remove(client) && activeClients.isEmpty()) {
			res.unload();
		}
	}
	
}

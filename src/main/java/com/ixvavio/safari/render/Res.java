/*
 * Creates each scene image source once for a given SizeInfo and exposes them as fields. heavy
 * lists the same seven sources so that load and unload reach each of them in one order.
 */
package com.ixvavio.safari.render;

import android.content.Context;

final class Res {
	
	final SkySource sky;
	final RainbowSource rainbow;
	final HaloSource halo;
	final ForegroundSource foreground;
	final BirdSource bird;
	final BirdTextSource textBird;
	final CloudSource cloud;
	
	private final AbstractSource[] heavy;
	
	public Res(Context context, SizeInfo sizeInfo) {
		sky = new SkySource(context, sizeInfo);
		rainbow = new RainbowSource(context, sizeInfo);
		halo = new HaloSource(context, sizeInfo);
		foreground = new ForegroundSource(context, sizeInfo);
		bird = new BirdSource(context, sizeInfo);
		textBird = new BirdTextSource(context, sizeInfo);
		cloud = new CloudSource(context, sizeInfo);
		
		// A new source must also be added here, or load and unload will skip it.
		heavy = new AbstractSource[] {sky, rainbow, halo, foreground, bird, textBird, cloud};
	}
	
	public void load() {
		for(AbstractSource res : heavy) {
			res.load();
		}
	}
	
	public void unload() {
		for(AbstractSource res : heavy) {
			res.unload();
		}
	}

}

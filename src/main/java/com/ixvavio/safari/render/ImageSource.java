/*
 * Loads a PNG from the app assets and redraws it into a new ARGB_8888 bitmap sized by
 * sizeInfo.scale times scaleX and scaleY. It also records the half sizes and diagonal used for
 * centering and rotation tests. The loaded flag guards load and unload, so repeated calls do
 * nothing, and every draw helper does nothing until a load has succeeded. The positioning helpers
 * build a Matrix and draw through draw(Canvas, Matrix).
 */
package com.ixvavio.safari.render;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.ixvavio.safari.Log;

import java.io.IOException;
import java.io.InputStream;

class ImageSource extends AbstractSource {
	
	String source;
	Bitmap data;
	/**
	 * Per-image multipliers on top of sizeInfo.scale, applied only when load runs, so subclasses
	 * must set them before loading, as ForegroundSource does.
	 */
	float scaleX, scaleY;
	boolean loaded;
	
	/**
	 * These sizes are in scaled pixels, written only by a successful load, and stay zero before
	 * it.
	 */
	int width;
	int height;
	int halfWidth;
	int halfHeight;
	int diagonal;
	int halfDiagonal;
	
	public ImageSource(Context context, String source, SizeInfo sizeInfo, float scaleX, float scaleY) {
		super(context, sizeInfo);
		this.source = source;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}
	public ImageSource(Context context, String source, SizeInfo sizeInfo) {
		this(context, source, sizeInfo, 1f, 1f);
	}
	
	@Override
	public void load() {
		if (!loaded) {
			// Any bitmap left from an earlier load is recycled before the new decode.
			final Bitmap oldData = data;
			data = null;
			if (oldData != null) oldData.recycle();
			InputStream stream = null;
			try {
				final AssetManager assets = context.getAssets();
				stream = assets.open(source);
				final Bitmap rawData = BitmapFactory.decodeStream(stream);
				final int rawWidth = rawData.getWidth();
				final int rawHeight = rawData.getHeight();
				// Casting truncates; e.g. a 200x100 asset with scale 1.5 and scaleX 2, scaleY 1
				// becomes 600x150.
				final int targetWidth = (int) (rawWidth * sizeInfo.scale * scaleX);
				final int targetHeight = (int) (rawHeight * sizeInfo.scale * scaleY);
				Rect srcRect = new Rect(0, 0, rawWidth, rawHeight);
				Rect dstRect = new Rect(0, 0, targetWidth, targetHeight);
				final Bitmap dstBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
				final Canvas dstCanvas = new Canvas(dstBitmap);
				dstCanvas.drawBitmap(rawData, srcRect, dstRect, null);
				rawData.recycle(); // don't need any more.
				this.data = dstBitmap;
				this.width = targetWidth;
				this.height = targetHeight;
				halfWidth = width / 2;
				halfHeight = height / 2;
				// For 600x150, the square root of 382500 is about 618.47, so halfDiagonal is 309
				// and diagonal is 618.
				halfDiagonal = (int) (Math.sqrt(width * width + height * height) / 2.0);
				diagonal = halfDiagonal * 2;
				// loaded is set only after every field is filled, so an IOException leaves it
				// false and a later load tries again.
				loaded = true;
			} catch (IOException e) {
				Log.e("Unable to read from file %s", e, source);
			} finally {
				if (stream != null) {
					try {
						stream.close();
					} catch (IOException ignored) {
						// The bitmap is already decoded, so a failed close loses nothing.
					}
				}
			}
		}
	}
	
	@Override
	public void unload() {
		if (loaded) {
			// The flag is cleared before the bitmap is recycled, so the draw helpers stop using it
			// first.
			loaded = false;
			Bitmap oldData = data;
			data = null;
			if (oldData != null) {
				oldData.recycle();
			}
		}
	}
	
	public void draw(Canvas canvas, float left, float top, Paint paint) {
		if (loaded) {
			Bitmap data = this.data;
			if (data != null) canvas.drawBitmap(data, left, top, paint);
		}
	}
	public void draw(Canvas canvas, float left, float top) {
		draw(canvas, left, top, null);
	}
	/**
	 * Moves the image center to the origin, mirrors it horizontally, then moves it back so the
	 * mirrored bitmap fills the same rectangle at left, top. setTranslate replaces any earlier
	 * contents of the reused matrix.
	 */
	public void drawFlippedHorz(Canvas canvas, float left, float top, Matrix tmpMatrix) {
		if (tmpMatrix == null) tmpMatrix = new Matrix();
		tmpMatrix.setTranslate(-halfWidth, -halfHeight);
		tmpMatrix.postScale(-1, 1);
		tmpMatrix.postTranslate(halfWidth + left, halfHeight + top);
		draw(canvas, tmpMatrix);
	}
	/**
	 * Offsets by half the scaled size so the image's center lands on x0, y0.
	 */
	public void drawCenterAt(Canvas canvas, float x0, float y0) {
		draw(canvas, x0 - width * 0.5f, y0 - height * 0.5f);
	}
	public void drawRotateCenterAt(Canvas canvas, float angle, float x0, float y0, Matrix tmpMatrix) {
		// A reused matrix must be reset because the post calls below append to whatever it already
		// holds.
		if (tmpMatrix == null) tmpMatrix = new Matrix();
		else tmpMatrix.reset();
		// The order matters: the center goes to the origin, the image turns by angle degrees about
		// it, then the center moves to x0, y0.
		tmpMatrix.postTranslate(-width * 0.5f, -height * 0.5f);
		tmpMatrix.postRotate(angle);
		tmpMatrix.postTranslate(x0, y0);
		draw(canvas, tmpMatrix);
	}
	
	public void draw(Canvas canvas, Rect src, Rect dst) {
		if (loaded) {
			Bitmap data = this.data;
			if (data != null) canvas.drawBitmap(data, src, dst, null);
		}
	}
	public void draw(Canvas canvas, Matrix m) {
		if (loaded) {
			Bitmap data = this.data;
			if (data != null) canvas.drawBitmap(data, m, null);
		}
	}
	
}

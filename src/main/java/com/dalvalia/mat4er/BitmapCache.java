/*
 * Process-wide static map of bitmaps by string key; a repeated put replaces the old bitmap and a
 * missing key gives null.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {
	private static HashMap<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
	
	public static Bitmap getBitmap(String key) {
		return bitmaps.get(key);
	}
	
	public static void clear() {
		bitmaps.clear();
	}
	
	public static void putBitmap(String key, Bitmap bitmap) {
		bitmaps.put(key, bitmap);
	}

}

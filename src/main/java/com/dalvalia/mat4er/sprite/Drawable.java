package com.dalvalia.mat4er.sprite;

import android.graphics.Canvas;

/**
 * The base interface for things that can be drawn on a canvas.
 */
public interface Drawable {
	/**
	 * Each implementation decides whether to draw; Sprite skips invisible ones.
	 */
	public void draw(Canvas canvas);
}

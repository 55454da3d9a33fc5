/*
 * Draws the between-rounds overlay of a PlayScene: the next-round image centred horizontally with
 * its bottom at mid-screen, then the first visibleCircles circle bitmaps in a row below it.
 */
package com.dalvalia.mat4er;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dalvalia.mat4er.sprite.Drawable;

class CircleDrawer implements Drawable {

	final PlayScene scene;
	
	CircleDrawer(PlayScene scene) {
		this.scene = scene;
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(scene.nextRoundBitmap, 
				scene.width / 2 - scene.nextRoundBitmap.getWidth() / 2,
				scene.height / 2 - scene.nextRoundBitmap.getHeight(), null);
		int width = scene.circleBitmaps[0].getWidth();
		int count = scene.circleBitmaps.length;
		for (int i = 0; i < scene.visibleCircles; i++) {
			Bitmap b = scene.circleBitmaps[i];
			// Circles sit 1.2 widths apart: three circles 50 wide get x of w/2-90, w/2-30 and
			// w/2+30.
			canvas.drawBitmap(b, 
					scene.width / 2 - 
					(int)((count - i) * width * 1.2) + 
					(int)(count * width / 2 * 1.2), 
					scene.height / 2 + b.getHeight() / 2, null);
		}
	}

}

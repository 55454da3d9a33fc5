/*
 * A sprite with marked and sent flags that moves vertically on a MoveThread, one step every 10
 * milliseconds.
 */
package com.dalvalia.mat4er.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class MovingSprite extends Sprite{
	private boolean marked;
	private boolean sent;
	private Thread animator;

	public MovingSprite(Bitmap bmp, boolean marked) {
		super(bmp);
		this.marked = marked;
	}
	
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bitmap, position.x, position.y, null);
	}

	public boolean isMarked() {
		return marked;
	}

	public void setSent(boolean sent) {
		this.sent = sent;
	}

	public boolean isSent() {
		return sent;
	}

	public void moveTo(int y, double seconds) {
		// Interrupting the running animator ends its move, so the newest target takes over.
		if (animator != null && animator.isAlive()) {
			animator.interrupt();
		}

		int currentY = getY();

		// Moving from y 300 to 100 over 0.5 seconds gives 50 steps of 4 pixels upward each.
		double steps = seconds * 100;
		double step = (currentY - y) / steps;
		animator = new MoveThread(this, steps, step);
		animator.start();
	}
}

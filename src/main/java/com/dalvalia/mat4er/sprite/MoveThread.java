package com.dalvalia.mat4er.sprite;

class MoveThread extends Thread {
	final MovingSprite sprite;
	final double steps;
	final double stepSize;

	MoveThread(MovingSprite sprite, double steps, double step) {
		this.sprite = sprite;
		this.steps = steps;
		this.stepSize = step;
	}

	@Override
	public void run() {
		int i = 0;
		// Loops until i reaches steps, so a fractional count adds one extra step. A negative
		// stepSize moves the sprite down. Each step moves by whole pixels so that the fractions
		// add up; an interrupt from a newer moveTo ends this move.
		while (i < steps) {
			i++;
			sprite.setY(sprite.getY() - (int) (Math.round(i * stepSize) - Math.round((i - 1) * stepSize)));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}

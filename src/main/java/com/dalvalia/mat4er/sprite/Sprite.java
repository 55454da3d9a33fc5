package com.dalvalia.mat4er.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * Position is the top-left corner. Width and height come from the bitmap and change only in
 * setBitmap.
 */
public class Sprite implements Drawable {

	/** Sprite's bitmap image. */
	protected Bitmap bitmap;

	/** Sprite's position. */
	protected Point position;

	/** Sprite's width. */
	protected int width;

	/** Sprite's height. */
	protected int height;

	/** Sprite's visible state. */
	protected boolean visible;

	public Sprite(Bitmap bmp) {
		bitmap = bmp;
		// Sprite begins in top-left corner of the screen.
		position = new Point(0, 0);
		// Cache size
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		visible = true;
	}

	public int getX() {
		return position.x;
	}

	/** Sets the sprite's x position. */
	public void setX(int x) {
		position.x = x;
	}

	public int getY() {
		return position.y;
	}

	/** Sets the sprite's y position. */
	public void setY(int y) {
		position.y = y;
	}

	
	public int getRight(){
		return position.x + width;
	}
	
	/** Sets the sprite's position with the right edge at x position*/
	public void setRight(int x) {
		position.x = x - width;
	}
	

	public int getBottom(){
		return position.y + height;
	}
	
	public void setBottom(int y){
		position.y = y - height;
	}
	
	
	
	/**
	 * The centre setters use the current size, so call them after setBitmap. A 101px-wide sprite
	 * centred at 50 gets x 0.
	 */
	public void setCenterX(int x){
		position.x = x - (width / 2);
	}
	
	public void setCenterY(int y){
		position.y = y - (height / 2);
	}
	
	public Point getCenter(){
		return new Point(position.x + (width / 2), position.y + (height / 2));
	}

	public int getHeight() {
		return height;
	}

	/** Setter for visibility property */
	public void setVisible(boolean v) {
		visible = v;
	}

	/**
	 * Keeps the top-left corner, so a larger bitmap extends right and down.
	 */
	public void setBitmap(Bitmap bmp) {
		bitmap = bmp;
		width = bmp.getWidth();
		height = bmp.getHeight();
	}

	@Override
	public void draw(Canvas canvas) {
		// Hidden sprites are not drawn but still answer containsPoint.
		if (visible)
			canvas.drawBitmap(bitmap, position.x, position.y, null);
	}
	
	public boolean containsPoint(int x, int y){
		return getBounds().contains(x, y);
	}

	/**
	 * Rect right and bottom are exclusive, so a point at x + width lies outside.
	 */
	public Rect getBounds() {
		return new Rect(position.x, position.y, position.x + width,
				position.y + height);
	}

}

package com.dalvalia.mat4er;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.SurfaceHolder;

import com.dalvalia.mat4er.free.R;
import com.dalvalia.mat4er.sprite.Button;
import com.dalvalia.mat4er.sprite.Sprite;

import java.util.HashSet;

/**
 * Settings screen with a skin selector, music and sound toggles and a return button. Only objects
 * added to buttons receive clicks.
 */
public class SettingsView extends RenderThread {

	
	//---------------------------------------------------------------------
	//---------------------------   CLASS VARIABLES  ----------------------
	//---------------------------------------------------------------------

	/*
	 * Game manager
	 */
	GameManager gameManager;

	/*
	 * Skin sprite and bitmaps
	 */
	Sprite skinSprite;
	Bitmap[] skinBitmaps;

	/*
	 * Toggle buttons and their respective bitmaps
	 */
	Button melodyButton;
	Button noteButton;
	Bitmap[] melodyBitmaps;
	Bitmap[] noteBitmaps;

	/*
	 * Button tracker
	 */
	private final HashSet<Button> buttons;
	
	
	
	//---------------------------------------------------------------------
	//---------------------------   CONSTRUCTORS  -------------------------
	//---------------------------------------------------------------------
	
	public SettingsView(SurfaceHolder holder, Context context) {
		super(holder);
		
		//Initialize buttons tracker
		buttons = new HashSet<Button>();
		
		// Initialize instance of GameManager
		gameManager = GameManager.getInstance();
		
		//Create bitmap arrays for musicButton, noteButton
		melodyBitmaps = new Bitmap[2];
		noteBitmaps = new Bitmap[2];

		Resources r = context.getResources();

		final int width = getWidth();
		final int height = getHeight();
		double scale;

		// Decode background, scale and cache it
		Bitmap bg;
		// The background is scaled to the screen once and shared through BitmapCache under "bg".
		// The raw decode is recycled unless scaling handed it back as the copy.
		bg = BitmapCache.getBitmap("bg");
		if (bg == null) {
			Bitmap bgRaw = BitmapFactory.decodeResource(r, R.drawable.bg);
			bg = Bitmap.createScaledBitmap(bgRaw, width, height, true);
			BitmapCache.putBitmap("bg", bg);
			if (bgRaw != bg) bgRaw.recycle();
		}
		setBackground(bg);

		/*
		 * Button size is scaled as a function of screen height for consistency
		 * across devices of different size
		 */

		/*
		 * Skin Initialization
		 */
		final int[][] skins = Settings.getSkinDrawables();
		skinBitmaps = new Bitmap[skins.length];
		for (int i = 0; i < skinBitmaps.length; i++) {
			Bitmap temp = BitmapFactory.decodeResource(r, skins[i][0]);
			// Scale each skin so its height is 80% of the screen height, then rotate 90 degrees. A
			// 400px image on a 1000px screen gives scale 0.5, so it is drawn at double size.
			scale = temp.getHeight() / (height * .8);
			Matrix sTransM = new Matrix();
			sTransM.postScale((float) (1 / scale), (float) (1 / scale));
			sTransM.postRotate(90);
			Bitmap rotatedSkin;
			
			rotatedSkin = Bitmap
					.createBitmap(temp, 0, 0, temp.getWidth(),
							temp.getHeight(), sTransM, true);
			// Only the transformed copy is kept; the decoded source is recycled.
			temp.recycle();
			skinBitmaps[i] = rotatedSkin;
		}

		// The stored skin is used as an index, so it must be below skins.length.
		final int skin = Settings.getSkin(context);

		skinSprite = new Sprite(skinBitmaps[skin]);
		// Center the skin horizontally in the top quarter
		skinSprite.setCenterX(width / 2);
		skinSprite.setCenterY(height / 4);
		addObject(skinSprite);

		//Initialize music and sound toggle buttons
		Bitmap tempButton;
		Button temp;

		// Music button Off
		tempButton = BitmapFactory.decodeResource(r, R.drawable.melody);
		// Toggle images are 20% of screen height with their aspect kept. A 100px image on a 1000px
		// screen gives scale 0.5 and a 200px button.
		scale = tempButton.getHeight() / (height * .2);
		// Index 1 holds the off image and index 0 the on image. The toggle buttons rely on this
		// order.
		melodyBitmaps[1] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Music button On
		tempButton = BitmapFactory.decodeResource(r,
				R.drawable.melody_onpress);
		scale = tempButton.getHeight() / (height * .2);
		melodyBitmaps[0] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Set music to enabled state, or disabled state
		melodyButton = new MelodyToggleButton(this,
				melodyBitmaps[SoundManager.getInstance().isMusicEnabled() ? 0
						: 1]);

		// The skin, music toggle and sound toggle are stacked at one, two and three quarters
		// of the screen height.
		melodyButton.setCenterY((height / 4) * 2);
		melodyButton.setCenterX(width / 2);
		addObject(melodyButton);
		buttons.add(melodyButton);

		// Note button Off
		tempButton = BitmapFactory.decodeResource(r, R.drawable.note);
		scale = tempButton.getHeight() / (height * .2);
		noteBitmaps[1] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Note button On
		tempButton = BitmapFactory.decodeResource(r, R.drawable.note_onpress);
		scale = tempButton.getHeight() / (height * .2);
		noteBitmaps[0] = Bitmap.createScaledBitmap(tempButton,
				(int) (tempButton.getWidth() / scale),
				(int) (tempButton.getHeight() / scale), true);
		tempButton.recycle();

		// Set note to enabled state, or disabled state
		noteButton = new NoteToggleButton(this,
				noteBitmaps[SoundManager.getInstance().isSoundEnabled() ? 0
						: 1]);
		noteButton.setCenterY((height / 4 * 3));
		noteButton.setCenterX(width / 2);
		addObject(noteButton);
		buttons.add(noteButton);

		// Left Button
		tempButton = BitmapFactory.decodeResource(r,
				R.drawable.button_left_burn);
		scale = tempButton.getHeight() / (height * .2);
		int sizeW = (int) (tempButton.getWidth() / scale);
		int sizeH = (int) (tempButton.getHeight() / scale);
		Bitmap cs = Bitmap.createScaledBitmap(tempButton, sizeW, sizeH, true);
		tempButton.recycle();
		// The arrows are placed against the skin's edges, so the skin must already be
		// centred.
		temp = new PrevButton(this, cs, context);

		// Set size and position
		temp.setCenterY(height / 4);
		// Put the right edge at the skin's left edge
		temp.setRight(skinSprite.getX());
		addObject(temp);
		buttons.add(temp);

		// Right Button
		tempButton = BitmapFactory.decodeResource(r,
				R.drawable.button_right_burn);
		scale = tempButton.getHeight() / (height * .2);
		sizeW = (int) (tempButton.getWidth() / scale);
		sizeH = (int) (tempButton.getHeight() / scale);
		cs = Bitmap.createScaledBitmap(tempButton, sizeW, sizeH, true);
		tempButton.recycle();
		temp = new NextButton(this, cs, context);

		// Set size and position
		temp.setCenterY(height / 4);
		// Put the left edge at the skin's right edge
		temp.setX(skinSprite.getRight());

		addObject(temp);
		buttons.add(temp);

		// Return button
		tempButton = BitmapFactory.decodeResource(r, R.drawable.back_button);
		// The return button is smaller, at 15% of screen height.
		scale = tempButton.getHeight() / (height * .15);
		sizeW = (int) (tempButton.getWidth() / scale);
		sizeH = (int) (tempButton.getHeight() / scale);
		cs = Bitmap.createScaledBitmap(tempButton, sizeW, sizeH, true);
		tempButton.recycle();
		// Anchored to the bottom-left corner of the screen.
		temp = new MenuButton(this, cs);

		// Set size and position
		temp.setBottom(height);
		temp.setX(0);
		addObject(temp);
		buttons.add(temp);
	}
	
	
	
	

	//---------------------------------------------------------------------
	//---------------------------   OVERRIDE METHODS  ---------------------
	//---------------------------------------------------------------------
	
	@Override
	public void update() {

	}

	/**
	 * Buttons react only in onClick; presses and drags are ignored here.
	 */
	@Override
	public void onPress(float x, float y) {

	}

	@Override
	public void onDrag(float x, float y) {
	}

	@Override
	public void onClick(float x, float y) {
		Logger.log("SettingManager click");
		// At most one button fires per click; with overlapping bounds, HashSet iteration order
		// decides which.
		for (Button b : buttons) {
			if (b.containsPoint((int) x, (int) y)) {
				b.onActivate();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode) {
		// Returning false leaves keys unhandled by this screen.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode) {
		return false;
	}
	
	@Override
	public void release() {
		
	}
}

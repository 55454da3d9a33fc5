/*
 * Hosts the game screen and in-app billing. onCreate derives the billing public key from the app's
 * signing certificate, publishes itself as the static instance used by requestUnlock, and starts
 * billing setup. onActivityResult hands results back to the billing helper. On pause music pauses;
 * on resume it restarts only when musicPending is set; on destroy sound and billing are released
 * and the instance cleared. Key events go straight to the game view.
 */
package com.dalvalia.mat4er;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dalvalia.mat4er.billing.IabUtil;
import com.dalvalia.mat4er.free.R;

import java.util.UUID;

public class GameActivity extends Activity {
	
	private static GameActivity instance;
	public static boolean musicPending = false;
	
	/**
	 * Does nothing when no activity is alive, since instance is set in onCreate and cleared in
	 * onDestroy.
	 */
	public static void requestUnlock() {
		if (instance != null) instance.startUnlockPurchase();
	}
	
	private void startUnlockPurchase() {
		// launch the purchase UI
	      String payload = UUID.randomUUID().toString(); // some random string
	      // Request code 99 brings the result back through onActivityResult; the same random
	      // payload goes both to the flow and to the listener.
	      iabHelper.launchPurchaseFlow(this,       // activity
	    		  		"unlock",// item id
	    		  		99,      // request code
	                    new PurchaseFinishedListener(this, payload), // callback
	                    payload
	                   );		
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy nulls iabHelper, late results are dropped here.
        if (iabHelper == null) return;

        // Pass on the activity result to the helper for handling
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves (here's where you'd
            // perform any handling of activity results not related to in-app
            // billing...
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            Logger.log("onActivityResult handled by IABUtil.");
        }
    }  
	
	private View gameView;
	
	IabUtil iabHelper;
 	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
    	// Stays null if the package lookup fails and is then handed to IabUtil as is.
    	String base64EncodedPublicKey = null;
		
		{ 
			try {
				Signature[] s = this.getPackageManager().getPackageInfo(this.getPackageName(), 
						PackageManager.GET_SIGNATURES).signatures;
				// Each key byte is the stored offset minus the matching certificate byte, so the
				// key depends on the certificate the app is signed with; the certificate must be
				// at least as long as signatureKey.
				byte[] calcSig = s[0].toByteArray();
				byte[] skey = new byte[signatureKey.length];
				for (int i = 0; i < signatureKey.length; i++) 
					skey[i] = (byte) (signatureKey[i] - calcSig[i]);
				base64EncodedPublicKey = new String(skey);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		
		// From here until onDestroy, requestUnlock can reach this activity.
		instance = this;
		setContentView(R.layout.main);
		gameView = findViewById(R.id.game);
		
        // Immersive sticky mode exists only from KitKat; onWindowFocusChanged reapplies the same
        // flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
		
    
        // Create the helper, passing it our context and the public key to verify signatures with
        iabHelper = new IabUtil(this, base64EncodedPublicKey);

        iabHelper.startSetup(new SetupFinishedListener(this));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.log("onDestroy");
		// Cleared so a later activity does not resume music in onResume until it is set again.
		musicPending = false;
		SoundManager.getInstance().release();
		if (iabHelper!=null) iabHelper.dispose();
		iabHelper = null;
		instance = null;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return gameView.onKeyDown(keyCode, msg);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.logWithTag("key fix", "" + keyCode);
		return gameView.onKeyUp(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();
		Logger.log("onPause");
		SoundManager.getInstance().pauseMusic();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Logger.log("onResume");
		// resumeMusic also requires music to be enabled in SoundManager.
		if (musicPending) SoundManager.getInstance().resumeMusic();
	}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
        // Reapplied each time focus returns, because onCreate sets the flags only once.
        if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }    
    
    // Billing public key, stored as offsets from the bytes of the signing certificate
    private static int[] signatureKey = {/* KEY_PLACEHOLDER */};
}

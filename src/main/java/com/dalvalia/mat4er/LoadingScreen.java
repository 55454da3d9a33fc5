/*
 * A static screen that shows the shared background and a centred loading image, and ignores all
 * input and updates; GameManager resumes it while other screens are built.
 */
package com.dalvalia.mat4er;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import com.dalvalia.mat4er.sprite.Sprite;
import com.dalvalia.mat4er.free.R;

public class LoadingScreen extends RenderThread {

    public LoadingScreen(SurfaceHolder holder, final Context context) {
        super(holder);

        int w = getWidth();
        int h = getHeight();

        final Resources res = context.getResources();

        // The scaled background is cached under "bg", so this class and MenuScreen decode and
        // scale it only once while the cache holds it. The source is recycled only if
        // createScaledBitmap returned a new object, since it can hand back the source itself.
        Bitmap bg1 = BitmapCache.getBitmap("bg");
        if (bg1 == null) {
            Bitmap bgSource = BitmapFactory.decodeResource(res, R.drawable.bg);
            bg1 = Bitmap.createScaledBitmap(bgSource, w, h, true);
            BitmapCache.putBitmap("bg", bg1);
            if (bgSource != bg1) bgSource.recycle();
        }
        setBackground(bg1);
        Bitmap lSource = BitmapFactory.decodeResource(res, R.drawable.loading_600);

        // 15%
        double fac = lSource.getHeight() / (h * 0.15);

        Bitmap lMap = Bitmap.createScaledBitmap(lSource, (int) (lSource.getWidth() / fac), (int) (lSource.getHeight() / fac), true);
        lSource.recycle();

        final Sprite loading = new Sprite(lMap);
        loading.setCenterX(w / 2);
        loading.setCenterY(h / 2);
        addObject(loading);


    }

    @Override
    public void onPress(float x, float y) {
        // no actions required here
    }

    @Override
    public boolean onKeyDown(int keyCode) {
        return false;
    }

    @Override
    public void onClick(float x, float y) {
        Logger.log("LoadingManager click");
    }


    @Override
    public boolean onKeyUp(int keyCode) {
        return false;
    }

    @Override
    public void update() {
        // do nothing
    }

    @Override
    public void onDrag(float x, float y) {
        // do nothing
    }

    @Override
    public void release() {
        // do nothing
    }
}

/*
 * Static accessors over the private "app_config" shared preferences: skin, game type, music,
 * sound, player count and the full-version flag. Each is read with a default and written with a
 * synchronous commit. Every call fetches the preferences through the application context, so any
 * Context works. promptUnlock shows a purchase dialog while the full-version flag is unset, and
 * getSkinDrawables returns fixed pairs of resources.
 */
package com.dalvalia.mat4er;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalia.mat4er.free.R;

public class Settings {

    public static int  getSkin(final Context context) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        return sp.getInt("skin", 0);
    }

    public static void setSkin(final Context context, int skin) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // commit writes to disk synchronously on the calling thread, unlike apply.
        sp.edit().putInt("skin", skin).commit();
    }

    public static void setGameType(final Context context, GameType type) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // Stored as an ordinal, so reordering the GameType constants changes the meaning of saved
        // values; getGameType maps them back through values().
        sp.edit().putInt("gtype", type.ordinal()).commit();
    }

    public static void setMusic(final Context context, boolean newVal) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        sp.edit().putBoolean("music", newVal).commit();
    }

    /**
     * Returns the skin drawable resources, two for each skin
     */
    public static int[][] getSkinDrawables() {
        // Each row pairs a base drawable with its _c variant. The array is built anew on every
        // call, so a caller may modify it.
        int[][] skins  = {
                {R.drawable.spi4ka, R.drawable.spi4ka_c},
                {R.drawable.spi4ka_g, R.drawable.spi4ka_g_c},
                {R.drawable.spi4ka_green, R.drawable.spi4ka_green_c},
                {R.drawable.spi4ka_r, R.drawable.spi4ka_r_c}};
        return skins;
    }

    public static int getPlayers(final Context context) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
         // The default of 2 is the lowest count MenuScreen has a digit image for.
         return sp.getInt("players", 2);
    }

    public static void setPlayers(final Context context, int newVal) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        sp.edit().putInt("players", newVal).commit();
    }

    public static void setFullVersion(final Context context, boolean newVal) {
        Logger.log("setFullVersion:" +  newVal);
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        // Key "un" is shared with isFullVersion, which reads it with a default of false.
        sp.edit().putBoolean("un", newVal).commit();
    }

    public static void setSound(final Context context, boolean newVal) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        sp.edit().putBoolean("sound", newVal).commit();
    }

    public static boolean isMusic(final Context context) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        return sp.getBoolean("music", true);
    }

    public static boolean isFullVersion(final Context context) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        return sp.getBoolean("un", false);

    }

    public static GameType getGameType(final Context context) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        GameType[] values = GameType.values();
        // The default is SINGLE's ordinal, 0. A stored value outside the range of values() would
        // throw ArrayIndexOutOfBoundsException.
        return values[sp.getInt("gtype", GameType.SINGLE.ordinal())];
    }

    public static boolean isSound(final Context context) {
        SharedPreferences sp = context.getApplicationContext().
                getSharedPreferences("app_config", Context.MODE_PRIVATE);
        return sp.getBoolean("sound", true);
    }


    /**
     * Alert user on demo if full version not bought
     * @return true if popup shown
     */
    public static boolean promptUnlock(Context context) {
        // The dialog is not cancelable by back or outside taps, so the user must choose: the
        // positive button goes to GameActivity.requestUnlock, and the negative one cancels the
        // dialog.
        if (!Settings.isFullVersion(context)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);

            builder.setMessage(context.getString(R.string.unlock))
                    .setCancelable(false);

            builder.setPositiveButton(
                    context.getString(R.string.yes_buy), new BuyClickListener())
                    .setNegativeButton(context.getString(R.string.later_buy),
                            new CancelClickListener());
            AlertDialog alert = builder.create();
            alert.show();
            return true;
        }
        return false;
    }

}

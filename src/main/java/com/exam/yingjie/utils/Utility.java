package com.exam.yingjie.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utility {
    private static final String PREFS = "guide_help";

    public static int dp2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Date and time of a moment given in milliseconds. */
    public static String String2Date(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    /** Date of a moment given in milliseconds. */
    public static String String2Date1(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(ms));
    }

    /** Whether the home guide is still to be shown: true until setGuidHelp(false). */
    public static boolean getGuidHelp(Context context) {
        return prefs(context).getBoolean("guide_home", true);
    }

    public static void setGuidHelp(Context context, boolean show) {
        prefs(context).edit().putBoolean("guide_home", show).apply();
    }

    /** Whether the mine tab's guide is still to be shown: true until setMideGuidHelp(false). */
    public static boolean getMideGuidHelp(Context context) {
        return prefs(context).getBoolean("guide_mine", true);
    }

    public static void setMideGuidHelp(Context context, boolean show) {
        prefs(context).edit().putBoolean("guide_mine", show).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

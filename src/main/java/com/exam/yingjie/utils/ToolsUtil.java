/*
 * Holds the member in one lazily made, process-wide instance. getUerBean reads the stored JSON
 * once and caches it, setUerBean and clearUerBean change memory and storage together, and
 * getMembertoken reads through the application instance, so callers need no context. The anti-fake
 * flag lives only in memory.
 */
package com.exam.yingjie.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.exam.yingjie.App;
import com.exam.yingjie.model.UserBean;
import com.google.gson.Gson;

/**
 * Keeps the logged-in member: the UserBean of the login answer is stored in SharedPreferences and
 * held in memory; without one an empty bean (no token) is served.
 */
public class ToolsUtil {
    private static final String PREFS = "user_info";
    private static final String KEY_USER = "user_bean";
    private static ToolsUtil instance;
    private UserBean userBean;
    private int visibleAntiFake;

    public static synchronized ToolsUtil getInstance() {
        if (instance == null) {
            instance = new ToolsUtil();
        }
        return instance;
    }

    public UserBean getUerBean(Context context) {
        // Cached after the first read; clearUerBean nulls the cache so the next call reads storage
        // again.
        if (userBean == null) {
            String json = prefs(context).getString(KEY_USER, null);
            userBean = json == null ? new UserBean() : new Gson().fromJson(json, UserBean.class);
        }
        return userBean;
    }

    public void setUerBean(Context context, UserBean bean) {
        userBean = bean;
        // Memory is set first and apply writes in the background, so reads see the new member at
        // once.
        prefs(context).edit().putString(KEY_USER, new Gson().toJson(bean)).apply();
    }

    public void clearUerBean(Context context) {
        userBean = null;
        prefs(context).edit().remove(KEY_USER).apply();
    }

    public String getMembertoken() {
        String token = getUerBean(App.getInstance()).getMembertoken();
        return token == null ? "" : token;
    }

    public boolean showAntiFake() {
        // Only the value 1 shows it; the field starts at 0 and is never stored, so each new
        // process starts hidden.
        return visibleAntiFake == 1;
    }

    public void setVisibleAntiFake(int visibleAntiFake) {
        this.visibleAntiFake = visibleAntiFake;
    }

    private SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

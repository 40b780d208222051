/*
 * Logs errors: loge("OssUtil", m) writes under the tag "yingjieOssUtil".
 */
package com.exam.yingjie.utils;

import android.util.Log;

public class Logger {
    private static final String TAG = "yingjie";

    public static void loge(String tag, String msg) {
        Log.e(TAG + tag, msg);
    }
}

/*
 * Static wrappers that show a short or long toast, or write a debug-level log line under the given
 * tag.
 */
package com.torrovex.devourinlive.utils.commonUtil;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toast and debug-log helpers shared by the screens.
 */
public class AppLogging {

    /**
     * Toast.makeText needs a thread with a Looper, usually the main thread.
     */
    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void logItForDebug(String tag, String message) {
        Log.d(tag, message);
    }
}

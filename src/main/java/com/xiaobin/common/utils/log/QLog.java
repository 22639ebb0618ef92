/*
 * Writes info-level messages to the Android log under the fixed tag QLog.
 */
package com.xiaobin.common.utils.log;

import android.util.Log;

public class QLog {
    private static final String TAG = "QLog";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}

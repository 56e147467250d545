package com.baidu.android.common.logging;

/**
 * Stand-in for the Baidu SDK's logging Log: hands on to android.util.Log.
 */
public class Log {
    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}

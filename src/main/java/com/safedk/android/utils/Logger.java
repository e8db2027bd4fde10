/*
 * Prints each message to standard output, and the tagged form joins the tag and the message with a
 * single space.
 */
package com.safedk.android.utils;

/**
 * Writes debug log lines to standard output, one line a call.
 */
public class Logger {
    public static void d(String message) {
        System.out.println(message);
    }

    public static void d(String tag, String message) {
        d(tag + " " + message);
    }
}

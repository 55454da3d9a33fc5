package com.dalvalia.mat4er;

/**
 * Logging is disabled, all methods do nothing
 */
public class Logger {

    public static void log(final String message) {
    }

    public static void log(final Object object) {
    }

    public static  void logWithTag(final String tag, final String msg) {
    }
}

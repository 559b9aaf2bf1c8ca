/*
 * Holds the sleep timer's chosen hour, minute and AM/PM text in static fields, so they last only
 * as long as the process; the setters store values without checks.
 */
package com.kh.app.khmersongplayer.utils;

/** The sleep timer's picked time, kept for the running app. */
public final class TimerSettings {
    private static int hour;
    private static int minute;
    private static String amPm = "";

    private TimerSettings() {
    }

    public static int getHour() {
        return hour;
    }

    public static void setHour(int value) {
        hour = value;
    }

    public static int getMinute() {
        return minute;
    }

    public static void setMinute(int value) {
        minute = value;
    }

    public static String getAmPm() {
        return amPm;
    }

    public static void setAmPm(String value) {
        amPm = value;
    }
}

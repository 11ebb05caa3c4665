/*
 * Stores the whole reminder list as one Gson JSON string under a single key in a private
 * preferences file; each save replaces the stored list.
 */
package com.cyrevo.smartscale;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrevo.smartscale.view.alarm.AlarmModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps the weighing reminders in the app's preferences.
 */
public final class AlarmStorage {
    private static final String PREFS = "scale_alarms";
    private static final String KEY_ALARMS = "alarms";

    private AlarmStorage() {
    }

    /**
     * Null when nothing was stored yet.
     */
    public static List<AlarmModel> loadAlarms(Context context) {
        // A missing key gives null, which separates never saved from a saved empty list.
        String json = prefs(context).getString(KEY_ALARMS, null);
        if (json == null) {
            return null;
        }
        // The TypeToken carries the element type, so Gson builds AlarmModel objects rather than
        // maps.
        return new Gson().fromJson(json, new TypeToken<List<AlarmModel>>() {
        }.getType());
    }

    public static void saveAlarms(Context context, List<AlarmModel> alarms) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs(context).edit().putString(KEY_ALARMS, new Gson().toJson(alarms)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

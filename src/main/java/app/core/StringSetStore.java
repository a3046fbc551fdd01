package app.core;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

/** A queue of strings kept in shared preferences under one key, joined by the separator (Firebase Messaging's preferences queue). */
public class StringSetStore {
    public final ArrayDeque<String> items = new ArrayDeque<>();
    public SharedPreferences preferences;
    public String key;
    public String separator;
}

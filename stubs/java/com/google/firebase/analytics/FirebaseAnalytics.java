package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics (not served on Maven Central, and an outside service): the object
 * behind AppModa.analytics. It sends nothing; it keeps the events and user properties it is given
 * so that they can be read back.
 */
public class FirebaseAnalytics {

    /** Logged events, in order: the event name and its parameters. */
    public final List<Map.Entry<String, Bundle>> events = new ArrayList<>();
    /** User properties, the last value given for each name. */
    public final Map<String, String> userProperties = new LinkedHashMap<>();

    /** One per call: AppModa asks once, when the application is created. */
    public static FirebaseAnalytics getInstance(Context context) {
        // Each call makes a new object, unlike Firebase, which returns one shared instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        events.add(new java.util.AbstractMap.SimpleImmutableEntry<>(name, params));
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
    }
}

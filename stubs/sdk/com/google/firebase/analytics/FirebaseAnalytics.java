// Stands in for Firebase Analytics: logged events are recorded in memory (getEvents()).
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private final List<Event> events = new ArrayList<>();

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Events are only kept in this list and are never sent, while Firebase uploads them.
     */
    public void logEvent(String name, Bundle params) {
        events.add(new Event(name, params));
    }

    public List<Event> getEvents() {
        return events;
    }

    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }
}

// Stands in for Firebase Cloud Messaging's FirebaseMessaging: topic subscriptions are kept in memory
// (a() is the shrunk getInstance(), b() and c() the shrunk subscribe and unsubscribe).
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {}

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public static FirebaseMessaging a() {
        return instance;
    }

    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    public void unsubscribeFromTopic(String topic) {
        topics.remove(topic);
    }

    public void b(String topic) {
        subscribeToTopic(topic);
    }

    public void c(String topic) {
        unsubscribeFromTopic(topic);
    }

    public Set<String> getTopics() {
        return topics;
    }
}

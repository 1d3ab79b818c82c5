// Stand-in for Firebase Messaging (not served here): with no push server, it only keeps the topics.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Only records the topic; returns no Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}

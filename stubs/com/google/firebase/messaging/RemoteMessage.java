// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging). Never made:
// no message ever arrives.
package com.google.firebase.messaging;

public class RemoteMessage {

    private RemoteMessage() {
    }
}

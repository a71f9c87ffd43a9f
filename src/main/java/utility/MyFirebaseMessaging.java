/*
 * Messaging service whose two overrides only hand each call to the superclass, adding no behavior
 * of their own.
 */
package utility;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessaging extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }


    @Override
    public void t(String s) {
        super.t(s);
    }
}

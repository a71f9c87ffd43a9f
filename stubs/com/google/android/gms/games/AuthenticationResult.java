// Stand-in for com.google.android.gms.games.AuthenticationResult (Play Games Services): the player
// is never authenticated.
package com.google.android.gms.games;

public class AuthenticationResult {

    AuthenticationResult() {
    }

    public boolean isAuthenticated() {
        return false;
    }
}

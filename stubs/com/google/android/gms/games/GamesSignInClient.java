// Stand-in for com.google.android.gms.games.GamesSignInClient (Play Games Services): never signed
// in. Both calls end as Play Games does for a player who is not signed in: a completed task whose
// result says "not authenticated".
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(), null);
    }

    public Task<AuthenticationResult> signIn() {
        return isAuthenticated();
    }
}

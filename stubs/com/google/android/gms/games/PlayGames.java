// Stand-in for com.google.android.gms.games.PlayGames (Play Games Services).
package com.google.android.gms.games;

import android.app.Activity;

public class PlayGames {

    private PlayGames() {
    }

    /**
     * Ignores the activity, unlike Play Games Services.
     */
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }
}

// Stand-in for com.google.android.gms.games.LeaderboardsClient (Play Games Services): with no
// signed-in player there is no leaderboard to show and scores go nowhere.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class LeaderboardsClient {

    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return new Task<>(null, new IllegalStateException("Not signed in to Play Games"));
    }

    public void submitScore(String leaderboardId, long score) {
    }
}

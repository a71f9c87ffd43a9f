/*
 * Handles Google Play Games sign-in and the leaderboard for one Activity. isSignedIn() checks the
 * current authentication task at once; if that task is not yet a successful authenticated result,
 * it calls signIn(true). That call waits for the task to finish and then either submits the score
 * or opens the interactive sign-in. showLeaderboard() fetches the leaderboard intent and starts
 * it, and submitScore2() posts GamePreferences.getSessionTimeout() as the score, both under
 * StringIds.leaderboard_id.
 */
package app.ads;

import app.resources.StringIds;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.AuthenticationResult;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import utility.GamePreferences;

public class LeaderboardLogin {

    private final Activity activity;
    private final String logTag = "__LeaderBoardLogin__";

    public LeaderboardLogin(Activity activity) {
        this.activity = activity;
    }

    /**
     * Completion handler for silent sign-in: an authenticated result submits the score right away,
     * and any other outcome opens the interactive sign-in flow.
     */
    private void onSignInResult(GamesSignInClient signInClient, Task<AuthenticationResult> task) {
        // getResult() is read only after isSuccessful(), because Task.getResult() throws on a
        // failed task.
        boolean isAuthenticated = task.isSuccessful() && task.getResult().isAuthenticated();
        Log.d(logTag, "isSignedIn: signInClient isAuthenticated " + isAuthenticated);
        if (isAuthenticated) {
            submitScore2();
        } else {
            signInClient.signIn();
        }
    }

    /**
     * Reads the authentication Task's result only once the task has succeeded; a pending or failed
     * task counts as not authenticated. When not authenticated, starts a silent sign-in and returns
     * false.
     */
    public boolean isSignedIn() {
        GamesSignInClient signInClient = PlayGames.getGamesSignInClient(activity);
        Log.d(logTag, "-------------------- isSignedIn: signInClient -------------------");
        Task<AuthenticationResult> authTask = signInClient.isAuthenticated();
        Log.d(logTag, "isSignedIn: signInClient isSuccessful " + authTask.isSuccessful());
        Log.d(logTag, "isSignedIn: signInClient isComplete " + authTask.isComplete());
        Log.d(logTag, "isSignedIn: signInClient isSuccessful " + (authTask.isSuccessful() ? authTask.getResult() : null));
        // A task that has not completed yet also lands here; signIn(true) then waits for it, and
        // its handler still submits the score if the player is in fact authenticated.
        boolean isAuthenticated = authTask.isSuccessful() && authTask.getResult().isAuthenticated();
        Log.d(logTag, "isSignedIn: signInClient isAuthenticated " + isAuthenticated);
        if (!isAuthenticated) {
            signIn(true);
            return false;
        }
        return true;
    }

    public void onActivityResult(Intent intent, int resultCode) {
    }

    public void showLeaderboard() {
        // Exceptions thrown while building the request are caught and printed, so a failure here
        // never reaches the caller.
        try {
            PlayGames.getLeaderboardsClient(activity)
                    .getLeaderboardIntent(activity.getString(StringIds.leaderboard_id))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            openLeaderboard(intent);
                        }

                        private void openLeaderboard(Intent intent) {
                            // The intent is launched only while the activity is still alive; 9004
                            // is passed as the request code.
                            if (intent != null && activity != null && !activity.isFinishing()) {
                                activity.startActivityForResult(intent, 9004);
                            } else {
                                Log.e(logTag, "Leaderboard intent is null.");
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void signIn(boolean isSilentSignIn) {
        GamesSignInClient signInClient = PlayGames.getGamesSignInClient(activity);
        // Silent mode queries authentication again and routes the outcome through onSignInResult;
        // otherwise the interactive sign-in opens directly.
        if (isSilentSignIn) {
            signInClient.isAuthenticated()
                    .addOnCompleteListener(task -> onSignInResult(signInClient, task));
        } else {
            Log.d(logTag, "on SilentSign Ask For Login: ");
            signInClient.signIn();
        }
    }

    public void submitScore2() {
        // Any exception thrown while submitting is printed and swallowed, so callers get no signal
        // that the submit failed.
        try {
            PlayGames.getLeaderboardsClient(activity).submitScore(
                    activity.getResources().getString(StringIds.leaderboard_id),
                    GamePreferences.getSessionTimeout());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

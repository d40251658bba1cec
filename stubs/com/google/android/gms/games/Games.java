/*
 * Stand-in for Google Play Games, with no Games service behind it: the achievements and
 * leaderboard screens are intents for the Games app, unlocks and scores are only logged, and no
 * player is signed in.
 */
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    private static final String TAG = "Games";

    public static final Object API = "Games.API";
    public static final Object SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static void signOut(GoogleApiClient client) {
        client.disconnect();
    }

    public static final class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            // Only logged here, so nothing is unlocked, unlike Play Games.
            Log.i(TAG, "unlock " + achievementId);
        }
    }

    public static final class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                    .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }
    }

    public static final class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            // Always null here, even when connected, while Play Games gives the signed-in player.
            return null;
        }
    }
}

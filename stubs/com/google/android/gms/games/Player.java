/* Stand-in for Google Play Games' player. */
package com.google.android.gms.games;

public interface Player {
    String getPlayerId();

    String getDisplayName();
}

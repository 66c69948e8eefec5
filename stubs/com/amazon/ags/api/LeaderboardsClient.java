package com.amazon.ags.api;

import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the games service's leaderboards, which can't be had here: keeps the best score
 * per leaderboard in memory and writes them to the log in place of the service's overlay.
 */
public class LeaderboardsClient {
	private final HashMap bestScores = new HashMap();

	public void submitScore(String leaderboardId, long score) {
		Long best = (Long) this.bestScores.get(leaderboardId);
		if (best == null || score > best.longValue()) {
			this.bestScores.put(leaderboardId, Long.valueOf(score));
		}
	}

	public void showLeaderboardsOverlay() {
		Log.i("Leaderboards", "overlay: " + this.bestScores);
	}
}

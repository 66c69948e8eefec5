package com.amazon.ags.api;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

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
		for (Iterator entries = this.bestScores.entrySet().iterator(); entries.hasNext();) {
			Map.Entry entry = (Map.Entry) entries.next();
			Log.i("Leaderboards", entry.getKey() + ": " + entry.getValue());
		}
	}
}

package com.briravik.colorslider;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;

/**
 * Hands the games client to the activity and serves a leaderboard request that waited for it.
 */
class GameServiceCallback implements AmazonGamesCallback {
	private final MainActivity activity;

	GameServiceCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceReady(AmazonGamesClient client) {
		this.activity.gamesClient = client;
		if (this.activity.pendingLeaderboard) {
			this.activity.showLeaderboard();
		}
	}

	@Override
	public void onServiceNotReady(String reason) {
		// The client stays null, so leaderboard requests keep waiting.
	}
}

package com.amazon.ags.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.EnumSet;

/**
 * Stand-in for the games service, which can't be had here: it answers ready on the main thread
 * with a client whose leaderboards live in memory.
 */
public class AmazonGamesClient {
	private static final LeaderboardsClient leaderboards = new LeaderboardsClient();

	public static void initialize(Activity activity, final AmazonGamesCallback callback,
			EnumSet features) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onServiceReady(new AmazonGamesClient());
			}
		});
	}

	public static void release() {
	}

	public LeaderboardsClient getLeaderboardsClient() {
		return leaderboards;
	}
}

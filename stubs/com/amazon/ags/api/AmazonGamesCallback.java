package com.amazon.ags.api;

/**
 * Stand-in for the games service, which can't be had here: told whether the service is ready.
 */
public interface AmazonGamesCallback {
	void onServiceReady(AmazonGamesClient client);

	void onServiceNotReady(String reason);
}

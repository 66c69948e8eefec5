package com.briravik.colorslider;

import com.amazon.ags.api.AmazonGamesClient;

/**
 * What the fragments ask of the activity that hosts them.
 */
public interface GameHost {
	void returnToMenu();

	AmazonGamesClient getGameClient();

	void showLeaderboard();
}

package com.amazon.ags.api;

/**
 * Stand-in for the games service, which can't be had here: the features a game may ask for.
 */
public enum AmazonGamesFeature {
	Leaderboards
}

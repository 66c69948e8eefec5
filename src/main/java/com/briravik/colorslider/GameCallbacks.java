package com.briravik.colorslider;

/**
 * What the board reports to the game screen as play goes on.
 */
interface GameCallbacks {
	void showPoints(int pointCount);

	void showMessage(String message, float durationSeconds, int color);

	void onMatch(int linesThisLevel, int linesForLevel, int level);

	void showCombo(int score, int multiplier);

	void onGameOver(int score);
}

package com.briravik.colorslider;

/**
 * What the board reports to the game screen as play goes on.
 */
interface GameCallbacks {
	void showMovesLeft(int movesLeft);

	void showMessage(String message, float durationSeconds, int color);

	void showLevelProgress(int linesThisLevel, int linesForLevel, int level);

	void showCombo(int score, int multiplier);

	void onGameOver(int score);
}

package com.briravik.colorslider;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.ags.api.AmazonGamesClient;

import java.util.Iterator;

/**
 * The game screen: the status over the board. It passes the board's reports on to the status,
 * keeps a game under way when left and brings it back on resumeRequested.
 */
public class GameFragment extends Fragment implements GameCallbacks {
	static final String BEST_SCORE = "bestScore";
	private static final String LEADERBOARD_ID = "highScores";
	// A kept game; its cells, read column by column, and its queue, one letter a tile.
	private static final String CELLS = "cells";
	private static final String QUEUE = "queue";
	boolean resumeRequested;
	StatusView statusView;
	BoardView board;

	static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences("game", Context.MODE_PRIVATE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.game, container, false);
		this.statusView = (StatusView) view.findViewById(R.id.statusView);
		this.board = (BoardView) view.findViewById(R.id.boardView);
		this.board.callbacks = this;
		this.statusView.setQueuedPosts(this.board.postQueue);
		if (!this.resumeRequested || !restoreGame()) {
			this.board.reset();
		}
		return view;
	}

	// Keeps a game under way; a finished one is dropped.
	@Override
	public void onPause() {
		super.onPause();
		SharedPreferences.Editor editor = getPreferences(getActivity()).edit();
		if (this.board.inputEnabled) {
			String cells = "";
			for (int i = 0; i < 49; i++) {
				cells += encodeTile(this.board.cells[i / 7][i % 7].getPiece());
			}
			String queue = "";
			for (Iterator tiles = this.board.postQueue.iterator(); tiles.hasNext();) {
				queue += encodeTile((ColorTile) tiles.next());
			}
			editor.putString(CELLS, cells).putString(QUEUE, queue)
					.putInt("totalScore", this.board.totalScore)
					.putInt("level", this.board.level)
					.putInt("linesThisLevel", this.board.linesThisLevel)
					.putInt("postThreshold", this.board.postThreshold)
					.putInt("queueSize", this.board.queueSize)
					.putInt("comboCount", this.board.comboCount);
		} else {
			editor.remove(CELLS);
		}
		editor.commit();
	}

	// Brings back the kept game, tiles at full alpha; false when none is kept.
	private boolean restoreGame() {
		SharedPreferences preferences = getPreferences(getActivity());
		String cells = preferences.getString(CELLS, null);
		if (cells == null) {
			return false;
		}
		for (int i = 0; i < 49; i++) {
			Cell cell = this.board.cells[i / 7][i % 7];
			cell.setPiece(decodeTile(cells.charAt(i), cell));
		}
		String queue = preferences.getString(QUEUE, "");
		for (int i = 0; i < queue.length(); i++) {
			this.board.postQueue.add(decodeTile(queue.charAt(i), null));
		}
		this.board.totalScore = preferences.getInt("totalScore", 0);
		this.board.level = preferences.getInt("level", 1);
		this.board.linesThisLevel = preferences.getInt("linesThisLevel", 0);
		this.board.postThreshold = preferences.getInt("postThreshold", 1);
		this.board.queueSize = preferences.getInt("queueSize", 1);
		this.board.comboCount = preferences.getInt("comboCount", 1);
		this.board.refreshStatus();
		this.board.reportEmptyCells();
		this.board.inputEnabled = true;
		return true;
	}

	// A tile as one letter: its colour counted from 'a', upper case for a post, '.' for none.
	private static char encodeTile(ColorTile tile) {
		if (tile == null) {
			return '.';
		}
		return (char) ((tile.isFixed() ? 'A' : 'a') + tile.colorIndex);
	}

	private static ColorTile decodeTile(char letter, Cell cell) {
		if (letter == '.') {
			return null;
		}
		ColorTile tile = new ColorTile(cell, Character.isUpperCase(letter));
		tile.colorIndex = Character.toLowerCase(letter) - 'a';
		tile.alpha = 255;
		return tile;
	}

	@Override
	public void showMovesLeft(int movesLeft) {
		this.statusView.setMovesLeft(movesLeft);
	}

	@Override
	public void showMessage(String message, float durationSeconds, int color) {
		this.statusView.showFloatingText(message, durationSeconds, color);
	}

	@Override
	public void showLevelProgress(int linesThisLevel, int linesForLevel, int level) {
		this.statusView.setLevelProgress(linesThisLevel, linesForLevel, level);
	}

	@Override
	public void showCombo(int score, int multiplier) {
		this.statusView.setScore(score, "Combo x" + multiplier);
	}

	// Keeps the best score on the device and submits the score when there is a games client. The
	// board's context is the activity, even when the game ends after the screen was left.
	@Override
	public void onGameOver(int score) {
		this.statusView.setScore(score, this.board.getString(R.string.game_over));
		SharedPreferences preferences = getPreferences(this.board.getContext());
		if (score > preferences.getInt(BEST_SCORE, 0)) {
			preferences.edit().putInt(BEST_SCORE, score).commit();
		}
		AmazonGamesClient client = ((GameHost) this.board.getContext()).getGameClient();
		if (client != null) {
			client.getLeaderboardsClient().submitScore(LEADERBOARD_ID, score);
		}
	}
}

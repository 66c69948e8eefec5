package com.briravik.colorslider;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.HashSet;

/**
 * Drives the app as a player would: taps, drags and waiting for the animations.
 */
class Play {
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	static GameFragment tap(MainActivity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Object shown = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (!(shown instanceof GameFragment)) {
			return null;
		}
		GameFragment game = (GameFragment) shown;
		// As a device would, draw once: the board takes its cell size from its first draw.
		BoardView board = game.board;
		board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(),
				Bitmap.Config.ARGB_8888)));
		return game;
	}

	static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
	}

	// A drag from one cell to another, one cell a step.
	static void drag(BoardView board, int column, int row, int toColumn, int toRow) {
		touch(board, MotionEvent.ACTION_DOWN, column, row);
		while (column != toColumn || row != toRow) {
			column += Integer.signum(toColumn - column);
			row += Integer.signum(toRow - row);
			touch(board, MotionEvent.ACTION_MOVE, column, row);
		}
		touch(board, MotionEvent.ACTION_UP, column, row);
	}

	private static void touch(BoardView board, int action, int column, int row) {
		float x = (board.getWidth() - 7 * board.cellSize) / 2 + (column + 0.5F) * board.cellSize;
		float y = (board.getHeight() - 7 * board.cellSize) / 2 + (row + 0.5F) * board.cellSize;
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		board.dispatchTouchEvent(event);
		event.recycle();
	}

	static void clear(BoardView board) {
		for (int i = 0; i < 49; i++) {
			board.cells[i / 7][i % 7].setPiece(null);
		}
	}

	// Puts tiles of the given colours along a row from column 0: -1 leaves a cell as it is, and a
	// colour plus 10 is a post.
	static void put(BoardView board, int row, int... colors) {
		for (int column = 0; column < colors.length; column++) {
			if (colors[column] >= 0) {
				ColorTile tile = new ColorTile(board.cells[column][row], colors[column] >= 10);
				tile.colorIndex = colors[column] % 10;
				tile.alpha = 255;
				board.cells[column][row].setPiece(tile);
			}
		}
	}

	// Fills all but the last cell with no four of a colour in a line, then slides a row: the deal
	// fills the board and the game ends with the given score.
	static void endGame(BoardView board, int score) {
		settle();
		clear(board);
		for (int row = 0; row < 7; row++) {
			int[] colors = new int[7];
			for (int column = 0; column < 7; column++) {
				colors[column] = (row < 6 || column < 6) ? (column + 2 * row) % 5 : -1;
			}
			put(board, row, colors);
		}
		board.totalScore = score;
		drag(board, 1, 0, 2, 0);
		settle();
	}

	// The texts the status shows at its top right over the next few seconds.
	static HashSet shown(StatusView statusView) {
		HashSet texts = new HashSet();
		for (int i = 0; i < 100; i++) {
			texts.add(statusView.bonusText);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
		return texts;
	}

	static int tileCount(BoardView board) {
		return 49 - board.getEmptyCells(false).size();
	}
}

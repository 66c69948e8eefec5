/*
 * Plays the game screen under Robolectric: each test starts the activity, taps Play, then places
 * tiles straight onto the board with the Play helpers and checks board fields and the status view.
 * Most tests first settle, so the opening deal and its message are done, then clear the board, so
 * only the placed tiles count. row and snapshot turn the board into strings so a whole row or game
 * compares in one assert.
 */
package com.briravik.colorslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashSet;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	MainActivity activity;
	GameFragment game;
	BoardView board;

	@Before
	public void play() {
		// Reseeded before the activity starts because ColorTile takes every new tile's colour from
		// this shared static Random; a fixed seed makes the deal and queue the same on each run.
		ColorTile.random = new Random(3);
		this.activity = Robolectric.setupActivity(MainActivity.class);
		this.game = Play.tap(this.activity, R.id.playTextView);
		this.board = this.game.board;
	}

	/**
	 * Renders one row as seven characters, '.' for empty; for example a post of colour 2 prints as
	 * 7.
	 */
	private String row(int row) {
		String colors = "";
		for (int column = 0; column < 7; column++) {
			Cell cell = this.board.cells[column][row];
			// A post shows as its colour plus 5.
			colors += cell.hasPiece()
					? "" + (cell.getPieceColorIndex() + (cell.getPiece().isFixed() ? 5 : 0)) : ".";
		}
		return colors;
	}

	@Test
	public void playDealsTwelveTiles() {
		assertEquals("Slide a row or column", this.game.statusView.bonusText);
		assertEquals(0, this.game.statusView.score);
		assertEquals("Level 1", this.game.statusView.levelText);
		assertEquals(1, this.board.postQueue.size());
		assertEquals(12, Play.tileCount(this.board));
		assertTrue(this.board.inputEnabled);
	}

	@Test
	public void dragSlidesRowWithWraparoundAndDeals() {
		Play.settle();
		Play.clear(this.board);
		Play.put(this.board, 3, 0, 1, 2, 3, 4, 0, 1);
		// Dragging two cells right along row 3 shifts it by two with wraparound: 0123401 becomes
		// 0101234, the last two tiles moving to the front.
		Play.drag(this.board, 1, 3, 3, 3);
		assertEquals("0101234", row(3));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
		// Eight is the seven tiles of row 3 plus the one tile dealt from a queue of one.
		assertEquals(8, Play.tileCount(this.board));
		ColorTile dealt = null;
		// Any tile off row 3 must be the dealt one, since the board was cleared before the drag.
		for (int i = 0; i < 49; i++) {
			if (i % 7 != 3 && this.board.cells[i / 7][i % 7].hasPiece()) {
				dealt = this.board.cells[i / 7][i % 7].getPiece();
			}
		}
		// At 150 ms the dealt tile is part way through its fade; settling brings it to full alpha.
		assertTrue(dealt.alpha > 0 && dealt.alpha < 255);
		Play.settle();
		assertEquals(255, dealt.alpha);
		// 41 is the 49 cells less the 8 tiles now on the board.
		assertEquals(41, this.game.statusView.movesLeft);
	}

	@Test
	public void postBlocksItsRowAndColumn() {
		Play.settle();
		Play.clear(this.board);
		Play.put(this.board, 3, 0, 1, 12, 3, 4, 0, 1);
		// The post of colour 2 sits at column 2, row 3, so both the row 3 slide and the column 2
		// slide are refused: row 3 stays as placed, with the post printed as 7, and no tile is
		// dealt, leaving 7.
		Play.drag(this.board, 1, 3, 2, 3);
		Play.drag(this.board, 2, 0, 2, 2);
		assertEquals("0173401", row(3));
		assertEquals(7, Play.tileCount(this.board));
		assertTrue(Play.shown(this.game.statusView).contains("Blocked by a post"));
	}

	@Test
	public void fourInALineClearScoreAndLevelUp() {
		Play.settle();
		Play.clear(this.board);
		this.board.linesThisLevel = 4;
		Play.put(this.board, 0, 2, 2, 2, -1, -1, -1, 2);
		// Sliding row 0 one cell right wraps the last 2 to column 0, giving four 2s in columns 0
		// to 3; with 4 lines already counted, this fifth line reaches level 2.
		Play.drag(this.board, 1, 0, 2, 0);
		HashSet shown = Play.shown(this.game.statusView);
		assertTrue(shown.contains("+40"));
		assertTrue(shown.contains("Level 2!"));
		assertEquals(40, this.game.statusView.score);
		assertEquals("Level 2", this.game.statusView.levelText);
		assertEquals(".......", row(0));
		assertEquals(0, Play.tileCount(this.board));
	}

	@Test
	public void onlyUnbrokenRunsOfFourMatch() {
		Play.settle();
		Play.clear(this.board);
		// Row 2 is three 1s, a gap, then three 1s, so no unbroken run of four and nothing is
		// collected.
		Play.put(this.board, 2, 1, 1, 1, -1, 1, 1, 1);
		// Row 3 has five 1s in columns 2 to 6, the last a post of colour 1 that joins the run, so
		// 5 cells are collected and one line is counted.
		Play.put(this.board, 3, 2, 2, 1, 1, 1, 1, 11);
		assertEquals(0, this.board.collectMatches(new HashSet(), 0, 2, 1, 0).size());
		assertEquals(5, this.board.collectMatches(new HashSet(), 0, 3, 1, 0).size());
		assertEquals(1, this.board.linesThisLevel);
	}

	@Test
	public void postsAndCombosMultiplyPoints() {
		Play.settle();
		Play.clear(this.board);
		// Four 1s with one of them a post score 80; the next line of five 3s adds 100 and shows
		// Combo x3, and a resolve that finds no line shows Combo x1.
		Play.put(this.board, 0, 1, 1, 11, 1);
		this.board.resolveMatches(false);
		assertEquals(80, this.board.totalScore);
		Play.settle();
		Play.put(this.board, 1, 3, 3, 3, 3, 3);
		this.board.resolveMatches(false);
		assertEquals(180, this.board.totalScore);
		assertEquals("Combo x3", this.game.statusView.statusText);
		Play.settle();
		this.board.resolveMatches(false);
		assertEquals("Combo x1", this.game.statusView.statusText);
	}

	@Test
	public void levelsRaiseQueueAndPosts() {
		Play.settle();
		// Each collectMatches call below finds the same four 1s in row 0, so every call counts one
		// more line.
		Play.put(this.board, 0, 1, 1, 1, 1);
		// Lines to the next level, then the level, queue size and post threshold reached.
		int[][] steps = { { 5, 2, 2, 1 }, { 15, 3, 2, 2 }, { 25, 4, 3, 2 }, { 40, 5, 3, 3 },
				{ 50, 6, 4, 4 } };
		for (int i = 0; i < steps.length; i++) {
			for (int line = 0; line < steps[i][0]; line++) {
				this.board.collectMatches(new HashSet(), 0, 0, 1, 0);
			}
			assertEquals(steps[i][1], this.board.level);
			assertEquals(steps[i][2], this.board.queueSize);
			assertEquals(steps[i][3], this.board.postThreshold);
		}
		this.board.collectMatches(new HashSet(), 0, 0, 1, 0);
		assertEquals(2, this.game.statusView.levelProgress);
		assertEquals("Level 6", this.game.statusView.levelText);
	}

	@Test
	public void queuedPostsCountTowardTheThreshold() {
		Play.settle();
		Play.clear(this.board);
		Play.put(this.board, 0, 11);
		this.board.postQueue.clear();
		// With one post on the board and a threshold of 2, the refill queues a post first and then
		// a plain tile.
		this.board.postThreshold = 2;
		this.board.queueSize = 2;
		this.board.refillQueue();
		assertTrue(((ColorTile) this.board.postQueue.get(0)).isFixed());
		assertFalse(((ColorTile) this.board.postQueue.get(1)).isFixed());
		// A new game on this board deals none of the queued posts: one post, as at level 1.
		this.board.postThreshold = 3;
		this.board.queueSize = 3;
		this.board.refillQueue();
		this.board.reset();
		int posts = 0;
		for (int i = 0; i < 49; i++) {
			Cell cell = this.board.cells[i / 7][i % 7];
			posts += cell.hasPiece() && cell.getPiece().isFixed() ? 1 : 0;
		}
		assertEquals(1, posts);
	}

	@Test
	public void fullBoardEndsGame() {
		Play.endGame(this.board, 70);
		assertFalse(this.board.inputEnabled);
		assertEquals("Game over", this.game.statusView.statusText);
		assertEquals(0, this.game.statusView.movesLeft);
		// The game is over, so the same row 0 slide that ended it must now leave the row
		// unchanged.
		String before = row(0);
		Play.drag(this.board, 1, 0, 2, 0);
		assertEquals(before, row(0));
	}

	/**
	 * Also points this.board at the given game's board, so later row and drag calls act on that
	 * game.
	 */
	private String snapshot(GameFragment game) {
		this.board = game.board;
		String state = "";
		for (int i = 0; i < 7; i++) {
			state += row(i) + " ";
		}
		for (int i = 0; i < this.board.postQueue.size(); i++) {
			ColorTile tile = (ColorTile) this.board.postQueue.get(i);
			state += tile.colorIndex + "" + tile.isFixed() + " ";
		}
		return state + this.board.totalScore + " " + this.board.level + " "
				+ this.board.linesThisLevel + " " + this.board.postThreshold + " "
				+ this.board.queueSize + " " + this.board.comboCount + " " + game.statusView.score;
	}

	@Test
	public void resumeBringsBackTheGame() {
		Play.settle();
		Play.clear(this.board);
		Play.put(this.board, 3, 0, 1, 12, 3, 4, 0, 1);
		Play.put(this.board, 5, 1, 2, 3, 4, 0, 1, 2);
		this.board.totalScore = 90;
		this.board.level = 3;
		this.board.linesThisLevel = 7;
		this.board.postThreshold = 2;
		this.board.queueSize = 2;
		Play.drag(this.board, 1, 5, 2, 5);
		Play.settle();
		String kept = snapshot(this.game);
		// Back pauses GameFragment while input is still enabled, so the game is kept in
		// preferences.
		Play.back(this.activity);
		GameFragment resumed = Play.tap(this.activity, R.id.resumeGameTextView);
		// The restored rows, queue, counters and shown score must equal those from before leaving.
		assertEquals(kept, snapshot(resumed));
		assertEquals("Level 3", resumed.statusView.levelText);
		String before = row(5);
		// Acts on the restored board, since snapshot moved this.board; a one-cell right slide puts
		// the last tile first.
		Play.drag(this.board, 1, 5, 2, 5);
		assertEquals(before.charAt(6) + before.substring(0, 6), row(5));
		// Ending the game and leaving drops the kept game, so Resume finds none and a fresh game
		// deals 12 tiles.
		Play.endGame(this.board, 0);
		Play.back(this.activity);
		assertEquals(12, Play.tileCount(Play.tap(this.activity, R.id.resumeGameTextView).board));
	}
}

/*
 * Fades matched pieces from 255 down by 50 every 20 ms; after six steps the alpha falls below zero
 * and the cells are emptied. It then either deals queueSize new tiles or, if no empty cell
 * remains, reports game over and disables input.
 */
package com.briravik.colorslider;

import java.util.HashSet;
import java.util.Iterator;

class FadeOutRunnable implements Runnable {
	private final HashSet cells;
	final BoardView board;
	private final boolean dealOnEnd;
	int alpha;

	FadeOutRunnable(BoardView grid, HashSet cells, boolean dealOnEnd) {
		this.board = grid;
		this.cells = cells;
		this.dealOnEnd = dealOnEnd;
		alpha = 255;
	}

	@Override
	public void run() {
		alpha -= 50;
		if (alpha < 0) {
			Iterator cellIterator = this.cells.iterator();
			while (cellIterator.hasNext()) {
				Cell cell = (Cell) cellIterator.next();
				cell.setPiece(null);
			}
			if (dealOnEnd) {
				this.board.dealTilesAnimated(this.board.queueSize);
				this.board.reportEmptyCells();
			} else {
				// The false argument only skips the shuffle; an empty result means the board is
				// full.
				if (board.getEmptyCells(false).isEmpty()) {
					this.board.callbacks.onGameOver(this.board.totalScore);
					this.board.inputEnabled = false;
					this.board.vibrate(200);
				}
				this.board.invalidate();
				this.board.reportEmptyCells();
			}
		} else {
			Iterator cellIterator = this.cells.iterator();
			while (cellIterator.hasNext()) {
				Cell cell = (Cell) cellIterator.next();
				if (cell.hasPiece()) {
					cell.getPiece().alpha = this.alpha;
				}
			}
			this.board.invalidate();
			this.board.handler.postDelayed(this, 20L);
		}
	}
}

/*
 * Raises newly dealt tiles' alpha by 50 every 20 ms (0, 50, … 250, 255), then calls
 * resolveMatches(false) so runs formed by the deal are cleared without dealing again.
 */
package com.briravik.colorslider;

import java.util.HashSet;
import java.util.Iterator;

class FadeInRunnable implements Runnable {
	private final HashSet posts;
	final BoardView board;
	int alpha;

	FadeInRunnable(BoardView grid, HashSet tiles) {
		this.board = grid;
		this.posts = tiles;
		alpha = 0;
	}

	@Override
	public void run() {
		alpha = Math.min(alpha + 50, 255);
		for (Iterator postIterator = this.posts.iterator(); postIterator
				.hasNext();) {
			ColorTile tile = (ColorTile) postIterator.next();
			tile.alpha = this.alpha;
		}
		this.board.invalidate();
		if (this.alpha == 255)
			this.board.resolveMatches(false);
		else {
			this.board.handler.postDelayed(this, 20L);
		}
	}
}

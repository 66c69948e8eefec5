/*
 * Runs a sliding color-matching game on a 7x7 grid of cells indexed [column][row]. A touch picks a
 * cell, a drag locks onto its row or column and shifts it one step at a time with wraparound, and
 * release calls resolveMatches. That method finds runs of four or more equal colors, scores them
 * and hands the matched cells to a fade-out runnable. The fade-out either deals queueSize new
 * tiles, whose fade-in calls resolveMatches again, or ends the game when the board is full. Score,
 * level, combo, queue size and post threshold are shared with those runnables, and callbacks must
 * be set before reset or any release touch.
 */
package com.briravik.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

/**
 * Animation steps are posted to the handler created with this view, 20 ms apart.
 */
public class BoardView extends ImageView implements View.OnTouchListener {
	Handler handler;
	Paint postPaint;
	Paint outlinePaint;
	Paint highlightPaint;
	Paint darkPaint;
	Paint trailPaint;
	Paint emptyPaint;
	/**
	 * Holds 7x7 cells created once by initCells; tiles move between cells, but the cells
	 * themselves never do.
	 */
	public Cell[][] cells;
	/**
	 * Cell where the current drag began; null when no finger is down.
	 */
	Cell anchorCell;
	/**
	 * Cell under the finger along the locked line; on a horizontal slide it changes column but
	 * keeps its row.
	 */
	Cell cursorCell;

	/**
	 * Static, so StatusView reads its color and every construction resets the same shared paint.
	 */
	public static Paint linePaint = new Paint();
	/**
	 * Upcoming tiles, kept at queueSize by refillQueue and taken from the front by dealTile.
	 */
	ArrayList postQueue;
	/**
	 * False until reset finishes dealing, and set false again on game over, so touches are ignored
	 * in between.
	 */
	boolean inputEnabled;
	/**
	 * Limits the blocked-by-post vibration and message to once per touch.
	 */
	boolean blockedWarned;
	/**
	 * Zero until the first onDraw, when the view's size is known.
	 */
	float cellSize;

	SlideDirection slideDirection;
	int totalScore;
	int linesThisLevel;
	int level;
	int comboCount;
	/**
	 * Upper bound on fixed posts counted on the board plus in the queue before refillQueue makes
	 * plain tiles.
	 */
	int postThreshold;
	/**
	 * Number of tiles dealt after a move that scores nothing.
	 */
	int queueSize;
	Vibrator vibrator;
	GameCallbacks callbacks;

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.postPaint = new Paint();
		this.outlinePaint = new Paint();
		this.highlightPaint = new Paint();
		this.darkPaint = new Paint();
		this.trailPaint = new Paint();
		this.emptyPaint = new Paint();
		this.cells = new Cell[7][7];
		this.slideDirection = SlideDirection.NONE;
		this.handler = new Handler();
		this.inputEnabled = false;
		this.totalScore = 0;
		this.linesThisLevel = 0;
		this.level = 1;
		this.comboCount = 1;
		this.postThreshold = 1;
		this.queueSize = 1;
		this.postQueue = new ArrayList();
		this.blockedWarned = false;
		this.cellSize = 0.0F;
		// In the layout editor no system services exist, so vibrator stays null there.
		if (!isInEditMode()) {
			this.vibrator = ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
		}
		initCells();
		linePaint.setColor(Color.rgb(208, 208, 208));
		linePaint.setStrokeWidth(2.0F);
		linePaint.setStyle(Paint.Style.FILL);
		this.outlinePaint.setColor(Color.WHITE);
		this.outlinePaint.setStyle(Paint.Style.STROKE);
		this.outlinePaint.setStrokeWidth(3.0F);
		// setAlpha must follow setColor because setColor also replaces the alpha.
		this.highlightPaint.setColor(Color.RED);
		this.highlightPaint.setStyle(Paint.Style.FILL);
		this.highlightPaint.setAlpha(64);
		this.emptyPaint.setColor(Color.rgb(208, 208, 208));
		this.emptyPaint.setStyle(Paint.Style.FILL);
		this.darkPaint.setColor(Color.rgb(160, 160, 160));
		this.darkPaint.setStyle(Paint.Style.FILL);
		this.trailPaint.setColor(Color.WHITE);
		this.trailPaint.setStyle(Paint.Style.FILL);
		this.trailPaint.setAlpha(64);
		this.trailPaint.setStrokeWidth(16.0F);
		this.trailPaint.setStrokeCap(Paint.Cap.ROUND);
		setOnTouchListener(this);
	}

	/**
	 * Clamps to 0..6 so touches in the margin map to the edge column. Example: width 1080 and
	 * cellSize 144 give an inset of 36, and x = 500 maps to (500 - 36) / 144 = 3.2, which
	 * truncates to 3.
	 */
	private int xToColumn(float touchX) {
		return Math.max(0, Math.min(
				(int) ((touchX - getHorizontalInset()) / getEdgeLength()), 6));
	}

	private int yToRow(float touchY) {
		return Math.max(0, Math.min(
				(int) ((touchY - getVerticalInset()) / getEdgeLength()), 6));
	}

	// Returns the empty cells, shuffled in place when requested.
	ArrayList getEmptyCells(boolean shuffle) {
		ArrayList emptyCells = collectCells(true);
		if ((emptyCells.size() > 0) && (shuffle))
			for (int i = 0; i < emptyCells.size(); i++) {
				int j = ColorTile.random.nextInt(emptyCells.size());
				Cell cell = (Cell) emptyCells.get(i);
				emptyCells.set(i, emptyCells.get(j));
				emptyCells.set(j, cell);
			}
		return emptyCells;
	}

	/**
	 * Moves every tile in the row one cell along the sign of direction, whatever its size. For a
	 * positive direction the step is -1: cell 0 takes cell 6, then 6 takes 5, down to cell 2
	 * taking cell 1. The wrapped index ends at 1, which receives the old cell 0, so the row moves
	 * right by one. With a zero direction every cell is set to itself and the row is unchanged.
	 */
	private void shiftRow(int rowIndex, int direction) {
		ColorTile lastTile = getTile(0, rowIndex);
		// The step runs against the slide. getTile and setTile wrap -1 to 6 and 7 to 0.
		direction = -(int) Math.signum(direction);
		int columnIndex = 0;
		for (int i = 0; i < 6; i++) {
			setTile(columnIndex, rowIndex,
					getTile(columnIndex + direction, rowIndex));
			columnIndex += direction;
		}
		setTile(columnIndex, rowIndex, lastTile);
	}

	/**
	 * Walks in column-major order; with emptyOnly false it returns all 49 cells.
	 */
	private ArrayList collectCells(boolean emptyOnly) {
		ArrayList collected = new ArrayList();
		for (int i = 0; i < 7; i++)
			for (int j = 0; j < 7; j++) {
				Cell cell = this.cells[i][j];
				if ((!emptyOnly) || (!cell.hasPiece())) {
					collected.add(cell);
				}
			}
		return collected;
	}

	/**
	 * Same wraparound shift as shiftRow, applied along a column.
	 */
	private void shiftColumn(int columnIndex, int direction) {
		ColorTile lastTile = getTile(columnIndex, 0);
		direction = -(int) Math.signum(direction);
		int rowIndex = 0;
		for (int i = 0; i < 6; i++) {
			setTile(columnIndex, rowIndex,
					getTile(columnIndex, rowIndex + direction));
			rowIndex += direction;
		}
		setTile(columnIndex, rowIndex, lastTile);
	}

	private void updateCellSize() {
		// Dividing by 7.5 leaves half a cell of margin along the shorter side. Example: 1080 px
		// gives 144.
		cellSize = (Math.min(getWidth(), getHeight()) / 7.5F);
	}

	/**
	 * Computes the number of deals left as a ceiling division. Example: 10 empty cells with
	 * queueSize 3 take four passes (10, 7, 4, 1), so 4 is reported.
	 */
	final void reportEmptyCells() {
		int numEmpty = getEmptyCellCount();
		int movesLeft = 0;
		while (numEmpty > 0) {
			movesLeft++;
			numEmpty -= queueSize;
		}
		callbacks.showMovesLeft(movesLeft);
	}

	private float getEdgeLength() {
		return cellSize;
	}

	private int getEmptyCellCount() {
		return collectCells(true).size();
	}

	/**
	 * Centers the 7-cell grid; with width 1080 and cellSize 144 this is 36.
	 */
	private float getHorizontalInset() {
		return (getWidth() - 7.0F * cellSize) / 2.0F;
	}

	private int getLinesForLevel() {
		// Levels 5 and above all need 50 lines.
		int lines;
		switch (level) {
		case 1:
			lines = 5;
			break;
		case 2:
			lines = 15;
			break;
		case 3:
			lines = 25;
			break;
		case 4:
			lines = 40;
			break;
		default:
			lines = 50;
			break;
		}
		return lines;
	}

	/**
	 * Counts fixed pieces on the board only; refillQueue adds the queued ones.
	 */
	private int getPostCount() {
		int postCount = 0;
		ArrayList allCells = collectCells(false);
		for (Iterator cellIterator = allCells.iterator(); cellIterator
				.hasNext();) {
			Cell cell = (Cell) cellIterator.next();
			if ((cell.hasPiece()) && (cell.getPiece().isFixed())) {
				postCount++;
			}
		}
		return postCount;
	}

	private float getVerticalInset() {
		return (getHeight() - 7.0F * cellSize) / 2.0F;
	}

	/**
	 * Counts one matched line. When the level target is reached, odd levels raise postThreshold
	 * and even levels raise queueSize; past 3, a raised queueSize raises postThreshold too.
	 * Example from 1: level 2 gives queue 2, level 3 gives threshold 2, level 4 gives queue 3,
	 * level 5 gives threshold 3, and level 6 gives queue 4 plus threshold 4.
	 */
	private void advanceLine() {
		linesThisLevel += 1;
		if (linesThisLevel >= getLinesForLevel()) {
			linesThisLevel = 0;
			level += 1;
			if ((level % 2) != 0) {
				postThreshold += 1;
			} else {
				queueSize += 1;
				if (queueSize > 3) {
					postThreshold += 1;
				}
			}
			callbacks
					.showMessage(getString(R.string.level) + " " + level + "!", 2.0F,
							ColorTile.getSecondaryColor());
		}
		// Progress is reported on every counted line, not only when the level changes.
		callbacks.showLevelProgress(linesThisLevel, getLinesForLevel(), level);
	}

	/**
	 * Indices wrap, so the shift loops may step past either edge.
	 */
	public ColorTile getTile(int columnIndex, int rowIndex) {
		columnIndex = wrapIndex(columnIndex);
		rowIndex = wrapIndex(rowIndex);
		return cells[columnIndex][rowIndex].getPiece();
	}

	public String getString(int resId) {
		return getResources().getString(resId);
	}

	// Walks one line of the board and adds every run of four or more equal colors to matches.
	public HashSet collectMatches(HashSet matches, int startColumn,
			int row, int columnStep, int rowStep) {
		boolean found = false;
		HashSet currentRun = new HashSet();
		int color = -1;
		for (int column = startColumn; (column < 7) && (row < 7); row += rowStep) {
			Cell cell = this.cells[column][row];
			if (!cell.hasPiece()) {
				currentRun.clear();
				color = -1;
			} else if (cell.getPieceColorIndex() == color) {
				currentRun.add(cell);
				if (currentRun.size() >= 4) {
					matches.addAll(currentRun);
					found = true;
				}
			} else {
				currentRun.clear();
				currentRun.add(cell);
				color = cell.getPieceColorIndex();
			}
			column += columnStep;
		}
		if (found) {
			advanceLine();
		}
		return matches;
	}

	public void reset() {
		// Clears every cell and the queue, then resets score and difficulty; comboCount is left as
		// it was.
		ArrayList allCells = collectCells(false);
		for (Iterator cellIterator = allCells.iterator(); cellIterator
				.hasNext();) {
			Cell cell = (Cell) cellIterator.next();
			cell.setPiece(null);
		}
		this.postQueue.clear();
		this.linesThisLevel = 0;
		this.totalScore = 0;
		this.postThreshold = 1;
		this.queueSize = 1;
		this.level = 1;
		// The 12 tiles fade in before input is enabled, and the fade-in's resolveMatches clears
		// any runs they form.
		dealTilesAnimated(12);
		refreshStatus();
		this.inputEnabled = true;
	}

	/**
	 * Wraps indices like getTile, which is what lets shiftRow and shiftColumn write at -1 or 7.
	 */
	public void setTile(int columnIndex, int rowIndex, ColorTile tile) {
		columnIndex = wrapIndex(columnIndex);
		rowIndex = wrapIndex(rowIndex);
		cells[columnIndex][rowIndex].setPiece(tile);
	}

	/**
	 * Draws the cell background, then its piece as a rounded gradient square. Example with 144 px
	 * cells: the background inset is 3, and the corner radius is (144 + 3) / 5 = 29. For the
	 * cursor cell the inset becomes -36, so the piece overflows by a quarter cell on each side at
	 * alpha 192.
	 */
	public void drawCell(Canvas canvas, Cell cell, boolean isCursor) {
		Paint paint = linePaint;
		int cellPixelSize = (int) getEdgeLength();
		int cellLeft = (int) getHorizontalInset() + cell.getColumn()
				* cellPixelSize;
		int cellTop = (int) getVerticalInset() + cell.getRow()
				* cellPixelSize;
		int inset = Math.max(1, cellPixelSize / 40);
		// Shade the line being dragged; red when a post blocks it.
		if (cursorCell != null) {
			// For the cursor cell the column test runs last and wins while no axis is locked.
			if ((cursorCell.isInRow(cell.getRow()))
					&& (slideDirection != SlideDirection.VERTICAL)) {
				paint = rowHasPost(cell.getRow()) ? highlightPaint : darkPaint;
			}
			if ((cursorCell.isInColumn(cell.getColumn()))
					&& (slideDirection != SlideDirection.HORIZONTAL)) {
				paint = columnHasPost(cell.getColumn()) ? highlightPaint : darkPaint;
			}
		}
		canvas.drawRect(cellLeft + inset, cellTop + inset, cellLeft + cellPixelSize
				- inset, cellTop + cellPixelSize - inset, paint);
		ColorTile piece = cell.getPiece();
		if (piece != null) {
			postPaint.setAlpha(piece.alpha);
			if (isCursor) {
				inset = -cellPixelSize / 4;
				postPaint.setAlpha(192);
			}
			postPaint.setShader(new LinearGradient(cellLeft + inset, cellTop + inset,
					cellLeft + cellPixelSize - inset, cellTop + cellPixelSize - inset,
					piece.getBaseColor(), piece.getDarkerColor(), Shader.TileMode.MIRROR));
			float cornerRadius = (cellPixelSize + inset) / 5;
			canvas.drawRoundRect(new RectF(cellLeft + inset, cellTop + inset, cellLeft
					+ cellPixelSize - inset, cellTop + cellPixelSize - inset),
					cornerRadius, cornerRadius, postPaint);
			// Fixed posts get a center square covering the middle half of the cell, drawn in the
			// grid line color.
			if (piece.isFixed()) {
				int midInset = cellPixelSize / 4;
				canvas.drawRect(cellLeft + midInset, cellTop + midInset, cellLeft
						+ cellPixelSize - midInset, cellTop + cellPixelSize - midInset,
						linePaint);
			}
			postPaint.setAlpha(piece.alpha);
		}
	}

	/**
	 * Schedules the fade even for an empty set, because the fade-out's final step also deals tiles
	 * or checks for game over.
	 */
	public void scheduleFadeOut(HashSet matchedCells, boolean dealOnEnd) {
		FadeOutRunnable fadeOut = new FadeOutRunnable(this, matchedCells, dealOnEnd);
		this.handler.postDelayed(fadeOut, 20L);
	}

	/**
	 * Scores 10 per matched cell, multiplied by (posts in the match + 1) and then by the
	 * incremented comboCount. Example: 5 cells with one post and a prior comboCount of 1 give 50,
	 * then 100, then 200. A move with no match sets comboCount to 0. Tiles are dealt only when
	 * nothing scored and the caller asked for a deal.
	 */
	public void resolveMatches(boolean dealOnStable) {
		int points = 0;
		int postsMatched = 0;
		int dealNext = 0;
		HashSet rowSet = new HashSet();
		HashSet columnSet = new HashSet();
		for (int rowOrColumn = 0; rowOrColumn < 7; rowOrColumn++) {
			// The first call walks column rowOrColumn top to bottom, and the second walks row
			// rowOrColumn left to right.
			collectMatches(rowSet, rowOrColumn, 0, 0, 1);
			collectMatches(columnSet, 0, rowOrColumn, 1, 0);
		}
		// Merging into one set counts a cell shared by a horizontal and a vertical run only once.
		rowSet.addAll(columnSet);
		Iterator cellIterator = rowSet.iterator();
		int secondaryColor = 0;
		while (cellIterator.hasNext()) {
			Cell matchedCell = (Cell) cellIterator.next();
			if (matchedCell.hasPiece()) {
				points += 10;
				if (matchedCell.getPiece().isFixed()) {
					postsMatched++;
				}
				// The message color comes from whichever matched cell the set iterates last.
				secondaryColor = matchedCell.getPiece().getDarkColor();
			}
		}
		String scoreString = "";
		if (points != 0) {
			comboCount += 1;
			scoreString = "" + points;
			if (postsMatched > 0) {
				scoreString += "x" + (postsMatched + 1);
				points *= (postsMatched + 1);
			}
			if (comboCount != 0) {
				points *= comboCount;
				if (comboCount > 1) {
					String comboString = scoreString + "x" + comboCount;
				}
			}
			callbacks.showMessage("+" + points, 2.0F, secondaryColor);
		} else {
			comboCount = 0;
		}
		totalScore += points;
		if (points > 0) {
			dealNext = 0;
		} else {
			dealNext = dealOnStable ? 1 : 0;
		}
		scheduleFadeOut(rowSet, dealNext > 0);
		// Both here and in refreshStatus the combo shown is comboCount + 1.
		callbacks.showCombo(totalScore, comboCount + 1);
	}

	public void refreshStatus() {
		callbacks.showMessage(getString(R.string.slide_a_row_or_column), 1.0F,
				ColorTile.getHighlightColor());
		callbacks.showCombo(totalScore, comboCount + 1);
		callbacks.showLevelProgress(linesThisLevel, getLinesForLevel(), level);
	}

	/**
	 * vibrator is null in edit mode.
	 */
	public void vibrate(int duration) {
		vibrator.vibrate(duration);
	}

	public void initCells() {
		for (int columnIndex = 0; columnIndex < 7; columnIndex++) {
			for (int rowIndex = 0; rowIndex < 7; rowIndex++) {
				cells[columnIndex][rowIndex] = new Cell(columnIndex, rowIndex);
			}
		}
	}

	/**
	 * A row holding any fixed piece cannot slide; drawCell uses this to tint the row red.
	 */
	public boolean rowHasPost(int rowIndex) {
		boolean foundPost = false;
		for (int columnIndex = 0; columnIndex < 7; columnIndex++) {
			Cell cell = cells[columnIndex][rowIndex];
			if ((cell.hasPiece()) && (cell.getPiece().isFixed())) {
				foundPost = true;
				break;
			}
		}
		return foundPost;
	}

	/**
	 * Puts the front queued tile into a random empty cell. Refilling before the removal guarantees
	 * a tile to take, and refilling after keeps the shown queue full. On a full board it returns
	 * null and leaves the queue as it was.
	 */
	public ColorTile dealTile() {
		ColorTile dealtTile = null;
		ArrayList emptyCells = getEmptyCells(true);
		if (!emptyCells.isEmpty()) {
			Cell targetCell = (Cell) emptyCells.get(0);
			refillQueue();
			dealtTile = (ColorTile) postQueue.remove(0);
			dealtTile.setCell(targetCell);
			targetCell.setPiece(dealtTile);
			refillQueue();
		}
		return dealtTile;
	}

	public boolean columnHasPost(int columnIndex) {
		boolean foundPost = false;
		for (int rowIndex = 0; rowIndex < 7; rowIndex++) {
			Cell cell = cells[columnIndex][rowIndex];
			if ((cell.hasPiece()) && (cell.getPiece().isFixed())) {
				foundPost = true;
				break;
			}
		}
		return foundPost;
	}

	// Wraps an index around the 7-cell board.
	public int wrapIndex(int index) {
		while (index >= 7) {
			index -= 7;
		}
		while (index < 0) {
			index += 7;
		}
		return index;
	}

	// Tops up the queue; new tiles are fixed posts while fewer than postThreshold exist.
	public void refillQueue() {
		// Counts posts on the board and in the queue together, so the threshold covers both.
		// Example: with threshold 2, one post on the board and an empty queue of size 3, it adds
		// one post and then two plain tiles.
		int postCount = getPostCount();
		Iterator queueIterator = postQueue.iterator();
		while (queueIterator.hasNext()) {
			ColorTile queuedTile = (ColorTile) queueIterator.next();
			if (queuedTile.isFixed()) {
				postCount++;
			}
		}
		while (postQueue.size() < queueSize) {
			postQueue.add(new ColorTile(null, postCount < postThreshold));
			postCount++;
		}
	}

	/**
	 * Fewer than count tiles are collected once the board fills, since dealTile then returns null.
	 */
	public void dealTilesAnimated(int count) {
		HashSet tiles = new HashSet();
		for (int i = 0; i < count; i++) {
			ColorTile dealtTile = dealTile();
			if (dealtTile != null) {
				tiles.add(dealtTile);
			}
		}
		refillQueue();
		int numEmpty = getEmptyCellCount();
		int movesLeft = 0;
		while (numEmpty > 0) {
			movesLeft++;
			numEmpty -= queueSize;
		}
		// Passing the dealt tiles to FadeInRunnable leads to resolveMatches(false) when they are
		// fully opaque.
		reportEmptyCells();
		FadeInRunnable fadeIn = new FadeInRunnable(this, tiles);
		handler.postDelayed(fadeIn, 20L);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Computed here rather than in the constructor because the view has no size until layout.
		if (cellSize == 0) {
			updateCellSize();
		}
		ArrayList allCells = collectCells(false);
		for (Iterator cellIterator = allCells.iterator(); cellIterator.hasNext();) {
			Cell cell = (Cell) cellIterator.next();
			drawCell(canvas, cell, false);
		}
		if (cursorCell != null) {
			// The cursor cell is drawn again last so its enlarged piece sits above its neighbors.
			drawCell(canvas, cursorCell, true);
			if ((anchorCell != null) && (cursorCell != null)) {
				float cellSize = getEdgeLength();
				float startX = getHorizontalInset() + anchorCell.getColumn() * cellSize + cellSize / 2.0F;
				float startY = getVerticalInset() + anchorCell.getRow() * cellSize + cellSize / 2.0F;
				float endX = getHorizontalInset() + cursorCell.getColumn() * cellSize + cellSize / 2.0F;
				float endY = getVerticalInset() + cursorCell.getRow() * cellSize + cellSize / 2.0F;
				trailPaint.setStrokeWidth(cellSize / 4.0F);
				canvas.drawLine(startX, startY, endX, endY, trailPaint);
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (inputEnabled) {
			int touchColumn = xToColumn(event.getX());
			int touchRow = yToRow(event.getY());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				this.cursorCell = this.cells[touchColumn][touchRow];
				this.anchorCell = this.cursorCell;
				blockedWarned = false;
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				if ((this.anchorCell != null) && (this.cursorCell != null)) {
					// A release on the starting cell is not a move, so no tiles are dealt when
					// nothing matches.
					boolean dealOnSettle = !this.cursorCell.equals(this.anchorCell);
					this.anchorCell = null;
					this.cursorCell = null;
					this.slideDirection = SlideDirection.NONE;
					vibrate(10);
					resolveMatches(dealOnSettle);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Ignores moves that stay in the cursor cell, so each shift happens once per cell
				// crossed.
				if ((anchorCell == null) || (cursorCell == null)
						|| (touchColumn < 0) || (touchRow < 0)
						|| (touchColumn >= 7) || (touchRow >= 7)
						|| ((cursorCell != null)
								&& (cursorCell.isInRow(touchRow)) && (cursorCell
								.isInColumn(touchColumn)))) {
					break;
				}
				// An axis locks only when the finger leaves the cursor cell along the anchor's row
				// or column; a row or column holding a post stays unlocked.
				if (slideDirection == SlideDirection.NONE) {
					if ((touchColumn != cursorCell.getColumn())
							&& (anchorCell.isInRow(touchRow))) {
						if (rowHasPost(anchorCell.getRow())) {
							if (!blockedWarned) {
								vibrate(50);
								callbacks.showMessage(
										getString(R.string.blocked_by_post),
										1.0F, ColorTile.getPrimaryColor());
							}
							blockedWarned = true;
						} else {
							slideDirection = SlideDirection.HORIZONTAL;
						}
					} else if ((touchRow != cursorCell.getRow())
							&& (anchorCell.isInColumn(touchColumn))) {
						if (columnHasPost(anchorCell.getColumn())) {
							if (!blockedWarned) {
								vibrate(50);
								callbacks.showMessage(
										getString(R.string.blocked_by_post),
										1.0F, ColorTile.getPrimaryColor());
							}
							blockedWarned = true;
						} else {
							slideDirection = SlideDirection.VERTICAL;
						}
					}
				}
				if (slideDirection == SlideDirection.HORIZONTAL) {
					// Pinning the row to the cursor's row makes vertical finger drift follow the
					// locked row.
					touchRow = cursorCell.getRow();
					shiftRow(touchRow, touchColumn - cursorCell.getColumn());
					cursorCell = cells[touchColumn][touchRow];
				}
				if (slideDirection == SlideDirection.VERTICAL) {
					touchColumn = cursorCell.getColumn();
					shiftColumn(touchColumn, touchRow - cursorCell.getRow());
					cursorCell = cells[touchColumn][touchRow];
				}
				// Returning to the starting cell unlocks the axis, so the other direction can be
				// chosen.
				if (cursorCell.equals(anchorCell)) {
					slideDirection = SlideDirection.NONE;
				}
				invalidate();
				break;
			}
		}
		return true;
	}
}

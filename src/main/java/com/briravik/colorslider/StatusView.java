/*
 * Draws the game's status panel: score, bonus text, level label and progress bar, status text, a
 * moves-left warning and a row of upcoming tiles. Setters only store values and invalidate, and
 * onDraw reads them back. Text sizes are fitted once, on the first draw, from the view's size.
 * Floating messages are queued, and the ticker is posted when the queue goes from empty to one
 * entry.
 */
package com.briravik.colorslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class StatusView extends ImageView {
	public int score;
	LinkedList messageQueue;
	String statusText;
	String bonusText;
	String levelText;
	Paint scorePaint;
	Paint bonusPaint;
	Paint labelPaint;
	Paint blockPaint;
	Handler handler;
	int levelProgress;
	int movesLeft;
	float scoreTextSize;
	/**
	 * False until the first onDraw fits the text sizes; later size changes keep those sizes.
	 */
	boolean initialized;
	/**
	 * Holds the list passed in, so the next draw shows its current entries.
	 */
	private ArrayList queuedPosts;
	public Runnable ticker;

	public StatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.statusText = "";
		this.movesLeft = 0;
		this.initialized = false;
		this.handler = new Handler();
		this.messageQueue = new LinkedList();
		this.ticker = new StatusFadeRunnable(this);
		this.scorePaint = new Paint();
		this.scorePaint.setTextSize(80.0F);
		this.scorePaint.setTextAlign(Paint.Align.LEFT);
		this.scorePaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.bonusPaint = new Paint();
		this.bonusPaint.setColor(Color.DKGRAY);
		this.bonusPaint.setTextSize(80.0F);
		this.bonusPaint.setTextAlign(Paint.Align.RIGHT);
		this.bonusPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.labelPaint = new Paint();
		this.labelPaint.setColor(Color.DKGRAY);
		this.labelPaint.setTextSize(60.0F);
		this.labelPaint.setTextAlign(Paint.Align.LEFT);
		this.labelPaint.setTypeface(Typeface.DEFAULT_BOLD);
		this.blockPaint = new Paint();
		this.blockPaint.setStyle(Paint.Style.FILL);
	}

	// Grows the text size until a single character no longer fits the given box.
	private void fitTextSize(Paint paint, int charCount, float scale, int maxWidth,
			int maxHeight) {
		float textSize = 8.0F;
		Rect bounds = new Rect();
		while (true) {
			paint.setTextSize(textSize);
			paint.getTextBounds("X", 0, "X".length(), bounds);
			if ((bounds.height() > maxHeight)
					|| (bounds.width() > maxWidth / charCount))
				break;
			textSize += 4.0F;
		}
		paint.setTextSize(scale * (textSize - 4.0F) - 4.0F);
	}

	public void setMovesLeft(int count) {
		this.movesLeft = count;
		this.invalidate();
	}

	public void setLevelProgress(int progress, int requirement, int level) {
		// Converts progress to a percentage for the bar. Example: 3 of 15 gives (3 % 15) * 100 /
		// 15 = 20.
		this.levelProgress = (progress % requirement * 100 / requirement);
		this.levelText = ("Level " + level);
		invalidate();
	}

	public void setScore(int score, String status) {
		this.score = score;
		this.statusText = status;
		invalidate();
	}

	public void showFloatingText(String message, float durationSeconds, int color) {
		messageQueue.add(new StatusMessage(this, message, durationSeconds, color));
		// Only the add that makes the queue non-empty posts the ticker.
		if (messageQueue.size() == 1) {
			handler.postDelayed(ticker, 30L);
		}
	}

	public void setQueuedPosts(ArrayList posts) {
		this.queuedPosts = posts;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// A quarter of one seventh of the width; with 1080 px this is 38.
		int margin = getWidth() / 7 / 4;
		if (!initialized) {
			fitTextSize(scorePaint, 14, 1.0F, getWidth(), getHeight() / 3);
			scorePaint.setColor(ColorTile.getSecondaryColor());
			fitTextSize(bonusPaint, 20, 1.0F, getWidth() * 3 / 4, getHeight() / 2);
			scoreTextSize = bonusPaint.getTextSize();
			fitTextSize(labelPaint, 9, 1.0F, getWidth() / 2, getHeight() / 6);
			// Labels are capped at the bonus text size so they are never larger.
			if (labelPaint.getTextSize() > bonusPaint.getTextSize()) {
				labelPaint.setTextSize(bonusPaint.getTextSize());
			}
			initialized = true;
		}
		float textX = margin;
		float textY = getHeight() / 8 + margin;
		labelPaint.setColor(Color.DKGRAY);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText("Score", textX, textY, labelPaint);
		// Subtracting the negative ascent puts the score's top just under the label's baseline.
		canvas.drawText("" + score, textX, textY - scorePaint.ascent(), scorePaint);
		if (bonusText != null) {
			textX = getWidth() - margin;
			canvas.drawText(bonusText, textX, textY - bonusPaint.ascent(), bonusPaint);
		}
		if (levelText != null) {
			textX = margin;
			textY = getHeight() * 3 / 4;
			canvas.drawText(levelText, textX, textY, labelPaint);
		}
		if (statusText != null) {
			textX = getWidth() - margin;
			textY = getHeight() * 3 / 4;
			labelPaint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(statusText, textX, textY, labelPaint);
		}
		String movesLeftText = "";
		labelPaint.setColor(Color.rgb(208, 208, 208));
		// The warning shows only for 1 to 3 moves, in red; otherwise an empty string is drawn.
		if ((movesLeft > 0) && (movesLeft <= 3)) {
			movesLeftText = "Moves left: " + movesLeft;
			labelPaint.setColor(Color.RED);
		}
		textX = getWidth() - margin;
		textY = getHeight() / 8 + margin;
		labelPaint.setTextAlign(Paint.Align.RIGHT);
		canvas.drawText(movesLeftText, textX, textY, labelPaint);
		// The bar is one margin tall, starting a margin below three quarters of the height.
		// Example: 1080 px wide gives a 464 px bar, filled to 92 px at 20 percent.
		int barTop = margin + getHeight() * 3 / 4;
		int barBottom = 2 * margin + getHeight() * 3 / 4;
		int barWidth = getWidth() / 2 - margin - margin;
		labelPaint.setColor(Color.rgb(208, 208, 208));
		canvas.drawRect(margin, barTop, margin + barWidth, barBottom, labelPaint);
		labelPaint.setColor(ColorTile.getSecondaryColor());
		canvas.drawRect(margin, barTop, margin + levelProgress * barWidth / 100, barBottom, labelPaint);
		int viewWidth = getWidth();
		int queueInset = 2 * margin;
		// Upcoming pieces are drawn from right to left.
		if (queuedPosts != null) {
			int slotLeft = viewWidth - queueInset;
			Iterator postIterator = queuedPosts.iterator();
			while (postIterator.hasNext()) {
				ColorTile tile = (ColorTile) postIterator.next();
				blockPaint.setColor(tile.getDarkColor());
				// Each slot is one margin wide, and slots are spaced 6/5 of a margin apart; fixed
				// tiles get an inner square in the grid line color.
				canvas.drawRect(slotLeft, barTop, slotLeft + margin, barBottom, blockPaint);
				if (tile.isFixed()) {
					blockPaint.setColor(BoardView.linePaint.getColor());
					canvas.drawRect(slotLeft + margin / 4, barTop + margin / 4, slotLeft + margin - margin / 4, barBottom - margin / 4,
							blockPaint);
				}
				slotLeft -= margin * 6 / 5;
			}
		}
	}
}

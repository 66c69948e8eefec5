package com.briravik.colorslider;

import android.graphics.Color;

import java.util.Random;

/**
 * A tile of one of five colours. Fixed tiles are the posts, which block their row and column.
 */
public class ColorTile {
	static Random random = new Random();
	static final int[] COLORS = { Color.rgb(230, 60, 60), Color.rgb(60, 180, 75),
			Color.rgb(50, 110, 230), Color.rgb(245, 200, 30), Color.rgb(160, 70, 200) };
	int colorIndex;
	// 0 until the tile fades in.
	int alpha;
	private final boolean fixed;
	private Cell cell;

	ColorTile(Cell cell, boolean fixed) {
		this.cell = cell;
		this.fixed = fixed;
		this.colorIndex = random.nextInt(COLORS.length);
		this.alpha = 0;
	}

	public int getBaseColor() {
		return COLORS[this.colorIndex];
	}

	public int getDarkColor() {
		return shade(getBaseColor(), 0.8F);
	}

	public int getDarkerColor() {
		return shade(getBaseColor(), 0.6F);
	}

	public boolean isFixed() {
		return this.fixed;
	}

	public void setCell(Cell cell) {
		this.cell = cell;
	}

	// Theme colours: warnings, score and level, hints.
	public static int getPrimaryColor() {
		return Color.rgb(200, 30, 30);
	}

	public static int getSecondaryColor() {
		return Color.rgb(30, 90, 180);
	}

	public static int getHighlightColor() {
		return Color.rgb(230, 130, 0);
	}

	private static int shade(int color, float factor) {
		return Color.rgb((int) (Color.red(color) * factor),
				(int) (Color.green(color) * factor), (int) (Color.blue(color) * factor));
	}
}

package com.briravik.colorslider;

/**
 * A message for the top right of the status, fading out over its duration in 30 ms ticks.
 */
class StatusMessage {
	private final StatusView statusView;
	private final String text;
	private final int color;
	private final int ticks;
	private int tick;

	StatusMessage(StatusView statusView, String text, float durationSeconds, int color) {
		this.statusView = statusView;
		this.text = text;
		this.color = color;
		this.ticks = Math.max(1, (int) (durationSeconds * 1000 / 30));
		this.tick = 0;
	}

	// Shows the message at this tick's alpha; false once it has faded out.
	boolean show() {
		if (this.tick >= this.ticks) {
			return false;
		}
		this.statusView.bonusText = this.text;
		this.statusView.bonusPaint.setColor(this.color);
		this.statusView.bonusPaint.setAlpha(255 - 255 * this.tick / this.ticks);
		this.tick++;
		return true;
	}
}

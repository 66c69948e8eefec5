package com.briravik.colorslider;

/**
 * Shows the queued status messages one after another, every 30 ms while any are left.
 */
class StatusFadeRunnable implements Runnable {
	private final StatusView statusView;

	StatusFadeRunnable(StatusView statusView) {
		this.statusView = statusView;
	}

	@Override
	public void run() {
		StatusMessage message = (StatusMessage) this.statusView.messageQueue.peek();
		if (!message.show()) {
			this.statusView.messageQueue.remove();
			this.statusView.bonusText = null;
		}
		this.statusView.invalidate();
		if (!this.statusView.messageQueue.isEmpty()) {
			this.statusView.handler.postDelayed(this, 30L);
		}
	}
}

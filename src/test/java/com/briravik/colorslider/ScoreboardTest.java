/*
 * Checks the high scores screen: that the best score on the device survives a lower later game,
 * and that the leaderboard overlay is shown only once the games client is ready. The overlay is
 * seen through the log lines tagged Leaderboards that the leaderboards client writes when asked to
 * show it.
 */
package com.briravik.colorslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {
	// What the stand-in's leaderboard overlay last showed, or null.
	private static String overlay() {
		// Takes the last log item, so earlier overlays in the same run don't count.
		List logs = ShadowLog.getLogsForTag("Leaderboards");
		return logs.isEmpty() ? null : ((ShadowLog.LogItem) logs.get(logs.size() - 1)).msg;
	}

	@Test
	public void highScoresShowTheBestScore() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Two games end with 120 then 50; both the device and the leaderboard keep 120, since each
		// keeps only a higher score.
		Play.endGame(Play.tap(activity, R.id.playTextView).board, 120);
		Play.back(activity);
		Play.endGame(Play.tap(activity, R.id.playTextView).board, 50);
		Play.back(activity);
		Play.tap(activity, R.id.highScoresTextView);
		assertEquals("Best score: 120",
				((TextView) activity.findViewById(R.id.bestScoreTextView)).getText().toString());
		assertEquals("High scores", activity.getActionBar().getTitle());
		assertEquals("overlay: {highScores=120}", overlay());
	}

	@Test
	public void leaderboardWaitsForTheService() {
		// Built through a controller rather than setupActivity so the test can pause and resume
		// the activity itself.
		ActivityController controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = (MainActivity) controller.get();
		Play.tap(activity, R.id.highScoresTextView);
		assertEquals("No score yet",
				((TextView) activity.findViewById(R.id.bestScoreTextView)).getText().toString());
		ShadowLog.clear();
		// The ready callback is posted to the main looper and hasn't run yet, so the client is
		// still null here; on resume the leaderboard request is held as pending, and only settling
		// runs the callback that shows the overlay.
		controller.pause();
		assertNull(activity.getGameClient());
		controller.resume();
		assertTrue(activity.pendingLeaderboard);
		assertNull(overlay());
		Play.settle();
		assertFalse(activity.pendingLeaderboard);
		assertTrue(overlay().startsWith("overlay: "));
	}
}

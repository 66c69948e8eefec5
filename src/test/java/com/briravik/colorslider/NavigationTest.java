/*
 * Checks moving between the start menu and the rules screen: the action bar title, whether the up
 * arrow is on, and whether the menu's views are in the hierarchy. Each test builds its own
 * activity and settles the main looper after every navigation so pending fragment changes have run
 * before the asserts.
 */
package com.briravik.colorslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * Masks the action bar's display options with DISPLAY_HOME_AS_UP; any nonzero result means the
	 * up arrow is on.
	 */
	static boolean upShown(MainActivity activity) {
		return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	@Test
	public void startShowsMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Play.settle();
		assertEquals("Color Slider", activity.getActionBar().getTitle());
		assertTrue(!upShown(activity));
		assertTrue(activity.findViewById(R.id.playTextView).isShown());
		assertTrue(activity.findViewById(R.id.resumeGameTextView).isShown());
		assertTrue(activity.findViewById(R.id.howToPlayTextView).isShown());
		assertTrue(activity.findViewById(R.id.highScoresTextView).isShown());
	}

	@Test
	public void howToPlayAndBack() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		Play.settle();
		activity.findViewById(R.id.howToPlayTextView).performClick();
		Play.settle();
		assertEquals("How to play", activity.getActionBar().getTitle());
		assertTrue(upShown(activity));
		// Null rather than hidden: while the rules screen shows, the menu's views are gone from
		// the hierarchy.
		assertNull(activity.findViewById(R.id.playTextView));
		Play.back(activity);
		assertEquals("Color Slider", activity.getActionBar().getTitle());
		assertTrue(!upShown(activity));
		assertNotNull(activity.findViewById(R.id.playTextView));
		// The second round leaves through the action bar's home item instead of the back key, and
		// the assert requires that click to be handled.
		activity.findViewById(R.id.howToPlayTextView).performClick();
		Play.settle();
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		Play.settle();
		assertEquals("Color Slider", activity.getActionBar().getTitle());
		assertTrue(!upShown(activity));
		assertNotNull(activity.findViewById(R.id.playTextView));
	}
}

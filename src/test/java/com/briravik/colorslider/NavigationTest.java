package com.briravik.colorslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	static void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static boolean upShown(MainActivity activity) {
		return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
	}

	@Test
	public void startShowsMenu() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		settle();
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
		settle();
		activity.findViewById(R.id.howToPlayTextView).performClick();
		settle();
		assertEquals("How to play", activity.getActionBar().getTitle());
		assertTrue(upShown(activity));
		assertNull(activity.findViewById(R.id.playTextView));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		assertEquals("Color Slider", activity.getActionBar().getTitle());
		assertTrue(!upShown(activity));
		assertNotNull(activity.findViewById(R.id.playTextView));
		activity.findViewById(R.id.howToPlayTextView).performClick();
		settle();
		assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
		settle();
		assertEquals("Color Slider", activity.getActionBar().getTitle());
		assertTrue(!upShown(activity));
		assertNotNull(activity.findViewById(R.id.playTextView));
	}
}

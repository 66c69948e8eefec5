package com.briravik.colorslider;

/**
 * Told which item of the start menu was tapped.
 */
public interface MenuListener {
	void onItemSelected(int viewId);
}

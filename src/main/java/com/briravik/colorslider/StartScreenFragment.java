/*
 * Inflates the start menu and makes this fragment the click listener of each item in ITEM_IDS; a
 * click passes the tapped view's id on to the activity, which must implement MenuListener and
 * picks the next screen.
 */
package com.briravik.colorslider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The start menu: a tap on an item is handed to the activity's MenuListener.
 */
public class StartScreenFragment extends Fragment implements View.OnClickListener {
	private static final int[] ITEM_IDS = { R.id.playTextView, R.id.resumeGameTextView,
			R.id.howToPlayTextView, R.id.highScoresTextView };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.start_screen, container, false);
		for (int i = 0; i < ITEM_IDS.length; i++) {
			view.findViewById(ITEM_IDS[i]).setOnClickListener(this);
		}
		return view;
	}

	/**
	 * Passes the raw view id, so the listener compares it with the same ids listed in ITEM_IDS.
	 */
	@Override
	public void onClick(View view) {
		((MenuListener) getActivity()).onItemSelected(view.getId());
	}
}

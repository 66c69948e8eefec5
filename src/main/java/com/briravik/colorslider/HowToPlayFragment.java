/*
 * Inflates the rules layout and sets the host activity's action bar title to match; it keeps no
 * state and reads nothing from the game.
 */
package com.briravik.colorslider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the rules of the game.
 */
public class HowToPlayFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle(R.string.how_to_play);
		return inflater.inflate(R.layout.how_to_play, container, false);
	}
}

/*
 * Shows the best score that GameFragment keeps in its shared preferences, or a no-score text, and
 * on every resume asks the host activity for the leaderboard, which the host holds back until the
 * games client is ready.
 */
package com.briravik.colorslider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows the best score kept on the device and asks for the leaderboard whenever it is shown.
 */
public class ScoreboardFragment extends Fragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().getActionBar().setTitle(R.string.high_scores);
		View view = inflater.inflate(R.layout.scoreboard, container, false);
		// No stored value and a stored 0 both read as 0, so either shows the no-score text.
		int bestScore = GameFragment.getPreferences(getActivity()).getInt(GameFragment.BEST_SCORE, 0);
		((TextView) view.findViewById(R.id.bestScoreTextView)).setText(bestScore > 0
				? getString(R.string.best_score, bestScore) : getString(R.string.no_score_yet));
		return view;
	}

	/**
	 * Asked on resume rather than in onCreateView, so coming back from a pause asks again.
	 */
	@Override
	public void onResume() {
		super.onResume();
		((GameHost) getActivity()).showLeaderboard();
	}
}

/*
 * Shows the app's screens as fragments in one container: a start screen on first creation, game,
 * help or score screens pushed onto the back stack from menu selections, and a pop in
 * returnToMenu. It also initializes the games client on each resume and releases it and clears the
 * field on pause. While no client is present, a leaderboard request only sets pendingLeaderboard.
 */
package com.briravik.colorslider;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;

import java.util.EnumSet;

public class MainActivity extends FragmentActivity implements GameHost, MenuListener {
	AmazonGamesClient gamesClient;
	/**
	 * Set when a leaderboard is requested before a client exists and cleared once the overlay is
	 * shown.
	 */
	boolean pendingLeaderboard = false;
	AmazonGamesCallback gamesCallback = new GameServiceCallback(this);
	EnumSet gameFeatures = EnumSet.of(AmazonGamesFeature.Leaderboards);

	private void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left,
				R.anim.slide_in_right, R.anim.slide_out_right);
		transaction.replace(R.id.fragment_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
		// The up button is shown whenever a screen sits above the start screen; returnToMenu hides
		// it again.
		getActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void startGame(boolean resumeGame) {
		GameFragment gameFragment = new GameFragment();
		// Set before the fragment is shown, so the game screen can tell a resume from a new game.
		gameFragment.resumeRequested = resumeGame;
		showFragment(gameFragment);
	}

	@Override
	public void returnToMenu() {
		getSupportFragmentManager().popBackStack();
		getActionBar().setTitle(R.string.app_name);
		getActionBar().setDisplayHomeAsUpEnabled(false);
	}

	@Override
	public void onItemSelected(int viewId) {
		switch (viewId) {
		case R.id.playTextView:
			startGame(false);
			break;
		case R.id.resumeGameTextView:
			startGame(true);
			break;
		case R.id.howToPlayTextView:
			this.showFragment(new HowToPlayFragment());
			break;
		case R.id.highScoresTextView:
			this.showFragment(new ScoreboardFragment());
			break;
		default:
			break;
		}
	}

	@Override
	public AmazonGamesClient getGameClient() {
		return gamesClient;
	}

	@Override
	public void showLeaderboard() {
		if (gamesClient == null)
			pendingLeaderboard = true;
		else {
			pendingLeaderboard = false;
			gamesClient.getLeaderboardsClient().showLeaderboardsOverlay();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.returnToMenu();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		if (findViewById(R.id.fragment_container) != null) {
			// On re-creation the fragment manager restores its fragments, so adding the start
			// screen again would stack a duplicate.
			if (savedInstanceState != null) {
				return;
			}
			StartScreenFragment firstFragment = new StartScreenFragment();
			firstFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, firstFragment)
					.commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			returnToMenu();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gamesClient != null) {
			// Clearing the field makes showLeaderboard defer until a client is set again.
			AmazonGamesClient.release();
			gamesClient = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// gamesClient is not assigned here; until it is, leaderboard requests are only recorded.
		AmazonGamesClient.initialize(this, gamesCallback, gameFeatures);
	}
}

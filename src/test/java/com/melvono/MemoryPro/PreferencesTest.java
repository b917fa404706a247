/*
 * Tests the Preferences screen and the game's response to it, reusing MemoryProTest's helpers. A
 * choice made on a fresh Preferences activity, or written straight into the default
 * SharedPreferences, shows in MemoryPro after backToGame takes it through pause, stop, restart and
 * resume. The high score lives apart, in MemoryPro.PREFS_NAME.
 */
package com.melvono.MemoryPro;

import static com.melvono.MemoryPro.MemoryProTest.idle;
import static com.melvono.MemoryPro.MemoryProTest.matchPair;
import static com.melvono.MemoryPro.MemoryProTest.shown;
import static com.melvono.MemoryPro.MemoryProTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

	static Preferences open() {
		return Robolectric.buildActivity(Preferences.class).setup().get();
	}

	static void click(Preferences screen, String key) {
		ListView list = screen.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are found by preference key rather than by title or position.
			if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no entry " + key);
	}

	static void choose(String key, String value) {
		((ListPreference) open().findPreference(key)).setValue(value);
	}

	static void setChecked(String key, boolean value) {
		// Written before launch in place of a tap on the check box; commit() makes it visible at
		// once.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putBoolean(key, value).commit();
	}

	static void backToGame(ActivityController<MemoryPro> game) {
		game.pause().stop().restart().start().resume();
		// idle(100) lets work posted during the restart run before the asserts.
		idle(100);
	}

	@Test
	public void screenShowsTheSevenEntries() {
		ListView list = open().getListView();
		String[] keys = { "prefDifficulty", "prefGraphicsSet", "prefTimer", "prefSounds",
				"resetHighScore", "prefCreditInternetLogos", "prefRate" };
		assertEquals(keys.length, list.getCount());
		for (int i = 0; i < keys.length; i++) {
			assertEquals(keys[i], ((Preference) list.getItemAtPosition(i)).getKey());
		}
	}

	@Test
	public void difficultySetsTilesAndColumns() {
		ActivityController<MemoryPro> game = MemoryProTest.start(0);
		GridView gv = (GridView) game.get().findViewById(R.id.gridview);
		choose("prefDifficulty", "Medium");
		backToGame(game);
		// The same GridView gets a new adapter: Medium gives 20 tiles in 4 columns and Hard 30 in
		// 5, against 12 in 3 at start.
		assertEquals(20, gv.getAdapter().getCount());
		assertEquals(4, gv.getNumColumns());
		choose("prefDifficulty", "Hard");
		backToGame(game);
		assertEquals(30, gv.getAdapter().getCount());
		assertEquals(5, gv.getNumColumns());
	}

	@Test
	public void graphicsSetPicksTilePictures() throws Exception {
		ActivityController<MemoryPro> game = MemoryProTest.start(0);
		// Each pass picks a set, restarts the game and turns one pair. The shown drawable's entry
		// name must then start with that set's prefix.
		for (String[] set : new String[][] { { "Internet Logos", "logo_" }, { "Cute Animals", "animal_" } }) {
			choose("prefGraphicsSet", set[0]);
			backToGame(game);
			int[] pair = matchPair(game.get(), 0);
			idle(500);
			String picture = game.get().getResources().getResourceEntryName(shown(game.get(), pair[0]));
			assertTrue(picture, picture.startsWith(set[1]));
		}
	}

	@Test
	public void timerOffHidesTimeAndCountsNoBonusOrPenalty() throws Exception {
		setChecked("prefTimer", false);
		MemoryPro game = MemoryProTest.launch(0);
		assertEquals(View.GONE, game.findViewById(R.id.progressbar_Horizontal).getVisibility());
		assertEquals("", text(game, R.id.txtTime));
		matchPair(game, 0);
		// With the timer off a match is worth 100, against 150 in MemoryProTest, and 11 s without
		// a match takes nothing.
		assertEquals("Score: 100", text(game, R.id.txtScore));
		idle(11000);
		assertEquals("Score: 100", text(game, R.id.txtScore));
	}

	@Test
	public void soundsOffPlaysNoSound() throws Exception {
		setChecked("prefSounds", false);
		MemoryPro game = MemoryProTest.launch(0);
		matchPair(game, 0);
		idle(500);
		for (int sound : new int[] { R.raw.new_game, R.raw.card_flip_sound, R.raw.correctly_matched }) {
			// None of the three sounds, including new_game at launch, may have played on the pool
			// SoundManager now holds.
			assertFalse(shadowOf(SoundManager.mSoundPool).wasResourcePlayed(sound));
		}
	}

	@Test
	public void resetHighScoreStoresZeroAndGameShowsIt() {
		ActivityController<MemoryPro> game = MemoryProTest.start(350);
		assertEquals("High Score: 350", text(game.get(), R.id.txtHighScore));
		click(open(), "resetHighScore");
		assertEquals("The high score has been reset!", ShadowToast.getTextOfLatestToast());
		// A default of -1 makes a missing key fail rather than pass as 0.
		assertEquals(0, game.get().getSharedPreferences(MemoryPro.PREFS_NAME, Context.MODE_PRIVATE).getInt("highScore", -1));
		backToGame(game);
		assertEquals("High Score: 0", text(game.get(), R.id.txtHighScore));
	}

	@Test
	public void linksOpenCreditAndMarketPages() {
		Preferences screen = open();
		click(screen, "prefCreditInternetLogos");
		Intent credit = shadowOf(screen).getNextStartedActivity();
		// Both entries launch ACTION_VIEW intents, and only their data strings are checked; the
		// second points at the game's own store page.
		assertEquals(Intent.ACTION_VIEW, credit.getAction());
		assertEquals("http://www.fasticon.com", credit.getDataString());
		click(screen, "prefRate");
		assertEquals("market://details?id=com.melvono.MemoryPro", shadowOf(screen).getNextStartedActivity().getDataString());
	}
}

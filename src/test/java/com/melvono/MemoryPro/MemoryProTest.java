/*
 * Drives the real MemoryPro activity under Robolectric with the main looper paused, so flips,
 * turn-backs and timer ticks run only when idle() advances the clock. Helpers read the hidden
 * board by reflection, tap tiles through the GridView and read back which drawable each tile
 * shows. That lets tests pick matching or mismatching pairs on a shuffled board and check score,
 * time, dialogs, menu and sounds.
 */
package com.melvono.MemoryPro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemoryProTest {

	/**
	 * The high score is committed synchronously into PREFS_NAME before setup(), so the activity
	 * reads it as it is created; setup() runs create, start and resume.
	 */
	static ActivityController<MemoryPro> start(int storedHighScore) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MemoryPro.PREFS_NAME, Context.MODE_PRIVATE)
				.edit().putInt("highScore", storedHighScore).commit();
		return Robolectric.buildActivity(MemoryPro.class).setup();
	}

	static MemoryPro launch(int storedHighScore) {
		return start(storedHighScore).get();
	}

	static void idle(long millis) {
		// Runs every main-looper task due within millis of fake time, in time order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The picture behind each position: read, not changed. */
	static int[] grid(MemoryPro game) throws Exception {
		// mGridRandom is private, so it is read by reflection. Its entries are compared directly
		// with shown(), so they hold the drawable ids the turned tiles show.
		Field field = MemoryPro.class.getDeclaredField("mGridRandom");
		field.setAccessible(true);
		return (int[]) field.get(game);
	}

	static void tap(MemoryPro game, int position) {
		GridView gv = (GridView) game.findViewById(R.id.gridview);
		gv.performItemClick(gv.getChildAt(position), position, position);
	}

	static int shown(MemoryPro game, int position) {
		ImageView tile = (ImageView) ((GridView) game.findViewById(R.id.gridview)).getChildAt(position);
		return shadowOf(tile.getDrawable()).getCreatedFromResId();
	}

	static String text(MemoryPro game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/** Taps the nth pair of matching tiles (n counted from 0). */
	static int[] matchPair(MemoryPro game, int n) throws Exception {
		int[] grid = grid(game);
		for (int i = 0, found = 0; i < grid.length; i++) {
			for (int j = i + 1; j < grid.length; j++) {
				// found counts equal pairs in position order, so n = 0 always takes position 0 and
				// its partner. With each picture on exactly two tiles, n = 0 to 5 covers all six
				// pairs of a 12-tile board.
				if (grid[i] == grid[j] && found++ == n) {
					tap(game, i);
					tap(game, j);
					return new int[] { i, j };
				}
			}
		}
		throw new AssertionError("no pair " + n);
	}

	static int[] mismatchPair(MemoryPro game) throws Exception {
		int[] grid = grid(game);
		// i is the first tile unlike position 0, and j the first after it unlike both. So the two
		// never match, and neither belongs to pair 0, which matchPair(game, 0) may already have
		// taken. The board needs three different pictures.
		int i = 1, j;
		while (grid[i] == grid[0]) i++;
		for (j = i + 1; grid[j] == grid[0] || grid[j] == grid[i]; j++);
		tap(game, i);
		tap(game, j);
		return new int[] { i, j };
	}

	@Test
	public void startShowsBlankBoardScoresAndAd() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(MemoryPro.class.getName(), launcher.getComponent().getClassName());
		MemoryPro game = launch(350);
		GridView gv = (GridView) game.findViewById(R.id.gridview);
		assertEquals(12, gv.getAdapter().getCount());
		assertEquals(3, gv.getNumColumns());
		for (int i = 0; i < 12; i++) assertEquals(R.drawable.blank, shown(game, i));
		assertEquals("Score: 0", text(game, R.id.txtScore));
		assertEquals("High Score: 350", text(game, R.id.txtHighScore));
		assertEquals("00:00", text(game, R.id.txtTime));
		assertEquals(View.VISIBLE, game.findViewById(R.id.ad_header).getVisibility());
	}

	@Test
	public void matchesShowPicturesAndScoreTimeAndSequenceBonus() throws Exception {
		MemoryPro game = launch(0);
		int[] pair = matchPair(game, 0);
		assertEquals("Score: 150", text(game, R.id.txtScore));
		assertEquals("+150", text(game, R.id.CenterText));
		idle(500);
		assertEquals(grid(game)[pair[0]], shown(game, pair[0]));
		assertEquals(grid(game)[pair[0]], shown(game, pair[1]));
		matchPair(game, 1);
		assertEquals("Score: 350", text(game, R.id.txtScore));
		// The matches so far added 150 and 200. Waiting 6 s, less than the 10 s after which points
		// are taken, keeps the run going, so the third adds 250.
		idle(6000);
		matchPair(game, 2);
		assertEquals("Score: 600", text(game, R.id.txtScore));
		assertEquals("+250", text(game, R.id.CenterText));
	}

	@Test
	public void mismatchCostsPointsButNeverBelowZeroAndTurnsBack() throws Exception {
		MemoryPro game = launch(0);
		int[] pair = mismatchPair(game);
		assertEquals("Score: 0", text(game, R.id.txtScore));
		// After 1200 ms the second tile shows its picture; by 1800 ms both have turned back to
		// blank and the first can be turned again.
		idle(1200);
		assertEquals(grid(game)[pair[1]], shown(game, pair[1]));
		idle(600);
		assertEquals(R.drawable.blank, shown(game, pair[0]));
		assertEquals(R.drawable.blank, shown(game, pair[1]));
		tap(game, pair[0]);
		idle(500);
		assertEquals(grid(game)[pair[0]], shown(game, pair[0]));

		game = launch(0);
		matchPair(game, 0);
		mismatchPair(game);
		// 150 for the match, less 25 for the mismatch.
		assertEquals("Score: 125", text(game, R.id.txtScore));
	}

	@Test
	public void timerCountsUpAndTakesPointsTenSecondsAfterLastMatch() throws Exception {
		MemoryPro game = launch(0);
		matchPair(game, 0);
		// At 9.5 s the clock reads 00:09 and the score is untouched. One more second passes the 10
		// s mark, and 25 points go.
		idle(9500);
		assertEquals("00:09", text(game, R.id.txtTime));
		assertEquals("Score: 150", text(game, R.id.txtScore));
		idle(1000);
		assertEquals("00:10", text(game, R.id.txtTime));
		assertEquals("Score: 125", text(game, R.id.txtScore));
	}

	static Dialog finishGame(MemoryPro game) throws Exception {
		// Six pairs score 150 + 200 + 250 + 300 + 350 + 400 = 1650. idle(600) lets the last flip
		// end before the latest dialog is read.
		for (int n = 0; n < 6; n++) matchPair(game, n);
		idle(600);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void endShowsGameCompletedWithScore() throws Exception {
		Dialog dialog = finishGame(launch(100000));
		assertTrue(dialog.isShowing());
		assertEquals("Game Completed", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) dialog.findViewById(R.id.message)).getText().toString().contains("1650"));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_image).getVisibility());
	}

	@Test
	public void endWithHighScoreSavesItAndOkStartsNewGame() throws Exception {
		// 1650 beats 350, so this run takes the congratulation path: no image, the new best
		// stored, and OK starts a fresh board. With 100000 stored, the plain title and image show
		// instead.
		MemoryPro game = launch(350);
		Dialog dialog = finishGame(game);
		assertEquals("Congratulations!", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals(View.GONE, dialog.findViewById(R.id.dialog_image).getVisibility());
		assertEquals(1650, game.getSharedPreferences(MemoryPro.PREFS_NAME, Context.MODE_PRIVATE).getInt("highScore", 0));
		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Score: 0", text(game, R.id.txtScore));
		assertEquals("High Score: 1650", text(game, R.id.txtHighScore));
		for (int i = 0; i < 12; i++) assertEquals(R.drawable.blank, shown(game, i));
	}

	@Test
	public void menuStartsOverOpensPreferencesAndQuits() throws Exception {
		ActivityController<MemoryPro> controller = start(0);
		MemoryPro game = controller.get();
		matchPair(game, 0);
		assertTrue(shadowOf(game).clickMenuItem(R.id.new_game));
		assertEquals("Score: 0", text(game, R.id.txtScore));
		shadowOf(game).clickMenuItem(R.id.preferences);
		assertEquals(Preferences.class.getName(),
				shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		shadowOf(game).clickMenuItem(R.id.quit);
		assertTrue(game.isFinishing());
		controller.pause().stop().destroy();
		// Two seconds of fake time after destroy leave the clock at 00:00, so no tick touches the
		// text once the activity is gone.
		idle(2000);
		assertEquals("00:00", text(game, R.id.txtTime));
	}

	@Test
	public void soundsPlayForNewGameFlipMatchMismatchAndWin() throws Exception {
		MemoryPro game = launch(0);
		assertTrue(shadowOf(SoundManager.mSoundPool).wasResourcePlayed(R.raw.new_game));
		mismatchPair(game);
		assertTrue(shadowOf(SoundManager.mSoundPool).wasResourcePlayed(R.raw.card_flip_sound));
		// The mismatch sound follows the flip. 1500 ms more lets both tiles turn back before the
		// game is finished.
		idle(300);
		assertTrue(shadowOf(SoundManager.mSoundPool).wasResourcePlayed(R.raw.incorrectly_matched));
		idle(1500);
		finishGame(game);
		assertTrue(shadowOf(SoundManager.mSoundPool).wasResourcePlayed(R.raw.correctly_matched));
		assertTrue(shadowOf(SoundManager.mSoundPool).wasResourcePlayed(R.raw.win_sound));
	}
}

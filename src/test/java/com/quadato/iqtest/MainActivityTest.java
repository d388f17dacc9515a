/*
 * Drives MainActivity under Robolectric through taps, synthetic flings and main-looper time, and
 * checks the title, timer, chosen buttons and dialogs. Each test first drops the TestSet singleton
 * so that the activity builds a fresh one.
 */
package com.quadato.iqtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static java.util.concurrent.TimeUnit.SECONDS;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renvenor.metal.core.TestSetTest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	@Before
	public void launch() throws Exception {
		TestSetTest.newProcess();
		start();
	}

	private void start() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private boolean chosen(int id) {
		return activity.findViewById(id).isSelected();
	}

	/** a second at a time, as each tick is posted a second after the last one ran */
	private void passSeconds(int seconds) {
		for (int i = 0; i < seconds; i++) {
			ShadowLooper.idleMainLooper(1, SECONDS);
		}
	}

	/**
	 * Sends a down, move and up sequence over 20 ms, so a positive dx flings right to the previous
	 * page and a negative dx flings left to the next page.
	 */
	private void fling(float dx) {
		View panel = activity.findViewById(R.id.panelswitcher);
		long t = SystemClock.uptimeMillis();
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 100, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200 + dx / 2, 100, 0));
		panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 200 + dx, 100, 0));
	}

	@Test
	public void startsAtQuestionOneWithFortyMinutes() {
		// 2400 seconds prints as 40:00, and no button is chosen before any answer is given.
		assertEquals("1/39", text(R.id.title_area));
		assertEquals("40:00", text(R.id.timer));
		assertFalse(chosen(R.id.btn1));
	}

	@Test
	public void anAnswerIsStoredShownAsChosenAndTheNextQuestionShows() {
		// Tapping btn4 confirms answer index 3 and moves on to page 2, where no answer is chosen
		// yet, and flinging back shows that the answer was stored.
		tap(R.id.btn4);
		assertEquals("2/39", text(R.id.title_area));
		assertFalse(chosen(R.id.btn4));
		fling(150);
		assertEquals("1/39", text(R.id.title_area));
		assertTrue(chosen(R.id.btn4));
		assertFalse(chosen(R.id.btn3));
	}

	@Test
	public void flingsAndTheOverviewMoveBetweenQuestions() {
		fling(-150);
		assertEquals("2/39", text(R.id.title_area));
		tap(R.id.btn1);
		tap(R.id.btnScan);
		Dialog overview = ShadowDialog.getLatestDialog();
		GridView grid = (GridView) overview.findViewById(R.id.subject);
		assertEquals(39, grid.getAdapter().getCount());
		// Only question 2 (position 1) was answered, so only its cell uses the answered
		// background.
		assertEquals(R.drawable.scan_unanswer_bg, background(grid, 0));
		assertEquals(R.drawable.scan_answer_bg, background(grid, 1));
		// Clicking position 9 jumps to the tenth question and dismisses the overview.
		grid.performItemClick(null, 9, 9);
		assertEquals("10/39", text(R.id.title_area));
		assertFalse(overview.isShowing());
	}

	private int background(GridView grid, int position) {
		return shadowOf(grid.getAdapter().getView(position, null, grid).getBackground())
				.getCreatedFromResId();
	}

	@Test
	public void submitShowsTheIqAndStartsAFreshTest() {
		tap(R.id.btn4);
		passSeconds(5);
		tap(R.id.btnSubmit);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(result.isShowing());
		// These values are expected when only question 1 is answered, with index 3.
		assertEquals("79", ((TextView) result.findViewById(R.id.iq)).getText().toString());
		assertEquals(26, ((ProgressBar) result.findViewById(R.id.indicate)).getProgress());
		// After the submit the page, the timer and the answers all start over.
		assertEquals("1/39", text(R.id.title_area));
		assertEquals("40:00", text(R.id.timer));
		assertFalse(chosen(R.id.btn4));
	}

	@Test
	public void theTimeCountsDownIsKeptAndSubmitsAtZero() {
		passSeconds(3);
		assertEquals("39:57", text(R.id.timer));
		// While paused the tick is removed, so the three seconds that pass here are not counted.
		controller.pause();
		passSeconds(3);
		controller.resume();
		assertEquals("39:57", text(R.id.timer));
		// The 3 seconds already counted plus 2397 reach zero, which submits, shows the result and
		// resets the timer.
		passSeconds(2397);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("40:00", text(R.id.timer));
	}

	@Test
	public void aNewProcessResumesPageAnswersAndTime() throws Exception {
		tap(R.id.btn2);
		passSeconds(5);
		// Destroying the activity passes through onPause, which saves the time and page before the
		// singleton is dropped.
		controller.pause().stop().destroy();
		TestSetTest.newProcess();
		start();
		assertEquals("2/39", text(R.id.title_area));
		assertEquals("39:55", text(R.id.timer));
		// Flinging back to question 1 shows that the stored answer survived the new process.
		fling(150);
		assertTrue(chosen(R.id.btn2));
	}
}

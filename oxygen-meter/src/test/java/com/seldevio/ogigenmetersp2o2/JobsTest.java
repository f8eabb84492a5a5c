/*
 * Robolectric tests that walk the oxygen app on the JVM. They cover the launcher's start screen, a
 * thirty-second hold that leads through analysis to the result screen, an early release that stops
 * the scan, and the result screen's count-up followed by sharing and restarting. The scanner tests
 * depend on the helpers' timing: openScanner makes the chronometer able to tick, press stamps
 * touches with the current uptime, and holdUntil advances the looper task by task to a target
 * time. The result test waits for the counting threads to end before reading values.
 */
package com.seldevio.ogigenmetersp2o2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Before
	public void setUp() {
		// A ten-minute, zero-delay media info for every source lets MediaPlayer.create load the
		// scan sound and loop it through any hold.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
	}

	@Test
	public void launcherShowsStartScreenWhoseButtonOpensScanner() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.seldevio.ogigenmetersp2o2");
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		main.findViewById(R.id.btn_start).performClick();

		assertEquals(ScannerActivity.class.getName(), started(main));
		assertTrue(main.isFinishing());
	}

	@Test
	public void holdingFingerThirtySecondsAnalyzesThenOpensResult() {
		ScannerActivity scanner = openScanner();
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS); // the screen is open a while before the press
		TextView chronometer = scanner.findViewById(R.id.chronometer1);
		// Targets are offsets from this press: 29_500 is half a second before the 00:30 tick, and
		// 30_500 half a second after it.
		long down = press(scanner, MotionEvent.ACTION_DOWN);

		assertTrue(((AnimationDrawable) ((ImageView) scanner.findViewById(R.id.imageView2)).getBackground()).isRunning());
		assertTrue(scanner.findViewById(R.id.scanner_line).getAnimation() != null);
		assertTrue(scanner.mp.isPlaying() && scanner.mp.isLooping());
		holdUntil(down + 29_500);
		// At 29.5 s no dialog may exist yet, so analysis waits for the full thirty seconds.
		assertEquals("00:29", chronometer.getText().toString());
		assertNull(ShadowDialog.getLatestDialog());

		holdUntil(down + 30_500);
		assertEquals("Analyzing...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
		assertFalse(scanner.mp.isPlaying());
		// From 30.5 s, twelve more seconds reach 42.5 s, beyond the 00:42 tick at which the
		// scanner closes its dialog and opens the result screen.
		ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS);
		assertEquals(ResultActivity.class.getName(), started(scanner));
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void releasingEarlyStopsScanAndAsksToKeepFingerPressed() {
		ScannerActivity scanner = openScanner();
		long down = press(scanner, MotionEvent.ACTION_DOWN);
		holdUntil(down + 5_000);
		// Released five seconds in, well short of thirty, so the release branch runs while
		// dataCollected is still 0.
		press(scanner, MotionEvent.ACTION_UP);

		assertEquals("Keep Finger pressed for approx 30 seconds to collect data.",
				((TextView) scanner.findViewById(R.id.textView1)).getText().toString());
		// The scanner resets the chronometer base on release, so the display reads 00:00 rather
		// than the five seconds held.
		assertEquals("00:00", ((TextView) scanner.findViewById(R.id.chronometer1)).getText().toString());
		assertFalse(((AnimationDrawable) ((ImageView) scanner.findViewById(R.id.imageView2)).getBackground()).isRunning());
		assertNull(scanner.findViewById(R.id.scanner_line).getAnimation());
		assertFalse(scanner.mp.isPlaying());
		// The stopped chronometer never reaches 00:30, so a minute later there is still no dialog
		// and no started activity.
		ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(shadowOf(scanner).getNextStartedActivity());
	}

	@Test
	public void resultCountsReadingThenSharesAndStartsAgain() throws InterruptedException {
		ResultActivity result = Robolectric.buildActivity(ResultActivity.class).setup().get();
		TextView sys = result.findViewById(R.id.txt_sys);
		int lowest = Integer.MAX_VALUE, highest = 0;
		// Sleeps so the counting threads can advance, then drains the main looper to apply their
		// posted updates, keeping the extremes txt_sys shows while visible.
		while (counting()) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
			if (sys.getVisibility() == View.VISIBLE) {
				int shown = Integer.parseInt(sys.getText().toString());
				lowest = Math.min(lowest, shown);
				highest = Math.max(highest, shown);
			}
		}
		// Catches updates posted just before the last thread exited.
		shadowOf(Looper.getMainLooper()).idle();

		// The shown value must run below 60 and above 90 before settling in 60..89, which rules
		// out a jump straight to the final reading.
		assertTrue(lowest < 60 && highest > 90);
		assertShows(result, R.id.txt_sys, 60, 89);
		assertShows(result, R.id.txt_dia, 95, 99);
		assertTrue(shadowOf(sys.getTypeface()).getFontDescription().getFamilyName().endsWith("digital.ttf"));
		assertEquals(400, shadowOf((Vibrator) result.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		result.findViewById(R.id.btn_share_app).performClick();
		Intent share = shadowOf(result).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.seldevio.ogigenmetersp2o2"));
		result.findViewById(R.id.btn_share_img).performClick();
		assertEquals("Take Screenshot & share.", ShadowToast.getTextOfLatestToast());
		result.findViewById(R.id.btn_start_stop).performClick();
		assertEquals(MainActivity.class.getName(), started(result));
		assertTrue(result.isFinishing());
	}

	private static ScannerActivity openScanner() {
		ScannerActivity scanner = Robolectric.buildActivity(ScannerActivity.class).setup().get();
		// Window visibility reaches the views only through this call, and the chronometer ticks
		// only while it sees itself visible.
		scanner.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
		return scanner;
	}

	private static long press(ScannerActivity scanner, int action) {
		// The event's down and event times are both this uptime; the caller uses the returned
		// value as the start of its hold.
		long now = SystemClock.uptimeMillis();
		scanner.findViewById(R.id.imageView1).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 60, 60, 0));
		return now;
	}

	/** While the finger is held the scan keeps the main looper busy, so the clock moves task by task. */
	private static void holdUntil(long uptime) {
		// Running one task moves the clock to that task's time, so the clock can end slightly past
		// the target.
		while (SystemClock.uptimeMillis() < uptime) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	/**
	 * Reading a start also removes it, so a later call sees the following start, or none.
	 */
	private static String started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Only live threads appear in getAllStackTraces, so this turns false once both counting
	 * threads have ended.
	 */
	private static boolean counting() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread instanceof ResultActivity.CountUpThread || thread instanceof ResultActivity.CountToReadingsThread) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fails on text that does not parse as an integer, on a hidden view, or on a value outside
	 * low..high inclusive.
	 */
	private static void assertShows(ResultActivity result, int id, int low, int high) {
		TextView view = result.findViewById(id);
		int shown = Integer.parseInt(view.getText().toString());
		assertTrue(view.getVisibility() == View.VISIBLE && shown >= low && shown <= high);
	}
}

package com.weltavio.shahihmuslim;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;

import statistik.StatistikServer;

/**
 * Opens the app's screens as the app does, with each screen's load task run inline and the
 * statistics server's replacement on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/** The statistics server's replacement, which the app's requests reach through the proxy setting. */
	StatistikServer server;

	@Before
	public void runTasksInlineAndStartTheServer() throws IOException {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		server = new StatistikServer(0);
		pointAt(server.port());
	}

	@After
	public void stopTheServer() {
		server.stop();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	static void pointAt(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Starts a screen with the given extras, as name/value pairs. */
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	/** The hadith of bab 3 (Bab Rukun Iman) of kitab 2, as BabActivity opens them. */
	static detailActivity rukunIman() {
		return open(detailActivity.class, "kitabid", "2", "babid", "3", "bab", "Bab Rukun Iman",
				"hadistid", "");
	}

	/** Starts the manifest's MAIN/LAUNCHER activity, as the launcher does. */
	static Activity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
				.setup().get();
	}

	/** Waits out the splash and gives the screen that it started. */
	static Intent next(Activity splash) throws InterruptedException {
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull("the splash started nothing", next);
		return next;
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	/** The view that the list's adapter makes for a row. */
	static View row(Activity a, int row) {
		ListView lv = list(a);
		return lv.getAdapter().getView(row, null, lv);
	}

	static String text(Activity a, int row, int viewId) {
		return ((TextView) row(a, row).findViewById(viewId)).getText().toString();
	}

	/** Taps a row and gives the screen that the tap started, if any. */
	static Intent tap(Activity a, int row) {
		list(a).performItemClick(null, row, row);
		return shadowOf(a).getNextStartedActivity();
	}
}

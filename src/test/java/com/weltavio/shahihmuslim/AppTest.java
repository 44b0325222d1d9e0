package com.weltavio.shahihmuslim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Opens the app's screens as the app does, with each screen's load task run inline. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void runTasksInline() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Starts a screen with the given extras, as name/value pairs. */
	static <T extends Activity> T open(Class<T> screen, String... extras) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
		for (int k = 0; k < extras.length; k += 2)
			i.putExtra(extras[k], extras[k + 1]);
		return Robolectric.buildActivity(screen, i).setup().get();
	}

	static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView1);
	}

	static String text(Activity a, int row, int viewId) {
		ListView lv = list(a);
		return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(viewId)).getText()
				.toString();
	}

	/** Taps a row and gives the screen that the tap started, if any. */
	static Intent tap(Activity a, int row) {
		list(a).performItemClick(null, row, row);
		return shadowOf(a).getNextStartedActivity();
	}
}

package com.weltavio.shahihmuslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** One banner in lads on every list screen, and the interstitial's count. */
public class AdsTest extends AppTest {

	@Test
	public void everyListScreenHoldsOneBannerAfterCreateAndResume() {
		for (Class<? extends Activity> screen : new Class[] { MainActivity.class,
				BabActivity.class, detailActivity.class, bookmarkActivity.class }) {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("kitabid", "2")
					.putExtra("babid", "3").putExtra("bab", "Bab Rukun Iman").putExtra("hadistid", "");
			Activity a = Robolectric.buildActivity(screen, i).setup().pause().resume().get();
			LinearLayout lads = (LinearLayout) a.findViewById(R.id.lads);
			assertEquals(screen.getSimpleName(), 1, lads.getChildCount());
			assertTrue(lads.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void interstitialIsAskedForOnTheFourthCallThenEveryTwoToSix() {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 3; i++) {
			MainActivity.showInt(RuntimeEnvironment.getApplication());
			assertEquals(i, sp.getInt("putar", 0));
		}
		assertFalse("asked before the fourth call", sp.contains("bts"));
		MainActivity.showInt(RuntimeEnvironment.getApplication());
		assertEquals(1, sp.getInt("putar", 0));
		int bts = sp.getInt("bts", 0);
		assertTrue("bts " + bts, bts >= 2 && bts <= 6);
	}
}

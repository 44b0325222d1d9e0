package com.weltavio.shahihmuslim;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's splash hands over to MainActivity, whose list holds the books of assets/db. */
public class StartTest extends AppTest {

	@Test
	public void launcherSplashOpensMainActivityWithBooks() throws Exception {
		Intent next = next(launch());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		assertEquals(3, list(main).getAdapter().getCount());
		for (int i = 0; i < 3; i++)
			System.out.println("book: " + text(main, i, R.id.name));
	}
}

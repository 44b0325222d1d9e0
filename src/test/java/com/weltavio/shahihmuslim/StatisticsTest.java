package com.weltavio.shahihmuslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Map;

/** The first launch posts the device's ids to the statistics server. */
public class StatisticsTest extends AppTest {

	private final SharedPreferences sp = PreferenceManager
			.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

	private static void setDeviceIds() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	@Test
	public void firstLaunchPostsTheIdsAndSetsAwal() throws Exception {
		setDeviceIds();
		next(launch());
		assertEquals(1, server.launches.size());
		Map<String, String> posted = server.launches.get(0);
		assertEquals("356938035643809", posted.get("hwid"));
		assertEquals("9774d56d682e549c", posted.get("aid"));
		assertEquals("com.weltavio.shahihmuslim", posted.get("pack"));
		assertTrue(sp.getBoolean("awal", false));
	}

	@Test
	public void noPostOnceAwalIsSet() throws Exception {
		setDeviceIds();
		sp.edit().putBoolean("awal", true).commit();
		next(launch());
		assertTrue(server.launches.isEmpty());
	}

	@Test
	public void awalStaysFalseWithoutASuksesReply() throws Exception {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		next(launch());
		assertFalse("a gagal reply set awal", sp.getBoolean("awal", false));

		setDeviceIds();
		int closed;
		try (ServerSocket s = new ServerSocket(0)) {
			closed = s.getLocalPort();
		}
		pointAt(closed);
		assertEquals(MainActivity.class.getName(), next(launch()).getComponent().getClassName());
		assertFalse("no reply set awal", sp.getBoolean("awal", false));
	}
}

package com.weltavio.shahihmuslim;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

/** Bookmark and share a hadith, the bookmark list, the app's share and About. */
public class ActionsTest extends AppTest {

	/** Taps a row, checks the dialog it offers and picks one of its items. */
	private static void choose(Activity a, int row, int item, String... items) {
		tap(a, row);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(items, dialog.getItems());
		dialog.clickOnItem(item);
	}

	private static ArrayList<HashMap<String, String>> bookmarks() {
		myDB db = new myDB(RuntimeEnvironment.getApplication());
		db.openDataBase();
		return db.lstBookmark();
	}

	/** Picks an item of the options menu that MainActivity builds. */
	private static void menu(MainActivity main, int id) {
		RoboMenu menu = new RoboMenu(main);
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(id));
	}

	private static String chooserText(Activity a) {
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void bookmarkStoresTheHadithOnce() {
		detailActivity detail = rukunIman();
		choose(detail, 1, 0, "Bookmark", "Share");
		choose(detail, 1, 0, "Bookmark", "Share");
		ArrayList<HashMap<String, String>> saved = bookmarks();
		assertEquals(1, saved.size());
		assertEquals("6", saved.get(0).get("id"));
		assertEquals("Hadist ke 6 : Bab Rukun Iman", saved.get(0).get("title"));
	}

	@Test
	public void shareSendsReshapedArabicWithoutTagsAndTheTranslation() {
		detailActivity detail = rukunIman();
		choose(detail, 0, 1, "Bookmark", "Share");
		String sent = chooserText(detail);
		assertTrue(sent, sent.contains(text(detail, 0, R.id.txtarab)));
		assertTrue(sent, sent.contains("Contoh terjemahan 1 untuk bab 3."));
		assertFalse(sent, sent.contains("<"));
	}

	@Test
	public void bookmarkListOpensDeletesAndReloads() {
		MainActivity main = open(MainActivity.class);
		menu(main, R.id.Book);
		assertEquals(bookmarkActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		detailActivity detail = rukunIman();
		choose(detail, 0, 0, "Bookmark", "Share");
		choose(detail, 2, 0, "Bookmark", "Share");

		bookmarkActivity marks = open(bookmarkActivity.class);
		assertEquals(2, list(marks).getAdapter().getCount());
		assertEquals("Hadist ke 5 : Bab Rukun Iman", text(marks, 0, R.id.name));
		Intent opened = tap(marks, 1);
		assertEquals(detailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("7", opened.getStringExtra("hadistid"));

		assertTrue("long press not consumed", list(marks).getOnItemLongClickListener()
				.onItemLongClick(list(marks), null, 1, 1));
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertArrayEquals(new CharSequence[] { "Buka", "Hapus" }, dialog.getItems());
		dialog.clickOnItem(0);
		assertEquals("7", shadowOf(marks).getNextStartedActivity().getStringExtra("hadistid"));

		list(marks).getOnItemLongClickListener().onItemLongClick(list(marks), null, 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list(marks).getAdapter().getCount());
		assertEquals("Hadist ke 7 : Bab Rukun Iman", text(marks, 0, R.id.name));
	}

	@Test
	public void bookmarkListLeftWhileLoadingDoesNotCrash() {
		ArrayList<Runnable> loads = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		ActivityController<bookmarkActivity> marks = Robolectric.buildActivity(bookmarkActivity.class)
				.setup().pause().stop().destroy();
		// As the framework does on destroy, the screen's windows, its progress dialog too, go.
		WindowManagerGlobal.getInstance().closeAll(marks.get().getActivityToken(), "", "");
		loads.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void menuSharesTheAppAndOpensAbout() {
		MainActivity main = open(MainActivity.class);
		menu(main, R.id.Share);
		assertTrue(chooserText(main).startsWith("Download Kitab Shohih Muslim"));

		menu(main, R.id.about);
		Intent about = shadowOf(main).getNextStartedActivity();
		assertEquals(aboutActivity.class.getName(), about.getComponent().getClassName());
		ViewGroup content = (ViewGroup) open(aboutActivity.class).findViewById(android.R.id.content);
		assertEquals(main.getString(R.string.about_text),
				((TextView) content.getChildAt(0)).getText().toString());
	}
}

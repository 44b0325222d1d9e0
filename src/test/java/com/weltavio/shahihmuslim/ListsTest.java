package com.weltavio.shahihmuslim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;

/** Books, chapters and hadith, each tap opening the next screen. */
public class ListsTest extends AppTest {

	@Test
	public void bookListSortedTintedAndOpensItsChapters() {
		MainActivity main = open(MainActivity.class);
		assertEquals(3, list(main).getAdapter().getCount());
		assertEquals("Kitab Iman", text(main, 0, R.id.name));
		assertEquals("Kitab Shalat", text(main, 1, R.id.name));
		assertEquals("Kitab Thaharah", text(main, 2, R.id.name));
		assertEquals(Color.parseColor("#55d7c000"), ((ColorDrawable) row(main, 0).getBackground()).getColor());
		assertEquals(Color.parseColor("#55f0a30a"), ((ColorDrawable) row(main, 1).getBackground()).getColor());

		Intent next = tap(main, 0);
		assertEquals(BabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("kitabid"));
		assertEquals("Kitab Iman", next.getStringExtra("bab"));
	}

	@Test
	public void chapterListOfOneKitabOpensItsHadith() {
		BabActivity bab = open(BabActivity.class, "kitabid", "2", "bab", "Kitab Iman");
		assertEquals("Bab: Kitab Iman", bab.getTitle().toString());
		assertEquals(2, list(bab).getAdapter().getCount());
		assertEquals("Bab Cabang Iman", text(bab, 0, R.id.name));
		assertEquals("Bab Rukun Iman", text(bab, 1, R.id.name));

		Intent next = tap(bab, 1);
		assertEquals(detailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("babid"));
		assertEquals("2", next.getStringExtra("kitabid"));
		assertEquals("Bab Rukun Iman", next.getStringExtra("bab"));
		assertEquals("", next.getStringExtra("hadistid"));
	}

	@Test
	public void unknownKitabGivesAnEmptyChapterList() {
		BabActivity bab = open(BabActivity.class, "kitabid", "99", "bab", "None");
		assertEquals(0, list(bab).getAdapter().getCount());
	}

	@Test
	public void hadithListShowsNumberReshapedArabicInItsFontAndTranslation() {
		detailActivity detail = rukunIman();
		assertEquals(3, list(detail).getAdapter().getCount());
		assertEquals("Hadis No. 5", text(detail, 0, R.id.txtnum));
		assertEquals("Hadis No. 7", text(detail, 2, R.id.txtnum));
		assertEquals("Contoh terjemahan 1 untuk bab 3.", text(detail, 0, R.id.txtarti));
		String arab = text(detail, 0, R.id.txtarab);
		assertFalse(arab, arab.contains("<"));
		assertTrue("not in presentation forms: " + arab, arab.chars().anyMatch(c -> c >= 0xFE70 && c <= 0xFEFF));
		assertFalse("plain letters left: " + arab, arab.chars().anyMatch(c -> c >= 0x0621 && c <= 0x064A));
		TextView txtarab = (TextView) row(detail, 0).findViewById(R.id.txtarab);
		assertNotSame(Typeface.DEFAULT, txtarab.getTypeface());
	}

	@Test
	public void oneHadithIdListsThatHadithAlone() {
		detailActivity detail = open(detailActivity.class, "hadistid", "7", "bab", "Hadist ke 7");
		assertEquals(1, list(detail).getAdapter().getCount());
		assertEquals("Hadis No. 7", text(detail, 0, R.id.txtnum));
	}
}

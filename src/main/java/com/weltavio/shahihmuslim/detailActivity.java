/*
 * Shows hadith entries with myDetailAdapter: either every hadith of one chapter or a single one.
 * The choice depends on the "hadistid" extra. An empty value, as BabActivity sends, loads
 * db.lstHadist(kitabid, babid); a non-empty value, as bookmarkActivity sends, loads
 * db.lstHadist1(hadistid). Tapping an entry opens a dialog that bookmarks it through
 * db.simpanBookMark or shares its Arabic text and translation as plain text. The database opened
 * in onCreate is closed in onDestroy.
 */
package com.weltavio.shahihmuslim;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class detailActivity extends SherlockActivity {
	myDB db = new myDB(this);
	ArrayList<HashMap<String, String>> lst;
	ListView lv;
	
	String bb = "", ki = "",bi="",hii="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MainActivity.showInt(this);
		MainActivity.showBottom(this);
		db.openDataBase();
		
		
		bb = getIntent().getStringExtra("bab");
		ki = getIntent().getStringExtra("kitabid");
		bi = getIntent().getStringExtra("babid");
		// getStringExtra returns null for a missing key rather than throwing; a null here makes
		// hii.equals throw inside doInBackground's try, leaving lst unloaded.
		try {
			hii = getIntent().getStringExtra("hadistid");
		} catch (Exception e) {
			e.printStackTrace();
			hii="";
		}

		
		lv = (ListView) findViewById(R.id.listView1);
		// bb is the caller's "bab" extra: the chapter title from BabActivity, or the stored
		// bookmark title from bookmarkActivity.
		setTitle("Hadist: " + bb);
		new taskLoadData().execute();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}

	

	public void shareIt(int pos) {
		// The "arab" field is converted from HTML to plain text and passed through
		// ArabicUtilities.reshape before being joined with the "arti" translation.
		String arb = ArabicUtilities.reshape(Html.fromHtml(lst.get(pos).get("arab")).toString());
		String art = lst.get(pos).get("arti");
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String junk = arb + "\n\n arti : \n" + art
				+ "\n\nBy Kitab Shohih Muslim http://app.example/download" + " ";
		intent.putExtra(Intent.EXTRA_TEXT, junk);
		startActivity(Intent.createChooser(intent, "Share Hadist ke "));
	}

	/**
	 * Runs the database write on the UI thread; nothing reloads afterward because the shown list
	 * does not change.
	 */
	private void saveBookMark(String hadistid,String title) {
		db.simpanBookMark(hadistid, title);
	}

	class taskLoadData extends AsyncTask<String, String, String> {
		private volatile boolean running = true;
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(detailActivity.this);
			pDialog.setMessage("Load Hadist " + bb + "\nPlease wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(true);

			pDialog.show();
		}

		@Override
		protected void onCancelled() {
			running = false;
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				// An empty hadistid means "whole chapter" and uses the book and chapter ids;
				// anything else loads one hadith by id.
				if (hii.equals("")){
					Log.v("DETAIL", "HI-> kosong");
				lst = db.lstHadist(ki,bi);
				}
				else{
					Log.v("DETAIL", "HI-> Satu Hadist");
				lst = db.lstHadist1(hii);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				myDetailAdapter adaptor = new myDetailAdapter(detailActivity.this, lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							final int arg2, long arg3) {

						//open dialog menu
						final CharSequence[] items = { "Bookmark","Share"};
						AlertDialog.Builder builder = new AlertDialog.Builder(
								detailActivity.this);
						builder.setTitle("Action");
						builder.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {
									
										switch (item) {
										case 0:
											// The bookmark title is built from the row id and bb.
											// For example, id "12" with bb "Iman" gives "Hadist ke
											// 12 : Iman".
											saveBookMark(lst.get(arg2).get("id"),"Hadist ke "+ lst.get(arg2).get("id")+" : "+ bb);
											break;
										case 1:
											// shareIt reads lst at arg2, the position captured
											// when the row was tapped.
											shareIt(arg2);
											break;
										}
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Separate try so the dialog still closes when the adapter or listeners could not
				// be set.
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

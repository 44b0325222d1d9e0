/*
 * Lists saved bookmarks from db.lstBookmark, using the same load-then-bind taskLoadData pattern as
 * the other list screens. A tap opens detailActivity with the row's id as "hadistid", which makes
 * that screen load a single hadith. A long press offers open or delete. Deleting removes the row
 * through db.delBookmark and then starts a new taskLoadData, which replaces lst and the adapter so
 * the list shows the change.
 */
package com.weltavio.shahihmuslim;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

public class bookmarkActivity extends SherlockActivity {
	myDB db = new myDB(this);
	ArrayList<HashMap<String, String>> lst;
	ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		MainActivity.showInt(this);
		MainActivity.showBottom(this);
		db.openDataBase();

		lv = (ListView) findViewById(R.id.listView1);
		setTitle("List Bookmark ");
		new taskLoadData().execute();
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		showBottom();
	}

	/**
	 * Same banner as MainActivity.showBottom, run on every resume; removing the old views keeps
	 * only one banner.
	 */
	private void showBottom() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.lads);
		layout.removeAllViews();
		AdView AdView1 = new AdView(bookmarkActivity.this);
		AdView1.setAdSize(AdSize.SMART_BANNER);
		AdView1.setAdUnitId(MainActivity.ads_id);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		AdView1.loadAd(adRequest.build());
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(AdView1, adParams);
	}

	class taskLoadData extends AsyncTask<String, String, String> {
		private volatile boolean running = true;
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(bookmarkActivity.this);
			pDialog.setMessage("Load Bookmark" + "\nPlease wait...");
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
				lst = db.lstBookmark();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Each reload builds a new adapter and new listeners, replacing those set by the
				// previous load.
				myListAdapter adaptor = new myListAdapter(bookmarkActivity.this, lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						Intent i = new Intent(bookmarkActivity.this,
								detailActivity.class);
						// No kitabid or babid is passed, so detailActivity gets null for them; it
						// queries with hadistid alone when that is non-empty.
						i.putExtra("hadistid", lst.get(arg2).get("id"));
						i.putExtra("bab", lst.get(arg2).get("title"));
						startActivity(i);

					}
				});
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, final int arg2, long arg3) {
						// The switch below relies on this order: index 0 opens the entry and index
						// 1 deletes it.
						final CharSequence[] items = { "Buka", "Hapus" };
						AlertDialog.Builder builder = new AlertDialog.Builder(
								bookmarkActivity.this);
						builder.setTitle("Action");
						builder.setItems(items,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int item) {

										switch (item) {
										case 0:
											Intent i = new Intent(
													bookmarkActivity.this,
													detailActivity.class);
											// arg2 is captured when the item is long-pressed, but
											// lst is read when the dialog item is tapped.
											i.putExtra("hadistid", lst.get(
													arg2).get("id"));
											i.putExtra("bab", lst.get(arg2).get(
													"title"));
											startActivity(i);
											break;
										case 1:
											hapusBookMark(lst.get(arg2).get(
													"id"));
											break;
										}
									}
								});
						AlertDialog alert = builder.create();
						alert.show();
						// Returning true consumes the long press, so no ordinary item click
						// follows it when the touch ends.
						return true;

					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The delete runs synchronously on the UI thread before the reload starts, so the new query
	 * already leaves out the removed row.
	 */
	private void hapusBookMark(String id) {
		db.delBookmark(id);
		new taskLoadData().execute();
	}

}

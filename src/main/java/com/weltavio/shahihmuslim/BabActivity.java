/*
 * Shows the chapters (bab) of one book picked on the previous screen, using the "kitabid" and
 * "bab" extras it was started with. onCreate opens the database and starts taskLoadData. That task
 * fills the shared lst field from db.lstBab off the UI thread, then binds it to the list view with
 * myListAdapter on the UI thread. Tapping a row opens detailActivity for that chapter. The banner
 * ad in the lads layout is built again on every resume.
 */
package com.weltavio.shahihmuslim;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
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

public class BabActivity extends SherlockActivity {
	/**
	 * Built with the activity as context when the instance is created; openDataBase in onCreate
	 * must run before taskLoadData queries it.
	 */
	myDB db = new myDB(this);
	ArrayList<HashMap<String, String>> lst;
	ListView lv;
	String bb = "", ki = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Both helpers must come after setContentView: showBottom looks up R.id.lads in this
		// activity's layout, and showInt advances the interstitial launch counter kept in shared
		// preferences.
		MainActivity.showInt(this);
		MainActivity.showBottom(this);
		db.openDataBase();
		// Missing extras come back as null; ki is passed straight to lstBab and forwarded to
		// detailActivity.
		bb = getIntent().getStringExtra("bab");
		ki = getIntent().getStringExtra("kitabid");
		lv = (ListView) findViewById(R.id.listView1);
		setTitle("Bab: " + bb);
		new taskLoadData().execute();
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Share:
			shareIt();
			break;
		case R.id.about:
			Intent i = new Intent(this, aboutActivity.class);
			startActivity(i);
		// The about case has no break and falls into default, which does nothing more; every item
		// then reaches the superclass.
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	public void shareIt() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		String junk = "Download Kitab Shohih Muslim http://app.example/download"
				+ " ";
		intent.putExtra(Intent.EXTRA_TEXT, junk);
		startActivity(Intent.createChooser(intent, "Share ke "));
	}

	

	@Override
	protected void onResume() {
		super.onResume();
		showBottom();
	}

	private void showBottom() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.lads);
		// Clearing the layout first means each resume replaces the banner instead of stacking
		// another one beside it.
		layout.removeAllViews();
		AdView AdView1 = new AdView(BabActivity.this);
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
			pDialog = new ProgressDialog(BabActivity.this);
			pDialog.setMessage("Load Bab " + bb + "\nPlease wait...");
			pDialog.setIndeterminate(false);
			// Backing out of the dialog only hides it; no cancel listener is set, so the load
			// keeps running.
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
				// On failure the exception is only printed and lst keeps its previous value, which
				// is null on the first load.
				lst = db.lstBab(ki);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The result is unused; the data reaches onPostExecute through the lst field.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				myListAdapter adaptor = new myListAdapter(BabActivity.this,
						lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						Intent i = new Intent(BabActivity.this,
								detailActivity.class);
						// arg2 is the tapped position, which indexes lst directly because the
						// adapter was built from that same list.
						i.putExtra("babid", lst.get(arg2).get("id"));
						i.putExtra("kitabid", ki);
						i.putExtra("bab", lst.get(arg2).get("title"));
						// An empty hadistid makes detailActivity load the whole chapter with
						// lstHadist(kitabid, babid) instead of a single hadith.
						i.putExtra("hadistid", "");
						startActivity(i);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Dismissal has its own try so the dialog still closes when binding the list failed.
			try {
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

/*
 * Entry screen that lists the books (kitab) from the local database, and also holds the static ad
 * helpers that the other activities call. onCreate runs the interstitial check, places the banner,
 * opens the database and starts taskLoadData. That task loads db.lstKitab into lst in the
 * background and binds it with myListAdapter. Tapping a book opens BabActivity with the book's id
 * and title. The awal options menu leads to bookmarks, a share of the download link, or the about
 * screen.
 */
package com.weltavio.shahihmuslim;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class MainActivity extends SherlockActivity {
	myDB db = new myDB(this);
	ArrayList<HashMap<String, String>> lst;
	ListView lv;
	/**
	 * The ad unit ids are package-visible so the banners in BabActivity and bookmarkActivity can
	 * use them along with showInt.
	 */
	static final String ads_id ="ca-app-pub-0000000000000000/0000000000";
	static final String ads_int="ca-app-pub-0000000000000000/1111111111";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showInt(this);
		showBottom(this);
		db.openDataBase();

		lv = (ListView) findViewById(R.id.listView1);
		
		new taskLoadData().execute();
	}
	/**
	 * c must be an activity whose content view is already set and contains R.id.lads, because it
	 * is cast to SherlockActivity and the layout is looked up through it. Existing views are
	 * removed first so repeated calls keep a single banner.
	 */
	public static void showBottom(Context c) {
		
		LinearLayout layout = (LinearLayout) ((SherlockActivity)c).findViewById(R.id.lads);
		layout.removeAllViews();
		AdView AdView1 = new AdView(c);
		AdView1.setAdSize(AdSize.SMART_BANNER);
		AdView1.setAdUnitId(ads_id);
		AdRequest.Builder adRequest = new AdRequest.Builder();
		AdView1.loadAd(adRequest.build());
		LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.addView(AdView1, adParams);
	}
	public static int getRan()
	{ 
		// nextInt(5) returns 0 to 4, so the new interval is 2 to 6 launches.
		int ran= new Random().nextInt(5)+2;
		return ran;
		}
	public static void showInt(Context c){
		
		// show an interstitial every few launches; the interval is re-rolled each time
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(c);
		int putar=sp.getInt("putar", 0);
		if(putar ==sp.getInt("bts", 3))
		{
			sp.edit().putInt("putar",0).putInt("bts",getRan()).commit();
			final InterstitialAd intersial = new InterstitialAd(c);
            intersial.setAdUnitId(ads_int);
            intersial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() {
	          // The ad is shown from the load callback, so it appears whenever loading finishes
	          // rather than at the moment showInt returns.
	          if (intersial.isLoaded()) {
	        	  intersial.show();
	           }
	        }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
	       });
	      AdRequest adRequest = new AdRequest.Builder().build();
	      intersial.loadAd(adRequest);
		}
		// putar is read again here rather than taken from the local copy, so right after a reset
		// the stored value becomes 1, not bts + 1.
		sp.edit().putInt("putar",(sp.getInt("putar", 0)+1)).commit();
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.awal, menu);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.Book:
			Intent i1 = new Intent(this, bookmarkActivity.class);
			startActivity(i1);
			break;
		case R.id.Share:
			shareIt();
			break;
		case R.id.about:
			Intent i = new Intent(this, aboutActivity.class);
			startActivity(i);
		// The about case falls into default, which only breaks.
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

	

	

	
	class taskLoadData extends AsyncTask<String, String, String> {
		private volatile boolean running = true;
		private ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(MainActivity.this);
			pDialog.setMessage("Load Kitab " + "\nPlease wait...");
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
				lst = db.lstKitab();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				myListAdapter adaptor = new myListAdapter(MainActivity.this,
						lst);
				lv.setAdapter(adaptor);
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {

						Intent i = new Intent(MainActivity.this,
								BabActivity.class);
						// BabActivity reads these as ki and bb; the "bab" extra carries the book
						// title here and is shown in that screen's title.
						i.putExtra("kitabid", lst.get(arg2).get("id"));
						i.putExtra("bab", lst.get(arg2).get("title"));
						startActivity(i);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Kept in its own try so a binding failure above still dismisses the dialog.
				pDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}

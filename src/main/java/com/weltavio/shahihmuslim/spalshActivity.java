/*
 * Shows a splash screen with a spinning image while the asset database is prepared, then opens
 * MainActivity. onCreate starts the rotation, runs taskStatis on each launch until a success has
 * been recorded, and always starts taskInitData. taskInitData opens the database, copying it first
 * if needed, off the UI thread. A timer thread then waits three seconds, closes the helper, starts
 * MainActivity and finishes the splash. taskStatis posts device identifiers and the package name
 * to a statistics endpoint and sets the preference "awal" once the reply's "hasil" equals
 * "sukses".
 */
package com.weltavio.shahihmuslim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class spalshActivity extends Activity {

	/**
	 * Created at field initialisation with the activity as context. It is opened by taskInitData
	 * and closed by the timer thread.
	 */
	final myDB db = new myDB(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);

		// Infinite repeats with a linear interpolator at 3000 ms per turn give an even spin of one
		// full turn every three seconds, lasting until the activity finishes.
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setDuration(3000);

		ImageView im = (ImageView) findViewById(R.id.splash2);
		im.startAnimation(rotateAnimation);

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
        // "awal" defaults to false, so a fresh install always runs the report.
        if (!sp.getBoolean("awal", false)) new taskStatis().execute();
		// Initial data 
        new taskInitData().execute();
	}

	class taskInitData extends AsyncTask<String, String, String> {

		private ProgressDialog pDialog;
		private volatile boolean running = true;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			running = false;
		}

		/**
		 * The boolean result of openDataBase is ignored, so the splash moves on whether or not the
		 * database opened.
		 */
		protected String doInBackground(String... args) {
			try {
				db.openDataBase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			// The wait runs on its own thread so the UI thread stays free. The finally block
			// finishes the splash even when the sleep is interrupted, but then MainActivity is not
			// started.
			Thread logoTimer = new Thread() {
				public void run() {
					try {
						sleep(3000);
						// Closes the helper's connection before moving on.
						db.close();
						Intent i = new Intent(spalshActivity.this, MainActivity.class);
						startActivity(i);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						spalshActivity.this.finish();
					}
				}
			};

			logoTimer.start();
		}

	}
	
	class taskStatis extends AsyncTask<String, String, String> {

		private ProgressDialog pDialog;
		private volatile boolean running = true;
		ArrayList<HashMap<String, String>> lsData = new ArrayList<HashMap<String, String>>();
		JSONObject json;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			running = false;
		}

		protected String doInBackground(String... args) {
			String deviceId;
			String android_id;
			final TelephonyManager mTelephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = mTelephony.getDeviceId();
			android_id = Settings.Secure.getString(spalshActivity.this.getBaseContext()
					.getContentResolver(), Settings.Secure.ANDROID_ID);
			String PACKAGE_NAME=spalshActivity.this.getApplicationContext().getPackageName();
			
			try{
				json=new JSONObject();
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("m", "statistik"));
				params.add(new BasicNameValuePair("hwid", deviceId));
				params.add(new BasicNameValuePair("aid", android_id));
				params.add(new BasicNameValuePair("pack", PACKAGE_NAME));
				// The reply is kept in the json field for onPostExecute. If the request throws,
				// json remains the empty object created just above.
				json = new JSONParser().makeHttpRequest(
						"http://stats.example/statistik.php", "POST", params);
				Log.v("HASIL JSON", "->" + json.toString());
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		protected void onPostExecute(String file_url) {
			try{
			// With the empty object, getString throws JSONException and the flag stays unset, so
			// the report runs again on the next launch. If json is null, the broad catch handles
			// the NullPointerException in the same way.
			if (json.getString("hasil").equals("sukses")){
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
				SharedPreferences.Editor e = sp.edit();
				e.putBoolean("awal", true);
	            // commit writes the flag synchronously, so it is saved before this method returns.
	            e.commit();
			}
			}catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
			}

						
		}
	}
}

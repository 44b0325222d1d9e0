package com.weltavio.shahihmuslim;

import android.os.Bundle;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

/**
 * About screen opened from the menu: the app's name as its title and a line on what it is.
 */
public class aboutActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView tv = new TextView(this);
		tv.setPadding(24, 24, 24, 24);
		tv.setText(R.string.about_text);
		setContentView(tv);
	}
}

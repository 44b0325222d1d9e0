/*
 * Fills a list with hadith rows from the list of maps passed to the constructor; each map needs
 * "id", "arab" and "arti". getView reuses a recycled row when one is given and tints the row by
 * whether its position is even or odd. It shows the Arabic text in a font loaded from the assets,
 * after turning the stored HTML into plain text and passing it through ArabicUtilities.reshape.
 * getItem and getItemId both return the position, not the map.
 */
package com.weltavio.shahihmuslim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class myDetailAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> doas = new ArrayList<HashMap<String, String>>();
	/**
	 * Static, so all instances share it; each constructor replaces it with an inflater from its
	 * own activity.
	 */
	private static LayoutInflater inflater = null;

	public myDetailAdapter(Activity act, ArrayList<HashMap<String, String>> list) {

		activity = act;
		doas = list;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return doas.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_doa, null);
		// The tint is set on every call because a recycled row keeps the colour from its last
		// position. For example, position 0 gets the first tint and position 1 the second.
		if (position % 2 == 0) {
			LinearLayout v = (LinearLayout) vi.findViewById(R.id.lytItem);

			v.setBackgroundColor(Color.parseColor("#55d7c000"));
		} else {
			LinearLayout v = (LinearLayout) vi.findViewById(R.id.lytItem);

			v.setBackgroundColor(Color.parseColor("#55f0a30a"));
		}

		TextView txtnum = (TextView) vi.findViewById(R.id.txtnum);
		TextView txtarab = (TextView) vi.findViewById(R.id.txtarab);
		TextView txtarti = (TextView) vi.findViewById(R.id.txtarti);
		// The font is loaded from the assets on every getView call.
		Typeface tf=Typeface.createFromAsset(activity.getAssets(), "mvillarquran9.ttf");
		
		txtnum.setText("Hadis No. "+doas.get(position).get("id"));
		txtarab.setTypeface(tf);
		// Html.fromHtml parses the stored markup, and toString keeps only the plain characters,
		// dropping tags and styling before the text goes on.
		txtarab.setText(ArabicUtilities.reshape(Html.fromHtml(doas.get(position).get("arab")).toString()));  
		txtarti.setText(doas.get(position).get("arti"));
		
		return vi;
	}
}

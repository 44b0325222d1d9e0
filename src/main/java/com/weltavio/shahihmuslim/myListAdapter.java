/*
 * Shows one title per row from maps with a "title" key, the shape returned by lstKitab, lstBab and
 * lstBookmark. getView reuses a recycled row when given and alternates the background tint between
 * even and odd positions. getItem and getItemId return the position, so callers look up the map
 * themselves.
 */
package com.weltavio.shahihmuslim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class myListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> doas = new ArrayList<HashMap<String, String>>();
	/**
	 * Static and shared by all instances; each constructor replaces it.
	 */
	private static LayoutInflater inflater = null;

	public myListAdapter(Activity act, ArrayList<HashMap<String, String>> list) {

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
			vi = inflater.inflate(R.layout.row, null);
		// The tint is reset on every call because a recycled row keeps its previous colour; even
		// positions get the first tint and odd positions the second.
		if (position % 2 == 0) {
			RelativeLayout v = (RelativeLayout) vi.findViewById(R.id.lytItem);

			v.setBackgroundColor(Color.parseColor("#55d7c000"));
		} else {
			RelativeLayout v = (RelativeLayout) vi.findViewById(R.id.lytItem);

			v.setBackgroundColor(Color.parseColor("#55f0a30a"));
		}

		TextView txtnama = (TextView) vi.findViewById(R.id.name);

		// Only "title" is shown, and other keys such as "id" are ignored here.
		txtnama.setText(doas.get(position).get("title"));
		return vi;
	}
}

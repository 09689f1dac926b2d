/*
 * Backs a spinner whose rows each pair the text at one index of names with the image resource at
 * the same index of logos. getView and getDropDownView both go through getCustomView, so the
 * closed spinner and its open list draw identical rows.
 */
package com.mobile.a2zpay.ksgold;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** Operator spinner: each row shows the operator's logo and name. */
public class CustomAdapter extends ArrayAdapter<String> {
	private final Context context;
	private final int layout;
	private final String[] names;
	private final Integer[] logos;

	public CustomAdapter(Context context, int layout, String[] names, Integer[] logos) {
		super(context, layout, names);
		this.context = context;
		this.layout = layout;
		this.names = names;
		this.logos = logos;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, parent);
	}

	/**
	 * A new row is inflated on every call because convertView is not passed on, and position
	 * indexes both arrays, so logos needs at least as many entries as names.
	 */
	private View getCustomView(int position, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(layout, parent, false);
		((TextView) row.findViewById(R.id.textspinner)).setText(names[position]);
		((ImageView) row.findViewById(R.id.imagespinner)).setImageResource(logos[position]);
		return row;
	}
}

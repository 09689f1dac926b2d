/*
 * Builds the about page from its layout and sets Apputils.pagepos to 7. It reads the mode int from
 * the default shared preferences: 1, also the default, hides the balance and news views. Mode 2
 * shows the stored balance and scrolls the stored news text as an endless marquee. Any other value
 * leaves both views as the layout defines them.
 */
package com.mobile.a2zpay.ksgold;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

public class FragmentAbout extends SherlockFragment {
	
	private View rootView;
	private Context context;
	private TextView balance,news;
	public FragmentAbout() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.about, container, false);
		Apputils.pagepos = 7;
		// Uses the static MainActivity.contMain, so it must be set before this view is created.
		context = MainActivity.contMain;
		balance=(TextView)rootView.findViewById(R.id.balance);
		news=(TextView)rootView.findViewById(R.id.news);

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		int modeValue = sharedPrefs.getInt(Apputils.MODE_PREFERENCE,1);
		if (modeValue==1) {
			balance.setVisibility(View.GONE);
			news.setVisibility(View.GONE);
		} else if(modeValue==2) {
			balance.setVisibility(View.VISIBLE);
			news.setVisibility(View.VISIBLE);
			String balText = sharedPrefs.getString(Apputils.BALANCE_PREFERENCE,"");
			String newsText = sharedPrefs.getString(Apputils.NEWS_PREFERENCE,"");
			balance.setText(balText);
			// The marquee only scrolls while the TextView is selected, and a repeat limit of -1
			// makes it loop forever.
			news.setSelected(true);
			news.setSingleLine(true);
			news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			news.setMarqueeRepeatLimit(-1);
			news.setHorizontallyScrolling(true);
			news.setFocusableInTouchMode(true);
			news.setText(newsText);
		}
		return rootView;

	}
	
}

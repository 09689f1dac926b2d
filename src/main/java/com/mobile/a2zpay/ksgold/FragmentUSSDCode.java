/*
 * Lists each operator's balance-check USSD code with its logo. Three parallel arrays are matched
 * by index, and each row's text is the operator name and its code on two lines, for example
 * "Airtel" then "*123#", drawn by MenuArrayAdapterSub.
 */
package com.mobile.a2zpay.ksgold;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

/** Balance Code screen: each operator's USSD code for checking the phone's balance. */
public class FragmentUSSDCode extends SherlockFragment {

	/**
	 * All three arrays have 13 entries and the loop bound comes from operators alone, so an
	 * operator added here needs its code and image added at the same index in the other two
	 * arrays.
	 */
	static final String[] operators = { "Airtel", "Vodafone", "Aircel",
			"BSNL", "Tata Docomo", "Videocon", "Reliance", "Reliance Jio",
			"Idea", "Tata Indicom", "MTS", "Uninor", "MTNL" };
	static final String[] balanceCodes = { "*123#", "*141#", "*125#",
			"*123#", "*111#", "*123#", "*367#", "*333#", "*130#", "*111#",
			"*222#", "*222*2#", "*444#" };
	static final Integer[] operatorImages = { R.drawable.airtel_rgh,
			R.drawable.vodafon_rgh, R.drawable.aircel_rgh, R.drawable.bsnl_rgh,
			R.drawable.tatadocomo_rgh, R.drawable.videocon_logo,
			R.drawable.reliance_rgh, R.drawable.jio, R.drawable.idea_logo,
			R.drawable.tataindicom_logo, R.drawable.mts_india,
			R.drawable.uninor, R.drawable.mtnl_logo };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ussdcode, container, false);
		Apputils.pagepos = 6;
		String[] rows = new String[operators.length];
		for (int i = 0; i < operators.length; i++) {
			rows[i] = operators[i] + "\n" + balanceCodes[i];
		}
		ListView listussd = (ListView) rootView.findViewById(R.id.listussd);
		listussd.setAdapter(new MenuArrayAdapterSub(MainActivity.contMain, rows, operatorImages, ""));
		return rootView;
	}
}

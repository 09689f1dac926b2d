package com.mobile.a2zpay.ksgold;

import android.content.Context;

/** The drawer's rows: an icon and a title each, drawn by MenuArrayAdapterRecharge. */
public class MenuListAdapter extends MenuArrayAdapterRecharge {

	public MenuListAdapter(Context context, String[] titles, int[] icons) {
		super(context, titles, boxed(icons), "");
	}

	/**
	 * The super constructor takes Integer[]; the result has one entry per icon, in the same order.
	 */
	private static Integer[] boxed(int[] icons) {
		Integer[] boxed = new Integer[icons.length];
		for (int i = 0; i < icons.length; i++) {
			boxed[i] = icons[i];
		}
		return boxed;
	}
}

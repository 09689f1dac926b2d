package com.mobile.a2zpay.ksgold;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps a field within max characters; input past that is cut off. */
public class InputFilterMinMaxLength implements InputFilter {
	private final int max;

	public InputFilterMinMaxLength(int min, int max) {
		this.max = max;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Room left once the replaced range is gone. E.g. max 10, 8 chars held, none replaced, 5
		// pasted: keep is 2, so the first 2 are kept.
		int keep = max - (dest.length() - (dend - dstart));
		if (keep <= 0) {
			return "";
		} else if (keep >= end - start) {
			// null accepts the input unchanged.
			return null;
		}
		return source.subSequence(start, start + keep);
	}
}

/*
 * Shows the settings screen for password, user id and gateway number. The gateway list is filled
 * from the comma-separated preference "all_gatewaynumbers" and is disabled when the saved mode is
 * 2 (GPRS). While the screen is resumed it listens for preference changes, and each changed key
 * goes through updatePreference. That method refreshes the summary text and copies the values into
 * the static fields Apputils.RECHARGE_REQUEST_PIN and Apputils.RECHARGE_REQUEST_MOBILENO. Back
 * returns to MainActivity.
 */
package com.mobile.a2zpay.ksgold;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.widget.ListView;

public class SettingsActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	private Typeface tf;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setttings);
		addPreferencesFromResource(R.xml.setting);
		ListView lv = getListView();
		lv.setBackgroundColor(Color.TRANSPARENT);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setDividerHeight(4);

		String val = PreferenceManager.getDefaultSharedPreferences(
				SettingsActivity.this).getString("all_gatewaynumbers", "");

		System.out.println("val gtwy nolist pref=" + val);
		// With no stored list the entries stay empty, so the list offers nothing to pick; for
		// example, "111,222" gives two entries, and each one is used as both the label and the
		// stored value.
		String[] entries = new String[] {};
		if (val != null && !val.equals("")) {
			entries = val.split(",");
		}

		ListPreference gatewayNumberListPref = (ListPreference) getPreferenceScreen()
				.findPreference("gatewaynumber");
		gatewayNumberListPref.setEntries(entries);
		gatewayNumberListPref.setEntryValues(entries);

		// Updates the summary as soon as a number is picked; returning true lets the new value be
		// saved.
		gatewayNumberListPref
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

					@Override
					public boolean onPreferenceChange(Preference preference,
							Object newValue) {
						preference.setSummary(String.valueOf(newValue));
						preference.setDefaultValue(newValue);
						return true;
					}

				});
		// Gateway number only applies to SMS mode
		int mode = PreferenceManager.getDefaultSharedPreferences(this).getInt("modevalue", 1);
		if(mode == 2){
			gatewayNumberListPref.setEnabled(false);
		}else if(mode == 1){
			gatewayNumberListPref.setEnabled(true);	
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so changes are handled only while this screen is
		// in the foreground.
		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// Run on every resume so summaries and the Apputils fields reflect stored values even if
		// nothing is edited.
		updatePreference("password");
		updatePreference("userid");
		updatePreference("gatewaynumber");

	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		updatePreference(key);
	}

	/**
	 * Keys other than these three are ignored, so unrelated preference changes have no effect
	 * here.
	 */
	private void updatePreference(String key) {
		if (key.equals("password")) {
			Preference preference = findPreference(key);
			if (preference instanceof EditTextPreference) {
				EditTextPreference editTextPreference = (EditTextPreference) preference;
				editTextPreference.getEditText().setTransformationMethod(
						PasswordTransformationMethod.getInstance());
				if (editTextPreference != null) {
					editTextPreference.getEditText().setTypeface(tf);
					if (!TextUtils.isEmpty(editTextPreference.getText())) {

						// The summary shows one asterisk per character, so "1234" appears as
						// "****", while the real text is stored in RECHARGE_REQUEST_PIN.
						String maskedPw = "";
						if (editTextPreference.getText() != null) {
							for (int j = 0; j < editTextPreference.getText()
									.length(); j++) {
								maskedPw += "*";
							}
							editTextPreference.setSummary(maskedPw);
							Apputils.RECHARGE_REQUEST_PIN = editTextPreference
									.getText();
						}

					} else {
						editTextPreference.setSummary("Enter Password");
					}
				}

			}
		} else if (key.equals("userid")) {
			Preference preference = findPreference(key);
			if (preference instanceof EditTextPreference) {
				EditTextPreference editTextPreference = (EditTextPreference) preference;
				if (editTextPreference != null) {
					editTextPreference.getEditText().setTypeface(tf);
					// Unlike the password, the user id is shown as the summary unmasked.
					if (!TextUtils.isEmpty(editTextPreference.getText())) {
						editTextPreference.setSummary(editTextPreference
								.getText());
					} else {
						editTextPreference.setSummary("Enter Mobile No");
					}
				}

			}
		} else if (key.equals("gatewaynumber")) {
			Preference preference = findPreference(key);
			if (preference instanceof ListPreference) {

				ListPreference listPreference = (ListPreference) preference;

				// When the list has no entries or no value is chosen, RECHARGE_REQUEST_MOBILENO
				// falls back to Apputils.SERVER_MOBILENO and the summary prompts for a number.
				if (listPreference != null && listPreference.getEntries().length > 0) {
					Log.i("Settings:listp:", ":" + listPreference.getValue());
					if (listPreference.getValue() != null) {

						if (!TextUtils.isEmpty(listPreference.getValue())) {
							preference.setSummary(listPreference.getValue());
							listPreference.setSummary(listPreference.getValue());
							Apputils.RECHARGE_REQUEST_MOBILENO = listPreference
									.getValue();
						} else {
							Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
							listPreference.setSummary("Enter Mobile No");
						}
					} else {
						Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
						listPreference.setSummary("Enter Mobile No");
					}
				} else {
					Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
					listPreference.setSummary("Enter Mobile No");
				}

			}
		}
	}

	/**
	 * After the default back handling closes this screen, MainActivity is started again rather
	 * than returning to whatever screen came before.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		Intent inten1 = new Intent(SettingsActivity.this, MainActivity.class);
		startActivity(inten1);

	}
}

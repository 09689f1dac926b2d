/*
 * Lets the user pick between SMS and GPRS (data) mode, saving the choice as the int "modevalue" in
 * the default shared preferences: 1 for SMS and 2 for GPRS. Choosing SMS saves the value, closes
 * this screen and opens MainActivity. Choosing GPRS does the same but opens LoginActivity, and
 * only when a network is connected or connecting; otherwise an error dialog is shown and nothing
 * is saved. onResume reads the stored value back to check the matching radio button. Tapping the
 * update image opens a store listing for another app when the device is online.
 */
package com.mobile.a2zpay.ksgold;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

public class SelectMode extends Activity {
	private RadioButton smsRadioButton, gprsRadioButton;
	private ImageView imageupdate;
	/**
	 * Holds the activity itself, because inside the anonymous listeners below `this` refers to the
	 * listener rather than a Context.
	 */
	private Context cont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		cont = this;

		Button nextButton = (Button) findViewById(R.id.btn_next);

		smsRadioButton = (RadioButton) findViewById(R.id.radioButtonSMS);
		gprsRadioButton = (RadioButton) findViewById(R.id.radioButtonGPRS);

		imageupdate = (ImageView) findViewById(R.id.imageupdate);

		// The store link is only attempted when the device has a connected or connecting network;
		// otherwise an error dialog appears.
		imageupdate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo netInfo = cm.getActiveNetworkInfo();
				if (netInfo != null && netInfo.isConnectedOrConnecting()) {
					// The market: URI is tried first; if no installed app can handle it,
					// ActivityNotFoundException is caught and the same listing is opened as a web
					// page instead.
					try {
						Intent inten = new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id="
										+ "com.mobile.a2zpay.recharge"));
						SelectMode.this.startActivity(inten);
					} catch (android.content.ActivityNotFoundException anfe) {
						Intent inten1 = new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ "com.mobile.a2zpay.recharge"));
						SelectMode.this.startActivity(inten1);
					}
				} else {
					// The dialog's OK button only dismisses it, so the user stays on this screen.
					final AlertDialog internet = new AlertDialog.Builder(cont).create();

					internet.setTitle("Error!");
					internet.setIcon(R.drawable.alert);
					internet.setMessage("Intenet connection is not available.");
					internet.setButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							internet.dismiss();
						}
					});
					internet.show();
				}
			}
		});

		nextButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(cont);
				ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = cm.getActiveNetworkInfo();

				// SMS mode needs no connectivity check, so this branch always saves 1 and moves
				// on.
				if (smsRadioButton.isChecked()) 
				{
					
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putInt("modevalue", 1);
						// commit() writes synchronously, so "modevalue" is already stored when the
						// next screen starts; SettingsActivity reads it to enable or disable the
						// gateway list.
						editor.commit();

						 // finish() runs before startActivity() so this selection screen leaves
						 // the back stack; starting the next activity still works because this one
						 // is not destroyed yet.
						 finish();
						// Launch Home screen
						Intent homeScreenIntent = new Intent(SelectMode.this,
						MainActivity.class);
						startActivity(homeScreenIntent);

				} else if (gprsRadioButton.isChecked()) {
					// GPRS mode saves 2 only when a network is available; with no network nothing
					// is stored and the user must retry.
					if (netInfo != null && netInfo.isConnectedOrConnecting()) {
						
							SharedPreferences.Editor editor = sharedPrefs.edit();
							editor.putInt("modevalue", 2);
							editor.commit();

							finish();
							// Launch login screen
							Intent homeScreenIntent = new Intent(SelectMode.this,
									LoginActivity.class);
							startActivity(homeScreenIntent);
						
					} else {
						final AlertDialog internet = new AlertDialog.Builder(cont).create();

						internet.setTitle("Error!");
						internet.setIcon(R.drawable.alert);
						internet.setMessage("Intenet connection is not available.");
						internet.setButton("OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								internet.dismiss();
							}
						});
						internet.show();
					}

				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(SelectMode.this);

		// The default of 0 means no choice has been saved yet; every value other than 1 checks
		// GPRS, so a first launch shows GPRS selected.
		int modecomdd = sharedPrefs.getInt("modevalue", 0);
		if (modecomdd == 1) {
			smsRadioButton.setChecked(true);
		} else if (modecomdd == 2) {
			gprsRadioButton.setChecked(true);
		} else {
			gprsRadioButton.setChecked(true);
		}

	}
	/**
	 * Back closes this screen and sends the whole task to the background instead of returning to
	 * an earlier screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		SelectMode.this.finish();
		moveTaskToBack(true);
	}
}

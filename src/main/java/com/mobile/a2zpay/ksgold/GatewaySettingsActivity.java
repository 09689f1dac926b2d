/*
 * Loads the comma-separated gateway preference into five fields in order, and on save writes the
 * five trimmed values back under the same key through Apputils.arrayToString. Pressing back starts
 * MainActivity afresh.
 */
package com.mobile.a2zpay.ksgold;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/** Gateway Settings: the gateway numbers that SettingsActivity offers, kept comma-separated. */
public class GatewaySettingsActivity extends Activity {
	private final EditText[] gatewayFields = new EditText[5];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gatewaysettings);
		int[] ids = { R.id.gateway1, R.id.gateway2, R.id.gateway3, R.id.gateway4, R.id.gateway5 };
		final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		String val = sharedPrefs.getString(Apputils.GATEWAY_NUMBERS_LIST_PREFERENCE, "");
		// "".split(",") would give one empty element, so an unset preference is treated as no
		// numbers; with more than five numbers the extras are ignored, and with fewer the
		// remaining fields keep their layout text.
		String[] numbers = val.equals("") ? new String[0] : val.split(",");
		for (int i = 0; i < gatewayFields.length; i++) {
			gatewayFields[i] = (EditText) findViewById(ids[i]);
			if (i < numbers.length) {
				gatewayFields[i].setText(numbers[i]);
			}
		}

		Button save = (Button) findViewById(R.id.btnsavegateway);
		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String[] data = new String[gatewayFields.length];
				for (int i = 0; i < gatewayFields.length; i++) {
					// All five slots are saved, blank ones included, so the stored list keeps each
					// number at its field's position.
					data[i] = gatewayFields[i].getText().toString().trim();
				}
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString(Apputils.GATEWAY_NUMBERS_LIST_PREFERENCE, Apputils.arrayToString(data));
				// commit writes synchronously, so the value is stored before the toast appears.
				editor.commit();
				Toast.makeText(GatewaySettingsActivity.this, "Gateway numbers saved.", Toast.LENGTH_LONG).show();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish and then a new Intent: rather than returning to an earlier MainActivity, a new
		// one is started.
		finish();
		Intent inten1 = new Intent(GatewaySettingsActivity.this, MainActivity.class);
		startActivity(inten1);
	}
}

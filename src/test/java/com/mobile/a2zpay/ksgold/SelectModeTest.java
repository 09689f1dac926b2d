/*
 * Checks SelectMode. The radio choice is stored as modevalue, 1 for SMS and 2 for GPRS, and opens
 * MainActivity or LoginActivity. GPRS and the update link both need a network; without one an
 * alert titled Error! appears instead.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SelectModeTest extends AppTestBase {

	private static SelectMode start() {
		return Robolectric.buildActivity(SelectMode.class).setup().get();
	}

	/**
	 * Clearing the shadow ConnectivityManager's active network info makes the app see no
	 * connection.
	 */
	private static void noNetwork() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static String alertTitle() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null rather than a title when the latest alert is not showing.
		return alert.isShowing() ? shadowOf(alert).getTitle().toString() : null;
	}

	@Test
	public void smsModeOpensMainMenuAndIsShownNextTime() {
		SelectMode activity = start();
		((RadioButton) activity.findViewById(R.id.radioButtonSMS)).setChecked(true);
		click(activity, R.id.btn_next);
		assertEquals(1, prefs().getInt("modevalue", 0));
		assertEquals("MainActivity", nextActivity());
		assertTrue(((RadioButton) start().findViewById(R.id.radioButtonSMS)).isChecked());
	}

	@Test
	public void gprsModeOpensLoginOnlyWithANetwork() {
		SelectMode activity = start();
		// With no mode saved, GPRS is checked by default.
		assertTrue(((RadioButton) activity.findViewById(R.id.radioButtonGPRS)).isChecked());
		click(activity, R.id.btn_next);
		assertEquals(2, prefs().getInt("modevalue", 0));
		assertEquals("LoginActivity", nextActivity());

		// Mode 1 is saved first, so the test can show that a GPRS choice without a network keeps
		// it and starts no activity.
		prefs().edit().putInt("modevalue", 1).commit();
		noNetwork();
		activity = start();
		((RadioButton) activity.findViewById(R.id.radioButtonGPRS)).setChecked(true);
		click(activity, R.id.btn_next);
		assertEquals("Error!", alertTitle());
		assertEquals(1, prefs().getInt("modevalue", 0));
		assertEquals(null, nextActivity());
	}

	@Test
	public void updateLinkOpensTheStorePageOrTellsThereIsNoNetwork() {
		click(start(), R.id.imageupdate);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.mobile.a2zpay.recharge", intent.getDataString());

		noNetwork();
		click(start(), R.id.imageupdate);
		assertEquals("Error!", alertTitle());
	}
}

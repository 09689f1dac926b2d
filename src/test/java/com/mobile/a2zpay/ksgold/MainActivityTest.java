/*
 * Checks MainActivity's navigation drawer, its back handling, and the dialogs and logout reached
 * from the drawer. main(1) opens SMS mode and main(2) GPRS mode. The two drawers differ in length,
 * and the same item sits at different positions in each. Tests pick items by position with
 * drawerItem. They then inspect the fragment in the content frame, the dialogs, the preferences
 * and the next activity.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;

public class MainActivityTest extends AppTestBase {

	/**
	 * The fragment now placed in the content frame is how a test tells which screen a drawer item
	 * or a back press opened.
	 */
	private static Object current(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Inflates the row afresh from the drawer's adapter and reads its label, so the check doesn't
	 * depend on the row being laid out on screen.
	 */
	private static String row(ListView list, int position) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textViewgrid))
				.getText().toString();
	}

	/** The action bar's home button, as ActionBarSherlock hands it to onOptionsItemSelected. */
	private static void home(MainActivity activity) {
		// A dynamic proxy implements MenuItem: getItemId gives android.R.id.home and every other
		// method gives null, so onOptionsItemSelected may use nothing but the id.
		MenuItem item = (MenuItem) Proxy.newProxyInstance(MenuItem.class.getClassLoader(),
				new Class<?>[] { MenuItem.class }, (proxy, method, args) ->
						method.getName().equals("getItemId") ? android.R.id.home : null);
		activity.onOptionsItemSelected(item);
		// The drawer slides open and shut over time; 40 steps of 16 ms give about 640 ms of
		// main-looper time. Drawing the window into a 320x480 bitmap after each step lets the
		// slide advance, so isDrawerOpen sees its end state.
		Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			activity.getWindow().getDecorView().draw(new Canvas(bitmap));
		}
	}

	@Test
	public void drawerListsTheMenuOfEachModeAndOpensItsScreens() {
		MainActivity sms = main(1);
		ListView list = (ListView) sms.findViewById(R.id.listview_drawer);
		// SMS mode lists 11 items, with Gateway Settings at position 6, and the recharge screen is
		// shown from the start.
		assertEquals(11, list.getCount());
		assertEquals("Gateway Settings", row(list, 6));
		assertTrue(current(sms) instanceof FragmentRecharge);
		drawerItem(sms, 1);
		assertTrue(current(sms) instanceof FragmentInquiry);
		drawerItem(sms, 4);
		assertTrue(current(sms) instanceof FragmentComplaint);

		MainActivity gprs = main(2);
		list = (ListView) gprs.findViewById(R.id.listview_drawer);
		// GPRS mode lists 10 items, ending with Logout at 9 where SMS mode has it at 10, so
		// positions can't be shared between modes.
		assertEquals(10, list.getCount());
		assertEquals("Logout", row(list, 9));
		drawerItem(gprs, 2);
		assertTrue(current(gprs) instanceof FragmentPayment);
	}

	@Test
	public void homeButtonTogglesTheDrawer() {
		MainActivity activity = main(1);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		ListView list = (ListView) activity.findViewById(R.id.listview_drawer);
		home(activity);
		assertTrue(drawer.isDrawerOpen(list));
		home(activity);
		assertFalse(drawer.isDrawerOpen(list));
	}

	@Test
	public void backOnRechargeAsksExitOrHomeAndElsewhereReturnsToRecharge() {
		MainActivity activity = main(1);
		drawerItem(activity, 2);
		// Back from any screen but recharge returns to recharge rather than leaving; the check
		// follows settle() so the switch has taken place.
		activity.onBackPressed();
		settle();
		assertTrue(current(activity) instanceof FragmentRecharge);
		// On the recharge screen back asks Exit/Home instead; its cancel button finishes the
		// activity and opens SelectMode.
		activity.onBackPressed();
		assertEquals("Exit/Home", text(dialog(), R.id.textViewtitle1));
		click(dialog(), R.id.BTN_CANCEL1);
		assertTrue(activity.isFinishing());
		assertEquals("SelectMode", nextActivity());
	}

	@Test
	public void lastThreeTransactionsSendsLst() {
		// The LST SMS goes to the saved gateway number, unlike FORGET in LoginActivityTest, which
		// goes to Apputils.SERVER_MOBILENO.
		prefs().edit().putString("all_gatewaynumbers", "7000000001").putString("gatewaynumber", "7000000001").commit();
		MainActivity activity = main(1);
		drawerItem(activity, 3);
		assertEquals("Last3 Transactions?", text(dialog(), R.id.textViewtitle1));
		click(dialog(), R.id.BTN_OK1);
		assertEquals("7000000001: LST", lastSms());
	}

	/**
	 * The change-password dialog reuses the login layout: et_un takes the old PIN, et_pw the new
	 * one, and btn_login submits.
	 */
	private static void changePin(String oldPin, String newPin) {
		((EditText) dialog().findViewById(R.id.et_un)).setText(oldPin);
		((EditText) dialog().findViewById(R.id.et_pw)).setText(newPin);
		click(dialog(), R.id.btn_login);
	}

	@Test
	public void changePasswordChecksThePinsThenLogsOut() {
		MainActivity activity = main(2);
		drawerItem(activity, 5);
		// Three tries: a wrong old PIN, then a one-digit new PIN, then a valid pair, which brings
		// a confirmation dialog whose OK clears the saved password and returns to login.
		changePin("0000", "4321");
		assertEquals("Old PIN is not match. Please enter correct PIN.", toast());
		changePin(PASSWORD, "4");
		assertEquals("Please enter correct New PIN.", toast());
		changePin(PASSWORD, "4321");
		assertEquals("Confirm Details", text(dialog(), R.id.textViewtitle1));
		send(dialog().findViewById(R.id.BTN_OK1));
		assertEquals("", prefs().getString("password", "x"));
		assertEquals("LoginActivity", nextActivity());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutInBothModesReturnsToSelectMode() {
		drawerItem(main(1), 10);
		// The default of -1 makes sure 0 was really written by logout, not just missing.
		assertEquals(0, prefs().getInt("modevalue", -1));
		assertEquals("SelectMode", nextActivity());
		drawerItem(main(2), 9);
		assertEquals(0, prefs().getInt("modevalue", -1));
		assertEquals("SelectMode", nextActivity());
	}

	@Test
	public void aboutAndBankShowTheSavedBalanceAndNewsInGprsMode() {
		MainActivity activity = main(2);
		drawerItem(activity, 7);
		assertTrue(current(activity) instanceof FragmentAbout);
		// The initial account balance, 1000.00, appears on the GPRS About screen; in SMS mode the
		// Bank screen keeps the balance view hidden.
		assertEquals("Balance : 1000.00", text(activity, R.id.balance));
		drawerItem(activity, 8);
		assertTrue(current(activity) instanceof FragmentBank);
		assertTrue(text(activity, R.id.news).startsWith("Recharge all operators"));

		MainActivity sms = main(1);
		drawerItem(sms, 9);
		assertTrue(current(sms) instanceof FragmentBank);
		assertFalse(shown(sms.findViewById(R.id.balance)));
	}
}

/*
 * Checks the GPRS reports, the lists of balance codes and the two settings screens. The reports
 * test first makes a recharge, a transfer and a revert through the portal, then asks the app for
 * each report. The settings test saves gateway numbers and picks one in SettingsActivity. It then
 * checks that the next SMS goes to that number.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.preference.ListPreference;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ReportsAndSettingsTest extends AppTestBase {

	/**
	 * Opens the report's date dialog, accepts the default date (today) with OK, and returns the
	 * text of the confirmation showing the reply.
	 */
	private static String report(MainActivity activity, int button) {
		click(activity, button);
		click(dialog(), R.id.BTN_OK);
		return confirm();
	}

	@Test
	public void reportsAreComputedFromWhatWasDone() throws Exception {
		recharge("12", "9810012345", "50");
		portal(Apputils.PaymentTransfer_Api.replace("<oid>", "9000000002").replace("<amt>", "100"));
		portal(Apputils.PaymentRevert_Api.replace("<oid>", "9000000002").replace("<amt>", "30"));
		MainActivity activity = main(2);
		drawerItem(activity, 3);
		// Balance trace: 1000.00 - 50 recharge - 100 transfer + 30 revert = 880.00.
		assertEquals("Balance : 880.00", text(activity, R.id.balance));
		String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

		// PortalStub.report puts only received transfers that aren't reverts in the topup history;
		// this user only sent money, so the day is empty.
		assertEquals("No entries on " + today + ".", report(activity, R.id.btntopuphistory));
		String account = report(activity, R.id.btnaccreport);
		assertTrue(account, account.contains(" Recharge 1001 Airtel 9810012345 -50.00\n"));
		assertTrue(account, account.contains(" Transfer to 9000000002 -100.00\n"));
		assertTrue(account, account.endsWith("Balance: 880.00"));
		// The refund report keeps only reverts: the 30.00 coming back from 9000000002 is shown
		// with + before the balance.
		String refund = report(activity, R.id.btnrefundreport);
		assertTrue(refund, refund.contains(" Revert from 9000000002 +30.00\nBalance: 880.00"));
		String turnover = report(activity, R.id.btnturnover);
		// Turnover counts the single recharge of 50.00 made today.
		assertTrue(turnover, turnover.startsWith("Turnover " + today + " to " + today + "\nRecharges: 1, Rs 50.00\n"));

		click(activity, R.id.btnaccreport);
		Dialog ask = dialog();
		EditText date = field(ask, R.id.tableRow1, 0);
		assertEquals(today, date.getText().toString());
		// The date field opens a DatePickerDialog, whose months start at 0, so (2026, 0, 5) shows
		// as 05-01-2026, a day with no entries.
		date.performClick();
		DatePickerDialog picker = (DatePickerDialog) dialog();
		picker.updateDate(2026, 0, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("05-01-2026", date.getText().toString());
		click(ask, R.id.BTN_OK);
		assertEquals("No entries on 05-01-2026.", confirm());
	}

	@Test
	public void balanceCodesAreListedInBothModes() {
		MainActivity sms = main(1);
		drawerItem(sms, 7);
		ListView list = (ListView) sms.findViewById(R.id.listussd);
		// SMS mode lists 13 balance codes; GPRS reaches the list at position 6 instead of 7, each
		// row holding an operator and its USSD code on two lines.
		assertEquals(13, list.getCount());
		MainActivity gprs = main(2);
		drawerItem(gprs, 6);
		list = (ListView) gprs.findViewById(R.id.listussd);
		assertEquals("Airtel\n*123#", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.textViewgrid)).getText().toString());
	}

	@Test
	public void gatewayNumbersSavedAndPickedInSettingsGetTheNextSms() {
		drawerItem(main(1), 6);
		assertEquals("GatewaySettingsActivity", nextActivity());
		// Robolectric only records the started intent, so the settings activity is built directly
		// to act on it.
		GatewaySettingsActivity gateways = Robolectric.buildActivity(GatewaySettingsActivity.class).setup().get();
		((EditText) gateways.findViewById(R.id.gateway2)).setText("7000000001");
		((EditText) gateways.findViewById(R.id.gateway3)).setText("7000000002");
		click(gateways, R.id.btnsavegateway);
		assertEquals("Gateway numbers saved.", toast());
		// The two numbers are stored joined by a comma, and they are read back into the fields
		// when the activity is built again.
		assertEquals("7000000001,7000000002", prefs().getString("all_gatewaynumbers", ""));
		gateways.onBackPressed();
		assertEquals("MainActivity", nextActivity());
		gateways = Robolectric.buildActivity(GatewaySettingsActivity.class).setup().get();
		assertEquals("7000000002", text(gateways, R.id.gateway2));

		drawerItem(main(1), 5);
		assertEquals("SettingsActivity", nextActivity());
		prefs().edit().putString("password", "1234").commit();
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The password summary shows one asterisk per character: 1234 becomes ****.
		assertEquals("****", settings.findPreference("password").getSummary());
		ListPreference gateway = (ListPreference) settings.findPreference("gatewaynumber");
		// The gateway list offers exactly the two saved numbers, and the one picked becomes the
		// summary and, as the last step shows, the number BAL is sent to.
		assertEquals(2, gateway.getEntries().length);
		gateway.setValue("7000000002");
		assertEquals("7000000002", gateway.getSummary());
		settings.onBackPressed();
		assertEquals("MainActivity", nextActivity());

		MainActivity activity = main(1);
		drawerItem(activity, 1);
		click(activity, R.id.imagebalanceinq);
		click(dialog(), R.id.BTN_OK1);
		assertEquals("7000000002: BAL", lastSms());
	}
}

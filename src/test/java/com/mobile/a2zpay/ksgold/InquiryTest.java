/*
 * Drives the inquiry screen at drawer position 1. SMS mode hides the GPRS table and sends the BAL
 * and SN commands; a phone-book test fills the search number from a contacts provider. In GPRS
 * mode three recharges are placed on the portal stub, and the balance and every list view are
 * checked against them; the last test uses a fixed reply with a blank operator_id.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InquiryTest extends AppTestBase {

	private static MainActivity inquiry(int mode) {
		MainActivity activity = main(mode);
		drawerItem(activity, 1);
		return activity;
	}

	/** The rows of the list dialog shown last: the text of the given view in each. */
	private static String rows(int id) {
		// Builds every row fresh from the adapter and joins the chosen view's text with a trailing
		// ';', so two rows give for example "1001;1002;".
		ListView list = (ListView) dialog().findViewById(R.id.ListViewlasttrns);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			sb.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText()).append(';');
		}
		return sb.toString();
	}

	@Test
	public void smsBalanceAndSearchSendTheirCommands() {
		MainActivity activity = inquiry(1);
		// tablegprs1 is hidden in SMS mode.
		assertFalse(shown(activity.findViewById(R.id.tablegprs1)));
		click(activity, R.id.imagebalanceinq);
		assertEquals("Are you sure want to proceed Balance Inquiry ?", text(dialog(), R.id.textViewmsg1));
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": BAL", lastSms());
		click(activity, R.id.imagerechargeinq);
		ask("9876543210");
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": SN 9876543210", lastSms());
	}

	@Test
	public void searchTakesANumberFromThePhoneBook() {
		// The provider is registered before the activity starts, so the phone-book list reads its
		// contacts.
		Robolectric.buildContentProvider(RechargeTest.Contacts.class).create(ContactsContract.AUTHORITY);
		MainActivity activity = inquiry(1);
		click(activity, R.id.imagerechargeinq);
		// The search dialog is kept here because dialog() will return the contact list next; child
		// 1 of tableRow1 is the phone-book button beside the number field at child 0.
		Dialog search = dialog();
		((TableRow) search.findViewById(R.id.tableRow1)).getChildAt(1).performClick();
		settle();
		ListView list = (ListView) dialog().findViewById(R.id.ListView01);
		assertEquals("Anil\n9426012345", ((TextView) list.getAdapter().getView(0, null, list)).getText());
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("9820012345", field(search, R.id.tableRow1, 0).getText().toString());
	}

	@Test
	public void gprsBalanceAndListsShowWhatThePortalHolds() throws Exception {
		MainActivity activity = inquiry(2);
		assertTrue(shown(activity.findViewById(R.id.tablegprs2)));
		click(activity, R.id.imagerechlist);
		click(dialog(), R.id.BTN_OK1);
		// Before any recharge the list request finds nothing, so only a toast appears.
		assertEquals("No record found.", toast());

		recharge("12", "9810012345", "50");
		recharge("13", "9820012345", "20");
		recharge("12", "9810099999", "30");
		click(activity, R.id.imagebalanceinq);
		// The recharges total 50 + 20 + 30 = 100; the balance falls from 1000.00 to 950.00,
		// 930.00, then 900.00, matching the after-balances checked below.
		assertEquals("900.00", confirm());

		click(activity, R.id.imagerechlist);
		click(dialog(), R.id.BTN_OK1);
		assertEquals("1001;1002;1003;", rows(R.id.textdate));
		assertEquals("950.00;930.00;900.00;", rows(R.id.textrvtafterbal));

		click(activity, R.id.imagerechargeinq);
		ask("9820012345");
		click(dialog(), R.id.BTN_OK1);
		// Only the second recharge used 9820012345, and its operator code 13 shows as Vodafone.
		assertEquals("Vodafone;", rows(R.id.textclsbal));

		click(activity, R.id.imagerechlistbydate);
		// The date dialog's OK is pressed with today's default date, which covers the recharges
		// just made.
		click(dialog(), R.id.BTN_OK);
		click(dialog(), R.id.BTN_OK1);
		assertEquals("9810012345;9820012345;9810099999;", rows(R.id.textrechminus));

		click(activity, R.id.imagerechlistbyoperator);
		click(dialog(), R.id.BTN_OK);
		click(dialog(), R.id.BTN_OK1);
		// Grouped by operator: code 12 (Airtel) has 2 recharges totalling 50 + 30 = 80.00, and
		// code 13 (Vodafone) has 1 of 20.00.
		assertEquals("Airtel;Vodafone;", rows(R.id.textdate));
		assertEquals("2;1;", rows(R.id.textclsbal));
		assertEquals("80.00;20.00;", rows(R.id.textpayplus));
	}

	@Test
	public void gprsListKeepsARechargeWithABlankOperatorId() throws Exception {
		MainActivity activity = inquiry(2);
		// The single record has an empty operator_id; the assertion checks it still appears as one
		// row.
		answer("<list><item><id>1001</id><mcode>12</mcode><operator>Airtel</operator><mobile>9810012345</mobile>"
				+ "<amount>50.00</amount><status>PENDING</status><operator_id></operator_id>"
				+ "<recDate>13-12-2026 10:00:00</recDate><balance>950.00</balance></item></list>");
		click(activity, R.id.imagerechlist);
		click(dialog(), R.id.BTN_OK1);
		assertEquals("1001;", rows(R.id.textdate));
	}
}

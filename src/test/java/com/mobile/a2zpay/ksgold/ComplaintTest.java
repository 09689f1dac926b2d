/*
 * Drives the complaint screen at drawer position 4 in both modes. In SMS mode it checks the text
 * of the last SMS; in GPRS mode it creates a recharge on the portal stub, registers a complaint,
 * and reads the status list. The last test swaps in a fixed reply through answer to control the
 * record's fields.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class ComplaintTest extends AppTestBase {

	@Test
	public void smsComplaintAndStatusSendTheirCommands() {
		MainActivity activity = main(1);
		drawerItem(activity, 4);
		click(activity, R.id.imagecomplaint);
		// Row 1 takes the recharge id and row 2 the complaint text, yet the SMS checked below
		// carries only "C 1001".
		ask("1001", "not received");
		assertEquals("Complaint", text(dialog(), R.id.textViewmsg1));
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": C 1001", lastSms());
		click(activity, R.id.imagecompstatus);
		ask("1001");
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": CS 1001", lastSms());
	}

	@Test
	public void gprsComplaintIsRegisteredAndListed() throws Exception {
		MainActivity activity = main(2);
		drawerItem(activity, 4);
		click(activity, R.id.imagecompstatus);
		// No recharge exists yet, so the status request finds nothing and only a toast appears.
		assertEquals("No record found.", toast());

		// On a fresh portal this is the first recharge, and it gets id 1001, the id the complaint
		// below refers to.
		recharge("12", "9810012345", "50");
		click(activity, R.id.imagecomplaint);
		ask("1001", "");
		assertEquals("Complaint registered for recharge id 1001 (Airtel 9810012345).", confirm());

		// send also fails the test if the status request goes out on the main thread.
		send(activity.findViewById(R.id.imagecompstatus));
		ListView list = (ListView) dialog().findViewById(R.id.ListViewlasttrns);
		assertEquals(1, list.getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("1001", ((TextView) row.findViewById(R.id.textdate)).getText());
		assertEquals("NA", ((TextView) row.findViewById(R.id.textrefplus)).getText());
		assertEquals("Under process", ((TextView) row.findViewById(R.id.textrefminus22)).getText());
	}

	@Test
	public void gprsComplaintListKeepsAComplaintWithoutASolveDate() throws Exception {
		MainActivity activity = main(2);
		drawerItem(activity, 4);
		// Here the one record has empty solv_date and response_message, so the test checks that
		// the row is still listed and that the field bound to textrefminus11 shows "".
		answer("<list><item><id>1001</id><mcode>12</mcode><operator>Airtel</operator><mobile>9810012345</mobile>"
				+ "<amount>50.00</amount><status>SUCCESS</status><operator_id>OP1001</operator_id>"
				+ "<recDate>13-12-2026 10:00:00</recDate><message>NA</message><complain_date>13-12-2026 10:05:00</complain_date>"
				+ "<solv_date></solv_date><response_message></response_message></item></list>");
		click(activity, R.id.imagecompstatus);
		ListView list = (ListView) dialog().findViewById(R.id.ListViewlasttrns);
		assertEquals(1, list.getCount());
		assertEquals("", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textrefminus11)).getText());
	}
}

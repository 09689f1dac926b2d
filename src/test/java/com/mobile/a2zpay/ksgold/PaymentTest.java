/*
 * Checks the transfer and revert buttons of the payment screen. In SMS mode revert is hidden, and
 * a confirmed transfer becomes a CT amount number SMS. In GPRS mode the portal's reply is
 * confirmed and the header balance updated. If the portal server is stopped, an error toast
 * appears.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class PaymentTest extends AppTestBase {

	@Test
	public void smsTransferSendsCt() {
		MainActivity activity = main(1);
		drawerItem(activity, 2);
		assertFalse(shown(activity.findViewById(R.id.imagepayrevert)));
		click(activity, R.id.imagepaytransfer);
		ask("9000000002", "100");
		assertEquals("CT 100 9000000002", text(dialog(), R.id.textViewmsg1));
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": CT 100 9000000002", lastSms());
	}

	@Test
	public void gprsTransferAndRevertShowTheReplyAndTheNewBalance() {
		MainActivity activity = main(2);
		drawerItem(activity, 2);
		click(activity, R.id.imagepaytransfer);
		ask("9000000002", "100");
		// 1000.00 less the 100 sent leaves 900.00; PortalStub.transfer lets a revert take back at
		// most what was sent and not yet reverted, 100 here, so 40 passes and the balance becomes
		// 940.00.
		assertEquals("Rs 100.00 transferred to 9000000002 (Gold Telecom). Balance: 900.00", confirm());
		assertEquals("Balance : 900.00", text(activity, R.id.balance));

		click(activity, R.id.imagepayrevert);
		ask("9000000002", "40");
		assertEquals("Rs 40.00 reverted from 9000000002 (Gold Telecom). Balance: 940.00", confirm());
		assertEquals("Balance : 940.00", text(activity, R.id.balance));
	}

	@Test
	public void gprsTransferTellsWhenThePortalCannotBeReached() {
		MainActivity activity = main(2);
		drawerItem(activity, 2);
		click(activity, R.id.imagepaytransfer);
		ask("9000000002", "100");
		// Stopping the server between the confirmation dialog and its OK makes the request fail,
		// which the app reports with a toast.
		portal.stop(0);
		click(dialog(), R.id.BTN_OK1);
		assertEquals("Error in sending request.", toast());
	}
}

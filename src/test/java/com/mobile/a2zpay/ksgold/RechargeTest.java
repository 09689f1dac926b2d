/*
 * Covers the recharge screen in both modes. In SMS mode a recharge becomes a short-code SMS; in
 * GPRS mode the portal answers it. The tests also check the input rules and the GPRS header with
 * balance, news, name and profile image. Further checks cover operator detection from a number's
 * prefix, the phone-book picker fed by a test content provider, and the tariff plans. The helpers
 * type text and read spinner or image state; results come from dialogs, toasts, views and the last
 * SMS.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RechargeTest extends AppTestBase {

	/** The phone's contacts, as the test's own provider. */
	public static class Contacts extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query returns the same two rows whatever the uri, projection or selection, so
			// any filtering seen in the dialog is done by the app; the first number carries a +91
			// prefix and spaces.
			MatrixCursor cursor = new MatrixCursor(new String[] { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER });
			cursor.addRow(new Object[] { 1, "Ramesh", "+91 98200 12345" });
			cursor.addRow(new Object[] { 2, "Anil", "9426012345" });
			return cursor;
		}

		/**
		 * Only query is used; creation succeeds and the other operations change nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Settling after setText lets text watchers run, such as operator detection on a ten-digit
	 * number, before the next check.
	 */
	static void type(MainActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
		settle();
	}

	static String selected(MainActivity activity, int spinnerId) {
		Spinner spinner = (Spinner) activity.findViewById(spinnerId);
		// Reads the label of the selected row's view, which is the text the user sees on the
		// spinner.
		return ((TextView) spinner.getSelectedView().findViewById(R.id.textspinner)).getText().toString();
	}

	/** Resource id of the profile image shown, -1 for a downloaded one. */
	static int profileImage(MainActivity activity) {
		// getCreatedFromResId is -1 when the drawable did not come from a resource, as with an
		// image downloaded from the portal.
		return shadowOf(((ImageView) activity.findViewById(R.id.imageprofile)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gprsHeaderShowsBalanceNewsUserNameAndProfileImage() throws Exception {
		MainActivity activity = main(2);
		assertEquals("Balance : 1000.00", text(activity, R.id.balance));
		assertEquals("Balance : 1000.00", prefs().getString("balpref", ""));
		assertTrue(text(activity, R.id.news).startsWith("Recharge all operators"));
		assertEquals(text(activity, R.id.news), prefs().getString("newspref", ""));
		assertEquals("Shree Mobile Point", text(activity, R.id.txtusrname));
		assertEquals(-1, profileImage(activity));

		// For this second account the header shows the name Gold Telecom and the aboutblck
		// resource instead of a downloaded image.
		prefs().edit().putString("userid", "9000000002").putString("password", "5678").commit();
		// fragmentrecharge is a static field, so a new fragment is put there before each further
		// MainActivity is built, rather than reusing the earlier activity's one.
		MainActivity.fragmentrecharge = new FragmentRecharge();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertEquals("Gold Telecom", text(activity, R.id.txtusrname));
		assertEquals(R.drawable.aboutblck, profileImage(activity));

		// The password is first changed through the change-password request with pa%24s%261, the
		// URL-encoded form of pa$s&1, which PortalStub.query decodes; logging in with pa$s&1 and
		// seeing the balance shows the $ and & reached the server intact.
		portal(Apputils.ChangePassword_Api.replace("<oldpw>", PASSWORD).replace("<newpw>", "pa%24s%261"));
		prefs().edit().putString("userid", USER).putString("password", "pa$s&1").commit();
		MainActivity.fragmentrecharge = new FragmentRecharge();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		assertEquals("Balance : 1000.00", text(activity, R.id.balance));
	}

	@Test
	public void smsRechargeSendsTheShortCodeToTheGateway() {
		MainActivity activity = main(1);
		// SMS mode hides the STV tab, which GPRS mode offers.
		assertFalse(shown(activity.findViewById(R.id.linlayhrzstv)));
		assertEquals("Airtel", selected(activity, R.id.rechspinoperator));
		((Spinner) activity.findViewById(R.id.rechspinoperator)).setSelection(1);
		type(activity, R.id.rechedtmobile, "9876543210");
		type(activity, R.id.rechedtamount, "50");
		click(activity, R.id.rechbtnproceed);
		assertEquals("V 9876543210 50", text(dialog(), R.id.textViewmsg1));
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": V 9876543210 50", lastSms());

		// The DTH tab replaces the mobile layout, and its default operator gives the code ATV.
		click(activity, R.id.linlayhrzdth);
		assertTrue(shown(activity.findViewById(R.id.linlaydth)));
		assertFalse(shown(activity.findViewById(R.id.linlayrecharge)));
		type(activity, R.id.dthedtmobile, "30012345678");
		type(activity, R.id.dthedtamount, "300");
		click(activity, R.id.dthbtnproceed);
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": ATV 30012345678 300", lastSms());
	}

	@Test
	public void gprsRechargeShowsThePortalsReplyAndTheNewBalance() {
		MainActivity activity = main(2);
		click(activity, R.id.linlayhrzpp);
		click(activity, R.id.linlayhrzstv);
		assertEquals("BSNL", selected(activity, R.id.stvspinoperator));
		type(activity, R.id.stvedtmobile, "9876543210");
		type(activity, R.id.stvedtamount, "120");
		click(activity, R.id.stvbtnproceed);
		assertEquals("Are you sure want to do Recharge ?", text(dialog(), R.id.textViewmsg1));
		// PortalStub.recharge numbers recharges from 1001 plus the count made before, and 1000.00
		// - 120 leaves 880.00.
		assertEquals("Recharge successful. Id: 1001, BSNL STV 9876543210 Rs 120.00. Balance: 880.00", confirm());
		assertEquals("Balance : 880.00", text(activity, R.id.balance));
	}

	@Test
	public void rechargeChecksNumberAndAmount() {
		MainActivity activity = main(1);
		EditText mobile = (EditText) activity.findViewById(R.id.rechedtmobile);
		// The mobile field keeps at most ten characters, so a 14-digit value is cut to 9876543210.
		mobile.setText("98765432101234");
		assertEquals("9876543210", mobile.getText().toString());
		// A nine-digit mobile, an empty amount and a five-digit DTH number are each refused with
		// their own toast, and lastSms stays null throughout.
		type(activity, R.id.rechedtmobile, "987654321");
		type(activity, R.id.rechedtamount, "50");
		click(activity, R.id.rechbtnproceed);
		assertEquals("Invalid Mobile Number.", toast());
		type(activity, R.id.rechedtmobile, "9876543210");
		type(activity, R.id.rechedtamount, "");
		click(activity, R.id.rechbtnproceed);
		assertEquals("Invalid Amount.", toast());
		click(activity, R.id.linlayhrzdth);
		type(activity, R.id.dthedtmobile, "12345");
		type(activity, R.id.dthedtamount, "100");
		click(activity, R.id.dthbtnproceed);
		assertEquals("Invalid Mobile/Sr Number.", toast());
		assertEquals(null, lastSms());
	}

	@Test
	public void phoneBookFiltersContactsAndPutsTheLastTenDigitsInTheField() {
		// Registers the test provider under the contacts authority, so the phone-book dialog reads
		// its two rows.
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		MainActivity activity = main(1);
		click(activity, R.id.rechbtnphbook);
		Dialog contacts = dialog();
		ListView list = (ListView) contacts.findViewById(R.id.ListView01);
		assertEquals(2, list.getCount());
		((EditText) contacts.findViewById(R.id.EditText01)).setText("Ram");
		settle();
		assertEquals(1, list.getCount());
		// Picking Ramesh closes the dialog and fills the field with the last ten digits of +91
		// 98200 12345 once the non-digits go: 919820012345 becomes 9820012345.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		settle();
		assertFalse(contacts.isShowing());
		assertEquals("9820012345", text(activity, R.id.rechedtmobile));
		// ten digits typed or picked: the operator is looked up and selected
		assertEquals("Vodafone", selected(activity, R.id.rechspinoperator));
	}

	@Test
	public void operatorDetectionSelectsThePostpaidOperator() {
		MainActivity activity = main(2);
		click(activity, R.id.linlayhrzpp);
		// 9898 is a prefix in PortalStub.PREFIXES and its answer makes the app select Idea; 9111
		// matches no prefix, so the look-up returns an empty list and the spinner keeps Idea.
		type(activity, R.id.ppedtmobile, "9898012345");
		assertEquals("Idea", selected(activity, R.id.ppspinoperator));
		type(activity, R.id.ppedtmobile, "9111111111");
		assertEquals("Idea", selected(activity, R.id.ppspinoperator));
	}

	@Test
	public void tariffPlansListThePlansOfEachType() {
		MainActivity activity = main(2);
		// 9810 is the Delhi prefix for operator 2, circle 10 in PortalStub.PREFIXES, which has
		// plans of several types; the dialog lists one type at a time, and the texttopup and
		// text2g tabs switch the list.
		type(activity, R.id.rechedtmobile, "9810012345");
		send(activity.findViewById(R.id.rechbtntariff));
		Dialog plans = dialog();
		assertEquals("Delhi - Airtel", text(plans, R.id.textopcir));
		ListView list = (ListView) plans.findViewById(R.id.ListViewplan);
		assertEquals(1, list.getCount());
		assertEquals("7.47", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.ttalktime)).getText());
		assertTrue(shown(plans.findViewById(R.id.text3g)));
		click(plans, R.id.texttopup);
		assertEquals("Full Talktime", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tdiscription)).getText());
		click(plans, R.id.text2g);
		assertEquals("98", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvalue)).getText());

		type(activity, R.id.rechedtmobile, "9111111111");
		click(activity, R.id.rechbtntariff);
		// 9111 matches no prefix, so a toast replaces the plans dialog, and a five-digit number
		// gets the invalid-number toast.
		assertEquals("Sorry!!!\nTariff Plans not available for this Operator.", toast());
		type(activity, R.id.rechedtmobile, "91111");
		click(activity, R.id.rechbtntariff);
		assertEquals("Invalid Mobile Number.", toast());
	}
}

/*
 * Drives LoginActivity under Robolectric. Each test builds a fresh activity, fills the user,
 * password and remember-me widgets, and presses a button. It then checks the toast, the saved
 * preferences, the dialog shown, the next activity or the last SMS. Since every start() reads the
 * shared preferences again, a second start() is how a test sees what an earlier login left behind.
 */
package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

	/**
	 * Builds a new activity through create, start and resume on each call, so its fields show
	 * whatever the preferences hold at that moment.
	 */
	private static LoginActivity start() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/**
	 * All three widgets are set before the click, so remember-me is decided by the caller rather
	 * than by the state restored from preferences.
	 */
	private static void login(LoginActivity activity, String user, String password, boolean remember) {
		((EditText) activity.findViewById(R.id.et_un)).setText(user);
		((EditText) activity.findViewById(R.id.et_pw)).setText(password);
		((CheckBox) activity.findViewById(R.id.loginchkbxremember)).setChecked(remember);
		click(activity, R.id.btn_login);
	}

	@Test
	public void loginSavesTheAccountAndRememberMeFillsTheFieldsNextTime() {
		login(start(), USER, PASSWORD, true);
		// Mode 2 is stored on a successful login; SelectModeTest shows the same value stored for
		// GPRS and 1 for SMS.
		assertEquals("MainActivity", nextActivity());
		assertEquals(USER, prefs().getString("userid", ""));
		assertEquals(PASSWORD, prefs().getString("password", ""));
		assertEquals(2, prefs().getInt("modevalue", 0));
		assertEquals(USER, text(start(), R.id.et_un));

		// Logging in again without remember-me has to drop the remembered account, so the next
		// start shows an empty user field and an unchecked box.
		login(start(), USER, PASSWORD, false);
		LoginActivity next = start();
		assertEquals("", text(next, R.id.et_un));
		assertFalse(((CheckBox) next.findViewById(R.id.loginchkbxremember)).isChecked());
	}

	@Test
	public void blankFieldsAndAWrongPasswordAreRefused() {
		// The blank user is tried with a valid password and the blank password with a valid user,
		// so each toast can only come from the one empty field.
		login(start(), "", PASSWORD, true);
		assertEquals("User ID field is blank.", toast());
		login(start(), USER, "", true);
		assertEquals("Password field is blank.", toast());
		// 9999 is not the account's password, so PortalStub.portal answers login with false; no
		// activity follows and no user ID is saved.
		login(start(), USER, "9999", true);
		assertEquals("Sorry!! Incorrect User ID or Password.", toast());
		assertEquals(null, nextActivity());
		assertEquals("", prefs().getString("userid", ""));
	}

	/**
	 * Every call overwrites all five fields, so a test can vary exactly one of them per try on the
	 * same dialog.
	 */
	private static void fill(Dialog dialog, String name, String mobile, String email, String address, String pin) {
		((EditText) dialog.findViewById(R.id.et_sname)).setText(name);
		((EditText) dialog.findViewById(R.id.et_smobile)).setText(mobile);
		((EditText) dialog.findViewById(R.id.et_semail)).setText(email);
		((EditText) dialog.findViewById(R.id.et_saddress)).setText(address);
		((EditText) dialog.findViewById(R.id.et_spincode)).setText(pin);
		send(dialog.findViewById(R.id.btn_slogin));
	}

	@Test
	public void signUpChecksEachFieldAndShowsThePortalsReply() {
		LoginActivity activity = start();
		click(activity, R.id.btn_signup);
		Dialog signup = dialog();
		// Each try breaks one field: a two-letter name, a nine-digit mobile, an email without @, a
		// two-letter address, a four-digit pincode.
		fill(signup, "Ab", "9812345678", "a@b.in", "Main Road", "380001");
		assertEquals("Please enter correct Name.", toast());
		fill(signup, "Ravi", "981234567", "a@b.in", "Main Road", "380001");
		assertEquals("Please enter correct Mobile No.", toast());
		fill(signup, "Ravi", "9812345678", "ab.in", "Main Road", "380001");
		assertEquals("Please enter correct Email Id.", toast());
		fill(signup, "Ravi", "9812345678", "a@b.in", "Rd", "380001");
		assertEquals("Please enter correct Address.", toast());
		fill(signup, "Ravi", "9812345678", "a@b.in", "Main Road", "3800");
		assertEquals("Please enter correct Pincode.", toast());

		// The help image opens a second dialog on top of the sign-up one; its back button closes
		// only that dialog, and the sign-up dialog stays usable for the last try.
		click(signup, R.id.img_what);
		Dialog what = dialog();
		assertTrue(what.isShowing());
		click(what, R.id.btn_sback);
		assertFalse(what.isShowing());

		// With every field valid the dialog closes and the portal's reply is toasted;
		// PortalStub.signup starts that reply with Thank you <name>. for a ten-digit mobile not
		// yet known.
		fill(signup, "Ravi", "9812345678", "a@b.in", "Main Road", "380001");
		assertFalse(signup.isShowing());
		assertTrue(toast(), toast().startsWith("Thank you Ravi."));
	}

	@Test
	public void forgotPasswordSendsForgetToTheGateway() {
		// OK in the Forget? confirmation sends FORGET by SMS to Apputils.SERVER_MOBILENO; lastSms
		// joins recipient and body with ': '.
		click(start(), R.id.textViewforgot);
		assertEquals("Forget?", text(dialog(), R.id.textViewtitle1));
		click(dialog(), R.id.BTN_OK1);
		assertEquals(Apputils.SERVER_MOBILENO + ": FORGET", lastSms());
	}
}

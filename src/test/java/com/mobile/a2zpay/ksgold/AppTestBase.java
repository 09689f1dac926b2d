package com.mobile.a2zpay.ksgold;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import portal.PortalStub;

/** Starts the portal stand-in from stubs/ and points the app at it; helpers to drive the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * main(2) stores these and portal() puts them into request URLs.
	 */
	static final String USER = "9000000001", PASSWORD = "1234";
	HttpServer portal;
	/** The threads that opened a connection: the JVM asks its ProxySelector on the connecting thread. */
	static final List<Thread> requestThreads = Collections.synchronizedList(new ArrayList<Thread>());
	private ProxySelector proxySelector;

	@Before
	public void startPortal() throws Exception {
		proxySelector = ProxySelector.getDefault();
		// Records each connecting thread and returns NO_PROXY so requests go straight to the local
		// server.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				requestThreads.add(Thread.currentThread());
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		// Port 0 takes any free port; "stubs" is resolved against the working directory.
		portal = PortalStub.start(0, new File("stubs"));
		String url = "http://127.0.0.1:" + portal.getAddress().getPort();
		// Sends every CustomHttpClient request to this server.
		System.setProperty("ksgold.server", url);
		Apputils.Profileimage_URL = url + "/userimage/uploads/";
		// Cleared so lastSms only sees messages of the current test.
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	@After
	public void stopPortal() {
		portal.stop(0);
		// Restores the property and selector so later tests start unchanged.
		System.clearProperty("ksgold.server");
		ProxySelector.setDefault(proxySelector);
	}

	/** Replaces the portal with a server of the test's own that gives every request this reply. */
	void answer(final String reply) throws IOException {
		// Later requests, including those of the app, get only this reply; stopPortal stops this
		// server.
		portal.stop(0);
		portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		portal.createContext("/", exchange -> {
			// The length sent is the UTF-8 byte count, not the character count.
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		portal.start();
		System.setProperty("ksgold.server", "http://127.0.0.1:" + portal.getAddress().getPort());
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** MainActivity in SMS mode (1) or, logged in as USER, in GPRS mode (2). */
	static MainActivity main(int mode) {
		// Mode 1 stores no credentials.
		SharedPreferences.Editor editor = prefs().edit().putInt("modevalue", mode);
		if (mode == 2) {
			editor.putString("userid", USER).putString("password", PASSWORD);
		}
		editor.commit();
		// MainActivity keeps its fragments in static fields: fresh ones for each new activity.
		MainActivity.fragmentrecharge = new FragmentRecharge();
		MainActivity.fragmentinquiry = new FragmentInquiry();
		MainActivity.fragmentpayment = new FragmentPayment();
		MainActivity.fragmentstatement = new FragmentStatement();
		MainActivity.fragmentcomplaint = new FragmentComplaint();
		MainActivity.fragmentbalancecode = new FragmentUSSDCode();
		MainActivity.fragmentabout = new FragmentAbout();
		MainActivity.fragmentbank = new FragmentBank();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		return activity;
	}

	static void drawerItem(MainActivity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.listview_drawer);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		settle();
	}

	/** Lets the request threads, AsyncTasks and the main looper run. */
	static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		settle();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		settle();
	}

	/** Clicks the view; fails if a request that the click makes goes out on the main (UI) thread. */
	static void send(View view) {
		// Cleared first so only threads of this click count.
		requestThreads.clear();
		view.performClick();
		settle();
		// Robolectric runs the main looper on the test thread, so a request sent from a click
		// handler would show up here.
		assertFalse("request sent on the main thread", requestThreads.contains(Looper.getMainLooper().getThread()));
	}

	/** Confirms the latest dialog (BTN_OK1) and returns the Info dialog's message that follows. */
	static String confirm() {
		// Expects the reply to open an Info dialog; after a toast, dialog() is still the confirm
		// dialog.
		send(dialog().findViewById(R.id.BTN_OK1));
		return text(dialog(), R.id.textViewmsg1);
	}

	/** The field that a dialog's code put at position index of a TableRow. */
	static EditText field(Dialog dialog, int rowId, int index) {
		return (EditText) ((TableRow) dialog.findViewById(rowId)).getChildAt(index);
	}

	/** Fills the mydialog fields (row 1, then row 2) and presses its OK. */
	static void ask(String... values) {
		Dialog dialog = dialog();
		// The date or number field is child 0 of its row.
		field(dialog, R.id.tableRow1, 0).setText(values[0]);
		if (values.length > 1) {
			field(dialog, R.id.tableRow2, 0).setText(values[1]);
		}
		click(dialog, R.id.BTN_OK);
	}

	/** Sends one request to the portal as the app does, to set up records. */
	static String portal(String url) throws Exception {
		// Credentials are put in without URL encoding; USER and PASSWORD are digits only.
		return CustomHttpClient.executeHttpGet(url.replace("<unm>", USER).replace("<pwd>", PASSWORD));
	}

	static String recharge(String code, String number, String amount) throws Exception {
		return portal(Apputils.Recharge_Api.replace("<opcd>", code).replace("<mob>", number).replace("<amt>", amount));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** "number: text" of the last SMS sent, or null. */
	static String lastSms() {
		ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		return sms == null ? null : sms.getDestinationAddress() + ": " + sms.getText();
	}

	/** Simple name of the activity started last, or null. */
	static String nextActivity() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The short class name is ".Name", relative to the package; the dot is removed.
		return intent == null ? null : intent.getComponent().getShortClassName().replace(".", "");
	}

	static boolean shown(View view) {
		return view.getVisibility() == View.VISIBLE;
	}
}

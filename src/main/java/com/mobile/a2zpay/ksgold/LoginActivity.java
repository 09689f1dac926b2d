/*
 * Runs the login screen: it fills the user ID and password from default shared preferences, signs
 * the user in through a web request, and can also send a password-reset SMS or submit a signup
 * form. Each button gets its listener in onCreate, and the listeners share state through shared
 * preferences and the static fields on Apputils. A successful login stores the credentials and a
 * "modevalue" of 2, then opens MainActivity. Signup goes through doRequest, which makes its
 * request on a worker thread and reports back on the main thread. Pressing back stores "modevalue"
 * 0 and opens SelectMode.
 */
package com.mobile.a2zpay.ksgold;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginActivity extends Activity {
	/**
	 * The view fields are bound in onCreate, and the click listeners read them later.
	 */
	private EditText un, pw;
	private CheckBox loginchkbxremember;
	private Button ok, btn_signup;
	private TextView textViewforgot;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.login);
		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Both values fall back to empty strings, so a first launch shows blank fields even with
		// remember-me on.
		String userName = sharedPrefs.getString("userid", "");
		String pin = sharedPrefs.getString("password", "");
	
		un = (EditText) findViewById(R.id.et_un);
		pw = (EditText) findViewById(R.id.et_pw);
		loginchkbxremember = (CheckBox) findViewById(R.id.loginchkbxremember);
		pw.setTransformationMethod(PasswordTransformationMethod.getInstance());
		ok = (Button) findViewById(R.id.btn_login);
		btn_signup=(Button) findViewById(R.id.btn_signup);
	
		textViewforgot=(TextView) findViewById(R.id.textViewforgot);
		
		// With no stored flag this defaults to true, so the box starts checked until a login saves
		// the user's choice.
		boolean rememberMe = sharedPrefs.getBoolean("rememberme", true);
		loginchkbxremember.setChecked(rememberMe);
		if (rememberMe) {
			un.setText(userName);
			pw.setText(pin);
		} else {
			un.setText("");
			pw.setText("");
		}

		textViewforgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				
				SharedPreferences sharedPrefsdd = PreferenceManager
						.getDefaultSharedPreferences(LoginActivity.this);
				String val = sharedPrefsdd.getString("all_gatewaynumbers", "");
				System.out.println("val gtwy nolist pref=" + val);
				// The gateway numbers are stored as one comma-separated string, and the array
				// stays empty when nothing is stored.
				String[] gatewayarray = {};

				if (val != null && !val.equals("")) {
					gatewayarray = val.split(",");
				}

				// String.split drops trailing empty strings, so a stored value of only commas such
				// as ",," also gives length 0 and falls back to the server number.
				if (gatewayarray.length <= 0) {
					Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;

				} else {
					List<String> gtwyresplist = new ArrayList<String>(
							Arrays.asList(gatewayarray));

					// "1111" is only the fallback for the membership test. If the key is missing
					// but "1111" is in the list, the read below returns SERVER_MOBILENO instead.
					// For example, a list "A,B" with a stored "B" picks B, and a stored "C" picks
					// the server number.
					String num = sharedPrefsdd.getString("gatewaynumber",
							"1111");
					if (gtwyresplist.contains(num)) {
						Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd
								.getString("gatewaynumber",
										Apputils.SERVER_MOBILENO);
					} else {
						Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
					}

				}
				final Dialog dialog2 = new Dialog(LoginActivity.this);
				dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog2.setContentView(R.layout.customdialog);
				TextView title = (TextView) dialog2
						.findViewById(R.id.textViewtitle1);
				title.setText("Forget?");

				TextView textmsg = (TextView) dialog2
						.findViewById(R.id.textViewmsg1);

				textmsg.setText("Are you sure want to proceed for Forget Password?");
				textmsg.setMovementMethod(new ScrollingMovementMethod());
			
				// Outside taps and the back key do not close the dialog, so only its OK and Cancel
				// buttons do.
				dialog2.setCancelable(false);
				Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
				buttonOK.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog2.dismiss();
						// The SMS goes to whichever number the click above stored in
						// Apputils.RECHARGE_REQUEST_MOBILENO.
						sendSMS(Apputils.RECHARGE_REQUEST_MOBILENO, "FORGET");

					}
				});
				Button buttonCancel = (Button) dialog2
						.findViewById(R.id.BTN_CANCEL1);
				buttonCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						dialog2.dismiss();
					}
				});
				dialog2.show();
					
			}

		});

		btn_signup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				////////signupdialog//////////

			final	Dialog signupDialog = new Dialog(LoginActivity.this);
				// The dialog dims the screen behind it, has no title bar and fills the whole
				// window, with its layout inflated by hand so the fields below can be looked up on
				// that view.
				signupDialog.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_DIM_BEHIND,
						WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				signupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				LayoutInflater	inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
				View signupView = inflater.inflate(R.layout.signup, null);

				signupDialog.setContentView(signupView);

				signupDialog.setCancelable(false);
				signupDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT);
				signupDialog.show();
				
				final EditText	et_sname = (EditText) signupView
							.findViewById(R.id.et_sname);
				final EditText	et_smobile = (EditText) signupView
							.findViewById(R.id.et_smobile);
				final	EditText et_semail = (EditText) signupView
						.findViewById(R.id.et_semail);
				final	EditText et_saddress = (EditText) signupView
						.findViewById(R.id.et_saddress);
				final	EditText et_spincode = (EditText) signupView
						.findViewById(R.id.et_spincode);
				final	EditText et_sunder = (EditText) signupView
						.findViewById(R.id.et_sunder);
					
				ImageView img_what = (ImageView) signupView
							.findViewById(R.id.img_what);
					Button btn_slogin=(Button) signupView.findViewById(R.id.btn_slogin);
					Button btn_slogincancel=(Button) signupView.findViewById(R.id.btn_slogincancel);
					btn_slogincancel.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							
							signupDialog.dismiss();

						}});
					
					// The info icon opens a second dialog over the signup form, which only its
					// back button closes.
					img_what.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
							final Dialog whatDialog = new Dialog(LoginActivity.this);
							whatDialog.getWindow().setFlags(
									WindowManager.LayoutParams.FLAG_DIM_BEHIND,
									WindowManager.LayoutParams.FLAG_DIM_BEHIND);
							whatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

							LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
							View whatView = inflater.inflate(R.layout.what, null);

							whatDialog.setContentView(whatView);

							whatDialog.setCancelable(false);
							whatDialog.getWindow().setLayout(
									LayoutParams.FILL_PARENT,
									LayoutParams.WRAP_CONTENT);
							whatDialog.show();
							
									Button btn_sback=(Button) whatView.findViewById(R.id.btn_sback);
									
									btn_sback.setOnClickListener(new View.OnClickListener() {
										public void onClick(View arg0) {
											
											whatDialog.dismiss();

										}});
						}});
					btn_slogin.setOnClickListener(new View.OnClickListener() {
						public void onClick(View arg0) {
////////////////////////send data to signup///////////////////
							String sname = et_sname.getText().toString().trim();
							String smobile = et_smobile.getText().toString()
									.trim();
							String semail = et_semail.getText().toString().trim();
							String saddress = et_saddress.getText().toString()
									.trim();
							String spincode = et_spincode.getText().toString()
									.trim();
							String sunder = et_sunder.getText().toString().trim();
							// The referrer field is optional, and an empty entry is sent as "NA".
							if (sunder.length()<=0) {
								sunder = "NA";
							}
							// Each check is tested in order, and only the first failure is shown.
							// The dialog stays open so the user can correct it. Only lengths are
							// checked, so "ABCDEF" passes as a pincode and "a@bcde" as an email.
							if (sname.length() <= 2) {
								Toast.makeText(LoginActivity.this,
										"Please enter correct Name.",
										Toast.LENGTH_LONG).show();
							} else if (smobile.length() != 10) {
								Toast.makeText(LoginActivity.this,
										"Please enter correct Mobile No.",
										Toast.LENGTH_LONG).show();
							}else if (!(semail.length()>5 && semail.contains("@"))) {
								Toast.makeText(LoginActivity.this,
										"Please enter correct Email Id.",
										Toast.LENGTH_LONG).show();
							}else if (saddress.length() <= 2) {
								Toast.makeText(LoginActivity.this,
										"Please enter correct Address.",
										Toast.LENGTH_LONG).show();
							}
							 
							 else if (spincode.length() != 6) {
								Toast.makeText(LoginActivity.this,
										"Please enter correct Pincode.",
										Toast.LENGTH_LONG).show();
							} else {
								// The dialog closes only after every field has passed.
								signupDialog.dismiss();
								
								// Each placeholder in angle brackets is replaced by its
								// URL-encoded field value.
								String signupUrl = "https://www.topup-portal.example/mobileapp/signup?name=<nm>&email=<eml>&mobile=<mob>&address=<add>&pincode=<pinc>&under=<und>";
								
								// URLEncoder output never holds '$' or '\\', so replaceAll inserts
								// the encoded text as it is. The one-argument encode uses the
								// platform default charset.
								signupUrl = signupUrl.replaceAll("<nm>", URLEncoder.encode(sname));
								signupUrl = signupUrl.replaceAll("<eml>", URLEncoder.encode(semail));
								signupUrl = signupUrl.replaceAll("<mob>", URLEncoder.encode(smobile));
								signupUrl = signupUrl.replaceAll("<add>", URLEncoder.encode(saddress));
								signupUrl = signupUrl.replaceAll("<pinc>", URLEncoder.encode(spincode));
								signupUrl = signupUrl.replaceAll("<und>", URLEncoder.encode(sunder));
								
										try {
											// doRequest returns as soon as its worker thread
											// starts, so this catch only covers setting up the
											// progress dialog and the thread.
											doRequest(signupUrl);

										} catch (Exception e) {

											e.printStackTrace();
										}
									
							}
						

						}});

			}});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String userName = un.getText().toString(); // validate username
															// and password
															// from web service
				String pass = pw.getText().toString();
				boolean boolremme = loginchkbxremember.isChecked();

				// The user ID is checked before the password, so a form with both blank reports
				// only the missing user ID.
				if (userName == null || userName.length() <= 0) {
					Toast.makeText(LoginActivity.this,
							"User ID field is blank.", Toast.LENGTH_SHORT)
							.show();
				}

				else if (pass == null || pass.equals("")) {
					Toast.makeText(LoginActivity.this,
							"Password field is blank.", Toast.LENGTH_SHORT)
							.show();

				}

				else {

					// These static fields are set before the server answers and keep their values
					// even when the login fails.
					Apputils.RECHARGE_REQUEST_MOBILENO = userName;
					Apputils.RECHARGE_REQUEST_PIN = pass;

					try {

						String loginUrl = "https://www.topup-portal.example/newapp/login?username=<unm>&pwd=<pwd>";
						loginUrl = loginUrl.replaceAll("<pwd>",
								URLEncoder.encode(pass));
						loginUrl = loginUrl.replaceAll("<unm>", URLEncoder.encode(userName));
						Log.i("login", ":" + userName);
						final String res = CustomHttpClient.executeHttpGet(
								loginUrl).replaceAll("\\s+", "");
						Log.i("Response :: ", res);
						
						// Any non-empty response that contains "true" anywhere counts as success,
						// and anything else shows the incorrect-credentials message.
						if (!(res == null || res.equals("") || res
								.indexOf("true") == -1)) {

							SharedPreferences sharedPrefs = PreferenceManager
									.getDefaultSharedPreferences(LoginActivity.this);
							SharedPreferences.Editor editor = sharedPrefs
									.edit();
							editor.putString("userid", userName);
							// The credentials are saved whatever the checkbox says, and the stored
							// "rememberme" flag decides whether onCreate shows them next time.
							editor.putString("password", pass);
							editor.putInt("modevalue", 2);
							editor.putBoolean("rememberme", boolremme);
							editor.commit();

							// finish() only marks this activity to close, so the start call and
							// the Toast below still run.
							finish();
							Intent homeScreenIntent = new Intent(
									LoginActivity.this, MainActivity.class);
							startActivity(homeScreenIntent);
							Toast.makeText(LoginActivity.this,
									"Welcome Back!", Toast.LENGTH_LONG).show();

						} else {
							Toast.makeText(
									LoginActivity.this,
									"Sorry!! Incorrect User ID or Password.",
									Toast.LENGTH_SHORT).show();

						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure, in the request or elsewhere in this block, is shown to the
						// user as the exception's text.
						Toast.makeText(LoginActivity.this, "" + e.toString(),
								Toast.LENGTH_SHORT).show();
					}

				}

			}
		});

	}

	/**
	 * Shows a progress dialog, waits briefly on a background thread, makes a GET request to the
	 * given URL, and then shows the reply, or an error text, as a Toast.
	 */
	private void doRequest(final String message) throws Exception {
	
		final ProgressDialog progressDialog = new ProgressDialog(
				this, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread grp = new Thread() {

			// This field is set up while the Thread object is built on the calling thread. When
			// doRequest runs from a click, the Handler is tied to the main looper, so
			// handleMessage can dismiss the dialog and show the Toast.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2: {
						// A null text means the request threw, and it is turned into a fixed error
						// message.
						String res = grpmsg2.getData().getString("text");
						progressDialog.dismiss();
						Toast.makeText(LoginActivity.this, res == null ? "Error in sending request." : res,
								Toast.LENGTH_LONG).show();

					}
						break;
					default:
						break;
					}

				}
			};
			@Override
			public void run() {

				// The worker sleeps three times for 100 ms, about 300 ms in all, before the
				// request. An interrupt stops the wait early but the request still goes out.
				int waited = 0;
				while (waited < 300) {
					try {
						sleep(100); // Wait 100 ms
						waited += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
				// The message code 2 matches the only case the handler above acts on, and other
				// codes are ignored.
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				String grptext;
				// the request goes out here, off the main thread; null tells of a failure
				try {
					grptext = CustomHttpClient.executeHttpGet(message);
				} catch (Exception e) {
					e.printStackTrace();
					grptext = null;
				}

				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);

				// The reply is handed back to the Handler's thread, because the progress dialog
				// and the Toast must be touched there.
				grpmessageHandler2.sendMessage(grpresp);

			}

		};
		grp.start();
	
		


}
	/**
	 * The text is sent with the default SmsManager, which needs the SEND_SMS permission. Since no
	 * sent or delivery intents are passed, the result of the send is never reported.
	 */
	private void sendSMS(String mobileNumber, String message) {
		System.out.println("mobile==" + mobileNumber);
		System.out.println("msg==" + message);
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(mobileNumber, null, message, null, null);

	}
	@Override
	public void onBackPressed() {
		// Back resets "modevalue" to 0 and opens SelectMode instead of simply leaving the screen.
		super.onBackPressed();
		SharedPreferences sharedPrefs = PreferenceManager
					.getDefaultSharedPreferences(LoginActivity.this);
			SharedPreferences.Editor editor = sharedPrefs
					.edit();
			editor.putInt("modevalue",0);
			// commit() writes the value synchronously, so it is stored before SelectMode starts.
			editor.commit();
			
			finish();
			Intent inten1=new Intent (this, SelectMode.class);
			startActivity(inten1);

	}
}

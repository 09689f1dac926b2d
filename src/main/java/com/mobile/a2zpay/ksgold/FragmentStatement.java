/*
 * Shows the saved balance and a scrolling news line, then turns each of four report buttons into a
 * chain of dialogs: a date dialog whose OK builds the request URL, a confirm dialog, and an Info
 * dialog showing the portal's reply. The date fields editText1 and editText2 are shared state:
 * getDateDialog replaces them on each open and getCommandString reads them when OK is pressed. The
 * request runs on a worker thread, and its result comes back through a Handler to the main thread,
 * which closes the progress dialog and shows the reply or an error toast.
 */
package com.mobile.a2zpay.ksgold;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;
import java.util.Calendar;

/** Reports (GPRS): topup history, account and refund report for a date, turnover for a range. */
public class FragmentStatement extends SherlockFragment {
	private View rootView;
	private Context contfrgstatement;
	private TextView balance, news;
	private EditText editText1, editText2;
	private Dialog myDialog;
	/**
	 * Indexed by menuID 1 to 4, the same numbers the buttons array in onCreateView hands out, so
	 * index 0 is only a filler that keeps the two aligned.
	 */
	private static final String[] titles = { "", "Topup History",
			"Account Report", "Refund Report", "Turnover Report" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntstatement, container, false);
		contfrgstatement = MainActivity.contMain;
		Apputils.pagepos = 3;
		balance = (TextView) rootView.findViewById(R.id.balance);
		news = (TextView) rootView.findViewById(R.id.news);
		SharedPreferences sharedPrefsdd = PreferenceManager
				.getDefaultSharedPreferences(contfrgstatement);
		// getCommandString reads the credentials from these Apputils fields, not from the
		// preferences, so they hold what was saved when this view was last created.
		Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd.getString("userid", "");
		Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password", "");
		balance.setText(sharedPrefsdd.getString("balpref", ""));
		news.setSelected(true);
		news.setSingleLine(true);
		news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// The marquee only moves while the view is selected, hence setSelected(true) above; a
		// limit of -1 repeats it without end.
		news.setMarqueeRepeatLimit(-1);
		news.setHorizontallyScrolling(true);
		news.setFocusableInTouchMode(true);
		news.setText(sharedPrefsdd.getString("newspref", ""));

		// Slot 0 is unused, so the loop starts at 1 and each button's index doubles as its menuID:
		// 1 topup history, 2 account, 3 refund, 4 turnover.
		int[] buttons = { 0, R.id.btntopuphistory, R.id.btnaccreport,
				R.id.btnrefundreport, R.id.btnturnover };
		for (int i = 1; i < buttons.length; i++) {
			// A final copy per pass lets each listener keep its own number instead of the loop
			// counter.
			final int menuID = i;
			rootView.findViewById(buttons[i]).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getDateDialog(menuID);
				}
			});
		}
		return rootView;
	}

	private void getDateDialog(final int menuID) {
		myDialog = new Dialog(contfrgstatement);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.mydialog);
		myDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		((TextView) myDialog.findViewById(R.id.textViewtitle)).setText(titles[menuID]);
		myDialog.setCancelable(false);
		// Every report gets a date in row 1; only Turnover (4) adds a second date in row 2, and
		// for the others editText2 stays null, which getCommandString tolerates because it reads
		// editText2 only in case 4.
		editText1 = getDateEditText((TableRow) myDialog.findViewById(R.id.tableRow1));
		editText2 = null;
		if (menuID == 4) {
			editText2 = getDateEditText((TableRow) myDialog.findViewById(R.id.tableRow2));
		}
		Button buttonOK = (Button) myDialog.findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The URL is built before dismiss, while editText1 and editText2 still hold the
				// chosen dates.
				createConfirmDialog(getCommandString(menuID), menuID);
				myDialog.dismiss();
			}
		});
		Button buttonCancel = (Button) myDialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
		myDialog.show();
	}

	// A read-only field holding a dd-MM-yyyy date, today at first; a tap opens the date picker.
	private EditText getDateEditText(TableRow tableRow) {
		final EditText editText = new EditText(contfrgstatement);
		editText.setMaxLines(1);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		editText.setTextColor(Color.BLACK);
		// With focus off, the keyboard never opens and the date changes only through the picker,
		// so the text keeps the dd-MM-yyyy form that the click handler parses back.
		editText.setFocusable(false);
		editText.setCursorVisible(false);
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		editText.setHint("Date");
		editText.setHintTextColor(Color.RED);
		Calendar c = Calendar.getInstance();
		editText.setText(formatDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
				c.get(Calendar.DAY_OF_MONTH)));
		editText.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// split("-") yields day, month and year in that order; the picker wants a
				// zero-based month, so text with month 03 opens the picker on Calendar month 2.
				String[] date = editText.getText().toString().split("-");
				new DatePickerDialog(contfrgstatement,
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int month, int day) {
								editText.setText(formatDate(year, month, day));
							}
						}, Integer.parseInt(date[2]),
						Integer.parseInt(date[1]) - 1,
						Integer.parseInt(date[0])).show();
			}
		});
		tableRow.addView(editText);
		return editText;
	}

	private static String formatDate(int year, int month, int day) {
		// month arrives zero-based from Calendar and DatePicker, hence the +1; day and month are
		// padded to two digits, so day 7 of month 0 gives "07-01-" followed by the year.
		return String.format("%02d-%02d-%d", day, month + 1, year);
	}

	/**
	 * Picks the URL template for the report and fills its placeholders. For Turnover, <fdt> and
	 * <tdt> are filled first; <dt>, <unm> and <pwd> are then replaced in every template, and
	 * replace leaves a template unchanged when a token is absent. Any menuID outside 1 to 4 yields
	 * an empty string.
	 */
	private String getCommandString(int menuID) {
		String command = "";
		switch (menuID) {
		case 1:
			command = Apputils.TopupHistory_Api;
			break;
		case 2:
			command = Apputils.AccReport_Api;
			break;
		case 3:
			command = Apputils.RefundReport_Api;
			break;
		case 4:
			command = Apputils.TurnoverReport_Api;
			command = command.replace("<fdt>", URLEncoder.encode(editText1.getText().toString()));
			command = command.replace("<tdt>", URLEncoder.encode(editText2.getText().toString()));
			break;
		}
		// URLEncoder leaves '-' and digits as they are, so a dd-MM-yyyy date reaches the URL
		// unchanged.
		command = command.replace("<dt>", URLEncoder.encode(editText1.getText().toString()));
		command = command.replace("<unm>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
		command = command.replace("<pwd>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		return command;
	}

	/**
	 * message is the finished request URL; doRequest only opens the progress dialog and starts a
	 * thread, so the catch here covers setup errors, while network errors are reported through the
	 * Handler.
	 */
	private void createConfirmDialog(final String message, int menuID) {
		final Dialog dialog2 = new Dialog(contfrgstatement);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		((TextView) dialog2.findViewById(R.id.textViewtitle1)).setText("Confirm Details");
		((TextView) dialog2.findViewById(R.id.textViewmsg1))
				.setText("Are you sure want to proceed " + titles[menuID] + " ?");
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try {
					doRequest(message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgstatement, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}
				dialog2.dismiss();
			}
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}

	private void getInfoDialog(String str) {
		final Dialog dialog2 = new Dialog(contfrgstatement);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		((TextView) dialog2.findViewById(R.id.textViewtitle1)).setText("Info");
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(str);
		// A scrolling movement method lets a long reply be read inside the fixed-size message
		// view.
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);
		OnClickListener dismiss = new OnClickListener() {
			public void onClick(View v) {
				dialog2.dismiss();
			}
		};
		// Both buttons only close the dialog, since the Info dialog offers no choice.
		dialog2.findViewById(R.id.BTN_OK1).setOnClickListener(dismiss);
		dialog2.findViewById(R.id.BTN_CANCEL1).setOnClickListener(dismiss);
		dialog2.show();
	}

	private void doRequest(final String message) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(
				contfrgstatement, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			// This field initializer runs while the Thread subclass is constructed, on the calling
			// main thread, so the Handler binds to the main looper and handleMessage can touch
			// views safely, even though run() executes on the worker thread.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					// 2 is the only code run() sends; a null obj means executeHttpGet threw, and
					// any reply, empty or not, goes to the Info dialog.
					if (grpmsg2.what == 2) {
						progressDialog.dismiss();
						if (grpmsg2.obj == null) {
							Toast.makeText(contfrgstatement, "Error in sending request.",
									Toast.LENGTH_LONG).show();
						} else {
							getInfoDialog((String) grpmsg2.obj);
						}
					}
				}
			};

			public void run() {
				try {
					sleep(300L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// the request goes out here, off the main thread; null tells of a failure
				String res = null;
				try {
					res = CustomHttpClient.executeHttpGet(message);
				} catch (Exception e) {
					e.printStackTrace();
				}
				grpmessageHandler2.obtainMessage(2, res).sendToTarget();
			}
		}.start();
	}
}

/*
 * Shows an inquiry screen with five actions: balance, search by number, recharge list, list by
 * date, and report by operator between two dates. Each action is sent either as an SMS command or
 * as an HTTPS GET, depending on the stored "modevalue" preference (1 for SMS, 2 for internet).
 * Where input is needed, a click opens a dialog from getMyDialog; its OK builds the command with
 * getCommandString, and createConfirmDialog asks before doRequest runs it. doRequest works on a
 * background thread and hands the result to a Handler on the main thread, which either sends the
 * SMS or parses the XML reply into beans shown by the two inner adapters. The dialogs share state
 * through editText1, editText2, myDialog and the date fields, so whichever dialog was built last
 * supplies the values getCommandString reads.
 */
package com.mobile.a2zpay.ksgold;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FragmentInquiry extends SherlockFragment {
	private View rootView;
	private TextView balance, news;
	/**
	 * Context taken from MainActivity.contMain in onCreateView rather than from the fragment
	 * itself; every dialog, toast, preference read and contact query below uses it.
	 */
	private Context contfrginquiry;
	/**
	 * Backs the contact picker list; kept as a field so the search box's TextWatcher can filter it
	 * after FetchFromContact has set it up.
	 */
	ArrayAdapter<String> adapter;
	/**
	 * Replaced each time getEditText1 or getEditText2 runs, and getCommandString and the date
	 * listeners read whichever views were created last. So editText2 can still hold a date from an
	 * earlier two-date dialog while a single-date dialog is open.
	 */
	private EditText editText1, editText2;
	private ImageView imgView;
	/**
	 * Set by every input dialog builder before show(). The OK and Cancel handlers from getMyDialog
	 * dismiss this field, not their own local dialog, so it must point at the dialog on screen.
	 */
	private Dialog myDialog;
	/**
	 * Filled with one bean per phone row in FetchFromContact. The pick itself reads the row text
	 * instead, because nameList is sorted and filtered while this list is not, so their indexes do
	 * not line up.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	private List<String> nameList = new ArrayList<String>();
	/**
	 * cnumber keeps the picked row text from the contact list; fetchednumber is the digits-only
	 * value written into editText1 and then reset to empty.
	 */
	String fetchednumber = "", cnumber = "";
	/**
	 * Year, zero-based month and day of the first (or only) date field; the mYear1 group below
	 * holds the second date for the operator report.
	 */
	private int mYear, mMonth, mDay;
	private int mYear1, mMonth1, mDay1;
	/**
	 * Indexed by day minus one and by Calendar's zero-based month to give two-digit text. Day 5
	 * with month index 2 becomes "05" and "03", so the field reads "05-03-" followed by the year.
	 */
	private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
			"09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
			"20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
			"31" };
	private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07",
			"08", "09", "10", "11", "12" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntinquiry, container, false);
		contfrginquiry = MainActivity.contMain;
		Apputils.pagepos = 2;
		ImageView imagebalanceinq = (ImageView) rootView
				.findViewById(R.id.imagebalanceinq);
		ImageView imagerechargeinq = (ImageView) rootView
				.findViewById(R.id.imagerechargeinq);
		ImageView imagerechlist = (ImageView) rootView
				.findViewById(R.id.imagerechlist);
		ImageView imagerechlistbydate = (ImageView) rootView
				.findViewById(R.id.imagerechlistbydate);
		ImageView imagerechlistbyoperator = (ImageView) rootView
				.findViewById(R.id.imagerechlistbyoperator);
		TableRow tablegprs1 = (TableRow) rootView.findViewById(R.id.tablegprs1);
		TableRow tablegprs2 = (TableRow) rootView.findViewById(R.id.tablegprs2);
		balance = (TextView) rootView.findViewById(R.id.balance);
		news = (TextView) rootView.findViewById(R.id.news);
		SharedPreferences sharedPrefsdd = PreferenceManager
				.getDefaultSharedPreferences(contfrginquiry);
		// Mode 1, also the default when unset, sends commands by SMS; mode 2 sends them over HTTPS
		// with the stored userid and password. Any other value runs neither branch and leaves the
		// views as the layout has them.
		int modecomdd = sharedPrefsdd.getInt("modevalue", 1);
		if (modecomdd == 1) {
			balance.setVisibility(View.GONE);
			news.setVisibility(View.GONE);
			tablegprs1.setVisibility(View.GONE);
			tablegprs2.setVisibility(View.GONE);
			// The stored password goes into the shared PIN in SMS mode as well, though the SMS
			// commands built in getCommandString do not include it.
			Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password",
					"");
			// The allowed gateway numbers are stored as one comma-separated string; split keeps
			// any spaces, so "a, b" yields "a" and " b".
			String val = sharedPrefsdd.getString("all_gatewaynumbers", "");
			System.out.println("val gtwy nolist pref=" + val);
			String[] entries = {};
			if (val != null && !(val.equals(""))) {
				entries = val.split(",");
			}
			// Only an empty preference leaves entries empty, because splitting a non-empty string
			// yields at least one element.
			if (entries.length <= 0) {
				Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
			} else {
				List<String> sitem = new ArrayList<String>(Arrays
						.asList(entries));
				// The "1111" default only serves the membership test; the chosen number is read
				// again below with the server number as default. With list "A,B" and stored
				// gatewaynumber "B", B is used; a stored number not in the list falls back to
				// SERVER_MOBILENO.
				String num = sharedPrefsdd.getString("gatewaynumber", "1111");
				if (sitem.contains(num)) {
					Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd
							.getString("gatewaynumber",
									Apputils.SERVER_MOBILENO);
				} else {
					Apputils.RECHARGE_REQUEST_MOBILENO = Apputils.SERVER_MOBILENO;
				}
			}
		} else if (modecomdd == 2) {
			tablegprs1.setVisibility(View.VISIBLE);
			tablegprs2.setVisibility(View.VISIBLE);
			// In internet mode the user id takes the place of the destination number, so doRequest
			// later receives it as mobileNumber even though no SMS is sent.
			Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefsdd.getString(
					"userid", "");
			Apputils.RECHARGE_REQUEST_PIN = sharedPrefsdd.getString("password",
					"");
			balance.setVisibility(View.VISIBLE);
			news.setVisibility(View.VISIBLE);
			String bal = sharedPrefsdd.getString("balpref", "");
			String newss = sharedPrefsdd.getString("newspref", "");
			balance.setText(bal);
			// A marquee only scrolls while the view is selected; the repeat limit of -1 keeps it
			// scrolling without end.
			news.setSelected(true);
			news.setSingleLine(true);
			news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			news.setMarqueeRepeatLimit(-1);
			news.setHorizontallyScrolling(true);
			news.setFocusableInTouchMode(true);
			news.setText(newss);
		}
		// Balance and the plain recharge list need no input, so they go straight to the confirm
		// dialog with a command built now. The other three open an input dialog first, and its OK
		// builds the command.
		imagebalanceinq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				createConfirmDialog(getCommandString(1), 1);
			}
		});
		imagerechargeinq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getSearchMobileDialog(2);
			}
		});
		imagerechlist.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				createConfirmDialog(getCommandString(3), 3);
			}
		});
		imagerechlistbydate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getrechbydateDialog(4);
			}
		});
		imagerechlistbyoperator.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getrechbytofrmdateDialog(5);
			}
		});
		return rootView;
	}

	/**
	 * Builds the two-date dialog for the operator report. Both fields start at today's date, and
	 * each opens its own picker bound to its own listener and date fields.
	 */
	protected void getrechbytofrmdateDialog(final int menuID) {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mYear1 = c.get(Calendar.YEAR);
		mMonth1 = c.get(Calendar.MONTH);
		mDay1 = c.get(Calendar.DAY_OF_MONTH);
		// getMyDialog must run before the fields are added, since they are placed into its table
		// rows. Its result is stored in myDialog so that its buttons dismiss this dialog.
		myDialog = getMyDialog(menuID);
		editText1 = getEditText1();
		// Making the field non-focusable keeps the keyboard away, so a tap only reaches the click
		// listener that opens the date picker.
		editText1.setFocusable(false);
		editText1.setFocusableInTouchMode(false);
		editText1.setCursorVisible(false);
		editText1.setInputType(InputType.TYPE_CLASS_TEXT);
		editText1.setText(new StringBuilder().append(arrDay[mDay - 1])
				.append("-").append(arrMonth[mMonth]).append("-").append(mYear));
		editText1.setHint("Date");
		editText1.setHintTextColor(Color.RED);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		editText1.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				// The picker opens on the last chosen date, because datePickerListener writes its
				// choice back into mYear, mMonth and mDay.
				DatePickerDialog dialog = new DatePickerDialog(contfrginquiry,
						datePickerListener, mYear, mMonth, mDay);
				dialog.show();
			}
		});
		editText2 = getEditText2();
		editText2.setFocusable(false);
		editText2.setFocusableInTouchMode(false);
		editText2.setCursorVisible(false);
		editText2.setInputType(InputType.TYPE_CLASS_TEXT);
		editText2.setText(new StringBuilder().append(arrDay[mDay1 - 1])
				.append("-").append(arrMonth[mMonth1]).append("-").append(mYear1));
		editText2.setHint("Date");
		editText2.setHintTextColor(Color.RED);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);
		editText2.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				DatePickerDialog dialog2 = new DatePickerDialog(contfrginquiry,
						datePickerListener2, mYear1, mMonth1, mDay1);
				dialog2.show();
			}
		});
		myDialog.show();
	}

	/**
	 * Single-date variant of the dialog above, for the list by date. editText2 is left as it was,
	 * which only matters to the operator report command.
	 */
	protected void getrechbydateDialog(final int menuID) {
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		myDialog = getMyDialog(menuID);
		editText1 = getEditText1();
		editText1.setFocusable(false);
		editText1.setFocusableInTouchMode(false);
		editText1.setCursorVisible(false);
		editText1.setInputType(InputType.TYPE_CLASS_TEXT);
		editText1.setText(new StringBuilder().append(arrDay[mDay - 1])
				.append("-").append(arrMonth[mMonth]).append("-").append(mYear));
		editText1.setHint("Date");
		editText1.setHintTextColor(Color.RED);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		editText1.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(contfrginquiry,
						datePickerListener, mYear, mMonth, mDay);
				dialog.show();
			}
		});
		myDialog.show();
	}

	/**
	 * Stores the picked second date and rewrites editText2. The picker's month is zero-based,
	 * matching arrMonth's indexing.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener2 = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			mYear1 = selectedYear;
			mMonth1 = selectedMonth;
			mDay1 = selectedDay;
			if (editText2 != null) {
				editText2.setText(new StringBuilder()
						.append(arrDay[mDay1 - 1]).append("-")
						.append(arrMonth[mMonth1]).append("-").append(mYear1));
			}
		}
	};
	/**
	 * Same for the first date. Both listeners are fields, so every newly built dialog reuses them,
	 * and they write to whatever editText1 or editText2 currently is.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			mYear = selectedYear;
			mMonth = selectedMonth;
			mDay = selectedDay;
			if (editText1 != null) {
				editText1.setText(new StringBuilder().append(arrDay[mDay - 1])
						.append("-").append(arrMonth[mMonth]).append("-")
						.append(mYear));
			}
		}
	};

	/**
	 * Shows a server reply that is not parsed as a list. Both buttons just close it, and the
	 * scrolling movement lets a long reply scroll inside the message view.
	 */
	private void getInfoDialog(String str) {
		final Dialog dialog2 = new Dialog(contfrginquiry);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text.setText("Info");
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(str);
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() { // bOK button
			public void onClick(View v) { // start of onClick
				dialog2.dismiss();
			} // end of onClick
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() { // back button
				public void onClick(View v) { // start of onClick
					dialog2.dismiss();
				} // end of onClick
			});
		dialog2.show();
	}

	/**
	 * Builds the shared input dialog: menuID picks the title, and callers add their own input
	 * views to tableRow1 or tableRow2 before showing it.
	 */
	private Dialog getMyDialog(int menuID) {// getMyDialog method starts
		final Dialog dialog = new Dialog(contfrginquiry);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
		// Ids outside 1 to 5 leave the layout's title text unchanged.
		switch (menuID) {
		case 1:
			text.setText("Balance Inquiry");
			break;
		case 2:
			text.setText("Search Mobile No");
			break;
		case 3:
			text.setText("Recharge List");
			break;
		case 4:
			text.setText("Recharge List By Date");
			break;
		case 5:
			text.setText("Recharge List By Operator");
			break;
		}
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(new OnClickListener() { // bOK button
			public void onClick(View v) { // start of onClick
				// The command is built at OK time, so it picks up whatever was typed or picked
				// into editText1 and editText2. This dismisses myDialog rather than the local
				// dialog, which works because every caller stores the returned dialog in myDialog
				// first.
				createConfirmDialog(getCommandString(menuID), menuID);
				myDialog.dismiss();
			} // end of onClick
		});
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setOnClickListener(new OnClickListener() { // back button
					public void onClick(View v) { // start of onClick
						myDialog.dismiss();
					} // end of onClick
				});
		return dialog;
	}

	/**
	 * Turns a menu id and the current input fields into either an SMS command or a full GET URL.
	 * In mode 1 only ids 1 and 2 have commands, and any other id returns an empty string. In any
	 * mode other than 1, every id from 1 to 5 gets a URL.
	 */
	private String getCommandString(int menuID) {
		String command = "", value1 = "", value2 = "";
		// Fields from an earlier dialog may still exist; their text is read here even when the
		// chosen command does not use it.
		if (editText1 != null)
			value1 = editText1.getText().toString();
		if (editText2 != null)
			value2 = editText2.getText().toString();
		SharedPreferences sharedPrefsdd = PreferenceManager
				.getDefaultSharedPreferences(contfrginquiry);
		int modecomdd = sharedPrefsdd.getInt("modevalue", 1);
		if (modecomdd == 1) {
			switch (menuID) {
			case 1:
				command = "BAL";
				break;
			case 2:
				command = "SN " + value1;
				break;
			}
		} else {
			switch (menuID) {
			case 1:
				String parameters = "https://www.topupservice.example/newapp/balance?username=<unm>&pwd=<pwd>";
				// Each value is URL-encoded before substitution. Encoding turns '$' into %24, '\'
				// into %5C and '<' into %3C, so replaceAll sees no group references and a value
				// cannot contain a placeholder that a later replacement would hit.
				parameters = parameters.replaceAll("<pwd>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_PIN));
				parameters = parameters.replaceAll("<unm>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				command = parameters;
				break;
			case 2:
				parameters = "https://www.topupservice.example/newapp/getlist?number=<mob>&username=<unm>&password=<pwd>";
				parameters = parameters.replaceAll("<pwd>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_PIN));
				parameters = parameters.replaceAll("<unm>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				parameters = parameters.replaceAll("<mob>",
						URLEncoder.encode(value1));
				command = parameters;
				break;
			case 3:
				parameters = "https://www.topupservice.example/newapp/getlist?username=<unm>&password=<pwd>";
				parameters = parameters.replaceAll("<pwd>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_PIN));
				parameters = parameters.replaceAll("<unm>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				command = parameters;
				break;
			case 4:
				parameters = "https://www.topupservice.example/newapp/getlist?date=<dt>&username=<unm>&password=<pwd>";
				parameters = parameters.replaceAll("<pwd>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_PIN));
				parameters = parameters.replaceAll("<unm>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				// The date goes in as shown in the field, day-month-year with dashes such as
				// "05-03-" plus the year; URL encoding leaves the dashes unchanged.
				parameters = parameters.replaceAll("<dt>",
						URLEncoder.encode(value1));
				command = parameters;
				break;
			case 5:
				parameters = "https://www.topupservice.example/newapp/getOperatorReport?from=<fdt>&to=<tdt>&username=<unm>&password=<pwd>";
				parameters = parameters.replaceAll("<pwd>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_PIN));
				parameters = parameters.replaceAll("<unm>", URLEncoder
						.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				// value1 is the from date and value2 the to date, taken from the two fields of the
				// operator dialog.
				parameters = parameters.replaceAll("<fdt>",
						URLEncoder.encode(value1));
				parameters = parameters.replaceAll("<tdt>",
						URLEncoder.encode(value2));
				command = parameters;
				break;
			}// end of switch case
		}
		return command;
	}

	/**
	 * Builds the search dialog: a numeric field capped by InputFilterMinMaxLength(0, 16), plus a
	 * phone book icon. The icon opens the contact picker, which writes its pick back into this
	 * same editText1.
	 */
	private void getSearchMobileDialog(int menuID) {
		myDialog = getMyDialog(menuID);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] { new InputFilterMinMaxLength(0,
				16) });
		editText1.setHint("Mobile/DTH No");
		editText1.setHintTextColor(Color.RED);
		imgView = getImgView();
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		tableRow1.addView(imgView);
		imgView.setOnClickListener(new OnClickListener() { // phone book button
					public void onClick(View v) { // start of onClick
						FetchFromContact();
					} // end of onClick
				});
		myDialog.show();
	}

	/**
	 * Opens a full-screen list of every phone entry in the contacts database as "name\nnumber"
	 * rows, sorted by that text, with a search box that filters the adapter. The return runs
	 * before the user picks anything, so it gives back cnumber as left by an earlier pick; the
	 * caller here ignores it.
	 */
	public String FetchFromContact() {
		final Dialog contactDialog = new Dialog(contfrginquiry);
		contactDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) contfrginquiry
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contactView = inflater.inflate(R.layout.contactsearch, null);
		contactDialog.setContentView(contactView);
		contactDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		contactDialog.show();
		// get handle to contactsearch.xml layout components
		ListView listView = (ListView) contactView
				.findViewById(R.id.ListView01);
		// get contact details from mobile db
		list.clear();
		// Both lists are cleared so that reopening the picker does not repeat entries.
		nameList.clear();
		Cursor cursor = contfrginquiry.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
				null, null);
		// The phone content URI has one row per phone number, so a contact with two numbers
		// appears twice.
		while (cursor.moveToNext()) {
			String name = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
			String number = cursor
					.getString(cursor
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			// save contact details to a ContactBean class
			ContactBean contact = new ContactBean();
			contact.setName(name);
			contact.setPhoneNo(number);
			list.add(contact);
			nameList.add(name + "\n" + number);
		}
		cursor.close();
		// Sorting the combined text orders rows by name, then by number for equal names.
		if (nameList != null && nameList.size() != 0)
			Collections.sort(nameList);
		adapter = new ArrayAdapter<String>(contfrginquiry, R.layout.contactrow,
				nameList);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> av, View v, int index,
					long arg) {
				// The row text is read from the clicked view rather than by index, so the pick
				// stays correct after sorting and filtering. For a row "Name\n00 1234 567 890",
				// substring from the newline keeps "\n00 1234 567 890", trim and SplRemoverInt
				// give "001234567890", and the last-10 step leaves "1234567890".
				cnumber = ((TextView) v).getText().toString();
				// Every row built above contains a newline, which this substring relies on;
				// without one, indexOf gives -1 and substring throws.
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);
				contactDialog.dismiss();
				// keep only the last 10 digits
				if (fetchednumber.length() > 10) {
					fetchednumber = fetchednumber.substring(fetchednumber
							.length() - 10);
				}
				// editText1 is the search dialog's field as long as no other dialog has replaced
				// it since the picker opened.
				editText1.setText(fetchednumber, TextView.BufferType.EDITABLE);
				fetchednumber = "";
			}// func ends
		});
		EditText inputSearch = (EditText) contactView
				.findViewById(R.id.EditText01);
		// Each keystroke filters the adapter's rows by the typed prefix, and the list redraws with
		// the matches.
		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable arg0) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				adapter.getFilter().filter(arg0);
			}
		});
		return cnumber;
	}

	/**
	 * Removes every non-digit, including '+', spaces, dashes and brackets; a string with no digits
	 * becomes empty.
	 */
	public String SplRemoverInt(String str) {
		return str.replaceAll("[^\\d]", "");
	}

	/**
	 * Asks for confirmation with a fixed message per menu id. The message argument is the command
	 * already built, and it is only used when OK is pressed.
	 */
	private void createConfirmDialog(final String message, final int menuID) {
		final Dialog dialog2 = new Dialog(contfrginquiry);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView texttitle = (TextView) dialog2
				.findViewById(R.id.textViewtitle1);
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		texttitle.setText("Confirm Details");
		switch (menuID) {
		case 1:
			textmsg.setText("Are you sure want to proceed Balance Inquiry ?");
			break;
		case 2:
			textmsg.setText("Are you sure want to proceed Search Mobile No ?");
			break;
		case 3:
			textmsg.setText("Are you sure want to proceed Recharge List ?");
			break;
		case 4:
			textmsg.setText("Are you sure want to proceed Recharge List By Date ?");
			break;
		case 5:
			textmsg.setText("Are you sure want to proceed Recharge List By Operator ?");
			break;
		}
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() { // bOK button
			public void onClick(View v) { // start of onClick
				// Only errors thrown while doRequest sets up its progress dialog or thread reach
				// this catch; failures of the request itself are reported later by its Handler.
				// The dialog closes in both cases.
				try {
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message,
							menuID);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrginquiry,
							"Error in sending request.", Toast.LENGTH_LONG)
							.show();
				}
				dialog2.dismiss();
			} // end of onClick
		});
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() { // back button
					public void onClick(View v) { // start of onClick
						dialog2.dismiss();
					} // end of onClick
				});
		dialog2.show();
	}

	/**
	 * Creates a fresh field on each call and also stores it in editText1, so the previous dialog's
	 * field stops being the one read by getCommandString and the pickers.
	 */
	private EditText getEditText1() {
		editText1 = new EditText(contfrginquiry);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		editText1.setTextColor(Color.BLACK);
		return editText1;
	}

	private EditText getEditText2() {
		editText2 = new EditText(contfrginquiry);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
		editText2.setTextColor(Color.BLACK);
		return editText2;
	}

	/**
	 * A new phone book icon per search dialog, also stored in imgView.
	 */
	private ImageView getImgView() {
		imgView = new ImageView(contfrginquiry);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}

	/**
	 * Runs the command off the main thread behind a "Please Wait..." dialog. In SMS mode the
	 * thread only waits, and the SMS is sent from the Handler on the main thread. In internet mode
	 * the GET runs in the thread, and its reply reaches the Handler in a Bundle.
	 */
	private void doRequest(final String mobileNumber, final String message,
			final int menuID) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(
				contfrginquiry, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		new Thread() {
			public void run() {
				int counter = 0;
				// Three sleeps of 100 ms each (counter 0, 100, 200, then 300 ends the loop) give
				// about 0.3 s before any result is posted; an interrupt ends the wait early.
				while (counter < 300) {
					try {
						sleep(100L);
						counter += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				} // while loop
				// what = 2 is the only case the Handler acts on.
				Message grpmsg2 = Message.obtain();
				grpmsg2.what = 2;
				// In SMS mode this text is posted but never read.
				String grptext = "done";
				// internet mode: the request goes out here, off the main thread; null tells of a failure
				if (PreferenceManager.getDefaultSharedPreferences(contfrginquiry)
						.getInt("modevalue", 1) == 2) {
					try {
						grptext = CustomHttpClient.executeHttpGet(message);
					} catch (Exception e) {
						e.printStackTrace();
						grptext = null;
					}
				}
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpmsg2.setData(b);
				grpmessageHandler2.sendMessage(grpmsg2);
			}

			// This field is set while the Thread object is constructed, which happens on the
			// thread calling doRequest, a click listener on the main thread. So the Handler is
			// bound to the main looper, and handleMessage may touch dialogs and views.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) { // start of
																// handleMessage
																// method
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {
					case 2:
						try {
							SharedPreferences sharedPrefsrr = PreferenceManager
									.getDefaultSharedPreferences(contfrginquiry);
							int modecomrr = sharedPrefsrr.getInt("modevalue", 1);
							if (modecomrr == 1) {
								// The destination is RECHARGE_REQUEST_MOBILENO as passed by
								// createConfirmDialog, and the text is the command itself, e.g.
								// "BAL".
								sendSMS(mobileNumber, message);
								progressDialog.dismiss();
							} else if (modecomrr == 2) {
								String res = grpmsg2.getData().getString("text");
								progressDialog.dismiss();
								// null marks a GET that threw in the thread; break leaves the
								// switch and skips any parsing.
								if (res == null) {
									Toast.makeText(contfrginquiry,
											"Error in sending request.",
											Toast.LENGTH_LONG).show();
									break;
								}
								// Ids 2, 3 and 4 all get a reply of item elements with the same
								// fields; id 5 gets the operator report; the remaining ids show
								// the reply as plain text.
								if (menuID == 2
										|| menuID == 3
										|| menuID == 4) {
									DocumentBuilder dBuilder = DocumentBuilderFactory
											.newInstance().newDocumentBuilder();
									Document doc = dBuilder
											.parse(new InputSource(
													new ByteArrayInputStream(
															res.getBytes())));
									doc.getDocumentElement().normalize();
									NodeList ndlst = doc
											.getElementsByTagName("item");
									List<RechargeListBean> rblist = new ArrayList<RechargeListBean>();
									// Only element nodes are read, and each field is item(0) of
									// its tag. If a tag is missing, item(0) is null and
									// getTextContent throws, which the outer catch turns into a
									// "No record found." toast for the whole reply.
									for (int i = 0; i < ndlst.getLength(); i++) {
										Node nd = ndlst.item(i);
										if (nd.getNodeType() == Node.ELEMENT_NODE) {
											Element el = (Element) nd;
											RechargeListBean rlb = new RechargeListBean();
											String id = el
													.getElementsByTagName("id")
													.item(0).getTextContent()
													.trim();
											String mcode = el
													.getElementsByTagName(
															"mcode").item(0)
													.getTextContent().trim();
											String operator = el
													.getElementsByTagName(
															"operator").item(0)
													.getTextContent().trim();
											String mobile = el
													.getElementsByTagName(
															"mobile").item(0)
													.getTextContent().trim();
											String amount = el
													.getElementsByTagName(
															"amount").item(0)
													.getTextContent().trim();
											String status = el
													.getElementsByTagName(
															"status").item(0)
													.getTextContent().trim();
											String operator_id = el
													.getElementsByTagName(
															"operator_id")
													.item(0).getTextContent()
													.trim();
											String recDate = el
													.getElementsByTagName(
															"recDate").item(0)
													.getTextContent().trim();
											String balance = el
													.getElementsByTagName(
															"balance").item(0)
													.getTextContent().trim();

											rlb.setId(id.trim());
											rlb.setMcode(mcode.trim());
											// Values may arrive with a label, as in "Amount : 50";
											// removing the label word and every colon, then
											// trimming, leaves "50". A colon inside the value
											// itself is removed too. id, mcode and recDate are
											// only trimmed, so colons in them stay.
											rlb.setOperator(operator.replace(
													"Operator", "")
													.replace(":", "").trim());
											rlb.setMobile(mobile.replace(
													"Number", "")
													.replace(":", "").trim());
											rlb.setAmount(amount.replace(
													"Amount", "")
													.replace(":", "").trim());
											rlb.setStatus(status.replace(
													"Status", "")
													.replace(":", "").trim());
											rlb.setOperator_id(operator_id
													.replace("Operator Id", "")
													.replace(":", "").trim());
											rlb.setRecDate(recDate.trim());
											rlb.setBalance(balance.replace(
													"Balance", "")
													.replace(":", "").trim());
											rblist.add(rlb);
										}
									}
									// An empty list, including a reply with no item elements,
									// shows a toast instead of an empty dialog.
									if (rblist.size() > 0) {
										final Dialog viewDialog = new Dialog(
												contfrginquiry);
										viewDialog
												.getWindow()
												.setFlags(
														WindowManager.LayoutParams.FLAG_DIM_BEHIND,
														WindowManager.LayoutParams.FLAG_DIM_BEHIND);
										// requestWindowFeature must run before setContentView, as
										// Dialog requires; the window is then sized to fill the
										// screen.
										viewDialog
												.requestWindowFeature(Window.FEATURE_NO_TITLE);
										LayoutInflater inflater = (LayoutInflater) contfrginquiry
												.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View dialogView = inflater
												.inflate(
														R.layout.fragment_rechargelist,
														null);
										viewDialog.setContentView(dialogView);
										viewDialog.getWindow().setLayout(
												LayoutParams.FILL_PARENT,
												LayoutParams.FILL_PARENT);
										viewDialog.show();
										ListView ListViewlasttrns = (ListView) dialogView
												.findViewById(R.id.ListViewlasttrns);
										RechargeListAdapter listAdapter = new RechargeListAdapter(
												contfrginquiry, rblist);
										ListViewlasttrns.setAdapter(listAdapter);
										listAdapter.notifyDataSetChanged();
									} else {
										Toast.makeText(contfrginquiry,
												"No record found.",
												Toast.LENGTH_LONG).show();
									}
								} else if (menuID == 5) {
									DocumentBuilder dBuilder = DocumentBuilderFactory
											.newInstance().newDocumentBuilder();
									Document doc = dBuilder
											.parse(new InputSource(
													new ByteArrayInputStream(
															res.getBytes())));
									doc.getDocumentElement().normalize();
									NodeList ndlst = doc
											.getElementsByTagName("item");
									List<RechargeByOperatorListBean> rblist = new ArrayList<RechargeByOperatorListBean>();
									// Same parsing pattern for the operator report with its own
									// tags. Operator_name, mcode, count and Commission are only
									// trimmed, while amount and the two dates lose their labels
									// and colons.
									for (int i = 0; i < ndlst.getLength(); i++) {
										Node nd = ndlst.item(i);
										if (nd.getNodeType() == Node.ELEMENT_NODE) {
											Element el = (Element) nd;
											RechargeByOperatorListBean rlb = new RechargeByOperatorListBean();
											String Operator_name = el
													.getElementsByTagName(
															"Operator_name")
													.item(0).getTextContent()
													.trim();
											String mcode = el
													.getElementsByTagName(
															"mcode").item(0)
													.getTextContent().trim();
											String count = el
													.getElementsByTagName(
															"count").item(0)
													.getTextContent().trim();
											String Commission = el
													.getElementsByTagName(
															"Commission")
													.item(0).getTextContent()
													.trim();
											String amount = el
													.getElementsByTagName(
															"amount").item(0)
													.getTextContent().trim();
											String FromDate = el
													.getElementsByTagName(
															"FromDate").item(0)
													.getTextContent().trim();
											String ToDate = el
													.getElementsByTagName(
															"ToDate").item(0)
													.getTextContent().trim();

											rlb.setOperator_name(Operator_name
													.trim());
											rlb.setMcode(mcode.trim());
											rlb.setCount(count.trim());
											rlb.setCommission(Commission.trim());
											rlb.setAmount(amount.replace(
													"Total Recharge", "")
													.replace(":", "").trim());
											rlb.setFromDate(FromDate.replace(
													"From Date", "")
													.replace(":", "").trim());
											rlb.setToDate(ToDate.replace(
													"To Date", "")
													.replace(":", "").trim());
											rblist.add(rlb);
										}
									}
									if (rblist.size() > 0) {
										final Dialog viewDialog = new Dialog(
												contfrginquiry);
										viewDialog
												.getWindow()
												.setFlags(
														WindowManager.LayoutParams.FLAG_DIM_BEHIND,
														WindowManager.LayoutParams.FLAG_DIM_BEHIND);
										viewDialog
												.requestWindowFeature(Window.FEATURE_NO_TITLE);
										LayoutInflater inflater = (LayoutInflater) contfrginquiry
												.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View dialogView = inflater
												.inflate(
														R.layout.fragment_detaillist,
														null);
										viewDialog.setContentView(dialogView);
										viewDialog.getWindow().setLayout(
												LayoutParams.FILL_PARENT,
												LayoutParams.FILL_PARENT);
										viewDialog.show();
										ListView ListViewlasttrns = (ListView) dialogView
												.findViewById(R.id.ListViewlasttrns);
										RechargeByOperatorListAdapter listAdapter = new RechargeByOperatorListAdapter(
												contfrginquiry, rblist);
										ListViewlasttrns.setAdapter(listAdapter);
										listAdapter.notifyDataSetChanged();
									} else {
										Toast.makeText(contfrginquiry,
												"No record found.",
												Toast.LENGTH_LONG).show();
									}
								}else{
									// Id 1 (balance) and any id outside 2 to 5 show the reply text
									// unparsed in the info dialog.
									getInfoDialog(res);
								}
							}
						} catch (Exception e) {
							// Any parse or lookup error ends up here and is shown as "No record
							// found.", so a malformed reply and a missing field look the same to
							// the user.
							e.printStackTrace();
							Toast.makeText(contfrginquiry,
									"No record found.", Toast.LENGTH_LONG)
									.show();
						}
						break;
					}
				}
			};
		}.start();
	}

	/**
	 * Sends one text message with null sent and delivery intents, so this code gets no report of
	 * whether it went out.
	 */
	private void sendSMS(String mobileNumber, String message) {
		System.out.println("mobile==" + mobileNumber);
		System.out.println("msg==" + message);
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(mobileNumber, null, message, null, null);
	}

	/**
	 * Binds RechargeListBean rows to rechargerows layouts; getItem and getItemId both return the
	 * position, not the bean.
	 */
	public class RechargeListAdapter extends BaseAdapter {
		private Context context;

		private LayoutInflater inflater;
		private List<RechargeListBean> translst;
		/**
		 * Holds the ViewHolder of the row being bound; each getView call overwrites it, so it is
		 * only meaningful within that call.
		 */
		private ViewHolder holder;

		public RechargeListAdapter(Context context,
				List<RechargeListBean> translst) {
			this.context = context;

			this.translst = translst;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return translst.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row already carries its ViewHolder as tag, so the lookups by id run only
			// when a row is first inflated. The ids are used as they stand: textdate shows the id,
			// textopnbal the mcode, and so on through textrvtafterbal for balance.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.rechargerows, parent,
						false);
				holder = new ViewHolder();
				holder.id = (TextView) convertView
						.findViewById(R.id.textdate);
				holder.mcode = (TextView) convertView
						.findViewById(R.id.textopnbal);
				holder.operator = (TextView) convertView
						.findViewById(R.id.textclsbal);
				holder.mobile = (TextView) convertView
						.findViewById(R.id.textrechminus);
				holder.amount = (TextView) convertView
						.findViewById(R.id.textpayplus);
				holder.status = (TextView) convertView
						.findViewById(R.id.textpayminus);
				holder.operatorId = (TextView) convertView
						.findViewById(R.id.textrvtplus);
				holder.recDate = (TextView) convertView
						.findViewById(R.id.textrvtminus);
				holder.balance = (TextView) convertView
						.findViewById(R.id.textrvtafterbal);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			RechargeListBean rm = translst.get(position);
			// The "" + prefix turns a null value into the text "null" instead of throwing.
			holder.id.setText("" + rm.getId());
			holder.mcode.setText("" + rm.getMcode());
			holder.operator.setText("" + rm.getOperator());
			holder.mobile.setText("" + rm.getMobile());
			holder.amount.setText("" + rm.getAmount());
			holder.status.setText("" + rm.getStatus());
			holder.operatorId.setText("" + rm.getOperator_id());
			holder.recDate.setText("" + rm.getRecDate());
			holder.balance.setText("" + rm.getBalance());

			return convertView;

		}

		public class ViewHolder {
			public TextView id, mcode, operator, mobile, amount, status, operatorId,
					recDate, balance;
		}
	}

	/**
	 * Same pattern for RechargeByOperatorListBean rows in detailrows layouts, binding seven fields
	 * per row.
	 */
	public class RechargeByOperatorListAdapter extends BaseAdapter {
		private Context context;

		private LayoutInflater inflater;
		private List<RechargeByOperatorListBean> translst;
		private ViewHolder holder;

		public RechargeByOperatorListAdapter(Context context,
				List<RechargeByOperatorListBean> translst) {
			this.context = context;

			this.translst = translst;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return translst.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The ids map operator name to textdate, through to the to date in textrvtplus;
			// detailrows must contain all seven, or setText below fails on a null view.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.detailrows, parent,
						false);
				holder = new ViewHolder();
				holder.operatorName = (TextView) convertView
						.findViewById(R.id.textdate);
				holder.mcode = (TextView) convertView
						.findViewById(R.id.textopnbal);
				holder.count = (TextView) convertView
						.findViewById(R.id.textclsbal);
				holder.commission = (TextView) convertView
						.findViewById(R.id.textrechminus);
				holder.amount = (TextView) convertView
						.findViewById(R.id.textpayplus);
				holder.fromDate = (TextView) convertView
						.findViewById(R.id.textpayminus);
				holder.toDate = (TextView) convertView
						.findViewById(R.id.textrvtplus);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The ListView only asks for positions below getCount, which is the list size, so this
			// get stays in range.
			RechargeByOperatorListBean rm = translst.get(position);
			holder.operatorName.setText("" + rm.getOperator_name());
			holder.mcode.setText("" + rm.getMcode());
			holder.count.setText("" + rm.getCount());
			holder.commission.setText("" + rm.getCommission());
			holder.amount.setText("" + rm.getAmount());
			holder.fromDate.setText("" + rm.getFromDate());
			holder.toDate.setText("" + rm.getToDate());
			return convertView;

		}

		public class ViewHolder {
			public TextView operatorName, mcode, count, commission, amount, fromDate, toDate;
		}
	}
}

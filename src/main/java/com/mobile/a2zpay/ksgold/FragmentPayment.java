/*
 * Runs a screen for transferring or reverting an amount to another ID, either as an SMS command to
 * a gateway number (mode 1, the default) or as HTTPS calls (mode 2), chosen by the "modevalue"
 * preference. onCreateView loads the shared Apputils username or number and PIN from preferences.
 * The image buttons then open an input dialog, whose OK builds a command with getCommandString,
 * then a confirm dialog, then doRequest. doRequest waits on a background thread and hands back to
 * the main thread through a Handler, which sends the SMS or shows the HTTP reply and refreshes the
 * balance. The balance comes from the DownloadBalance task and is cached in "balpref".
 */
package com.mobile.a2zpay.ksgold;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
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
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FragmentPayment extends SherlockFragment {
	
	private Context contfrgpayment;
	private View rootView;
	private EditText editText1,editText2;
	private ImageView imgView;
	private Dialog myDialog;
	/**
	 * Rebuilt by FetchFromContact; nameList also backs the contact adapter, so clearing it empties
	 * the list shown.
	 */
	private List<ContactBean> list = new ArrayList<ContactBean>();
	ArrayAdapter<String> adapter;
	private List<String> nameList = new ArrayList<String>();
	private TextView balance,news;
	/**
	 * Scratch values for a contact pick; fetchednumber is cleared again once written into
	 * editText1.
	 */
	String fetchednumber = "";
	String cnumber = "";
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frgmntpayment, container,false);
		// Every dialog, preference read and contact query below uses this context taken from
		// MainActivity.
		contfrgpayment=MainActivity.contMain;
		Apputils.pagepos = 4;
		ImageView imgtransfer = (ImageView)rootView.findViewById(R.id.imagepaytransfer);
		ImageView imgrevert = (ImageView)rootView.findViewById(R.id.imagepayrevert);
		balance = (TextView)rootView.findViewById(R.id.balance);
		news = (TextView)rootView.findViewById(R.id.news);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
		// A missing preference gives 1; a value other than 1 or 2 skips both branches, leaving the
		// Apputils request fields as they were.
		int mode = sharedPrefs.getInt("modevalue",1);
		//mode=1 means send mode(default)
		if(mode==1)		{
			balance.setVisibility(View.GONE);
			news.setVisibility(View.GONE);
			imgrevert.setVisibility(View.GONE);
			Apputils.RECHARGE_REQUEST_PIN=sharedPrefs.getString("password","");

			// Gateway numbers are stored as one comma-separated string; a missing or empty value
			// leaves a zero-length array, so the code falls back to SERVER_MOBILENO.
			String val = sharedPrefs.getString("all_gatewaynumbers","");
			System.out.println("val gtwy nolist pref="+val);
			String[] gtwynolist = new String[0];
			if(val!=null && !val.equals("")) {
				gtwynolist = val.split(",");
			}
			
			if (gtwynolist.length > 0) {
				List<String> list = new ArrayList<String>(Arrays.asList(gtwynolist));
				// The stored gateway number is used only if it is one of the listed numbers: with
				// "9000,9001" stored, a gatewaynumber of 9001 is used, while 9002 falls back to
				// SERVER_MOBILENO.
				String num = sharedPrefs.getString("gatewaynumber", "1111");
				
				if(list.contains(num)) {
					Apputils.RECHARGE_REQUEST_MOBILENO = sharedPrefs.getString("gatewaynumber", Apputils.SERVER_MOBILENO);
				}
				else {
					Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
				}
			}
			else {
				Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
			}
		}
		//mode=2 means internet mode
		else if(mode==2)	{		
			imgrevert.setVisibility(View.VISIBLE);
			// In internet mode the user id takes the place of the destination number and later
			// fills the username field of every request URL.
			Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefs.getString("userid","");
			Apputils.RECHARGE_REQUEST_PIN=sharedPrefs.getString("password","");
			
			balance.setVisibility(View.VISIBLE);
			news.setVisibility(View.VISIBLE);
			// Cached balance and news text show at once, before getbalanceMethod replaces the
			// balance with a fresh value.
			String balanceText=sharedPrefs.getString("balpref","");
			String newsText=sharedPrefs.getString("newspref","");
			balance.setText(balanceText);
			
			// A marquee only scrolls while the view is selected, so selection is set together with
			// single-line and ellipsize.
			news.setSelected(true);
			news.setSingleLine(true);
			news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			news.setMarqueeRepeatLimit(-1);
			news.setHorizontallyScrolling(true);
			news.setFocusableInTouchMode(true);
			news.setText(newsText);
			
			getbalanceMethod();
		}
		
		imgtransfer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Menu id 3 means transfer and 4 means revert; the id flows through getMyDialog
				// into getCommandString.
				getPaymentDialog(3,"");
			}
			
		});
		
		imgrevert.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPaymentDialog(4,"");
			}
			
		});
		
		return rootView;
	}
	
	/**
	 * Fills the placeholders in the balance URL with the URL-encoded username and PIN, then
	 * fetches it on a DownloadBalance task.
	 */
	private void getbalanceMethod() {
		String parameter = "https://www.paymentportal.example/newapp/balance?username=<unm>&pwd=<pwd>";
		 
		
		// URLEncoder escapes '$' and '\', which replaceAll would otherwise read as special
		// characters in the replacement text.
		parameter = parameter.replaceAll("<pwd>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		parameter = parameter.replaceAll("<unm>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
		System.out.println("Balance url requested");
		
		DownloadBalance taskbal = new DownloadBalance();
        taskbal.execute(new String[] { parameter });
		
	}	
	
	
	/*Give Information dialog box*/
	private void getInfoDialog(String message) {
		// Shows a message, such as a server reply, in a dialog; OK and Cancel both just dismiss
		// it.
		final Dialog dialog2 = new Dialog(contfrgpayment);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
	
		TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text.setText("Info");
		
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		// Lets a long reply scroll inside the message view.
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);
		
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}
	
	
	/*Payments dialog box*/
	private void getPaymentDialog(int menuid,String phchild) {
		// Each call builds a new dialog and new input fields, replacing the editText1 and
		// editText2 fields that getCommandString later reads; phchild prefills the ID and is empty
		// from both click handlers.
		myDialog =getMyDialog(menuid);
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0, 16)});
		editText1.setHint("Others ID");
		editText1.setHintTextColor(Color.RED);
		editText1.setText(phchild);
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		tableRow1.addView(editText1);
		
		
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0, 8)});
		editText2.setHint("Amount");
		editText2.setHintTextColor(Color.RED);
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);
		
		myDialog.show();
	}
	
	/**
	 * Titles the dialog by menu id. OK turns the typed values into a command and opens the confirm
	 * dialog. getCommandString reads and then clears the inputs before this dialog is dismissed.
	 */
	private Dialog getMyDialog(final int menuid) {
		final Dialog dialog = new Dialog(contfrgpayment);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	
		TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
		if(menuid==3) {
			text.setText("Payment Transfer");
		}
		else if(menuid==4) {
			text.setText("Payment Revert");
		}
		
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				createConfirmDialog(getCommandString(menuid));
				myDialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				myDialog.dismiss();
			}
		});
		return dialog;
	}
	
	
	/**
	 * In SMS mode, menu 3 gives "CT <amount> <id>", so ID 12345 and amount 500 give "CT 500
	 * 12345", and menu 4 gives an empty string. Any other mode builds the matching add or revert
	 * URL.
	 */
	private String getCommandString(int menuid) {
		String command = "";
		String value1 = "";
		String value2 = "";
		if (editText1 != null)
			value1 = editText1.getText().toString();
		if (editText2 != null)
			value2 = editText2.getText().toString();
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
		int mode = sharedPrefs.getInt("modevalue",1);
		//mode=1 means send mode(default)
		if(mode==1)	{
			if(menuid==3) {
				command = "CT " + value2 + " " + value1;
			}
		}
		
		//mode=2 means internet mode
		else	{
			if(menuid==3) {
				String parameter = "https://paymentportal.example/newapp/fund_transfer/addBalance?username=<unm>&pwd=<pwd>&OthersId=<oid>&amount=<amt>";
				parameter = parameter.replaceAll("<pwd>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
				parameter = parameter.replaceAll("<unm>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<oid>", URLEncoder.encode(value1));
				// Both values are URL-encoded before they replace the placeholders, so the amount
				// "500" is inserted as is.
				parameter = parameter.replaceAll("<amt>", URLEncoder.encode(value2));
				command=parameter;
			}
			else if(menuid==4) {
				String parameter = "https://paymentportal.example/newapp/fund_transfer/revertBalance?username=<unm>&pwd=<pwd>&OthersId=<oid>&amount=<amt>";
				parameter = parameter.replaceAll("<pwd>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
				parameter = parameter.replaceAll("<unm>", URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				parameter = parameter.replaceAll("<oid>", URLEncoder.encode(value1));
				parameter = parameter.replaceAll("<amt>", URLEncoder.encode(value2));
				command=parameter;
			}
				
		}
		// Clears both inputs after reading them, so the values live on only in the returned
		// command.
		reset();
		
		return command;
	}
	
	

	/**
	 * Asks for confirmation before sending. In SMS mode the raw command is shown. In internet mode
	 * the message is the request URL and a fixed question is shown in its place.
	 */
	private void createConfirmDialog(final String message) {
		final Dialog dialog2 = new Dialog(contfrgpayment);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
	
		TextView text = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		text.setText("Confirm Details");
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
		int mode = sharedPrefs.getInt("modevalue",1);
		//mode=1 means send mode(default)
		if(mode==1)	{
			textmsg.setText(message);
		}
		//mode=2 means internet mode
		else	{
			textmsg.setText("Are you sure want to proceed ?");
		}

		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The destination is the gateway number in SMS mode and the user id in
					// internet mode, where the HTTP path does not use it.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrgpayment,"Error in sending request.",Toast.LENGTH_LONG).show();
				}
				dialog2.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog2.dismiss();
			}
		});
		dialog2.show();
	}
	
	
	
	private void reset() {
		if(editText1!=null) {
			editText1.setText("");
		}
		if(editText2!=null) {
			editText2.setText("");
		}
	}
	
	
	private EditText getEditText1() {
		editText1 = new EditText(contfrgpayment);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText1.setTextColor(Color.BLACK);
		return editText1;
	}

	private EditText getEditText2() {
		editText2 = new EditText(contfrgpayment);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText2.setTextColor(Color.BLACK);
		return editText2;
	}

	
	private ImageView getImgView() {
		imgView = new ImageView(contfrgpayment);
		imgView.setImageResource(R.drawable.phbook);
		return imgView;
	}
	
	/**
	 * Shows a progress dialog, then starts a thread that waits about 300 ms, performs the GET in
	 * internet mode, and posts message code 2 with the result text under "text".
	 */
	private void doRequest(final String mobileNumber,final String message) throws Exception {
		final ProgressDialog progressDialog = new ProgressDialog(contfrgpayment, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		final Thread thread = new Thread(){
			// This field is initialised while the thread object is built on the calling main
			// thread, so the Handler binds to the main looper and handleMessage can touch views
			// and dialogs.
			private Handler messageHandler =new Handler() {
                @Override
                public void handleMessage (Message msg) {
                    super.handleMessage(msg);
                    switch(msg.what) {
                        case 2:
                        	// The mode is read again here, so a change made since the request
                        	// started decides how the reply is handled.
                        	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
                    		int mode = sharedPrefs.getInt("modevalue",1);
                    		//mode=1 means send mode(default)
                    		if(mode==1)	{
                    			// The SMS goes out only after the wait; the "done" text in the
                    			// bundle is ignored on this path.
                    			sendSMS(mobileNumber, message);
                        		progressDialog.dismiss();
                    		}
                    		//mode=2 means internet mode
                    		else if(mode==2)	{
                    		String res = msg.getData().getString("text");
    						progressDialog.dismiss();
    						// A null text is the thread's sign of a failed request.
    						if(res == null) {
    							Toast.makeText(contfrgpayment,"Error in sending request.",Toast.LENGTH_LONG).show();
    							break;
    						}
    						getInfoDialog(res);
    						// After a reply is shown, the balance is fetched again so the screen
    						// reflects the transfer or revert.
    						getbalanceMethod();
                    		}
                        break;
                        
                        default:
                            break;
                    }
                }
            };
			
           	public void run(){
           		int i = 0;
           		// Each pass sleeps 100 ms and adds 100 to i, so three passes make the wait; an
           		// interrupt ends the wait early.
           		while(i<300){
            		try {
						sleep(100L);
						i += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
            	}

                Message response = Message.obtain();
                response.what = 2;
               
                String text = "done";
                //mode=2 means internet mode: the request goes out here, off the main thread; null tells of a failure
                if(PreferenceManager.getDefaultSharedPreferences(contfrgpayment).getInt("modevalue",1)==2) {
                	try	{
                		// The reply text becomes the body of the info dialog on the main thread.
                		text = CustomHttpClient.executeHttpGet(message);
                	}	catch (Exception e) {
                		e.printStackTrace();
                		text = null;
                	}
                }
                Bundle b = new Bundle();
                b.putString("text", text);
                response.setData(b);
                messageHandler.sendMessage(response);
            }
        };
        thread.start();
	}
	
	
	
	/**
	 * Sends one plain text message with no sent or delivery intents, so the outcome is not
	 * reported back here.
	 */
	private void sendSMS(String mobileNumber, String message) {
		System.out.println("mobile=="+mobileNumber);
		System.out.println("msg=="+message);
		
		SmsManager sms = SmsManager.getDefault();
		sms.sendTextMessage(mobileNumber, null, message, null, null);
	}
	
	/**
	 * Opens a full-screen list of every phone entry as "name\nnumber", sorted, with a search box
	 * that filters it. A pick writes the cleaned number into editText1. The returned cnumber is
	 * the value held when the method returns, before any pick is made.
	 */
	public String FetchFromContact() {
		final Dialog viewDialog = new Dialog(contfrgpayment);
		viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) contfrgpayment.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.contactsearch, null);
		
		viewDialog.setContentView(dialogView);
		viewDialog.getWindow().setLayout(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		viewDialog.show();

		final ListView listView = (ListView) dialogView.findViewById(R.id.ListView01);
		list.clear();
		nameList.clear();
		
		// Each phone number row becomes its own entry, so a contact with two numbers appears
		// twice.
		Cursor localCursor = contfrgpayment.getContentResolver().query(Phone.CONTENT_URI, null, null, null, null);
		while (localCursor.moveToNext())	{
			String displayName = localCursor.getString(localCursor.getColumnIndex(Phone.DISPLAY_NAME));
			String phoneNumber = localCursor.getString(localCursor.getColumnIndex(Phone.NUMBER));

			ContactBean contactBean = new ContactBean();
			contactBean.setName(displayName);
			contactBean.setPhoneNo(phoneNumber);
			list.add(contactBean);

			nameList.add(displayName + "\n" + phoneNumber);
		}
		localCursor.close();

		if (nameList != null && nameList.size() != 0) {
			// Sorting the combined strings orders entries by name, then number; the ContactBean
			// list keeps query order, so its positions do not match nameList.
			Collections.sort(nameList);
		}
		adapter = new ArrayAdapter<String>(contfrgpayment, R.layout.contactrow, nameList);
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()	{
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// For a row "Name\n+91 98765-43210": taking from the newline and trimming gives
				// "+91 98765-43210", stripping non-digits gives "919876543210", and keeping the
				// last 10 gives "9876543210".
				cnumber = ((TextView)view).getText().toString();
				cnumber = cnumber.substring(cnumber.indexOf("\n"));
				
				fetchednumber = cnumber;
				fetchednumber = fetchednumber.trim();
				fetchednumber = SplRemoverInt(fetchednumber);
				
				viewDialog.dismiss();
				
				// keep only the last 10 digits of the number
				if(fetchednumber.length()>10) {
					fetchednumber = fetchednumber.substring(fetchednumber.length()-10);
				}
				
				editText1.setText(fetchednumber, TextView.BufferType.EDITABLE);
				fetchednumber = "";
			}
		});

		EditText inputSearch = (EditText) dialogView.findViewById(R.id.EditText01);
		inputSearch.addTextChangedListener(new TextWatcher() {
			
			public void afterTextChanged(Editable s) {
			}
			
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {
			}
			
			public void onTextChanged(CharSequence s, int start,int before, int count) {
				// Each keystroke reruns the adapter's filter with the current search text.
				adapter.getFilter().filter(s);
			}
		
		});
		
		return cnumber;
	}
	
	/**
	 * Drops every character that is not a digit, so "+91 98765-43210" becomes "919876543210".
	 */
	public String SplRemoverInt(String text) {
		return text.replaceAll("[^\\d]", "");
	}
	
/**
 * Fetches each URL in turn off the main thread; only the last response is kept, and a failed call
 * leaves an empty string.
 */
private class DownloadBalance extends AsyncTask<String, Void, String>	{
    protected String doInBackground(String... urls) {
		String response = "";
		for (String url : urls) {
			try {
				response = CustomHttpClient.executeHttpGet(url);
				System.out.println("balance="+response);
			}	catch (Exception e) {
				response = "";
				e.printStackTrace();
		    }
		}
		return response;
	}
	
    
	/**
	 * A non-empty result is shown and cached in "balpref" with the "Balance : " prefix, the same
	 * text onCreateView shows on the next open. An empty result or an error hides the balance
	 * view.
	 */
	protected void onPostExecute(String result) 	{
		try	{
			if(result!=null && !result.equals("")) {
				balance.setVisibility(View.VISIBLE);
				SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgpayment);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("balpref","Balance : "+result);
				editor.commit();

				balance.setText("Balance : "+result);
			}		
			else {
				balance.setVisibility(View.GONE);
			}
		}
		catch(Exception e) {
			e.printStackTrace();
			balance.setVisibility(View.GONE);
		}
	}
 } 
	
}

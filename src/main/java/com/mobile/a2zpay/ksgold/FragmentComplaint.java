/*
 * Lets the user file a recharge complaint or check complaint status, either as an SMS command to a
 * gateway number or as an HTTP call, depending on the stored "modevalue" preference (1 for SMS, 2
 * for internet). onCreateView reads the preferences and fills the shared
 * Apputils.RECHARGE_REQUEST_MOBILENO and RECHARGE_REQUEST_PIN, which later requests read. A click
 * opens an input dialog built by getMyDialog, and its OK button runs getCommandString, then
 * createConfirmDialog, then doRequest. Internet-mode status skips the input dialog and calls
 * doRequest directly. doRequest waits on a worker thread and makes any HTTP call there, then
 * passes the result to a Handler on the UI thread, which sends the SMS, shows the raw reply, or
 * parses an XML complaint list into ComplaintListAdapter.
 */
package com.mobile.a2zpay.ksgold;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.SmsManager;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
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
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FragmentComplaint extends SherlockFragment
{
	/**
	 * Hold the EditTexts of the dialog built most recently; getEditText1 and getEditText2 replace
	 * them on each build, and getCommandString reads them and then clears them.
	 */
	private EditText editText1;
	private EditText editText2;
	
	private Context contfrgcomp;
	
	/**
	 * The input dialog now shown; its OK and Cancel listeners dismiss whatever this field holds at
	 * click time, which is the dialog that getComplaintDialog or getComplaintStatusDialog just
	 * assigned.
	 */
	private Dialog myDialog;
	private View rootView;
	
	private TextView balance;
	private TextView news;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.frgmntcomplaint, container, false);
		
		// Every dialog, toast and preference lookup in this class goes through this context taken
		// from MainActivity.contMain.
		contfrgcomp=MainActivity.contMain;
		Apputils.pagepos=5;
		
		ImageView imagecomplaint=(ImageView)rootView.findViewById(R.id.imagecomplaint);
		ImageView imagecompstatus=(ImageView)rootView.findViewById(R.id.imagecompstatus);
		
		balance=(TextView)rootView.findViewById(R.id.balance);
		news=(TextView)rootView.findViewById(R.id.news);
		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrgcomp);
		// mode 1: SMS, 2: internet
		int modecomdd = sharedPrefsdd.getInt("modevalue",1);
		// SMS mode hides the balance and news views and picks the gateway number that SMS commands
		// are sent to.
		if(modecomdd==1)
		{
			balance.setVisibility(View.GONE);
			news.setVisibility(View.GONE);
			Apputils.RECHARGE_REQUEST_PIN=sharedPrefsdd.getString("password","");
			
			// The gateway list is a comma-separated string: with "111,222" and a gatewaynumber of
			// "222" the destination is 222, while a gatewaynumber of "333" or an empty list falls
			// back to Apputils.SERVER_MOBILENO.
			String val=sharedPrefsdd.getString("all_gatewaynumbers","");
			System.out.println("val gtwy nolist pref="+val);
			String valarr[]=new String[0];
			if(val!=null && ! val.equals(""))
			{
				valarr=val.split(",");
			}
			
			if(valarr.length<=0)
			{
				Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
			}
			else
			{
				List<String> vallst=new ArrayList(Arrays.asList(valarr));
				String num=sharedPrefsdd.getString("gatewaynumber","1111");
				
				if(vallst.contains(num))
				{
					Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefsdd.getString("gatewaynumber",Apputils.SERVER_MOBILENO);
				}
				else
				{
					Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
				}
			}
			
		}
		else
		if(modecomdd==2)
		{
			// In internet mode the user id becomes RECHARGE_REQUEST_MOBILENO, which the URLs use
			// as the username.
			Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefsdd.getString("userid","");
			Apputils.RECHARGE_REQUEST_PIN=sharedPrefsdd.getString("password","");
			
			balance.setVisibility(View.VISIBLE);
			news.setVisibility(View.VISIBLE);
			
			// Balance and news come from values cached in preferences, or "" if none are stored.
			String bal=sharedPrefsdd.getString("balpref","");
			String newss=sharedPrefsdd.getString("newspref","");
			balance.setText(bal);
				
			// The marquee runs only while the view is selected, and a repeat limit of -1 keeps the
			// news text scrolling on one line without end.
			news.setSelected(true);
			news.setSingleLine(true);
			news.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			news.setMarqueeRepeatLimit(-1);
			news.setHorizontallyScrolling(true);
			news.setFocusableInTouchMode(true);
			news.setText(newss);
	    } 
		
		imagecomplaint.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				getComplaintDialog(1);
			}
		});
		
		imagecompstatus.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The mode is read again at click time, so a preference change made after the view
				// was built takes effect here.
				SharedPreferences sharedPrefscomn = PreferenceManager.getDefaultSharedPreferences(contfrgcomp);
				// mode 1: SMS, 2: internet
				int modecomdd = sharedPrefscomn.getInt("modevalue",1);
				
				if(modecomdd==2)
				{
					try 
					{
						// Fetches the whole account's complaint list with menuid 2, so the handler
						// in doRequest parses the reply as XML.
						String sendurl = "https://www.topup-service.example/newapp/complain/getcomplainList?username=<unm>&password=<pwd>";
						
						// Placeholders are replaced with URL-encoded values, so a PIN such as
						// "a&b" becomes "a%26b" and cannot split the query string.
						sendurl = sendurl.replace("<pwd>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
						sendurl = sendurl.replace("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
						
						doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, sendurl, 2);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
						Toast.makeText(contfrgcomp, "Error in sending request.", Toast.LENGTH_LONG).show();
					}
				}
				else
				{
					// SMS status goes through the input dialog to get a recharge id for the "CS"
					// command.
					getComplaintStatusDialog(2);
				}
			}
		});
		
		return rootView;
	}
	
	/**
	 * Shows a message in a dialog that cannot be cancelled and whose text can scroll; OK and
	 * Cancel both just dismiss it. Used for the raw server reply to a complaint.
	 */
	private void getInfoDialog(String msg)
	{
		final Dialog dialog = new Dialog(contfrgcomp);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		dialog.setContentView(R.layout.customdialog);
		
		TextView textheading=(TextView)dialog.findViewById(R.id.textViewtitle1);
		textheading.setText("Info");
		
		TextView textmsg=(TextView)dialog.findViewById(R.id.textViewmsg1);
		textmsg.setText(msg);
		
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog.setCancelable(false);
		 
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	/**
	 * Builds the complaint form: a numeric recharge-id row and a remarks row.
	 */
	private void getComplaintDialog(final int menuid)
	{
		myDialog = getMyDialog(menuid);
		
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0, 16)});
		editText1.setHint("Recharge Id");
		editText1.setHintTextColor(Color.RED);
		tableRow1.addView(editText1);
		
		editText2 = getEditText2();
		// setLines(3) overrides the one-line maximum that getEditText2 set, making the remarks box
		// three lines tall.
		editText2.setLines(3);
		editText2.setHint("Remarks");
		editText2.setHintTextColor(Color.RED);
		
		TableRow tableRow2 = (TableRow) myDialog.findViewById(R.id.tableRow2);
		tableRow2.addView(editText2);
		
		myDialog.show();
	}
	
	/**
	 * The status form has only the recharge-id row; editText2 is not rebuilt here, and
	 * getCommandString does not use its text for menuid 2.
	 */
	private void getComplaintStatusDialog(final int menuid)
	{
		myDialog = getMyDialog(menuid);
		
		TableRow tableRow1 = (TableRow) myDialog.findViewById(R.id.tableRow1);
		
		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[] {new InputFilterMinMaxLength(0, 16)});
		editText1.setHint("Recharge Id");
		editText1.setHintTextColor(Color.RED);
		tableRow1.addView(editText1);
		
		myDialog.show();
	}
	
	/**
	 * Creates the input dialog frame: menuid 1 gives the title "Complaint", 2 gives "Complaint
	 * List", and any other value leaves the layout's title. It cannot be cancelled, so only its
	 * buttons close it.
	 */
	private Dialog getMyDialog(final int menuid)
	{
		final Dialog dialog = new Dialog(contfrgcomp);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		dialog.setContentView(R.layout.mydialog);
		
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		
		TextView text = (TextView) dialog.findViewById(R.id.textViewtitle);
		if(menuid==1)
		{
			text.setText("Complaint");
		}
		else
		if(menuid==2)
		{
			text.setText("Complaint List");
		}
		
		dialog.setCancelable(false);
		 
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
		buttonOK.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// getCommandString runs first, reading and clearing the fields, before the
				// confirmation opens and this dialog is dismissed.
				createConfirmDialog(getCommandString(menuid), menuid);
				myDialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				myDialog.dismiss();
			}
		});
		
		return dialog;
	}
	
	/**
	 * Turns the current field values into what doRequest sends. In SMS mode it returns the SMS
	 * body: recharge id 12345 gives "C 12345" for a complaint and "CS 12345" for status. In
	 * internet mode with menuid 1 it returns the full complaint URL, and with any other menuid it
	 * returns an empty string.
	 */
	private String getCommandString(final int menuid)
	{
		String command = "";
		String value1 = "";
		String value2 = "";
		
		if (editText1 != null)
		{
			value1 = editText1.getText().toString();
		}
		
		if(editText2 != null)
		{
			 value2 = editText2.getText().toString();
		}
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrgcomp);
		// mode 1: SMS, 2: internet
		int modecomdd = sharedPrefs.getInt("modevalue",1);
		
		if(modecomdd==1)
		{
			if(menuid==1)
			{
				command = "C "+value1;
			}
			else
			if(menuid==2)
			{
				command = "CS "+value1;
			}
		}
		else
		{
			if(menuid==1)
			{
				
				// Empty or blank remarks are sent as "NA"; other remarks are encoded, so "not
				// credited" becomes "not+credited".
				if(value2.trim().length() <= 0)
				{
					value2 = "NA";
				}
				
				String sendurl = "https://www.topup-service.example/newapp/complain?username=<unm>&password=<pwd>&recharge_id=<rcid>&message=<msg>";
				sendurl = sendurl.replace("<pwd>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
				sendurl = sendurl.replace("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
				sendurl = sendurl.replace("<rcid>",URLEncoder.encode(value1));
				sendurl = sendurl.replace("<msg>",URLEncoder.encode(value2));
				
				command=sendurl;
			}
		}
		
		// The fields are cleared only after their values are read.
		reset();
		
		return command;
	}
	
	/**
	 * Asks for confirmation and shows only the action name, not the command. OK passes the command
	 * and menuid to doRequest, and any exception thrown while starting it becomes a toast.
	 */
	private void createConfirmDialog(final String message,final int menuid) 
	{	
		final Dialog dialog = new Dialog(contfrgcomp);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		dialog.setContentView(R.layout.customdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); 
		
		TextView textheading=(TextView)dialog.findViewById(R.id.textViewtitle1);
		textheading.setText("Confirm Details");
		
		String msg="";
		if(menuid==1)
		{
			msg = "Complaint";
		}
		else
		if(menuid==2)
		{
			msg = "Complaint List";
		}
		
		TextView textmsg=(TextView)dialog.findViewById(R.id.textViewmsg1);
		textmsg.setText(msg);
		
		dialog.setCancelable(false);
		 
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				try 
				{
					// In SMS mode the number is the SMS destination; in internet mode the handler
					// uses only the URL carried in message.
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO,message,menuid);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
					Toast.makeText(contfrgcomp, "Error in sending request.", Toast.LENGTH_LONG).show();
				}
				
				dialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	
	private void reset() 
	{
		if (editText1 != null)
		{
			editText1.setText("");
		}
		
		if(editText2 != null)
		{
			editText2.setText("");
		}
	}
	
	/**
	 * Each call creates a new one-line black field in 18sp text and stores it in editText1, so
	 * only the newest dialog's field is read later.
	 */
	private EditText getEditText1()
	{
		editText1 = new EditText(contfrgcomp);
		editText1.setMaxLines(1);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText1.setTextColor(Color.BLACK);
		return editText1;
	}
	
	private EditText getEditText2()
	{
		editText2 = new EditText(contfrgcomp);
		editText2.setMaxLines(1);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		editText2.setTextColor(Color.BLACK);
		return editText2;
	}
	
	/**
	 * Shows a progress dialog, then starts a thread that waits about 300 ms and, in internet mode,
	 * performs the GET. The result travels in a Message with what=2 and Bundle key "text" to the
	 * handler, which dismisses the progress dialog.
	 */
	private void doRequest(final String mobileNumber,final String message,final int menuid) throws Exception 
	{
		final ProgressDialog progressDialog = new ProgressDialog(contfrgcomp,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread requestThread = new Thread() 
		{
			@Override
			public void run() 
			{
				int waited = 0;
				// Three 100 ms sleeps; an interrupt ends the wait early, but the request still
				// goes ahead.
				while (waited < 300) 
				{
					try 
					{
						sleep(100);
						waited += 100;
					} 
					catch (InterruptedException e) 
					{
						e.printStackTrace();
						break;
					}
				}
				Message grpresp = Message.obtain();
				grpresp.what = 2;
				// SMS mode carries "done", and its handler branch never reads the text.
				String grptext="done";
				// internet mode: the request goes out here, off the main thread; null tells of a failure
				if(PreferenceManager.getDefaultSharedPreferences(contfrgcomp).getInt("modevalue",1)==2)
				{
					try 
					{
						// Here message is the full URL built earlier, not an SMS body.
						grptext = CustomHttpClient.executeHttpGet(message);
					} 
					catch (Exception e)
					{
						e.printStackTrace();
						grptext = null;
					}
				}
				Bundle b = new Bundle();
				b.putString("text",grptext); 
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);
			}
			
			// The Handler is a field initializer of the anonymous Thread, so it is built in
			// doRequest on the calling UI thread and binds to that thread's Looper; messages sent
			// from run() are therefore handled where views may be touched.
			private Handler grpmessageHandler2 = new Handler() 
			{
				@Override
				public void handleMessage(Message grpmsg2) 
				{
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) 
					{
				        
						case 2: 
							
							SharedPreferences sharedPrefsrr = PreferenceManager.getDefaultSharedPreferences(contfrgcomp);
							// mode 1: SMS, 2: internet
							int modecomrr = sharedPrefsrr.getInt("modevalue",1);
							
							if(modecomrr==1)
							{
								// The command text goes out as an SMS to the gateway number chosen
								// in onCreateView.
								sendSMS(mobileNumber,message);
								progressDialog.dismiss();
							}
							else
							if(modecomrr==2)
							{
								String res=grpmsg2.getData().getString("text");
								progressDialog.dismiss();
								// null means executeHttpGet threw on the worker thread.
								if(res==null)
								{
									Toast.makeText(contfrgcomp, "Error in sending request.", Toast.LENGTH_LONG).show();
									break;
								}
								
								// A complaint's reply is shown as it is; any other menuid expects
								// an XML complaint list.
								if(menuid==1)
								{
									getInfoDialog(res);
								}
								else
								{
									try
									{
										DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
										// refuse DOCTYPE declarations where the parser supports it
										try
										{
											// Refusing DOCTYPE is tried where the parser supports
											// the feature; if setting it throws, parsing goes on
											// with the factory defaults.
											dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
										}
										catch (Exception fe)
										{
										}
										DocumentBuilder db = dbf.newDocumentBuilder();
										// The reply is turned into bytes with the platform default
										// charset before parsing.
										InputSource is = new InputSource(new ByteArrayInputStream(res.getBytes()));
										Document doc = db.parse(is);
										
										doc.getDocumentElement().normalize();
										
										// Each item element becomes one ComplaintListBean. Every
										// child tag read below must be present: item(0) returns
										// null for a missing tag and the call on it throws, which
										// sends control to the outer catch and its "No record
										// found." toast.
										NodeList ndlst=doc.getElementsByTagName("item");
										
										List<ComplaintListBean> rblist=new ArrayList<ComplaintListBean>();
										
										for (int i = 0; i < ndlst.getLength(); i++) 
										{
											Node nd = ndlst.item(i);
											 
											if (nd.getNodeType() == Node.ELEMENT_NODE) 
											{
												Element el = (Element) nd;
												ComplaintListBean rlb = new ComplaintListBean();
												
												String id = el.getElementsByTagName("id").item(0).getTextContent().trim();
												String mcode = el.getElementsByTagName("mcode").item(0).getTextContent().trim();
												String operator = el.getElementsByTagName("operator").item(0).getTextContent().trim();
												String mobile = el.getElementsByTagName("mobile").item(0).getTextContent().trim();
												String amount = el.getElementsByTagName("amount").item(0).getTextContent().trim();
												String status = el.getElementsByTagName("status").item(0).getTextContent().trim();
												String operator_id = el.getElementsByTagName("operator_id").item(0).getTextContent().trim();
												String recDate = el.getElementsByTagName("recDate").item(0).getTextContent().trim();
												String complaintMessage = el.getElementsByTagName("message").item(0).getTextContent().trim();
												String complain_date = el.getElementsByTagName("complain_date").item(0).getTextContent().trim();
												String solv_date = el.getElementsByTagName("solv_date").item(0).getTextContent().trim();
												String response_message = el.getElementsByTagName("response_message").item(0).getTextContent().trim();
												
												rlb.setId(id.trim());
												rlb.setMcode(mcode.trim());
												// Leading labels are stripped: "Amount: 50" loses
												// "Amount" to give ": 50", then every colon to give
												// " 50", then trims to "50". All colons in the value
												// are removed, not only the label's.
												rlb.setOperator(operator.replace("Operator","").replace(":","").trim());
												rlb.setMobile(mobile.replace("Number","").replace(":","").trim());
												rlb.setAmount(amount.replace("Amount","").replace(":","").trim());
												rlb.setStatus(status.replace("Status","").replace(":","").trim());
												rlb.setOperator_id(operator_id.replace("Operator Id","").replace(":","").trim());
												rlb.setRecDate(recDate.trim());
												rlb.setMessage(complaintMessage.replace("Your Message","").replace(":","").trim());
												rlb.setComplain_date(complain_date.trim());
												rlb.setSolv_date(solv_date.trim());
												rlb.setResponse_message(response_message.replace("Response","").replace(":","").trim());
												
												rblist.add(rlb);
											}
										}
										
										// With records, a full-screen dialog reuses the
										// fragment_last_trns layout to list them; with none, a
										// toast says so.
										if(rblist.size()>0)
										{
											final Dialog viewDialog = new Dialog(contfrgcomp);
											viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,WindowManager.LayoutParams.FLAG_DIM_BEHIND);
											viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
											
											LayoutInflater inflater = (LayoutInflater)contfrgcomp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								    	    View dialogView = inflater.inflate(R.layout.fragment_last_trns,null);
								    	    
								    	    viewDialog.setContentView(dialogView);
								    	    viewDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
											viewDialog.show();
											
											ListView ListViewlasttrns=(ListView)dialogView.findViewById(R.id.ListViewlasttrns);
											ComplaintListAdapter listAdapter = new ComplaintListAdapter(contfrgcomp,rblist);
											ListViewlasttrns.setAdapter(listAdapter);
											listAdapter.notifyDataSetChanged();
										}
										else
										{
											Toast.makeText(contfrgcomp,"No record found.",Toast.LENGTH_LONG).show();
										}
									}
									catch(Exception e)
									{
										e.printStackTrace();
										Toast.makeText(contfrgcomp,"No record found.",Toast.LENGTH_LONG).show();
									}
								}
							}
							
						break;
					} 
				}
			};
		};
		requestThread.start();
	}
	
	private void sendSMS(String mobileNumber, String message) 
	{
		System.out.println("mobile=="+mobileNumber);
		System.out.println("msg=="+message);
		
		SmsManager sms = SmsManager.getDefault();
		// No sent or delivery intents are passed, so this code never learns whether the SMS went
		// out; the null service-centre argument uses the default.
		sms.sendTextMessage(mobileNumber, null, message, null, null);
	}
	
	/**
	 * Binds ComplaintListBean rows into the ledgerrows layout and reuses recycled row views
	 * through a ViewHolder stored as the view's tag. getItem returns the position, not the bean.
	 */
	public class ComplaintListAdapter extends BaseAdapter 
	{
		private Context context;
		/**
		 * Scratch holder for the row being bound; each getView call reassigns it before use.
		 */
		private ViewHolder holder;
		private LayoutInflater inflater;
		private List<ComplaintListBean> translst;
		
		public ComplaintListAdapter(Context context,List<ComplaintListBean> translst) 
		{
			this.context = context;
			this.translst = translst;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount()
		{
			return translst.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.ledgerrows, parent, false);
				holder = new ViewHolder();
				// Holder fields map in order onto the ledger layout's ids, for example id to
				// textdate and responseMessage to textrefminus22.
				holder.id = (TextView) convertView.findViewById(R.id.textdate);
				holder.mcode = (TextView) convertView.findViewById(R.id.textopnbal);
				holder.operator = (TextView) convertView.findViewById(R.id.textclsbal);
				holder.mobile = (TextView) convertView.findViewById(R.id.textrechminus);
				holder.amount = (TextView) convertView.findViewById(R.id.textpayplus);
				holder.status = (TextView) convertView.findViewById(R.id.textpayminus);
				holder.operatorId = (TextView) convertView.findViewById(R.id.textrvtplus);
				holder.recDate = (TextView) convertView.findViewById(R.id.textrvtminus);
				holder.message = (TextView) convertView.findViewById(R.id.textrefplus);
				holder.complainDate = (TextView) convertView.findViewById(R.id.textrefminus);
				holder.solvDate = (TextView) convertView.findViewById(R.id.textrefminus11);
				holder.responseMessage = (TextView) convertView.findViewById(R.id.textrefminus22);
				
				convertView.setTag(holder);
			} 
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			
			ComplaintListBean rm=translst.get(position);
			
			// Concatenating with "" turns a null value into the text "null".
			holder.id.setText(""+rm.getId());
			holder.mcode.setText(""+rm.getMcode());
			holder.operator.setText(""+rm.getOperator());
			holder.mobile.setText(""+rm.getMobile());
			holder.amount.setText(""+rm.getAmount());
			holder.status.setText(""+rm.getStatus());
			holder.operatorId.setText(""+rm.getOperator_id());
			holder.recDate.setText(""+rm.getRecDate());
			holder.message.setText(""+rm.getMessage());
			holder.complainDate.setText(""+rm.getComplain_date());
			holder.solvDate.setText(""+rm.getSolv_date());
			holder.responseMessage.setText(""+rm.getResponse_message());
			
			return convertView;
		}
		
		public class ViewHolder
		{
			public TextView id,mcode,operator,mobile,amount,status,operatorId,recDate,message,complainDate,solvDate,responseMessage;
		}
	}
	
}

/*
 * Hosts the navigation drawer and swaps fragments into the content frame. The drawer's entries and
 * their meaning depend on the stored "modevalue" preference: 2 is GPRS and 1 is SMS. onCreate
 * builds the menu arrays and fills Apputils with the request number and PIN, then selectItem maps
 * each drawer position to a fragment, a dialog or another activity. In GPRS mode a password change
 * runs through changePin, createConfirmDialog and doRequest, whose worker thread hands the server
 * reply to a Handler on the main thread. In SMS mode a request goes out as a text message through
 * sendSMS, and the static contMain context and static fragments are shared by all of these
 * methods.
 */
package com.mobile.a2zpay.ksgold;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.SmsManager;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends SherlockFragmentActivity {
	/**
	 * Set to the current activity in onCreate and used as the context for the dialogs, toasts and
	 * preference reads here, so it refers to the most recently created MainActivity.
	 */
	static Context contMain;
	     DrawerLayout mDrawerLayout;
	     ListView mDrawerList;
	     ActionBarDrawerToggle mDrawerToggle;
	     MenuListAdapter mMenuAdapter;
	     /**
	      * title and icon are parallel arrays: index i is drawer row i and must match the case
	      * numbers in selectItem for the active mode.
	      */
	     String[] title;
	     int[] icon;
	     /**
	      * Static, so each fragment is created once when the class loads, and every MainActivity
	      * and every replace call reuses that same instance.
	      */
	     static Fragment fragmentrecharge=new FragmentRecharge();
	     static Fragment fragmentinquiry=new FragmentInquiry();
	     static Fragment fragmentpayment=new FragmentPayment();
	     static Fragment fragmentstatement=new FragmentStatement();
	     static Fragment fragmentcomplaint=new FragmentComplaint();
	    static Fragment fragmentbalancecode=new FragmentUSSDCode();
	     static Fragment fragmentabout=new FragmentAbout();
	     static Fragment fragmentbank=new FragmentBank();
	     /**
	      * Last title given to setTitle, which onDrawerOpened and selectItem show again.
	      */
	     private CharSequence mTitle="";
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.drawer_main);
            MainActivity.contMain=this;
            // Resets pagepos so that onBackPressed starts out showing the exit dialog.
            Apputils.pagepos=0;
            SharedPreferences sharedPrefsrr = PreferenceManager.getDefaultSharedPreferences(MainActivity.contMain);
    		// The mode defaults to 1 (SMS) when the preference was never written.
    		int modecomrr=sharedPrefsrr.getInt("modevalue", 1);
    		if(modecomrr==2){//GPRS
    			
    			// Ten GPRS entries: position 5 is Change Password and position 9 is Logout,
    			// matching selectItem.
    			title=new String[]{"Recharge","Inquiry","Payment","Reports","Complaint","Change Password","Balance Code","About Us","Bank Details","Logout"};
    			icon = new int[]{R.drawable.mainrecharge,R.drawable.maininquiry,R.drawable.ds,R.drawable.mainreport,R.drawable.maincomplaint,R.drawable.resetpin,R.drawable.balancecode,R.drawable.aboutlo,R.drawable.bankicon,R.drawable.logout};
    			// In GPRS mode the stored user id and password become the identity that requests
    			// use.
    			Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefsrr.getString("userid", "");
     			Apputils.RECHARGE_REQUEST_PIN=sharedPrefsrr.getString("password", "");
    			
    		}else if(modecomrr==1) {//SMS
    			// Eleven SMS entries; the extra Gateway Settings row moves Balance Code, About Us,
    			// Bank Details and Logout one position later than in GPRS mode.
    			title=new String[]{"Recharge","Inquiry","Payment","Last3 Transactions","Complaint","Settings","Gateway Settings","Balance Code","About Us","Bank Details","Logout"};
    			 icon = new int[]{R.drawable.mainrecharge,R.drawable.maininquiry,R.drawable.ds,R.drawable.mainreport,R.drawable.maincomplaint,R.drawable.mainsetting,R.drawable.gtalksetting,R.drawable.balancecode,R.drawable.aboutlo,R.drawable.bankicon,R.drawable.logout};
    			Apputils.RECHARGE_REQUEST_PIN=sharedPrefsrr.getString("password", "");
    			String val=sharedPrefsrr.getString("all_gatewaynumbers", "");
    			
    			System.out.println("val gtwy nolist pref="+val);
    			String[] strs;
    			strs=new String[0];
    			// Without this check an empty string would split into one empty element and count
    			// as a configured gateway list.
    			if(val!=null && !val.equals("")){
    				strs=val.split(",");
    			}
    			// Picks the SMS gateway: the saved "gatewaynumber" is used only if it appears in
    			// the comma list, otherwise SERVER_MOBILENO is used. For example, with list
    			// "9000,9001" and saved "9001" the result is 9001; with nothing saved the lookup
    			// default "1111" is not in that list, so the server number is used. split does not
    			// trim, so "9000, 9001" holds " 9001", which would not match "9001".
    			if(strs.length <= 0) {
    				Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
    			}else{
    				List<String> list = new ArrayList<String>(Arrays.asList(strs));
    				String num=sharedPrefsrr.getString("gatewaynumber", "1111");
    				if(list.contains(num))
    					Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefsrr.getString("gatewaynumber", Apputils.SERVER_MOBILENO);
    				else
    					Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO;
    			}
    		}
    		
    		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    		mDrawerList = (ListView) findViewById(R.id.listview_drawer);

    		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

    		mMenuAdapter = new MenuListAdapter(this, title,icon);

    		mDrawerList.setAdapter(mMenuAdapter);

    		mDrawerList.setOnItemClickListener(new DrawerItemClickListener());

    	  getSupportActionBar().setIcon(R.drawable.tflogo);
    	        // Enabling Home button
          getSupportActionBar().setHomeButtonEnabled(true);
    	        // Enabling Up navigation
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
          getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#666600")));
    	  // The toggle ties the drawer to the action bar home icon; onPostCreate and
    	  // onConfigurationChanged forward to it so the icon stays in step with the drawer.
    	  mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, 
    	                R.string.drawer_open, R.string.drawer_close) {

    	     //Called when drawer is closed 
    	        public void onDrawerClosed(View view) {
    	        	super.onDrawerClosed(view);
    	        }

    	     
    	     // Called when drawer is open 
    	        public void onDrawerOpened(View drawerView) {
    	        	// Shows the stored title again while the drawer is open.
    	        	getSupportActionBar().setTitle(mTitle);

    	        super.onDrawerOpened(drawerView);
    	        }
    	    };

    	    // Setting the actionbarToggle to drawer layout
    	  mDrawerLayout.setDrawerListener(mDrawerToggle);

    	    // Checking if the savedinstance state exists
    	    if (savedInstanceState == null) {
			    // Setting the intial Fragment
    	     selectItem(0);
			    
    	    }
    }
        
        @Override
        public void onBackPressed() {
        	System.out.println("back key called="+Apputils.pagepos);
		    // On pages 0 and 1 the back key asks whether to exit or go home; on any other page it
		    // returns to the recharge fragment instead of leaving the activity.
		    if((Apputils.pagepos==0)|| (Apputils.pagepos==1)){
		    	System.out.println("back key  iffffffffff called="+Apputils.pagepos);
		    	getInfoDialog();
		    	}else{
		    		System.out.println("back key  elseeeeeeeee called="+Apputils.pagepos);
		    		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
					ft.replace(R.id.content_frame, fragmentrecharge);
					ft.commit();
		    	}
			}
        /**
         * Exit finishes the activity and sends the task to the background; Home finishes it and
         * opens SelectMode.
         */
        private void getInfoDialog() {
			  final Dialog dialog2;
			  dialog2 = new Dialog(contMain);
			    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
			    dialog2.setContentView(R.layout.customdialog);
			    dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			    TextView title = (TextView) dialog2.findViewById(R.id.textViewtitle1);
			    title.setText("Exit/Home");
			    TextView textmsg=(TextView) dialog2.findViewById(R.id.textViewmsg1);
			    textmsg.setText("Select any option.\n\nPress Exit - If you want to exit from apllication.\nOr\nPress Home - If you want to got to home page.");
			    textmsg.setMovementMethod(new ScrollingMovementMethod());
			    // Not cancelable, so the back key or a tap outside cannot close it and the user
			    // must pick a button.
			    dialog2.setCancelable(false);
			      Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
			      buttonOK.setText("Exit");
			      buttonOK.setOnClickListener(new OnClickListener() {

			                  public void onClick(View v) {
			                   dialog2.dismiss();
			              finish();
			   			    moveTaskToBack(true);
			                   }
			              });
			      Button buttonCancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
			      buttonCancel.setText("Home");
			      buttonCancel.setOnClickListener(new OnClickListener() {
			              public void onClick(View v) {
			            	  dialog2.dismiss();
			                            finish();
			                            Intent inten1=new Intent(MainActivity.this,SelectMode.class);
			    						startActivity(inten1);

			                           }
			      });
			      dialog2.show();
			}


    @Override
        public boolean onOptionsItemSelected(MenuItem item){

            /*Toggle the drawer layout when the home button is clicked*/

        if (item.getItemId() == android.R.id.home) {
        if (mDrawerLayout.isDrawerOpen(mDrawerList)){
        mDrawerLayout.closeDrawer(mDrawerList);
        }else{
            mDrawerLayout.openDrawer(mDrawerList);
        }
        }
        return super.onOptionsItemSelected(item);
        }


    /**
     * Forwards each drawer row tap to selectItem with the tapped position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {

			 selectItem(position);
			
		}

	}

    /**
     * Maps a drawer position to an action. The mode is read again on each call because the same
     * position means different things per mode: position 6 shows Balance Code in GPRS mode but
     * opens GatewaySettingsActivity in SMS mode. Cases that start another activity finish this one
     * first.
     */
    private void selectItem(int position) {
	    SharedPreferences sharedPrefsrr = PreferenceManager.getDefaultSharedPreferences(MainActivity.contMain);
	    int modecomrr=sharedPrefsrr.getInt("modevalue", 1);
    	// Creating a fragment transaction
    	FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

    	switch (position) {
    	    case 0:
    	    // Recharge fragment
		

        ft.replace(R.id.content_frame, fragmentrecharge);

    	     break;
    	    case 1:
        ft.replace(R.id.content_frame, fragmentinquiry);

           break;
    	    case 2:
        ft.replace(R.id.content_frame, fragmentpayment);
    	    break;
    	case 3:
    		// SMS mode has no report screen, so the last three transactions are requested by SMS
    		// instead.
    		if(modecomrr==2) {//gprs
		        ft.replace(R.id.content_frame, fragmentstatement);
    		}else{//sms
    			last3trans();
    		}
    	break;
    	case 4:
        ft.replace(R.id.content_frame, fragmentcomplaint);
    	        break;
    	case 5://Change password (gprs) or Settings (sms)
    	    	
    		if(modecomrr==2){
    			changePin();
    		}else{
    			// The activity is finished before the settings screen starts, so it is no longer
    			// there to return to.
    			finish();
    			Intent inten2=new Intent(contMain,SettingsActivity.class);
    			startActivity(inten2);
    		}
    		break;
    	case 6:
    	    	
    		if(modecomrr==2){
    			ft.replace(R.id.content_frame, fragmentbalancecode);
    		}else{
    			finish();
    			Intent inten2=new Intent(contMain,GatewaySettingsActivity.class);
    			startActivity(inten2);
    		}
    		break;
    	case 7:
    		
    		if(modecomrr==2) {//gprs
		        ft.replace(R.id.content_frame, fragmentabout);
    		}else{//sms
		        ft.replace(R.id.content_frame, fragmentbalancecode);
    		}
    	break;
    	case 8:
    		if(modecomrr==2) {//gprs
		        ft.replace(R.id.content_frame, fragmentbank);
    		}else{//sms
		        ft.replace(R.id.content_frame, fragmentabout);
    		}
    	break;
    	// Position 9 is Logout only in GPRS mode; in SMS mode Logout is position 10.
    	case 9:
    		if(modecomrr==2) {//gprs
    			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contMain);
    			SharedPreferences.Editor editor=sharedPrefs.edit();
    			// Writing mode 0 clears the chosen mode before SelectMode is opened again.
    			editor.putInt("modevalue", 0);
    			editor.commit();
    			finish();
    			Intent inten1=new Intent(contMain,SelectMode.class);
    			startActivity(inten1);
    		}else{//sms
    			
		        ft.replace(R.id.content_frame, fragmentbank);
    		}
    		break;
    	// Reachable only in SMS mode, whose menu has eleven rows.
    	case 10:
    		//'Logout'
    		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contMain);
    		SharedPreferences.Editor editor=sharedPrefs.edit();
    		editor.putInt("modevalue", 0);
    		editor.commit();
    		finish();
    		Intent inten1=new Intent(contMain,SelectMode.class);
    		startActivity(inten1);
    		break;
    	default:
    		break;
    	}
    	
    	
    	// Committed even when the chosen case started an activity or opened a dialog and added
    	// nothing to the transaction.
    	ft.commit();

    	// Updating the ActionBar
    	mDrawerList.setItemChecked(position, true);
    	// Applies the stored title again; the chosen row's label is not used.
    	setTitle(mTitle);
    	mDrawerLayout.closeDrawer(mDrawerList);

    	}

	/**
	 * Asks for confirmation, then sends "LST" to the gateway number chosen in onCreate; Cancel
	 * only closes the dialog.
	 */
	private void last3trans() {
		final Dialog dialog2;
		dialog2 = new Dialog(contMain);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		TextView title = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		title.setText("Last3 Transactions?");
		TextView textmsg=(TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText("Are you sure want to show Last3 Transactions.");
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				dialog2.dismiss();

				sendSMS(Apputils.RECHARGE_REQUEST_MOBILENO, "LST");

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

	/**
	 * Shows the change-PIN form. The trimmed old PIN must equal Apputils.RECHARGE_REQUEST_PIN, and
	 * the new one must be at least two characters long: "7" is refused and "12" passes. A request
	 * URL is built and passed on for confirmation only in GPRS mode, and after any refusal the
	 * form stays open.
	 */
	private void changePin() {
			 final Dialog viewDialog;
		    final View dialogView;
		    viewDialog = new Dialog(contMain);
		    viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, 
		    		WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		    viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		    LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
	        dialogView = inflater.inflate(R.layout.chgpin, null);
	       
	        viewDialog.setContentView(dialogView);
	        viewDialog.setCancelable(false); 
	        viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, 
			    		WindowManager.LayoutParams.WRAP_CONTENT);
	        // The dialog is shown before its buttons are wired, but the listeners are attached
	        // within this same call, before any tap can be handled.
	        viewDialog.show();
	        final EditText oldpin,newpin;
	        
	         oldpin=(EditText) dialogView.findViewById(R.id.et_un);
	         newpin=(EditText) dialogView.findViewById(R.id.et_pw);
	        	
	        Button btnchgpin=(Button) dialogView.findViewById(R.id.btn_login);
	        Button btn_logincancel=(Button) dialogView.findViewById(R.id.btn_logincancel);
	        
	        btn_logincancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewDialog.dismiss();
					
				}
			});
	        btnchgpin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String opin = oldpin.getText().toString().trim();
					String npin = newpin.getText().toString().trim();
					
					if (!opin.equals(Apputils.RECHARGE_REQUEST_PIN)) {
						Toast.makeText(contMain,
								"Old PIN is not match. Please enter correct PIN.", Toast.LENGTH_LONG)
								.show();
					} else if (npin.length() <= 1) {
						Toast.makeText(contMain,
								"Please enter correct New PIN.", Toast.LENGTH_LONG).show();
					}else{
						// from old password to new password
						SharedPreferences sharedPrefsrr = PreferenceManager.getDefaultSharedPreferences(MainActivity.contMain);
			    		int modecomrr=sharedPrefsrr.getInt("modevalue", 1);
			    		if(modecomrr==2){
			    			viewDialog.dismiss();
			    			String parameters="https://topup-service.example/newapp/change_password?username=<unm>&pwd=<pwd>&oldpwd=<oldpw>&newpwd=<newpw>";
			    			
			    			// Each placeholder is filled with its URL-encoded value, so characters
			    			// such as & or = in a PIN cannot split the query string.
			    			parameters=parameters.replace("<pwd>", urlEncode(Apputils.RECHARGE_REQUEST_PIN));
			    			parameters=parameters.replace("<unm>", urlEncode(Apputils.RECHARGE_REQUEST_MOBILENO)).replace("<oldpw>", urlEncode(opin)).replace("<newpw>", urlEncode(npin));
			    			
			    			createConfirmDialog(parameters);
			    		}else{
			    			Toast.makeText(contMain, "This facility is only for GPRS Mode.", Toast.LENGTH_LONG).show();
			    		}
					}
				}
			});
	}

	// Encodes a value for use as a URL query parameter
	private static String urlEncode(String value) {
		// UTF-8 is a charset every Java platform must support, so the catch branch that returns
		// the raw value is not expected to run.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * A confirmation step before the request. OK starts doRequest and closes the dialog whether or
	 * not starting it threw; only exceptions thrown while starting show this toast, and failures
	 * on the worker thread are reported through the handler in doRequest.
	 */
	private void createConfirmDialog(final String message) {
		final Dialog dialog2;
		dialog2 = new Dialog(contMain);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		dialog2.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		TextView title = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		title.setText("Confirm Details");
		TextView textmsg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText("Are you sure want to Change Password?");
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				try {
					doRequest(message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contMain,
							"Error in sending request.",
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

	/**
	 * Shows a progress dialog, then runs the request on a worker thread and hands the reply to a
	 * Handler.
	 */
	private void doRequest(final String message) throws Exception {
		final ProgressDialog progressDialog=new ProgressDialog(contMain,R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		Thread trd = new Thread() {
		// Built as a field of the anonymous Thread, so it is created on the thread that calls
		// doRequest (the main thread here) and binds to that thread's Looper. handleMessage
		// therefore runs on the main thread, where dialogs and activity calls are allowed.
		private Handler grpmessageHandler2 = new Handler() {
		@Override
		public void handleMessage(Message grpmsg2) {
		super.handleMessage(grpmsg2);
		switch (grpmsg2.what) {
		case 2: {
			SharedPreferences sharedPrefsrr = PreferenceManager.getDefaultSharedPreferences(MainActivity.contMain);
    		int modecomrr=sharedPrefsrr.getInt("modevalue", 1);
    		// The progress dialog is dismissed only inside this mode check.
    		if(modecomrr==2){
    			String res=grpmsg2.getData().getString("text");
    			progressDialog.dismiss();
    			// A null reply means the request failed and shows a toast. An empty reply opens an
    			// empty Info dialog. A reply containing "successfully" in any letter case clears
    			// the stored password and opens LoginActivity, and any other reply is shown as it
    			// is.
    			if(res==null){
    				Toast.makeText(contMain, "Error in sending request.", Toast.LENGTH_LONG).show();
    			}else if(res.equalsIgnoreCase("")){
    				 getInfoDialog(res);
    				 
    			}else{
    				if(res.toLowerCase().contains("successfully")){
						SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(MainActivity.contMain);
						SharedPreferences.Editor editor1=sharedPrefs1.edit();
						
						// Blanks the "password" preference, the value that onCreate copies into
						// RECHARGE_REQUEST_PIN.
						editor1.putString("password", "");
						editor1.commit();
						finish();
						 Intent inten11=new Intent(MainActivity.this,LoginActivity.class);
						 startActivity(inten11);
    				}else
    					 getInfoDialog(res);
    			}
    		}
			
		
			break;
		}
		}
		}
		};
		public void run() {
		// Waits three steps of 100 ms (300 ms in all) before sending; an interrupt ends the wait
		// early, but the request is still sent.
		int waited = 0;
		while (waited < 300) {
		try {
		sleep(100);
		waited = waited + 100;
		} catch (InterruptedException e) {
		e.printStackTrace();
		break;
		}
		}
		Message grpresp = Message.obtain();
		// The handler acts only on what code 2.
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
		// The message is delivered on the handler's thread, not on this worker thread.
		grpmessageHandler2.sendMessage(grpresp);
		}
		};
		trd.start();
		}

	/**
	 * Unlike the no-argument getInfoDialog, this one shows the given text under an Info title, and
	 * both of its buttons only close it.
	 */
	private void getInfoDialog(String message) {
		final Dialog dialog2;
		dialog2 = new Dialog(contMain);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.customdialog);
		TextView title = (TextView) dialog2.findViewById(R.id.textViewtitle1);
		title.setText("Info");
		TextView textmsg=(TextView) dialog2.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		dialog2.setCancelable(false);
		Button buttonOK = (Button) dialog2.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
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

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle reload its resources after rotation or another configuration change.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Keeps the title in mTitle so the drawer callback and selectItem can show it again.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle=title;
        getSupportActionBar().setTitle(mTitle);
    }
    /**
     * Sends one text with no sent or delivery PendingIntents, so no result comes back; it needs
     * the SEND_SMS permission.
     */
    private void sendSMS(String mobileNumber, String message){
        System.out.println("mobile=="+mobileNumber);
		System.out.println("msg=="+message);
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(mobileNumber, null, message, null, null);
  }
    
}

/*
 * Runs a four-tab prepaid top-up screen whose requests go out either as an SMS command to a
 * gateway number or as an HTTP recharge call, chosen by the saved "modevalue" preference (1 for
 * SMS, 2 for gprs). onCreateView reads that mode and sets the shared sender number and PIN in
 * Apputils. In gprs mode it also starts the balance, news, user-name and profile-image fetches,
 * then opens the mobile tab. Each tab method binds its spinner to parallel name, code and image
 * arrays and wires a proceed button that checks input, builds the request text and passes it to
 * createConfirmDialog, which calls doRequest. doRequest and the two operator lookups do network
 * work on a background thread and come back to the UI thread through a Handler built on the
 * calling thread.
 */
package com.mobile.a2zpay.ksgold;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FragmentRecharge extends SherlockFragment {
	private TextView balance;
	private TextView news;
	private ImageView imageprofile;
	private View rootView;
	private LinearLayout linlayrecharge;
	private LinearLayout linlaystv;
	private LinearLayout linlaydth;
	private LinearLayout linlaypp;
	private TextView txtlinerecharge;
	private TextView txtlinestv;
	private TextView txtlinedth;
	private TextView txtlinepp;
	private TableRow tablebalance;
	private TextView txtusrname;
	// the number watchers of the Recharge and Postpaid tabs, replaced each time a tab is opened again
	private TextWatcher rechwatcher;
	private TextWatcher ppwatcher;
	/**
	 * Both lists are cleared and refilled by FetchFromContact; each nameListc entry has the form
	 * "name\nnumber", which the contact click handler later splits at the newline.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	/**
	 * Scratch value holding the digits of a picked contact; it is written to the target field and
	 * then reset to "".
	 */
	String fetchednumberc = "";
	/**
	 * Holds the row text from the newline onward after a pick; it survives the pick and is what
	 * the next FetchFromContact call returns.
	 */
	String cnumberc = "";
	/**
	 * Context taken from MainActivity.contMain in onCreateView and used for preferences, dialogs,
	 * toasts and the contacts query; the tariff dialog casts it to Activity to size itself, so it
	 * must be an Activity.
	 */
	private Context contfrggrech;
	/**
	 * Rebuilt on every FetchFromContact call; the dialog's search box filters it as the user
	 * types.
	 */
	ArrayAdapter<String> adapterc;
	static Integer[] mThumbIdsfinalrech = {};
	static String[] menuItemsrech = {};
	/**
	 * Mobile-tab label set for SMS mode: index i of this array, the short-code array and the image
	 * array describe one entry, and all three hold 19 items. The spinner position indexes the code
	 * array directly, so all three must keep the same order and length. For example, position 2
	 * selects code "AIR".
	 */
	static final String[] mobileProviderArraysms = { "Airtel", "Vodafone",
		"Aircel", "BSNL TOPUP", "BSNL STV", "DOCOMO", "DOCOMO SPL",
		"VIDEOCON", "VIDEOCON SPL", "RELIANCE GSM", "RELIANCE CDMA",
		"RELIANCE JIO", "Idea", "VIRGIN CDMA", "VIRGIN GSM",
		"TATA INDICOM", "MTS", "UNINOR", "UNINOR SPL" };
    static final String[] mobileProviderArrayShortCodesms = { "A", "V", "AIR",
		"R BT", "BS", "D", "DS", "VM", "VS", "RG", "RC", "RJ", "I", "VC",
		"VG", "T", "M", "U", "R US" };
    static final Integer[] mobileProviderArrayImagessms = {
		R.drawable.airtel_rgh, R.drawable.vodafon_rgh,
		R.drawable.aircel_rgh, R.drawable.bsnl_rgh,
		R.drawable.bsnl_rgh, R.drawable.tatadocomo_rgh,
		R.drawable.tatadocomo_rgh, R.drawable.videocon_logo,
		R.drawable.videocon_logo, R.drawable.reliance_rgh,
		R.drawable.reliance_rgh, R.drawable.jio, R.drawable.idea_logo,
		R.drawable.virgin_logo, R.drawable.virgin_logo,
		R.drawable.tataindicom_logo, R.drawable.mts_india,
		R.drawable.uninor, R.drawable.uninor };
    /**
     * Mobile-tab label set for gprs mode, 23 entries, in step with the code and image arrays
     * below. The code becomes the operatorcode URL parameter; position 0, for instance, sends
     * "12".
     */
    static final String[] mobileProviderArray = { "Airtel", "Vodafone",
		"Aircel", "BSNL TOPUP", "BSNL Recharge", "DOCOMO", "DOCOMO SPL",
		"VIDEOCON", "VIDEOCON SPL", "RELIANCE GSM", "RELIANCE CDMA",
		"RELIANCE JIO", "Idea", "VIRGIN CDMA", "VIRGIN GSM",
		"TATA INDICOM", "MTS", "UNINOR", "UNINOR SPL", "LOOP MOBILE",
		"MTNL Recharge", "MTNL TOPUP", "Tata Walky" };
    static final String[] mobileProviderArrayShortCode = { "12", "13", "14",
		"16", "17", "18", "19", "111", "112", "21", "22", "315", "23",
		"250", "280", "20", "26", "27", "28", "242", "241", "240", "243" };
	
    static final Integer[] mobileProviderArrayImages = {R.drawable.airtel_rgh,
		R.drawable.vodafon_rgh, R.drawable.aircel_rgh,
		R.drawable.bsnl_rgh, R.drawable.bsnl_rgh,
		R.drawable.tatadocomo_rgh, R.drawable.tatadocomo_rgh,
		R.drawable.videocon_logo, R.drawable.videocon_logo,
		R.drawable.reliance_rgh, R.drawable.reliance_rgh, R.drawable.jio,
		R.drawable.idea_logo, R.drawable.virgin_logo,
		R.drawable.virgin_logo, R.drawable.tataindicom_logo,
		R.drawable.mts_india, R.drawable.uninor, R.drawable.uninor,
		R.drawable.loop_logo, R.drawable.mtnl_logo,
		R.drawable.mtnl_logo, R.drawable.tatawalky_logo };
    /**
     * DTH labels for SMS mode; six entries, in step with the SMS short codes and images below.
     */
    static final String[] dthProviderssms = { "Airtel Digital DTH TV", "BIG TV",
		"DISH TV", "SUNDIRECT DTH TV", "TATASKY DTH TV",
		"VIDEOCON DTH TV" };
    static final String[] dthProvidersShortCodesms = { "ATV", "BTV", "DTV",
		"STV", "TTV", "VTV" };
	
    static final Integer[] dthProvidersImagessms = {
		R.drawable.airtel_dth, R.drawable.bigtv_dth,
		R.drawable.dishtv_dth, R.drawable.sun_dth,
		R.drawable.tatasky_dth, R.drawable.videocon_dth };
    /**
     * DTH labels for gprs mode; the six codes below line up by index, so position 3 sends
     * operatorcode "30".
     */
    static final String[] dthProviders = { "Airtel Digital DTH TV", "BIG TV",
		"DISH TV", "SUNDIRECT DTH TV", "TATASKY DTH TV",
		"VIDEOCON DTH TV" };
    static final String[] dthProvidersShortCode = { "29", "32", "34", "30",
		"31", "33" };
	
    static final Integer[] dthProvidersImages = {R.drawable.airtel_dth,
		R.drawable.bigtv_dth, R.drawable.dishtv_dth, R.drawable.sun_dth,
		R.drawable.tatasky_dth, R.drawable.videocon_dth };
	
    /**
     * Three entries used by the second tab in both modes; the same code goes into the SMS text in
     * mode 1 and into the URL in mode 2.
     */
    static final String[] stvProviders = { "BSNL", "MTNL Delhi", "Airtel" };
    static final String[] stvProvidersShortCode = { "51", "52", "53" };
    static final Integer[] stvProvidersImages = {R.drawable.bsnl_rgh,
		R.drawable.mtnl_logo, R.drawable.airtel_rgh };
	
    /**
     * Postpaid labels for SMS mode, eight entries; positions 4 and 5 share the code "PR", so both
     * labels send the same command.
     */
    static final String[] ppProviderssms = { "Airtel", "Idea", "Vodafone",
		"Tata Docomo", "Reliance GSM", "Reliance CDMA", "Tata Indicom",
		"Aircel" };
    static final String[] ppProvidersShortCodesms = { "PA", "PI", "PV", "PD",
		"PR", "PR", "PI", "PAIR" };
    static final Integer[] ppProvidersImagessms = {R.drawable.airtel_rgh,
		R.drawable.idea_logo, R.drawable.vodafon_rgh,
		R.drawable.tatadocomo_rgh, R.drawable.reliance_rgh,
		R.drawable.reliance_rgh, R.drawable.tataindicom_logo,
		R.drawable.aircel_rgh };
	
    /**
     * Postpaid labels for gprs mode, eight entries; positions 4 and 5 both send operatorcode "48".
     */
    static final String[] ppProviders = { "Airtel", "Idea", "Vodafone",
		"Tata Docomo", "Reliance GSM", "Reliance CDMA", "Loop Mobile",
		"BSNL" };
    static final String[] ppProvidersShortCode = { "44", "49", "45", "47",
		"48", "48", "PL", "46" };
	
    static final Integer[] ppProvidersImages = { R.drawable.airtel_rgh,
		R.drawable.idea_logo, R.drawable.vodafon_rgh,
		R.drawable.tatadocomo_rgh, R.drawable.reliance_rgh,
		R.drawable.reliance_rgh, R.drawable.loop_logo,
		R.drawable.bsnl_rgh };
	
    /**
     * Operator names paired by index with the id list below, 16 entries each. The operator-mapping
     * reply gives an id, and its position in the id list picks the name here; for example, id "13"
     * sits at index 10, so the name at index 10 is used. getOperatorSpinn then matches that name
     * against the spinner labels.
     */
    static final String freechargeArray[] = { "Aircel", "Airtel", "BSNL",
		"Tata Docomo", "Idea", "Loop", "MTNL Delhi", "MTS", "Reliance",
		"TataIndicom", "Uninor", "Videocon", "Vodafone", "Reliance CDMA",
		"Virgin", "MTNL Mumbai" };
    static final String freechargeidArray[] = { "1", "2", "3", "5", "6", "8",
		"9", "22", "11", "12", "13", "24", "14", "10", "30", "54" };

	/**
	 * Fragments need a public no-argument constructor so the framework can recreate them.
	 */
	public FragmentRecharge() {

	}

	
	/**
	 * Inflates the screen, applies the saved mode to the shared request settings, starts the
	 * gprs-only fetches, and attaches one click handler to each tab header. Every header click
	 * re-runs that tab's setup method.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		rootView = inflater.inflate(R.layout.fragmenthome, container, false);
		contfrggrech=MainActivity.contMain;
		
		
		Apputils.pagepos=1;
		
		
		balance=(TextView)rootView.findViewById(R.id.balance);
		news=(TextView)rootView.findViewById(R.id.news);
		tablebalance=(TableRow)rootView.findViewById(R.id.tablebalance);
		imageprofile=(ImageView)rootView.findViewById(R.id.imageprofile);
		txtusrname=(TextView)rootView.findViewById(R.id.txtusrname);
		

		// The mode defaults to 1 when it was never saved, so without a stored value the screen
		// works in SMS mode.
		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
        int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
		
        
		if(modecomdd==1){
			
			 //sms mode
			tablebalance.setVisibility(View.GONE);
			balance.setVisibility(View.GONE);
			news.setVisibility(View.GONE);
			Apputils.RECHARGE_REQUEST_PIN=sharedPrefsdd.getString("password", "");
			
			
			
			 // The gateway list is stored as one comma-separated string. A missing or empty value
			 // leaves no entries, so the server number is used.
			 String val=sharedPrefsdd.getString("all_gatewaynumbers", "");
	         System.out.println("val gtwy nolist pref="+val);
	         String[] entries={};
	         // This guard is needed because "".split(",") returns one empty element, which would
	         // give length 1 instead of 0.
	         if(val!=null&& !val.equals("")){
	        	 entries=val.split(",");
	         }
	         
	         if(entries.length>0){
	        	 List<String> stringList = new ArrayList<String>(Arrays.asList(entries));
	        	 
	        	 // The saved gateway is used only if it appears in the list. For example, with
	        	 // list "a,b" and saved "b", the request number becomes "b"; with saved "c" it
	        	 // falls back to SERVER_MOBILENO.
	        	 String num=sharedPrefsdd.getString("gatewaynumber", "1111");
	      		
	      		  if(stringList.contains(num))
	      		  {
	      			// This second read has a different default. If no gateway number was ever
	      			// saved and the list happens to contain "1111", the first read matches but
	      			// this one returns SERVER_MOBILENO.
	      			Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefsdd.getString("gatewaynumber", Apputils.SERVER_MOBILENO);
	      			  
	      		  }
	      		  else{
	      			Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO; 
	      		  }
	         }
	         else{
	        	 Apputils.RECHARGE_REQUEST_MOBILENO=Apputils.SERVER_MOBILENO; 
	         }
	        
		}
		else if(modecomdd==2){
			 //gprs mode
			balance.setVisibility(View.VISIBLE);
			tablebalance.setVisibility(View.VISIBLE);
			news.setVisibility(View.VISIBLE);
	        // In gprs mode the saved user id fills the field that every URL uses as its username
	        // parameter.
	        Apputils.RECHARGE_REQUEST_MOBILENO=sharedPrefsdd.getString("userid", "");
			Apputils.RECHARGE_REQUEST_PIN=sharedPrefsdd.getString("password", "");
			
			// These four tasks run on their own and each writes to a view looked up above, so they
			// must start after those findViewById calls.
			getbalanceMethod();
			getnewsMethod();
			getImageprofile();
			getUsrnmMethod();
		}
		
		LinearLayout linlayhrzrecharge=(LinearLayout)rootView.findViewById(R.id.linlayhrzrecharge);
		LinearLayout linlayhrzstv=(LinearLayout)rootView.findViewById(R.id.linlayhrzstv);
		LinearLayout linlayhrzdth=(LinearLayout)rootView.findViewById(R.id.linlayhrzdth);
		LinearLayout linlayhrzpp=(LinearLayout)rootView.findViewById(R.id.linlayhrzpp);

		txtlinerecharge=(TextView)rootView.findViewById(R.id.txtlinerecharge);
		txtlinestv=(TextView)rootView.findViewById(R.id.txtlinestv);
		txtlinedth=(TextView)rootView.findViewById(R.id.txtlinedth);
		txtlinepp=(TextView)rootView.findViewById(R.id.txtlinepp);
		linlayrecharge=(LinearLayout)rootView.findViewById(R.id.linlayrecharge);
		linlaystv=(LinearLayout)rootView.findViewById(R.id.linlaystv);
		linlaydth=(LinearLayout)rootView.findViewById(R.id.linlaydth);
		linlaypp=(LinearLayout)rootView.findViewById(R.id.linlaypp);

        
        // The second tab header is hidden only in SMS mode; any other mode shows it.
        if(modecomdd==1){
			
			 //sms mode
			linlayhrzstv.setVisibility(View.GONE);
			
		}
		else{
			linlayhrzstv.setVisibility(View.VISIBLE);
			
		}
        
		// The mobile tab is the one shown on open; its setup can run again each time its header is
		// clicked.
		methodRecharge();
		
		
		linlayhrzrecharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				methodRecharge();
				
				
				
			}
		});
		
		linlayhrzstv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				methodStv();
				
				
				
			}
		});
		
		linlayhrzdth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				methodDth();
				
			}
		});
		
		linlayhrzpp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				

				methodPP();
				
			}
		});

		return rootView;
	}


	
	/**
	 * Uses a cached "<number>.jpg" from external storage when one exists; otherwise it hands the
	 * ImageView to DownloadImageTask with the profile URL stored as the view's tag.
	 */
	private void getImageprofile() {
		
		String profileUrl = Apputils.Profileimage_URL + Apputils.RECHARGE_REQUEST_MOBILENO;
		
		List<String> listimgnm = listValidFiles(Apputils.RECHARGE_REQUEST_MOBILENO + ".jpg");
		if(listimgnm.size()>0){
			// The path is built the same way listValidFiles searches, so a found name means this
			// file exists. BitmapFactory.decodeFile returns null for an unreadable file, which
			// leaves the view with no image.
			Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory().toString() +
		              "/A2ZPay/DownloadImages/" + Apputils.RECHARGE_REQUEST_MOBILENO + ".jpg");
			imageprofile.setImageBitmap(bmp);
			
		}
		else{
			
			
					// The URL travels to the task as the view's tag, since the task is given only
					// the view.
					imageprofile.setTag(profileUrl);
					
					
					DownloadImageTask mTask = new DownloadImageTask(); 
				    mTask.execute(imageprofile);
				    
		}		
		
	}
	
	
	/**
	 * Returns a list holding the file name if a file with exactly that name exists in the download
	 * folder. The list is empty when external storage is not mounted or no match is found.
	 */
	private List<String> listValidFiles(String filename) {
		final  List<String> filelis=new ArrayList<String>();
		 
	     
		final String state = Environment.getExternalStorageState();
	     
		if ( Environment.MEDIA_MOUNTED.equals( state ) ) {
	        
			String extStorageDirectoryMain = Environment.getExternalStorageDirectory().toString();
	        File bonrixNewFolder = new File(extStorageDirectoryMain + "/A2ZPay");
			// mkdir creates only one level, so the parent folder is made before the child; both
			// results are ignored, and mkdir returns false when a folder already exists.
			bonrixNewFolder.mkdir();

	        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	        File myNewFolder = new File(extStorageDirectory + "/A2ZPay/DownloadImages");
	        myNewFolder.mkdir();

	        // look for files in the source directory
	        File sourceLocation = new File (Environment.getExternalStorageDirectory().toString()+"/A2ZPay/DownloadImages");

	        // The filter records each match in the captured list and always returns false, so the
	        // array that list() returns is empty and is discarded. The result comes only through
	        // filelis.
	        sourceLocation.list( new FilenameFilter() {
	             @Override
	             public boolean accept( File dir, String name ) {
	                  if ( name.equals(filename) ) {
	                       // we found a file so add it to the list
	                       filelis.add( name );
	                  }
	                  return false;
	             }
	        } );

	  }

	return  filelis;
	}
	
	private void getnewsMethod() {
		// A marquee only scrolls while the view is selected and single-line; a repeat limit of -1
		// keeps it scrolling indefinitely.
		news.setSelected(true);
		news.setSingleLine(true); // Set it to single line
        news.setEllipsize(TextUtils.TruncateAt.MARQUEE); // Ellipsize must be marquee
        news.setMarqueeRepeatLimit(-1); // The repeat limit
        news.setHorizontallyScrolling(true);
        news.setFocusableInTouchMode(true);
		
		// The reply is handled in DownloadNews, which shows it, hides the view, or caches it.
		String url = Apputils.NEWS_URL;
	    DownloadNews tasknews = new DownloadNews();
	    tasknews.execute(new String[]{url});
		
		
	}
	
	private void getUsrnmMethod() {
		
		// The reply is expected to carry the name before a "#"; DownloadUsrnm does the parsing.
		String url = "https://www.topup-portal.example/newapp/fund_transfer/getBName?username=<unm>";
		url=url.replace("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
		System.out.println("usrnm url = "+url);
	    DownloadUsrnm taskusr = new DownloadUsrnm();
	    taskusr.execute(new String[]{url});
		
		
	}
	
	private void getbalanceMethod() {
		
		String url = "https://www.topup-portal.example/newapp/balance?username=<unm>&pwd=<pwd>";
		// URLEncoder escapes '<' and '>', so the encoded PIN can never contain the text "<unm>",
		// and the order of these two replacements does not change the result.
		url=url.replace("<pwd>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
		url=url.replace("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
	    DownloadBalance taskbal = new DownloadBalance();
	    taskbal.execute(new String[]{url});
		
		
	}

	/**
	 * Shows the mobile panel and rebinds its spinner, filters and listeners every time it is
	 * called. Listeners set with setOnClickListener replace the earlier ones, but the text watcher
	 * has to be removed by hand.
	 */
	private void methodRecharge() {
		
		// Exactly one underline indicator and one panel are visible after any tab method runs.
		txtlinerecharge.setVisibility(View.VISIBLE);
		txtlinestv.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinepp.setVisibility(View.INVISIBLE);

		linlayrecharge.setVisibility(View.VISIBLE);
		linlaystv.setVisibility(View.GONE);
		linlaydth.setVisibility(View.GONE);
		linlaypp.setVisibility(View.GONE);
		
		
		final Spinner spinrech=(Spinner)rootView.findViewById(R.id.rechspinoperator);

		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
        int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
		
        
		// The adapter follows the current mode; setAdapter also resets the spinner to its first
		// item each time the tab is opened.
		if(modecomdd==1){
			
			 //sms mode
			CustomAdapter adapter =new CustomAdapter(contfrggrech, R.layout.spinner, mobileProviderArraysms, mobileProviderArrayImagessms);
			spinrech.setAdapter(adapter);
			
		}
		else{
			CustomAdapter adapter =new CustomAdapter(contfrggrech, R.layout.spinner, mobileProviderArray, mobileProviderArrayImages);
			spinrech.setAdapter(adapter);
			
		}
		
		
	      final  EditText rechedtmobile=(EditText)rootView.findViewById(R.id.rechedtmobile);
	      final  EditText rechedtamount=(EditText)rootView.findViewById(R.id.rechedtamount);
	      final Button rechbtnphbook=(Button)rootView.findViewById(R.id.rechbtnphbook);
	      final Button rechbtnproceed=(Button)rootView.findViewById(R.id.rechbtnproceed);
	      final Button rechbtntariff=(Button)rootView.findViewById(R.id.rechbtntariff);
	      
	      // setFilters replaces any filters set on an earlier visit, so reopening the tab does not
	      // stack them.
	      rechedtmobile.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,10)});
	      rechedtamount.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,8)});
	      
	      
	      rechbtnphbook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				FetchFromContact(rechedtmobile);
			}
		});
	      
	      
	      // addTextChangedListener adds to a list, so the watcher from the previous visit is
	      // removed first. Without this, each reopen would add another watcher, and a 10-digit
	      // entry would start several lookups.
	      rechedtmobile.removeTextChangedListener(rechwatcher);
	      rechedtmobile.addTextChangedListener(rechwatcher = new TextWatcher() {
	    	  
	          @Override
	          public void afterTextChanged(Editable arg0) {
	          }

	          @Override
	          public void beforeTextChanged(CharSequence arg0, int arg1,
	                  int arg2, int arg3) {
	          }

	          @Override
	          public void onTextChanged(CharSequence s, int start, int before,
	                  int count) {
	              
	              // The lookup fires when the length becomes exactly 10, whether from typing the
	              // tenth digit, pasting, or a contact pick. Clearing the field after proceed
	              // gives length 0 and does not fire it.
	              if(s.length()==10){
	            	
	            	getOperatorSpinn(s,"MB", spinrech);
	              }
	              
	              
	          }
	      });
	      
	      
	      // Shows tariff plans for the typed number through getOperator; it needs exactly 10
	      // characters after trimming.
	      rechbtntariff.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					String mob=rechedtmobile.getText().toString().trim();
					
					if(mob.length()==10){
						

						getOperator(mob);
						
						
						
					}else{
						
						Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
						
					}
					
				}
			});
	      
	      
	      
	      rechbtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The mode is read again at click time so the request format follows the current
				// preference.
				SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
				
                String mob=rechedtmobile.getText().toString().trim();
				String amnt=rechedtamount.getText().toString().trim();
				
				// The position indexes the code array of the same mode that chose the adapter in
				// this method.
				int optselection=spinrech.getSelectedItemPosition();
				

				
				
				if(mob.length()==10){
					
					
					
					
					if(amnt.length()>0){
						
						
						
						
						// The fields are cleared before the confirm dialog appears, so cancelling
						// that dialog leaves them empty.
						rechedtmobile.setText("");
						rechedtamount.setText("");
						
						String showconfirmstr="";
						
						if(modecomdd==1){
							// The SMS command is the code, the number and the amount separated by
							// spaces. For example, position 0, number "1234567890" and amount "50"
							// give "A 1234567890 50".
							showconfirmstr=mobileProviderArrayShortCodesms[optselection]+" "+mob+" "+amnt;
						}else{
							
							
							// The circle is always sent as "*"; only the other five placeholders
							// are filled.
							String parameters = "https://www.topup-portal.example/newapp/recharge?username=<unm>&pwd=<pwd>&circlecode=*&operatorcode=<opcd>&number=<mob>&amount=<amt>";
							
					        
					        // replaceAll gives '$' and '\' special meaning in the replacement.
					        // URLEncoder turns them into %24 and %5C, so each value is inserted
					        // literally, and encoded '<' and '>' cannot create a new placeholder.
					        parameters=parameters.replaceAll("<pwd>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
					        parameters=parameters.replaceAll("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
					        parameters=parameters.replaceAll("<opcd>",URLEncoder.encode(mobileProviderArrayShortCode[optselection]));
					        parameters=parameters.replaceAll("<mob>",URLEncoder.encode(mob));
					        parameters=parameters.replaceAll("<amt>",URLEncoder.encode(amnt));
					        
					        // In gprs mode the whole URL becomes the message, and doRequest issues
					        // it as an HTTP GET.
					        showconfirmstr=parameters;
						}
						
						
						
						createConfirmDialog(showconfirmstr);
						
					}else{
						
						Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
						
					}
					
					
				}else{
					
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
					
				}
				
	
				
			}
		});
		
	}
	


	/**
	 * Postpaid counterpart of methodRecharge: same panel switching, filters and watcher handling,
	 * but with the postpaid arrays and no tariff button.
	 */
	private void methodPP() {
		
		CustomAdapter adapter;
		txtlinepp.setVisibility(View.VISIBLE);
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinestv.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);

		linlaypp.setVisibility(View.VISIBLE);
		linlayrecharge.setVisibility(View.GONE);
		linlaystv.setVisibility(View.GONE);
		linlaydth.setVisibility(View.GONE);
		
		final Spinner spinrech=(Spinner)rootView.findViewById(R.id.ppspinoperator);
		

		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
        int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
		
        
		if(modecomdd==1){
			
			 //sms mode
			adapter =new CustomAdapter(contfrggrech, R.layout.spinner, ppProviderssms, ppProvidersImagessms);
			spinrech.setAdapter(adapter);
			
		}
		else{
			adapter =new CustomAdapter(contfrggrech, R.layout.spinner, ppProviders, ppProvidersImages);
			spinrech.setAdapter(adapter);
			
		}
		
		
	      final  EditText rechedtmobile=(EditText)rootView.findViewById(R.id.ppedtmobile);
	      final  EditText rechedtamount=(EditText)rootView.findViewById(R.id.ppedtamount);
	      final Button rechbtnphbook=(Button)rootView.findViewById(R.id.ppbtnphbook);
	      final Button rechbtnproceed=(Button)rootView.findViewById(R.id.ppbtnproceed);
	      
	      rechedtmobile.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,10)});
	      rechedtamount.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,8)});
	      
	      rechbtnphbook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FetchFromContact(rechedtmobile);
			}
		});
	      
	      
	      
	      // Removes the watcher from the previous visit before adding a new one, for the same
	      // reason as on the mobile tab.
	      rechedtmobile.removeTextChangedListener(ppwatcher);
	      rechedtmobile.addTextChangedListener(ppwatcher = new TextWatcher() {
	    	  
	          @Override
	          public void afterTextChanged(Editable arg0) {
	          }

	          @Override
	          public void beforeTextChanged(CharSequence arg0, int arg1,
	                  int arg2, int arg3) {
	          }

	          @Override
	          public void onTextChanged(CharSequence s, int start, int before,
	                  int count) {
	              
	              if(s.length()==10){
	            	
	            	// "PP" tells getOperatorSpinn to match against the postpaid label arrays
	            	// instead of the mobile ones.
	            	getOperatorSpinn(s,"PP", spinrech);
	              }
	              
	              
	          }
	      });
	      
	      
	      rechbtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
				
				String mob=rechedtmobile.getText().toString().trim();
				String amnt=rechedtamount.getText().toString().trim();
				
				int optselection=spinrech.getSelectedItemPosition();
				
				
				
				
				if(mob.length()==10){
					
					
					
					
					if(amnt.length()>0){
						
						
						
						
						rechedtmobile.setText("");
						rechedtamount.setText("");
						
						
						String showconfirmstr="";
						
						if(modecomdd==1){
						// For example, position 4, number "1234567890" and amount "300" give the
						// SMS text "PR 1234567890 300".
						showconfirmstr=ppProvidersShortCodesms[optselection]+" "+mob+" "+amnt;
						}else{
							
							
							String parameters = "https://www.topup-portal.example/newapp/recharge?username=<unm>&pwd=<pwd>&circlecode=*&operatorcode=<opcd>&number=<mob>&amount=<amt>";
							
					        
					        parameters=parameters.replaceAll("<pwd>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
					        parameters=parameters.replaceAll("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
					        parameters=parameters.replaceAll("<opcd>",URLEncoder.encode(ppProvidersShortCode[optselection]));
					        parameters=parameters.replaceAll("<mob>",URLEncoder.encode(mob));
					        parameters=parameters.replaceAll("<amt>",URLEncoder.encode(amnt));
					        
							
							showconfirmstr=parameters;
						}
						
						
						createConfirmDialog(showconfirmstr);
						
					}else{
						
						Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
						
					}
					
					
				}else{
					
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
					
				}
				
			}
		});
		
	}
	
	/**
	 * Sets up the second tab, which uses the same three entries in both modes and has no number
	 * watcher and no tariff button; proceed still reads the mode to choose between SMS text and
	 * URL.
	 */
	protected void methodStv() {
		
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinestv.setVisibility(View.VISIBLE);
		txtlinedth.setVisibility(View.INVISIBLE);
		txtlinepp.setVisibility(View.INVISIBLE);

		linlayrecharge.setVisibility(View.GONE);
		linlaystv.setVisibility(View.VISIBLE);
		linlaydth.setVisibility(View.GONE);
		linlaypp.setVisibility(View.GONE);
		
		
		Spinner spinstv=(Spinner)rootView.findViewById(R.id.stvspinoperator);

		CustomAdapter adapter =new CustomAdapter(contfrggrech, R.layout.spinner, stvProviders, stvProvidersImages);
		spinstv.setAdapter(adapter);
		
	      final  EditText stvedtmobile=(EditText)rootView.findViewById(R.id.stvedtmobile);
	      final  EditText stvedtamount=(EditText)rootView.findViewById(R.id.stvedtamount);
	      final Button stvbtnphbook=(Button)rootView.findViewById(R.id.stvbtnphbook);
	      final Button stvbtnproceed=(Button)rootView.findViewById(R.id.stvbtnproceed);
	      
	      stvedtmobile.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,10)});
	      // The amount filter here differs from the mobile tab's; a filter is set with 5 instead
	      // of 8.
	      stvedtamount.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,5)});
	      
	      
	      stvbtnphbook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FetchFromContact(stvedtmobile);
			}
		});
	      
	      stvbtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
				
                
                
                String mob=stvedtmobile.getText().toString().trim();
				String amnt=stvedtamount.getText().toString().trim();
				
				int optselection=spinstv.getSelectedItemPosition();
				
				
				
				
				if(mob.length()==10){
					
					
					
					
					if(amnt.length()>0){
						
						
						
						
						stvedtmobile.setText("");
						stvedtamount.setText("");
						
						
						String showconfirmstr="";
						
						if(modecomdd==1){
						// For example, position 1, number "1234567890" and amount "99" give "52
						// 1234567890 99".
						showconfirmstr=stvProvidersShortCode[optselection]+" "+mob+" "+amnt;
						}else{
							String parameters = "https://www.topup-portal.example/newapp/recharge?username=<unm>&pwd=<pwd>&circlecode=*&operatorcode=<opcd>&number=<mob>&amount=<amt>";
							
					        
					        parameters=parameters.replaceAll("<pwd>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
					        parameters=parameters.replaceAll("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
					        parameters=parameters.replaceAll("<opcd>",URLEncoder.encode(stvProvidersShortCode[optselection]));
					        parameters=parameters.replaceAll("<mob>",URLEncoder.encode(mob));
					        parameters=parameters.replaceAll("<amt>",URLEncoder.encode(amnt));
					        
							showconfirmstr=parameters;
						}
						
						
						
						createConfirmDialog(showconfirmstr);
						
						
					}else{
						
						Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
						
					}
					
					
				}else{
					
					Toast.makeText(contfrggrech, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
					
				}
				
			}
		});
		
	}

	/**
	 * Sets up the DTH tab; it differs from the mobile tab in its arrays, its longer number field
	 * and a looser number check, and it has no operator lookup.
	 */
	protected void methodDth() {
	
		txtlinerecharge.setVisibility(View.INVISIBLE);
		txtlinestv.setVisibility(View.INVISIBLE);
		txtlinedth.setVisibility(View.VISIBLE);
		txtlinepp.setVisibility(View.INVISIBLE);

		linlayrecharge.setVisibility(View.GONE);
		linlaystv.setVisibility(View.GONE);
		linlaydth.setVisibility(View.VISIBLE);
		linlaypp.setVisibility(View.GONE);
		
		Spinner spindth=(Spinner)rootView.findViewById(R.id.dthspinoperator);

		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
        int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
		
        
		if(modecomdd==1){
			
			 //sms mode
			CustomAdapter adapter =new CustomAdapter(contfrggrech, R.layout.spinner, dthProviderssms, dthProvidersImagessms);
			spindth.setAdapter(adapter);
			
		}
		else{
			CustomAdapter adapter =new CustomAdapter(contfrggrech, R.layout.spinner, dthProviders, dthProvidersImages);
			spindth.setAdapter(adapter);
			
		}
	
		
		
	      final  EditText dthedtmobile=(EditText)rootView.findViewById(R.id.dthedtmobile);
	      final  EditText dthedtamount=(EditText)rootView.findViewById(R.id.dthedtamount);
	      final Button dthbtnphbook=(Button)rootView.findViewById(R.id.dthbtnphbook);
	      final Button dthbtnproceed=(Button)rootView.findViewById(R.id.dthbtnproceed);
	      
	      // The number field here holds a subscriber number, so it is given a filter of 16 instead
	      // of 10.
	      dthedtmobile.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,16)});
	      dthedtamount.setFilters(new InputFilter[]{ new InputFilterMinMaxLength(0,5)});
	      
	      
	      dthbtnphbook.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				FetchFromContact(dthedtmobile);
			}
		});
	      
	      
	      dthbtnproceed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
                int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
				
				String mob=dthedtmobile.getText().toString().trim();
				String amnt=dthedtamount.getText().toString().trim();
				
				int optselection=spindth.getSelectedItemPosition();
				

				
				
				// Any entry of six or more characters passes, unlike the exact 10 required on the
				// other tabs; the number is sent as typed.
				if(mob.length()>5){
					
					
					
					
					if(amnt.length()>0){
						
						
						
						
						dthedtmobile.setText("");
						dthedtamount.setText("");
						
						
						String showconfirmstr="";
						
						if(modecomdd==1){
						// For example, position 2, number "1234567" and amount "500" give "DTV
						// 1234567 500".
						showconfirmstr=dthProvidersShortCodesms[optselection]+" "+mob+" "+amnt;
						}
						else{
							
							String parameters = "https://www.topup-portal.example/newapp/recharge?username=<unm>&pwd=<pwd>&circlecode=*&operatorcode=<opcd>&number=<mob>&amount=<amt>";
							
					        
					        parameters=parameters.replaceAll("<pwd>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_PIN));
					        parameters=parameters.replaceAll("<unm>",URLEncoder.encode(Apputils.RECHARGE_REQUEST_MOBILENO));
					        parameters=parameters.replaceAll("<opcd>",URLEncoder.encode(dthProvidersShortCode[optselection]));
					        parameters=parameters.replaceAll("<mob>",URLEncoder.encode(mob));
					        parameters=parameters.replaceAll("<amt>",URLEncoder.encode(amnt));
					        
							showconfirmstr=parameters;
						}
						
						
						
						createConfirmDialog(showconfirmstr);
						
					}else{
						
						Toast.makeText(contfrggrech, "Invalid Amount.", Toast.LENGTH_LONG).show();
						
					}
					
					
				}else{
					
					Toast.makeText(contfrggrech, "Invalid Mobile/Sr Number.", Toast.LENGTH_LONG).show();
					
				}

				
			}
		});
		
		
	}
	
	
	/**
	 * Shows a server reply in a dialog that the back key cannot close; both buttons only dismiss
	 * it, and long text scrolls inside the message view.
	 */
	private void getInfoDialog(String message) {
		
		final Dialog dialog = new Dialog(contfrggrech);
        
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        
        TextView textTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textTitle.setText("Info");
				
		TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		textmsg.setText(message);
		textmsg.setMovementMethod(new ScrollingMovementMethod());
		
        dialog.setCancelable(false);
        
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
		
		
	}

	/**
	 * Asks the user to confirm before calling doRequest with the prepared message and the request
	 * number set in onCreateView.
	 */
	private void createConfirmDialog(final String message) {
		
		final Dialog dialog = new Dialog(contfrggrech);
        
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        // The width is stretched to the screen because the custom layout would otherwise wrap its
        // content.
        dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        
        TextView textTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
		textTitle.setText("Confirm Details");
				
		TextView textmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
		
		
		SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
        int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
	  	   
		
		// In mode 1 the message is the SMS command, shown as is. In mode 2 it is the full URL with
		// the encoded password, so a fixed question is shown instead.
		if(modecomdd==1){
			textmsg.setText(message);
		}
		else{
			textmsg.setText("Are you sure want to do Recharge ?");
			
		}
		
		
        dialog.setCancelable(false);
        
        Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
		buttonOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Only exceptions raised while starting the request reach this catch; a failed
				// HTTP call is reported later by doRequest's handler.
				try {
					doRequest(Apputils.RECHARGE_REQUEST_MOBILENO, message);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(contfrggrech, "Error in sending request."
							,Toast.LENGTH_LONG).show();
				}
				
				// The dialog closes right away; the request goes on in its own thread with its own
				// progress dialog.
				dialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
		buttonCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.show();
		
	}

	
	/**
	 * Shows a progress dialog, waits briefly on a worker thread, and in gprs mode performs the GET
	 * there. It then returns to the UI thread, where SMS mode sends the text message and gprs mode
	 * shows the reply.
	 */
	private void doRequest(final String mobileNumber, final String message) throws Exception  {
		
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		   
	    Thread grpsndThread2 = new Thread() {
			int waited = 0;

			public void run() {

				// This gives a fixed 300 ms wait made of three 100 ms sleeps; an interrupt ends
				// the wait early but the request still proceeds.
				while (waited < 300) {
					try {
						sleep(100);
						waited += 100;
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}

				// what=2 is the only value the handler below acts on.
				Message grpresp = Message.obtain();
				grpresp.what = 2;

				// In SMS mode this "done" value travels in the bundle but the handler never reads
				// it.
				String grptext = "done";
				//gprs mode: the request goes out here, off the main thread; null tells of a failure
				if(PreferenceManager.getDefaultSharedPreferences(contfrggrech).getInt("modevalue", 1)==2){
					try {
						grptext = CustomHttpClient.executeHttpGet(message);
					} catch (Exception e) {
						e.printStackTrace();
						grptext = null;
					}
				}
				Bundle b = new Bundle();
				b.putString("text", grptext);
				grpresp.setData(b);
				grpmessageHandler2.sendMessage(grpresp);

			}

			// The Handler is an instance field, so it is built while the Thread object is
			// constructed on the calling UI thread and binds to that thread's Looper.
			// handleMessage therefore runs on the UI thread, where the SMS call, dialogs and
			// toasts are allowed.
			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					switch (grpmsg2.what) {
					case 2:
						
						
						SharedPreferences sharedPrefsrr = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
		                int modecomrr=sharedPrefsrr.getInt("modevalue", 1);
		                
		                // The mode is read again here. In SMS mode the text goes to the gateway
		                // number passed in, and the progress dialog closes only after sending.
		                if(modecomrr==1){
		                	sendSMS(mobileNumber, message);  //for SMS purpose
		                	progressDialog.dismiss();
		                }
		                else if(modecomrr==2){
		                	 //for gprs mode
		                	 String res= grpmsg2.getData().getString("text");
							
							
							System.out.println("res="+res);	
							
							
							progressDialog.dismiss();
							// A null reply marks a failed GET; break leaves the switch without
							// showing a dialog or refreshing the balance.
							if(res==null){
								Toast.makeText(contfrggrech, "Error in sending request.", Toast.LENGTH_LONG).show();
								break;
							}
							// After a reply is shown, the balance is fetched again so the header
							// reflects the recharge.
							getInfoDialog(res);
							getbalanceMethod();
							
							
		                }
						break;

					}

				}
			};

		};
		grpsndThread2.start();
		
	}

	

	/**
	 * Sends the whole message as one SMS with no sent or delivery intents, so the outcome is not
	 * reported back; the app needs the SEND_SMS permission.
	 */
	private void sendSMS(String mobileNumber, String message)
	{   
		System.out.println("mobile=="+mobileNumber);
		System.out.println("msg=="+message);
		
	   SmsManager sms = SmsManager.getDefault();
	   sms.sendTextMessage(mobileNumber, null, message, null, null);        

	}

	
	/**
	 * Opens a full-screen contact picker, and when a row is tapped writes its last 10 digits into
	 * the given field. The method returns immediately after showing the dialog, so its return
	 * value comes from an earlier pick, not this one.
	 */
	public String FetchFromContact(final EditText edt) {

		final Dialog contactDialog = new Dialog(contfrggrech);
		// FLAG_DIM_BEHIND darkens the screen behind the picker.
		contactDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,
				LayoutParams.FLAG_DIM_BEHIND);

		contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater cli = (LayoutInflater) contfrggrech
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contactView = cli.inflate(R.layout.contactsearch, null);
		contactDialog.setContentView(contactView);

		contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		contactDialog.show();

		ListView contactlistView = (ListView) contactView
				.findViewById(R.id.ListView01);

		// The lists are shared fields, so they are emptied here to keep repeated opens from
		// duplicating rows.
		listc.clear();
		nameListc.clear();

		// The phone-data table returns one row per phone number, so a contact with two numbers
		// appears twice; reading it needs the READ_CONTACTS permission.
		Cursor cursorc = contfrggrech.getContentResolver().query(
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
				null);

		while (cursorc.moveToNext()) {

			String contactNameToGet = cursorc
					.getString(cursorc
							.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
			String contactNumTotActualGet = cursorc
					.getString(cursorc
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                
			ContactBean contactz = new ContactBean();
			contactz.setName(contactNameToGet);
			contactz.setPhoneNo(contactNumTotActualGet);
			listc.add(contactz);

			// The click handler relies on this name-newline-number layout to find the number.
			nameListc.add(contactNameToGet + "\n" + contactNumTotActualGet);
		}

		cursorc.close();

		adapterc = new ArrayAdapter<String>(contfrggrech, R.layout.contactrow,
				nameListc);

		contactlistView.setAdapter(adapterc);
		contactlistView.setTextFilterEnabled(true);

		// The number is read from the tapped row's text, not from listc by position, so it stays
		// correct while the search filter has reordered or hidden rows.
		contactlistView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				cnumberc = ((TextView) view).getText().toString();

				// Worked trace: the row "Name\n+12 34567-89012" becomes "\n+12 34567-89012", trims
				// to "+12 34567-89012", keeps the digits "123456789012" (12 digits), and the last
				// 10 give "3456789012".
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

				fetchednumberc = cnumberc;

				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc).toString();
				contactDialog.dismiss();
				if(fetchednumberc.length()>10){
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length()-10);	
				}
				// On the mobile and postpaid tabs, writing exactly 10 digits here triggers that
				// tab's watcher and its operator lookup.
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
				fetchednumberc = "";

			}

			

		});

		EditText inputSearch = (EditText) contactView
				.findViewById(R.id.EditText01);
		// Each keystroke filters the list rows by the typed text through the adapter's filter.
		inputSearch.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable arg0) {

			}

			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				adapterc.getFilter().filter(s);
			}

		});
		
		
		if ((listc != null) && (0 != listc.size())) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				public int compare(ContactBean from, ContactBean to) {
					return from.getName().compareTo(to.getName());
				}
			});
		}		
		

		return cnumberc;
	}

	
	
	/**
	 * Removes every character that is not a digit; for example "+12 (345)" becomes "12345", and
	 * input with no digits gives "".
	 */
	public String SplRemoverInt(final String input) {
		  
		   return input.
				  replaceAll( "[^\\d]", "" );
	}
	
	
	/**
	 * Looks up the operator and circle for a 10-digit number, fetches that operator's plans on a
	 * worker thread, and then on the UI thread builds a dialog with the plans sorted into five
	 * category tabs. A failure at any step ends in a toast saying that no plans are available.
	 */
	protected void getOperator(CharSequence mobno) {
		
		
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech, R.style.MyTheme);
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread threadoper = new Thread() {
			
			
			String urloperator;
			String response;
			Message grpresp;
			String circle, circlename;
			String oper;
			String planresp;
			
			// The number is captured when the thread object is built, on the caller's thread.
			String mobn=mobno.toString();
			
			
			
			{
				
				// The number goes into the mapping URL without encoding.
				urloperator="https://www.freecharge.in/rest/operators/mapping/V/<mobno>";
				urloperator=urloperator.replaceAll("<mobno>", mobn);
			    response="";
				oper="";
				circle="";
				circlename="";
			    grpresp = Message.obtain();
			}
			public void run() {
				try {
					grpresp.what = 2;
					
					String resp = CustomHttpClient.executeHttpGet(urloperator);
					
					JSONObject jon = new JSONObject(resp);
					JSONArray ja=jon.getJSONArray("prefixData");
					// Each element overwrites the three values, so the last element's operator and
					// circle win; an empty array leaves response as "".
					for(int i=0;i<ja.length();i++)
					{
						JSONObject ja1=ja.getJSONObject(i);
						
						 response=ja1.getString("operatorMasterId");
						 circle=ja1.getString("circleMasterId");
						 circlename=ja1.getString("circleName");
					}
					
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
			
				} catch (MalformedURLException e) {
					response="";
					circle="";
					circlename="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (IOException e) {
					response="";
					circle="";
					circlename="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (JSONException e) {
					response="";
					circle="";
					circlename="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (Exception e) {
					response="";
					circle="";
					circlename="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				}
				System.out.println(response+"-"+circle);
				// The plan request is made only when an operator id came back. If it fails,
				// planresp stays null, the parse below throws, and the no-plans toast is shown.
				if(!response.equalsIgnoreCase(""))
				{
					String urlplan="https://www.freecharge.in/rest/plans/<opr>/<cir>/Mobile";
					urlplan=urlplan.replaceAll("<opr>", response);
					urlplan=urlplan.replaceAll("<cir>", circle);
					System.out.println("planurl===="+urlplan);
					try {
						planresp = CustomHttpClient.executeHttpGet(urlplan);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				grpmessageHandler2.sendMessage(grpresp);
			}
			// Built during thread construction on the UI thread, like the one in doRequest, so it
			// can show dialogs. It reads the thread's fields directly rather than the message
			// bundle.
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(final Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {

						case 2:
							if(!response.equalsIgnoreCase(""))
							{
								System.out.println("item selected3434===" + response);
							
								// Maps the operator id to its name for the dialog title; an
								// unknown id leaves oper as "".
								for(int i=0; i< freechargeidArray.length;i++)
								{
									String opid=freechargeidArray[i];
									if(response.trim().equalsIgnoreCase(opid)) {
										oper=freechargeArray[i].trim();
										break;
									}
								}
								
								
								
								// Each row holds five columns: category, talktime, validity,
								// amount and description.
								String[][] plan3darray=new String[][] {};
								
								List<String> plantypelist = new ArrayList<String>();
								try {
									
									
									// A null planresp or a reply without the plans array throws
									// here, which empties the table and leads to the no-plans
									// toast.
									JSONObject jon = new JSONObject(planresp);
									JSONArray ja=jon.getJSONArray("ALL_RECHARGE_PLANS");
									
									
									plan3darray=new String[ja.length()][5];
									
									for(int i=0;i<ja.length();i++)
									{
										JSONObject jo=(JSONObject) ja.get(i);
										String type="";
										// A key whose text appears nowhere in the object's JSON
										// leaves that column as "".
										if(jo.toString().contains("name"))
										{
											type=jo.getString("name").trim();
										}
										// Only the part after the first "/" is kept as the type;
										// for example "X/Topup" becomes "Topup", and a name
										// without "/" stays unchanged.
										if(type.contains("/")) type=type.substring(type.indexOf("/")+1,type.length());
										// Builds the distinct types in the order they were first
										// seen; this list decides which category headers are made
										// visible.
										if(!plantypelist.contains(type)) plantypelist.add(type);
										
										
										String talktime="";
										if(jo.toString().contains("talktime"))
										{
											talktime=jo.getString("talktime").trim();
										}
										String validity="";
										if(jo.toString().contains("validity"))
										{
											validity=jo.getString("validity").trim();
										}
										String value="";
										if(jo.toString().contains("amount"))
										{
											value=jo.getString("amount").trim();
										}
										String details="";
										if(jo.toString().contains("description"))
										{
											details=jo.getString("description").trim();
										}
										
										// A description containing "Full Talktime" moves the row
										// into that category whatever its name said. Both branches
										// set the same value and differ only in whether the type
										// is added to the list.
										if(details.contains("Full Talktime")) {
											if(!plantypelist.contains("Full Talktime")) {
												plantypelist.add("Full Talktime");
												
												plan3darray[i][0]="Full Talktime";
											} else {
												plan3darray[i][0]="Full Talktime";
											}
											
										} else {
											plan3darray[i][0]=type;
										}
										
										
										plan3darray[i][1]=talktime;
										plan3darray[i][2]=validity;
										plan3darray[i][3]=value;
										plan3darray[i][4]=details;
										
									}
									
								} catch (JSONException e) {
									plan3darray=new String[][] {};
									e.printStackTrace();
								}  catch (Exception e) {
									plan3darray=new String[][] {};
									e.printStackTrace();
								}
								System.out.println("plantypelist==="+plantypelist);
								
								// With no parsed rows, no dialog is built and a toast is shown
								// instead.
								if(plan3darray.length>0){
									
								
								final Dialog planDialog = new Dialog(contfrggrech);
								planDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND,LayoutParams.FLAG_DIM_BEHIND);
								planDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								planDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								LayoutInflater inflater = (LayoutInflater) contfrggrech.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
								View planView = inflater.inflate(R.layout.planlist, null);
								planDialog.setContentView(planView);
								// The dialog takes 95% of the activity window's width and 93% of
								// its height; for a 1080 by 1920 window that is 1026 by 1785,
								// since the int cast drops the fraction.
								planDialog.getWindow().setLayout((int)(((Activity)contfrggrech).getWindow().peekDecorView().getWidth()*0.95),(int)(((Activity)contfrggrech).getWindow().peekDecorView().getHeight()*0.93));
								planDialog.show();
								
								ListView ListViewplan = (ListView) planView.findViewById(R.id.ListViewplan);
								TextView textopcir = (TextView) planView.findViewById(R.id.textopcir);
								TextView texttop = (TextView) planView.findViewById(R.id.texttop);
								TextView texttopup = (TextView) planView.findViewById(R.id.texttopup);
								TextView text2g = (TextView) planView.findViewById(R.id.text2g);
								TextView text3g = (TextView) planView.findViewById(R.id.text3g);
								TextView textmpp = (TextView) planView.findViewById(R.id.textmpp);
								textopcir.setText(circlename+" - "+oper);
								
								
								// Only the five known type names turn on a header; rows of any
								// other type fall into no category and are never listed.
								for(int i=0;i<plantypelist.size();i++){
									String typ=plantypelist.get(i);
									if(typ.equals("Topup")){
										texttop.setVisibility(View.VISIBLE);
									}
									else if(typ.equals("Full Talktime")){
										texttopup.setVisibility(View.VISIBLE);
									}
									else if(typ.equals("2G")){
										text2g.setVisibility(View.VISIBLE);
									}
									else if(typ.equals("3G")){
										text3g.setVisibility(View.VISIBLE);
									}
									else if(typ.equals("Other")){
										textmpp.setVisibility(View.VISIBLE);
									}
								}
								
								
								// These lists are used only to count the rows of each category, so
								// the arrays below can be sized exactly.
								List<String> top=new ArrayList<String>();
								List<String> topup=new ArrayList<String>();
								List<String> g2=new ArrayList<String>();
								List<String> g3=new ArrayList<String>();
								List<String> mpplan=new ArrayList<String>();
								
								for(int i=0;i<plan3darray.length;i++){
									String tp=plan3darray[i][0];
									
									if(tp.equals("Topup")){
										top.add(tp);
									}
									else if(tp.equals("Full Talktime")){
										topup.add(tp);
									}
									else if(tp.equals("2G")){
										g2.add(tp);
									}
									else if(tp.equals("3G")){
										g3.add(tp);
									}
									else if(tp.equals("Other")){
										mpplan.add(tp);
									}
								}
								

								
								String[][] top3darray=new String[top.size()][5];
								String[][] topup3darray=new String[topup.size()][5];
								String[][] g2darray=new String[g2.size()][5];
								String[][] g3darray=new String[g3.size()][5];
								String[][] mpplandarray=new String[mpplan.size()][5];
								
								
								// Copies the matching rows into a compact array, using k as the
								// next free slot. For example, types [Topup, 2G, Topup] give a
								// Topup array of length 2 holding rows 0 and 2.
								int k=0;
								for(int i=0;i<plan3darray.length;i++){
									if(plan3darray[i][0].equals("Topup")){
										top3darray[k][0]=plan3darray[i][0];
										top3darray[k][1]=plan3darray[i][1];
										top3darray[k][2]=plan3darray[i][2];
										top3darray[k][3]=plan3darray[i][3];
										top3darray[k][4]=plan3darray[i][4];

										k++;
									}
								}
								
								k=0;
								for(int i=0;i<plan3darray.length;i++){
									if(plan3darray[i][0].equals("Full Talktime")){
										topup3darray[k][0]=plan3darray[i][0];
										topup3darray[k][1]=plan3darray[i][1];
										topup3darray[k][2]=plan3darray[i][2];
										topup3darray[k][3]=plan3darray[i][3];
										topup3darray[k][4]=plan3darray[i][4];

										k++;
									}
								}
								
								k=0;
								for(int i=0;i<plan3darray.length;i++){
									if(plan3darray[i][0].equals("2G")){
										g2darray[k][0]=plan3darray[i][0];
										g2darray[k][1]=plan3darray[i][1];
										g2darray[k][2]=plan3darray[i][2];
										g2darray[k][3]=plan3darray[i][3];
										g2darray[k][4]=plan3darray[i][4];

										k++;
									}
								}
								
								k=0;
								for(int i=0;i<plan3darray.length;i++){
									if(plan3darray[i][0].equals("3G")){
										g3darray[k][0]=plan3darray[i][0];
										g3darray[k][1]=plan3darray[i][1];
										g3darray[k][2]=plan3darray[i][2];
										g3darray[k][3]=plan3darray[i][3];
										g3darray[k][4]=plan3darray[i][4];

										k++;
									}
								}
								
								k=0;
								for(int i=0;i<plan3darray.length;i++){
									// The extra description check never skips a row. Any row whose
									// description holds "Full Talktime" already has that type, so
									// the count from mpplan matches and every slot gets filled.
									if(plan3darray[i][0].equals("Other") && !plan3darray[i][4].contains("Full Talktime")){
										mpplandarray[k][0]=plan3darray[i][0];
										mpplandarray[k][1]=plan3darray[i][1];
										mpplandarray[k][2]=plan3darray[i][2];
										mpplandarray[k][3]=plan3darray[i][3];
										mpplandarray[k][4]=plan3darray[i][4];

										k++;
									}
								}
								
								

								// The first non-empty category, in the order Topup, Full Talktime,
								// 2G, 3G, Other, is listed and highlighted when the dialog opens.
								if(top3darray.length>0){
									texttop.setBackgroundColor(Color.LTGRAY);
									PlanAdapter adapterplan = new PlanAdapter(contfrggrech, top3darray, planDialog);
									ListViewplan.setAdapter(adapterplan);
									adapterplan.notifyDataSetChanged();
								}
								else if(topup3darray.length>0){
									texttopup.setBackgroundColor(Color.LTGRAY);
									PlanAdapter adapterplan = new PlanAdapter(contfrggrech, topup3darray, planDialog);
									ListViewplan.setAdapter(adapterplan);
									adapterplan.notifyDataSetChanged();
								}
								else if(g2darray.length>0){
									text2g.setBackgroundColor(Color.LTGRAY);
									PlanAdapter adapterplan = new PlanAdapter(contfrggrech, g2darray, planDialog);
									ListViewplan.setAdapter(adapterplan);
									adapterplan.notifyDataSetChanged();
								}
								else if(g3darray.length>0){
									text3g.setBackgroundColor(Color.LTGRAY);
									PlanAdapter adapterplan = new PlanAdapter(contfrggrech, g3darray, planDialog);
									ListViewplan.setAdapter(adapterplan);
									adapterplan.notifyDataSetChanged();
								}
								else if(mpplandarray.length>0){
									textmpp.setBackgroundColor(Color.LTGRAY);
									PlanAdapter adapterplan = new PlanAdapter(contfrggrech, mpplandarray, planDialog);
									ListViewplan.setAdapter(adapterplan);
									adapterplan.notifyDataSetChanged();
								}
								
								

								// Each header click highlights its header in gray, turns the
								// others white, and swaps in a new adapter over that category's
								// array; an empty category shows an empty list.
								texttop.setOnClickListener(new OnClickListener() {
									
									@Override
									public void onClick(View v) {

										
										texttop.setBackgroundColor(Color.LTGRAY);
										texttopup.setBackgroundColor(Color.WHITE);
										text2g.setBackgroundColor(Color.WHITE);
										text3g.setBackgroundColor(Color.WHITE);
										textmpp.setBackgroundColor(Color.WHITE);
										
										PlanAdapter adapterplan = new PlanAdapter(contfrggrech, top3darray, planDialog);
										ListViewplan.setAdapter(adapterplan);
										adapterplan.notifyDataSetChanged();
										
										
									}
								});
								
								texttopup.setOnClickListener(new OnClickListener() {									
									@Override
									public void onClick(View v) {

										
										texttop.setBackgroundColor(Color.WHITE);
										texttopup.setBackgroundColor(Color.LTGRAY);
										text2g.setBackgroundColor(Color.WHITE);
										text3g.setBackgroundColor(Color.WHITE);
										textmpp.setBackgroundColor(Color.WHITE);
										
										PlanAdapter adapterplan = new PlanAdapter(contfrggrech, topup3darray, planDialog);
										ListViewplan.setAdapter(adapterplan);
										adapterplan.notifyDataSetChanged();
										
										
									}
								});
								
								text2g.setOnClickListener(new OnClickListener() {									
									@Override
									public void onClick(View v) {

										
										texttop.setBackgroundColor(Color.WHITE);
										texttopup.setBackgroundColor(Color.WHITE);
										text2g.setBackgroundColor(Color.LTGRAY);
										text3g.setBackgroundColor(Color.WHITE);
										textmpp.setBackgroundColor(Color.WHITE);
										
										PlanAdapter adapterplan = new PlanAdapter(contfrggrech, g2darray, planDialog);
										ListViewplan.setAdapter(adapterplan);
										adapterplan.notifyDataSetChanged();
										
										
									}
								});
								
								text3g.setOnClickListener(new OnClickListener() {									
									@Override
									public void onClick(View v) {

										
										texttop.setBackgroundColor(Color.WHITE);
										texttopup.setBackgroundColor(Color.WHITE);
										text2g.setBackgroundColor(Color.WHITE);
										text3g.setBackgroundColor(Color.LTGRAY);
										textmpp.setBackgroundColor(Color.WHITE);
										
										PlanAdapter adapterplan = new PlanAdapter(contfrggrech, g3darray, planDialog);
										ListViewplan.setAdapter(adapterplan);
										adapterplan.notifyDataSetChanged();
										
										
									}
								});
								
								textmpp.setOnClickListener(new OnClickListener() {									
									@Override
									public void onClick(View v) {

										
										texttop.setBackgroundColor(Color.WHITE);
										texttopup.setBackgroundColor(Color.WHITE);
										text2g.setBackgroundColor(Color.WHITE);
										text3g.setBackgroundColor(Color.WHITE);
										textmpp.setBackgroundColor(Color.LTGRAY);
										
										PlanAdapter adapterplan = new PlanAdapter(contfrggrech, mpplandarray, planDialog);
										ListViewplan.setAdapter(adapterplan);
										adapterplan.notifyDataSetChanged();
										
										
									}
								});
								
								} else {
									Toast.makeText(contfrggrech, "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
									
								}
						
							} else {				
								Toast.makeText(contfrggrech, "Sorry!!!\nTariff Plans not available for this Operator.", Toast.LENGTH_LONG).show();
							}
							// The progress dialog is closed on both the plans path and the toast
							// path.
							progressDialog.dismiss();
							break;
					}
				}
			
			};
		};
		threadoper.start();

	}
	

	/**
	 * Looks up a number's operator on a worker thread and, on the UI thread, moves the given
	 * spinner to the first label that the operator's name contains. "MB" selects the mobile label
	 * sets and "PP" the postpaid ones; if nothing matches, the selection is left unchanged.
	 */
	protected void getOperatorSpinn(CharSequence mobno,final String whichfor,final Spinner spin) {
		
		
		// This progress dialog has a title and uses the default style, unlike the one in
		// getOperator.
		final ProgressDialog progressDialog = new ProgressDialog(contfrggrech);
		progressDialog.setTitle("Sending Request!!!");
		progressDialog.setMessage("Please Wait...");
		progressDialog.show();
		
		Thread threadoper = new Thread() {
			
			
			String urloperator;
			String response;
			Message grpresp;
			String mobn=mobno.toString();
			
			
			
			{
				
				urloperator="https://www.freecharge.in/rest/operators/mapping/V/<mobno>";
				urloperator=urloperator.replaceAll("<mobno>", mobn);
			    response="";
				
			    grpresp = Message.obtain();
			}
			public void run() {
				try {
					grpresp.what = 2;
					
					String resp = CustomHttpClient.executeHttpGet(urloperator);
					JSONObject jon = new JSONObject(resp);
					JSONArray ja=jon.getJSONArray("prefixData");
					for(int i=0;i<ja.length();i++)
					{
						JSONObject ja1=ja.getJSONObject(i);
						 response=ja1.getString("operatorMasterId");
						
					}
					
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
			
				} catch (MalformedURLException e) {
					response="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (IOException e) {
					response="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (JSONException e) {
					response="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				} catch (Exception e) {
					response="";
					Bundle b = new Bundle();
					b.putString("text", response);
					grpresp.setData(b);
					e.printStackTrace();
				}
				System.out.println("operator id -"+response);
				grpmessageHandler2.sendMessage(grpresp);
			}
			private Handler grpmessageHandler2 = new Handler() {
				@Override
				public void handleMessage(final Message grpmsg2) {
					super.handleMessage(grpmsg2);
					switch (grpmsg2.what) {

						case 2:
							
							// An empty id, from a failure or an empty reply, leaves the spinner
							// untouched and only closes the progress dialog.
							if(!response.equalsIgnoreCase(""))
							{
								// "--" is the name used when the id is unknown; it contains no
								// label, so no selection is made.
								String spineritemop="--";
								
								String oper=response.trim();
								System.out.println("item by url==="+oper);
							
								int coun=freechargeidArray.length;	
								System.out.println("coun==="+coun);
								
								// Finds the id in the id list and takes the name at the same
								// index.
								for(int i1=0;i1<coun;i1++)
								{
								
									String spineritem=freechargeidArray[i1].trim();
									System.out.println("item===" + spineritem);
									if (oper.equalsIgnoreCase(spineritem)) {
										
										spineritemop=freechargeArray[i1].trim();
										System.out.println("1 selected===" + spineritemop);
										break;
										
									}
								}
						
						
								boolean boo = false;

								if(whichfor.equalsIgnoreCase("MB")){
									
									SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
					                int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
									
					                
									// The label set follows the mode, matching the adapter that
									// methodRecharge installed for the same preference, so
									// position j is valid for the spinner.
									if(modecomdd==1){
										
										 //sms mode
										
										for(int i=0;i<coun;i++)
										{
											for(int j=0; j< mobileProviderArraysms.length;j++)
											{
												String opp=mobileProviderArraysms[j].trim();
												System.out.println("opp1 mb="+opp);
												// The match succeeds when the lowercased operator
												// name contains the whole lowercased label, and the
												// first label in array order wins. The outer loop
												// repeats the same search, which does not depend on
												// i, and stops after the first match.
												if (spineritemop.toLowerCase().contains(opp.toLowerCase())) {
													spin.setSelection(j);
											
													boo = true;
													System.out.println("item selected===" + opp);
													break;
												}
												if (boo) {
													break;
												}
											}
											
											if (boo) {
												break;
											}
											
											
										}
										
										
									}
									else{
										
										for(int i=0;i<coun;i++)
										{
											for(int j=0; j< mobileProviderArray.length;j++)
											{
												String opp=mobileProviderArray[j].trim();
												System.out.println("opp1 mb="+opp);
												if (spineritemop.toLowerCase().contains(opp.toLowerCase())) {
													spin.setSelection(j);
											
													boo = true;
													System.out.println("item selected===" + opp);
													break;
												}
												if (boo) {
													break;
												}
											}
											
											if (boo) {
												break;
											}
											
											
										}
										
									}
									
								}
								else if( whichfor.equalsIgnoreCase("PP")){
									
									
									SharedPreferences sharedPrefsdd = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
					                int modecomdd=sharedPrefsdd.getInt("modevalue", 1);
									
					                
									if(modecomdd==1){
										
										 //sms mode
										
										for(int i=0;i<coun;i++)
										{
											for(int j=0; j< ppProviderssms.length;j++)
											{
												String opp=ppProviderssms[j].trim();
												System.out.println("opp3 pp="+opp);
												// Uses the same containment rule against the
												// postpaid SMS labels, with the first match in array
												// order winning.
												if (spineritemop.toLowerCase().contains(opp.toLowerCase())) {
													spin.setSelection(j);
											
													boo = true;
													System.out.println("item selected===" + opp);
													break;
												}
												if (boo) {
													break;
												}
											}
											
											if (boo) {
												break;
											}
											
											
										}
										
										
									}
									else{
										
										for(int i=0;i<coun;i++)
										{
											for(int j=0; j< ppProviders.length;j++)
											{
												String opp=ppProviders[j].trim();
												System.out.println("opp3 pp="+opp);
												// Uses the same containment rule against the
												// postpaid gprs labels.
												if (spineritemop.toLowerCase().contains(opp.toLowerCase())) {
													spin.setSelection(j);
											
													boo = true;
													System.out.println("item selected===" + opp);
													break;
												}
												if (boo) {
													break;
												}
											}
											
											if (boo) {
												break;
											}
											
											
										}
										
									}
									
								}
								
							}
					
						
							// The progress dialog is closed whatever the outcome of the lookup.
							progressDialog.dismiss();
					
							break;

						
					}

				}
			
			
			};

		};
		threadoper.start();
		
	}
	

	/**
	 * Fetches the balance text off the UI thread, shows it as "Balance : <text>" and stores the
	 * same string under "balpref"; an empty or failed reply hides the balance view.
	 */
	private class DownloadBalance extends AsyncTask<String, Void, String> {
        
 		protected String doInBackground(String... urls) {
 			String response = "";
              
             // With several URLs only the last reply is kept; the callers pass one.
             for (String url : urls) {
 				
 				try {
 					
 					response = CustomHttpClient.executeHttpGet(url);
                    System.out.println("balance="+response);
               		
 					
 				} catch (Exception e) {
 					response="";
 					e.printStackTrace();
 				}
              
             }
             return  response;
         }
         // onPostExecute displays the results of the AsyncTask.
         @Override
         protected void onPostExecute(String result) {
         
         	try {
 				
 				   
 	    	    // Failures are turned into "" in doInBackground, so this check covers both an
 	    	    // empty reply and a failed request.
 	    	    if(result != null && !result.equals("")){
 	    	    
 	    	    	balance.setVisibility(View.VISIBLE);
 	    	    	
 	    	    	
 	    	    	 SharedPreferences sharedPrefs = PreferenceManager
 	    					.getDefaultSharedPreferences(contfrggrech);
 	    			 SharedPreferences.Editor editor = sharedPrefs.edit();

 	    			 editor.putString("balpref", "Balance : "+result);
 	    			 editor.commit();
 	    			 balance.setText("Balance : "+result);
 	    	    	
 				
 	    	    }
 	    	     else{
                	
                	balance.setVisibility(View.GONE);
                	
                	
                }
 				
 			} catch (Exception e) {
 				e.printStackTrace();
 				balance.setVisibility(View.GONE);
 				
 				
 			}
            
            
         }
     }
	/**
	 * Fetches the news text, removes the escaped paragraph tags, and shows it in the marquee view,
	 * caching it under "newspref"; an empty or failed reply hides the view.
	 */
	private class DownloadNews extends AsyncTask<String, Void, String> {
        
 		protected String doInBackground(String... urls) {
 			String response = "";
              
             for (String url : urls) {
 				
 				try {
 					response = CustomHttpClient.executeHttpGet(url);
 					
 				} catch (Exception e) {
 					response="";
 					e.printStackTrace();
 				}
              
             }
             return  response;
         }
         // onPostExecute displays the results of the AsyncTask.
         @Override
         protected void onPostExecute(String result) {
         
         	try {
 				
 				   
 	    	    if(result != null && !result.equals("")){
 	    	    
 	    	    	news.setVisibility(View.VISIBLE);
 	    	    	
 	    	    	
 	    	    	// The tags arrive as the escaped text "&lt;p&gt;" and "&lt;/p&gt;", so they
 	    	    	// are removed as literal strings.
 	    	    	String re=result.replace("&lt;p&gt;", "");
	    	    	String re1=re.replace("&lt;/p&gt;", "");
 	    	    	// The trimmed text is repeated four times with runs of spaces between copies,
 	    	    	// making a long scrolling line.
 	    	    	String ne=re1.trim()+"                      "+re1.trim()+"                      "+re1.trim()+"                      "+re1.trim();
 					
 	    	    	 
	    	    	SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(contfrggrech);
	    			 SharedPreferences.Editor editor = sharedPrefs.edit();

	    			 editor.putString("newspref", ne);
	    			 editor.commit();
	    			 
 	    			news.setText(ne);
 	    	    	
 				
 	    	    }
 	    	     else{
                	
	    	    	 news.setVisibility(View.GONE);
                	
                	
                }
 				
 			} catch (Exception e) {
 				e.printStackTrace();
 				news.setVisibility(View.GONE);
 				
 				
 			}
            
            
         }
     }
	/**
	 * Fetches the user's display name and shows only the part before the first "#"; a reply
	 * without "#" hides the name view.
	 */
	private class DownloadUsrnm extends AsyncTask<String, Void, String> {
        
 		protected String doInBackground(String... urls) {
 			String response = "";
              
             for (String url : urls) {
 				
 				try {
 					
 					response = CustomHttpClient.executeHttpGet(url);
                    System.out.println("usrnm="+response);
               		
 					
 				} catch (Exception e) {
 					response="";
 					e.printStackTrace();
 				}
              
             }
             return  response;
         }
         // onPostExecute displays the results of the AsyncTask.
         @Override
         protected void onPostExecute(String result) {
         
         	try {
 				
 				   
 	    	    if(result != null && !result.equals("") && result.contains("#")){
 	    	    
 	    	    	txtusrname.setVisibility(View.VISIBLE);
 	    	    	
 	    	    	// For example, "ABC#123" shows as "ABC", and "#123" shows as an empty name.
 	    	    	String newusrnm=result.substring(0, result.indexOf("#")).trim();
 	    	    	
 	    	    	
 	    			txtusrname.setText(newusrnm);
 	    	    	
 				
 	    	    }
 	    	     else{
                	
                	txtusrname.setVisibility(View.GONE);
                	
                	
                }
 				
 			} catch (Exception e) {
 				e.printStackTrace();
 				txtusrname.setVisibility(View.GONE);
 				
 				
 			}
            
            
         }
     }
	/**
	 * List adapter over one category of the plan table; each row shows columns 1 to 4 and reuses
	 * recycled row views through DataHolder.
	 */
	public class PlanAdapter extends BaseAdapter {

		private Context activity;
		private LayoutInflater inflater = null;
		private String[][] plan3darray;
		private Dialog planDialog;

		public PlanAdapter(Context contmain, String[][] plan3darray, Dialog planDialog) {

			activity = contmain;
			this.plan3darray=plan3darray;
			inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			this.planDialog = planDialog;

		}
		public int getCount() {
			return plan3darray.length;
		}

		public Object getItem(int position) {
			// Returns the position itself rather than the row data.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}
		
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View vi=convertView;
			final DataHolder holder;
			
			// A new row view is inflated only when none is recycled; its child views are looked up
			// once and kept in the tag.
			if(convertView==null){
				
				vi = inflater.inflate(R.layout.planlistrow, null);
				holder=new DataHolder();
				
				holder.ttalktime =(TextView)vi.findViewById(R.id.ttalktime);
				holder.tvalidity =(TextView)vi.findViewById(R.id.tvalidity);
				holder.tvalue =(TextView)vi.findViewById(R.id.tvalue);
				holder.tdiscription =(TextView)vi.findViewById(R.id.tdiscription);
					
				vi.setTag(holder);
				
			}
			else{
				holder=(DataHolder)vi.getTag();
			}
			
			// Column 0, the category, is not displayed. The "" + prefix would print a null cell as
			// "null", but getOperator fills every cell of every array it passes in.
			holder.ttalktime.setText(""+plan3darray[position][1]);
			holder.tvalidity.setText(""+plan3darray[position][2]);
			holder.tvalue.setText(""+plan3darray[position][3]);
			holder.tdiscription.setText(""+plan3darray[position][4]);
			
			
			return vi;
		}
		
		/**
		 * Caches a row's four text views so recycled rows skip findViewById.
		 */
		public class DataHolder
		{
			 TextView ttalktime, tvalidity, tvalue, tdiscription;
			
		}

	}

}

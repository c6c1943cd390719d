/*
 * Presents the items marked selected in HeadlinesList.lista_news one at a time, showing each title
 * in a label and its image URL in a WebView. onCreate joins the selected titles and bodies, splits
 * them into sentences in lista_string, picks the first selected item with findNextNews and posts a
 * message to RefreshHandler, which loads the static immagine URL. The skip button moves
 * current_news on, sets immagine, posts another refresh and counts taps in string_counter until it
 * reaches the last sentence index, then finishes. The done button finishes at once. Both exits try
 * an interstitial ad.
 */
package com.quamerex.vignettespa;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class SingleMenuItemActivity extends Activity {

	/**
	 * Static, so shared by all instances; speakWords replaces it with a new map holding a single
	 * utterance id each time it runs.
	 */
	public static HashMap<String, String> myHashAlarm;
	/**
	 * Static handle reassigned by both load methods, so it refers to whichever preference file,
	 * voice or text, was loaded last.
	 */
	public static SharedPreferences Settings_Pref;
	public static final String VOICE_PREFERENCE_FILENAME = "VoicePrefs"; 
	public static final String TEXT_PREFERENCE_FILENAME = "TextPrefs";
	/**
	 * These statics start at 1, but the load methods overwrite them with the stored value, or 2
	 * when none is stored.
	 */
	public static int int_Voice_Pitch_Pref=1;
	public static int int_Voice_Speed_Pref=1;
	public static int int_Font_Size_Pref = 1;
	private static final double Pitch1 = 0.6; 
	private static final double Pitch2 = 0.9;
	private static final double Pitch3 = 1.00;
	private static final double Pitch4 = 1.07;
	private static final double Pitch5 = 1.18;
	private static final double SpeechRate1 = 0.65;
	private static final double SpeechRate2 = 0.85;
	private static final double SpeechRate3 = 1.00;
	private static final double SpeechRate4 = 1.04;
	private static final double SpeechRate5 = 1.08;
	private static final String DEBUG_TAG = "SingleMenuItemActivity Log";
	/**
	 * Set in each onCreate from the news_divider resource padded by one space on each side; it is
	 * appended after every selected body.
	 */
	private static String NEWS_DIVIDER;
    private static final String TAG_MAINNAME = "MainName";
    private static final String TAG_MAINLINK = "MainLink";
    private static final String TAG_MAINIMAGE = "MainImage";
    private static final String TAG_LANGUAGE = "Language";
	private static final String TAG_NEWSCLASS = "NewsClass";
	private static final String TAG_NEWSTAG = "NewsTag";
	private static final String TAG_NEWSATTR = "NewsAttr";
	private static final String TAG_IMAGECLASS = "ImageClass";
	private static final String TAG_IMAGETAG = "ImageTag";
	private static final String TAG_IMAGEATTR = "ImageAttr";

	private static final String TAG_SUMMARYCLASS = "SummaryClass";
	private static final String TAG_SUMMARYTAG = "SummaryTag";
	private static final String TAG_SUMMARYATTR = "SummaryAttr";
	
	private static final String TAG_NAME = "name";
	

    private static final String TAG_EMAIL = "email";
	private static final String TAG_PHONE_MOBILE = "mobile";

    
	/**
	 * Static URL of the current item's image. RefreshHandler reads this field rather than any
	 * message data, so it must be set before each refresh message is sent.
	 */
	public static String immagine;
	
	private AdView adViewAM;
	private InterstitialAd interstitial;
	
	/**
	 * Count of skip taps so far, compared with the sentence count to decide when the skip button
	 * finishes the activity.
	 */
	int string_counter = 0;
	/**
	 * Sentences split from the joined selected text; the list is only created when at least one
	 * item is selected.
	 */
	ArrayList <String> lista_string;
	/**
	 * Starts at -1 so the first findNextNews scan begins at index 0. Example: with items 2 and 5
	 * selected, the first call returns 2.
	 */
	int current_news = -1;
	
	/**
	 * Fraction of screen height used in LoadImageFromWeb; on a 1920-pixel-high screen pic_xy
	 * becomes 768.
	 */
	final double SCR_COEFF = 0.4;
	
	String main_name, attValue, liney, linex, temp_string, html;
	String [] string_Array;
	private boolean isLight = true;
	private static final int light_id = 1;
    private static final int dark_id = 2;
    private static final int style_group = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.single_list_item);
		
		NEWS_DIVIDER = " " + getResources().getString(R.string.news_divider) +" ";
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);		
		//Create the adView
	    adViewAM = new AdView(this);
	    adViewAM.setAdSize(AdSize.SMART_BANNER);
	    adViewAM.setAdUnitId(getResources().getString(R.string.AdMobID));
	    
	    // Initiate a generic request to load it with an ad
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    
	    LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);
	    // Add the AdView to the view hierarchy
	    // The view will have no size until the ad is loaded.
	    layout.addView(adViewAM);
	    // Load in the background
	    adViewAM.loadAd(adRequestBuilder.build());
			
		//Extracts the Intent to read the initial HeadlineLists parameters
		Intent in = getIntent();
		// main_name read from the intent is overwritten below by the title of the first selected
		// item.
		main_name = in.getStringExtra(TAG_MAINNAME);
		String main_link = in.getStringExtra(TAG_MAINLINK);
		String main_image = in.getStringExtra(TAG_MAINIMAGE);
		String language = in.getStringExtra(TAG_LANGUAGE);
		String newsclass = in.getStringExtra(TAG_NEWSCLASS);
		String newstag = in.getStringExtra(TAG_NEWSTAG);
		String newsattr = in.getStringExtra(TAG_NEWSATTR);
		String imageclass = in.getStringExtra(TAG_IMAGECLASS);
		String imagetag = in.getStringExtra(TAG_IMAGETAG);
		String imageattr = in.getStringExtra(TAG_IMAGEATTR);
		
		String temp = "";
		
		//First step in populating the initial Lista News Array
		for (int k = 0; k < HeadlinesList.lista_news.size(); k++){
			if (HeadlinesList.lista_news.get(k).GetSelected()) {
				// Each selected item adds its upper-cased title, a blank line, its body, ". " and
				// the divider. Example: title "Rain" and body "Storm ahead" give "RAIN\n\nStorm
				// ahead. " followed by the divider, so every body ends in a ". " boundary the
				// splitter can find.
				temp = temp + HeadlinesList.lista_news.get(k).GetTitle().toUpperCase()+"\n\n"+HeadlinesList.lista_news.get(k).GetBody()+ ". " + NEWS_DIVIDER;
			}
		}
		//Second step in populating the initial Lista News Array
		String tempstring;
		// Abbreviations whose trailing period must not end a sentence; the splitter checks whether
		// the period it found closes the first occurrence of one of them.
		String discrim_string1 = "Dr.";
		String discrim_string2 = "Mr.";
		String discrim_string3 = "No.";
		String discrim_string4 = "St.";
		
		// A period whose character two places back is a space or another period, as after a single
		// initial, is also treated as not ending a sentence.
		char discrim_char1 = ' ';
		char discrim_char2 = '.';

		for (int j = 0; j < HeadlinesList.lista_news.size(); j++){
			if (HeadlinesList.lista_news.get(j).GetSelected()) {
				// Each selected item recreates the list and resets the counter, so the net effect
				// is one empty list and string_counter 0 whenever anything is selected.
				lista_string = new ArrayList <String>();
				string_counter = 0;
			}
		}

		// Implements first choice of random content
		current_news = findNextNews();
		// With nothing selected findNextNews returns 0, so item 0 is shown.
		main_name = HeadlinesList.lista_news.get(current_news).GetTitle();
		immagine = HeadlinesList.lista_news.get(current_news).GetImage();

		//Now we start populating the arrays splitting the long strings
		int current_index = temp.indexOf(". ");
		// Splits temp at each ". ", keeping the period with its sentence; for a false boundary the
		// next segment is appended once, without being rechecked. Example: "Mr. Lee left. Rain. "
		// first finds index 2, "Mr." matches, so " Lee left." is appended to give "Mr. Lee left.";
		// then " Rain." is added, and the remaining " " holds no ". ", which ends the loop.
		while (current_index > 0) {
			tempstring = temp.substring(0,current_index+1);

			if (tempstring.charAt(current_index-2) == discrim_char1 || tempstring.charAt(current_index-2) == discrim_char2) {
				temp = temp.substring(current_index+1);
				current_index = temp.indexOf(". ");
				tempstring = tempstring + temp.substring(0,current_index+1);
			} 

			else {
				if ((current_index == tempstring.indexOf(discrim_string1) + (discrim_string1.length()-1)) || (current_index == tempstring.indexOf(discrim_string2) + (discrim_string2.length()-1)) || (current_index == tempstring.indexOf(discrim_string3) + (discrim_string3.length()-1)) || (current_index == tempstring.indexOf(discrim_string4) + (discrim_string4.length()-1))){
					//if this is the case, then it's a name abbreviation, hence does not signify end of the sentence
					temp = temp.substring(current_index+1);
					current_index = temp.indexOf(". ");
					tempstring = tempstring + temp.substring(0,current_index+1);
				}
			}
			lista_string.add(tempstring);
			// Cutting just after the period leaves the following space at the front of temp, so
			// the next ". " is found at a positive index and the loop continues.
			temp = temp.substring(current_index+1);
			current_index = temp.indexOf(". ");
		} 

		TextView lblTitle = (TextView) findViewById(R.id.email_label); // artikel name
		// Import fonts into the program
		Typeface railwayFont = Typeface.createFromAsset(getAssets(), "fonts/Railway.ttf");		
		int_Font_Size_Pref = LoadTextSettings();
		main_name = HeadlinesList.lista_news.get(current_news).GetTitle();
		immagine = HeadlinesList.lista_news.get(current_news).GetImage();
		// Title is shown upper-cased; main_name and immagine are re-read just above from
		// current_news.
		lblTitle.setText(main_name.toUpperCase());
		
		refreshhandler = new RefreshHandler();
		// The message is queued on the main thread's looper, so the WebView load runs after
		// onCreate returns; RefreshHandler does not read the "total" value.
		Message msg = refreshhandler.obtainMessage();
		Bundle b1 = new Bundle();
		b1.putInt("total", 0);
		msg.setData(b1);
		refreshhandler.sendMessage(msg);
		
		// When it receives a message, this handler re-reads the current item and refreshes the
		// title label; main_name is only updated while string_counter is below the sentence count.
		handler = new Handler(){ 
	    	@Override 
	    	public void handleMessage(Message msg) {
	    		int total = lista_string.size();
 		
	    		Typeface railwayFont = Typeface.createFromAsset(getAssets(), "fonts/Railway.ttf");	
	    		int_Font_Size_Pref = LoadTextSettings();
		
	    		if (string_counter < lista_string.size()) {
	    			main_name = HeadlinesList.lista_news.get(current_news).GetTitle();
	    		}
	    		immagine = HeadlinesList.lista_news.get(current_news).GetImage();
	    		lblTitle.setText(main_name.toUpperCase());
	    	} 
		}; 
	    
		
		Button skip_button = (Button)findViewById(R.id.skip_button);
        skip_button.getBackground().setColorFilter(new LightingColorFilter( Color.WHITE  , Color.RED));
        skip_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Past the last selected item, findNextNews wraps to the first selected one.
				current_news = findNextNews();
				immagine = HeadlinesList.lista_news.get(current_news).GetImage();
				Message msg = refreshhandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("total", 0);
				msg.setData(b);
				refreshhandler.sendMessage(msg);

				// finish() does not end this method. The skip toast check and the increment below
				// still run, and string_counter is compared before this tap's increment.
				if (string_counter == lista_string.size()-1) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.done_toast), Toast.LENGTH_SHORT).show();
					//Display interstitial ad
					SingleMenuItemActivity.this.displayInterstitial(100);
					SingleMenuItemActivity.this.finish();
				}
				if (string_counter < lista_string.size()-1) Toast.makeText(getApplicationContext(), getResources().getString(R.string.skip_toast), Toast.LENGTH_SHORT).show();
				
				
				string_counter++;
			}
		});
        
        Button done_button = (Button)findViewById(R.id.done_button);
        done_button.getBackground().setColorFilter(new LightingColorFilter( Color.WHITE  , Color.RED));
        done_button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				
		 	    // Ends the screen whatever string_counter is, trying the interstitial with
		 	    // probability 100 first.
		 	    Toast.makeText(getApplicationContext(), getResources().getString(R.string.done_toast), Toast.LENGTH_SHORT).show();
		 	    SingleMenuItemActivity.this.displayInterstitial(100);
		 	    SingleMenuItemActivity.this.finish();
			}
		});
        

	}
	
	
	 public void onStart() {
		    super.onStart();
		}
		
		public void onStop() {
		    super.onStop();
		}

	 
	 
	/**
	 * Returns the first selected index after current_news, wrapping past the end of the list, or 0
	 * when no item is selected. Example: with items 2 and 5 selected and current_news 5, this
	 * returns 2.
	 */
	private int findNextNews() {
		// Skips to next news marked as "True"
			int return_index = 0;
		// Checks exactly size indices starting after current_news, each taken modulo the list
		// size. Example: size 6 and current_news 5 check 0 through 5; if 5 is the only selected
		// item, it is returned again.
		for (int k = current_news +1; k < HeadlinesList.lista_news.size() + current_news +1; k++){
				//if random content is marked as TRUE stops the FOR loop
				//else continues to increment the counter
				if (HeadlinesList.lista_news.get(k % HeadlinesList.lista_news.size()).GetSelected()) {
					return_index = k % HeadlinesList.lista_news.size();
					break;
				}
			}
		return return_index;
	}
	
	
	/**
	 * Bound to the looper of the thread that creates it, the main thread in onCreate, so
	 * handleMessage can touch views.
	 */
	class RefreshHandler extends Handler { 
	    	@Override 
	    	public void handleMessage(Message msg) {
		    	WebView wv=(WebView)findViewById(R.id.WebView01);
		    	wv.getSettings().setBuiltInZoomControls(true);
		    	// Alpha 1 out of 255 makes the WebView background almost fully transparent black.
		    	wv.setBackgroundColor(Color.argb(1, 0, 0, 0));
			 	// Initial scale 100 displays the page at 100 percent.
			 	wv.setInitialScale(100);
			 	wv.loadUrl(immagine);
			  }
	 
	    	/**
	    	 * Downloads and decodes the image at url into a BitmapDrawable. Any exception returns
	    	 * the R.drawable.delete drawable instead, including a failed connection or a null
	    	 * bitmap from an undecodable stream.
	    	 */
	    	private Drawable LoadImageFromWeb(String url)
	    	{
	    	    Drawable d;
	    	    try {
	    	    	Display display = getWindowManager().getDefaultDisplay(); 
		    	    int sc_width = display.getWidth();
		    	    int sc_height = display.getHeight();
	    	        InputStream bmis = new URL(url).openStream();
	    	        Bitmap bitmap = BitmapFactory.decodeStream(bmis);
	    	        int pic_x = bitmap.getHeight(); 
	    	        int pic_y = bitmap.getWidth();
	    	        int pic_xy = (int) (sc_height * SCR_COEFF );
	    	        d = new BitmapDrawable(bitmap);
	    	        
	    	    	} catch (Exception e) {
	    	        return getResources().getDrawable(R.drawable.delete);
	    	    }
	    	    return d;
	    }
	}
	 
	 RefreshHandler refreshhandler;
	 Handler handler;
	 
		/**
		 * Builds a fresh utterance parameter map with the id "end of line" and reloads the static
		 * pitch and speed values.
		 */
		private void speakWords(String speech) {
			myHashAlarm = new HashMap<String, String>();
			myHashAlarm.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "end of line");
			LoadVoiceSettings();

		}
		@Override
		public void onDestroy() {
		    	// The banner created in onCreate is destroyed before the superclass teardown.
		    	adViewAM.destroy();
		    	super.onDestroy();
		}

		/**
		 * randomint is uniform in 1..99, and a loaded ad shows only when the argument exceeds it.
		 * So 100 always shows a loaded ad, and 50 shows it for 49 of 99 outcomes.
		 */
		public void displayInterstitial(int Interstitial_probability) {
			if (interstitial.isLoaded()) {
				//Generate a random number between 1 and 99:
				Random myRandomGenerator = new Random();
				int randomint = myRandomGenerator.nextInt(99) + 1;
				if (Interstitial_probability > randomint){
					interstitial.show();
				}
			}
	    }
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
		  MenuInflater inflater = getMenuInflater();
		  // Returning true makes the inflated my_options_menu2 visible.
		  inflater.inflate(R.menu.my_options_menu2, menu);

		  return true;
		}
		
	
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
		    boolean result = true;
		    // help opens the Help activity and install opens SampleAndReferral; any other item
		    // goes to the superclass, whose result is returned.
		    switch (item.getItemId()) {
		       case R.id.help:
		    	   Intent help_intent = new Intent(SingleMenuItemActivity.this, Help.class);
			       startActivity(help_intent);
		          break;
		       case R.id.install:
		    	   	Intent install_intent = new Intent(SingleMenuItemActivity.this, SampleAndReferral.class);
		    	   	startActivity(install_intent);
		          break;
		       default:
		          result = super.onOptionsItemSelected(item);
		    }
		    return result;
		}
		
		
		/**
		 * Pitch and speed default to 2 when no value is stored.
		 */
		public void LoadVoiceSettings(){
			// Reassigns the shared static Settings_Pref to the private voice preference file.
			Settings_Pref = getSharedPreferences(VOICE_PREFERENCE_FILENAME, MODE_PRIVATE);
			int SizeValue = 2;
			int_Voice_Pitch_Pref = Settings_Pref.getInt("Voice_Pitch_Pref", SizeValue);
			int_Voice_Speed_Pref = Settings_Pref.getInt("Voice_Speed_Pref",SizeValue);
		}
		
	    /**
	     * Reads Font_Size_Pref from the private text preference file, stores it in the static
	     * field and returns it, or 2 when nothing is stored.
	     */
	    public int LoadTextSettings(){
	    	Settings_Pref = getSharedPreferences(TEXT_PREFERENCE_FILENAME, MODE_PRIVATE);
	    	int SizeValue = 2;
	    	int_Font_Size_Pref = Settings_Pref.getInt("Font_Size_Pref", SizeValue);
	    	return int_Font_Size_Pref;
	    }


}

/*
 * Main screen: fetches a JSON list of comic sources from a URL held in a string resource, turns
 * each entry into a NewsSource and shows their names in a filterable list with an icon per row.
 * Tapping a row copies that source's thirteen fields into an Intent and starts HeadlinesList.
 * onCreate also sets up a banner ad, an interstitial ad, a Google Analytics tracker exposed
 * through static accessors, static layout sizes taken from the screen, and a header label with the
 * current date. lista_source and string_Array share indices, and both the adapter and the click
 * handler depend on that. The options menu opens help, the referral screen or a feedback email, or
 * exits after a chance to show the interstitial.
 */
package com.quamerex.vignettespa;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCaster extends ListActivity {

	/** JSON Node names **/
	private static final String TAG_NEWS = "news";
	/**
	 * Each tag is used twice: as the key read from a JSON source entry and as the extra name under
	 * which the tapped source's value is passed to HeadlinesList.
	 */
	private static final String TAG_MAINNAME = "MainName";
	private static final String TAG_MAINLINK = "MainLink";
	private static final String TAG_MAINIMAGE = "MainImage";
	private static final String TAG_LANGUAGE = "Language";
	private static final String TAG_SUMMARYCLASS = "SummaryClass";
	private static final String TAG_SUMMARYTAG = "SummaryTag";
	private static final String TAG_SUMMARYATTR = "SummaryAttr";
	private static final String TAG_NEWSCLASS = "NewsClass";
	private static final String TAG_NEWSTAG = "NewsTag";
	private static final String TAG_NEWSATTR = "NewsAttr";
	private static final String TAG_IMAGECLASS = "ImageClass";
	private static final String TAG_IMAGETAG = "ImageTag";
	private static final String TAG_IMAGEATTR = "ImageAttr";
	
	private static final String DEBUG_TAG = "NewsCaster Log";

	// News array of items to list 
	ArrayList<NewsSource> lista_source = new ArrayList<NewsSource>();
	/**
	 * Source names in the same order as lista_source, so index i names source i; stays null if
	 * parsing fails before it is built.
	 */
	String [] string_Array;

	/**
	 * Scratch copies of the tapped source's fields, overwritten on each click just before they are
	 * put into the Intent.
	 */
	String main_name;   
	String main_link; 
	String main_image; 
	String language; 
	String summary_class; 
	String summary_tag; 
	String summary_attr; 
	String news_class; 
	String news_tag; 
	String news_attr; 
	String image_class;
	String image_tag; 
	String image_attr;
	
	// news sources JSONArray
	JSONArray news = null;

	// Interstitial Ad Mob
	private InterstitialAd interstitial;

	// Admob banner
	private AdView adViewAM;

	// GA tracker
	private static GoogleAnalytics analytics;
	private static Tracker tracker;

	// Display variables for dynamic layout
	public static int TextMarginLeftRight; //Left and right text margins
	/**
	 * These public static sizes stay 0 until getDisplaySize runs from onCreate, and are recomputed
	 * each time the activity is created.
	 */
	public static int TextMarginTopBottom;  //Top and bottom text margins
	public static int font_verysmall_dip;   //verysmall fonts
	public static int font_small_dip; 	   //small fonts  
	public static int font_medium_dip;  	   //medium fonts 
	public static int font_large_dip;		   //Large fonts
		
	/**
	 * Both accessors return the static values set in onCreate, so they return null if called
	 * before any NewsCaster has been created.
	 */
	public static GoogleAnalytics analytics() {
		return analytics;
	}
		
	public static Tracker tracker() {
		return tracker;
	}
    
	/**
	 * setContentView must run first, because the ad layout and date label lookups below need the
	 * inflated layout; the list adapter and click listener are attached only after parsing, since
	 * they read string_Array and lista_source.
	 */
	@SuppressWarnings("deprecation")
	@Override

	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

        /********** set my view ************/
		setContentView(R.layout.main);
        
        /****** Interstitial Ad ******************************************************/
   
        // Create an interstitial ad
        interstitial = new InterstitialAd(this);
        // The same AdMob unit ID resource is used here and for the banner.
        interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad now
        interstitial.loadAd(adRequest);

        /** AdMob view *************************************************************/

		// create view
		adViewAM = new AdView(this);
		adViewAM.setAdSize(AdSize.SMART_BANNER);
		adViewAM.setAdUnitId(getResources().getString(R.string.AdMobID));
		
		// create request
		AdRequest.Builder adRequestBuilderAM = new AdRequest.Builder();
		
		// add request AND ad to layout
		LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);
		// The banner is placed in the layout before its request is loaded.
		layout.addView(adViewAM);
		adViewAM.loadAd(adRequestBuilderAM.build());
		
		/*************************** Google Analytics ******************************/
		
		// simple
		analytics = GoogleAnalytics.getInstance(this);
		
		// normal - tracker is app specific
		tracker = analytics.newTracker(getResources().getString(R.string.GoogleAnalyticsID));
		// The tracker is stored in a static field, so the most recently created NewsCaster decides
		// which tracker the static accessor returns.
		tracker.enableExceptionReporting(true);
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
	
		/***************************************************************************************/
		
		/** Load the screen size */
	
		getDisplaySize();

		/*******************************************************************************************/
		
		/** Gets the date */
		

		TextView lblDate = (TextView)findViewById(R.id.date_label);
		// Header text is a localized prefix followed by the weekday, date and time from
		// getDateString.
		String dateToPrint = getResources().getString(R.string.latest_news) + getDateString();
		lblDate.setText(dateToPrint);
		
		/*******************************************************************************************/

		// Hashmap for ListView
		ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();

		// Creating JSON Parser instance
		JSONParser jParser = new JSONParser();

		// getting JSON string from URL
		String url = getResources().getString(R.string.newscaster_json);
		
		// Called synchronously, so onCreate waits for the result; a null result makes
		// json.getJSONArray throw NullPointerException, which the second catch below turns into a
		// network toast.
		JSONObject json = jParser.getJSONFromUrl(url);

		// Any entry lacking one of the keys makes getString throw JSONException in the first loop,
		// so the second loop never runs, lista_source stays empty and string_Array stays null.
		try {
			// Getting Array of news sources
			news = json.getJSONArray(TAG_NEWS);

			// looping through All news sources
			for(int i = 0; i < news.length(); i++){
				JSONObject c = news.getJSONObject(i);

				// Storing each json item in variable
				String mainName = c.getString(TAG_MAINNAME);
				String mainLink = c.getString(TAG_MAINLINK);
				String mainImage = c.getString(TAG_MAINIMAGE);
				String sourceLanguage = c.getString(TAG_LANGUAGE);
				String summaryClass = c.getString(TAG_SUMMARYCLASS);
				String summaryTag = c.getString(TAG_SUMMARYTAG);
				String summaryAttr = c.getString(TAG_SUMMARYATTR);
				String newsClass = c.getString(TAG_NEWSCLASS);
				String newsTag = c.getString(TAG_NEWSTAG);
				String newsAttr = c.getString(TAG_NEWSATTR);
				String imageClass = c.getString(TAG_IMAGECLASS);
				String imageTag = c.getString(TAG_IMAGETAG);
				String imageAttr = c.getString(TAG_IMAGEATTR);

				// creating new HashMap
				HashMap<String, String> map = new HashMap<String, String>();

				// adding each child node to HashMap key => value
				map.put(TAG_MAINNAME, mainName);
				map.put(TAG_MAINLINK, mainLink);
				map.put(TAG_MAINIMAGE, mainImage);
				map.put(TAG_SUMMARYATTR, summaryAttr);
				// adding HashMap to the list
				newsList.add(map);
			}

			// looping through All news sources
			for(int i = 0; i < news.length(); i++){
				// Sources are added in JSON order, so index i in lista_source is entry i of the
				// news array.
				NewsSource source = new NewsSource();
				JSONObject c = news.getJSONObject(i);

				// Storing each json item in variable
				source.SetMainName(c.getString(TAG_MAINNAME));
				source.SetMainLink(c.getString(TAG_MAINLINK));
				source.SetMainImage(c.getString(TAG_MAINIMAGE));
				source.SetLanguage(c.getString(TAG_LANGUAGE));
				source.SetSummary(c.getString(TAG_SUMMARYCLASS),c.getString(TAG_SUMMARYTAG),c.getString(TAG_SUMMARYATTR));
				source.SetNews(c.getString(TAG_NEWSCLASS),c.getString(TAG_NEWSTAG),c.getString(TAG_NEWSATTR));
				source.SetImage(c.getString(TAG_IMAGECLASS),c.getString(TAG_IMAGETAG),c.getString(TAG_IMAGEATTR));

				lista_source.add(source);

			}

			// Fills the list view
			string_Array = new String[lista_source.size()];

			// Copies names in the same order, keeping row text and source index aligned for the
			// adapter and click handler.
			for(int i = 0; i< lista_source.size();i++){
				string_Array[i] =lista_source.get(i).GetMainName();
			}

		} catch (JSONException e) {

			// A JSON error is only logged; unlike the null case, the user sees no toast.
			e.printStackTrace();

		}
		catch  (NullPointerException e){
			e.printStackTrace();
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_network_1), Toast.LENGTH_SHORT);
			toast.show();
	
		}

		// A NullPointerException raised while building or setting the adapter is caught here and
		// shown as a second network message; the list then has no adapter.
		try {
			//Populates the list view
			setListAdapter(new IconicAdapter());
			
		}
		catch  (NullPointerException e){

			e.printStackTrace();
			
			Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_network_2), Toast.LENGTH_SHORT);
			toast.show();

		}
	   
		ListView listV = getListView();
		// Typing filters rows by name, which is why the adapter and click handler map positions
		// back to array indices.
		listV.setTextFilterEnabled(true);

		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> aav, View view, int pos, long id) {

				// The text filter can hide rows, so pos becomes the tapped name's index in
				// string_Array, which follows lista_source one to one.
				pos = Arrays.asList(string_Array).indexOf(aav.getItemAtPosition(pos));
				// indexOf returns the first match, so if two sources share a name, a tap on either
				// opens the first one.
				main_name =lista_source.get(pos).GetMainName();
				main_link =lista_source.get(pos).GetMainLink();
				main_image =lista_source.get(pos).GetMainImage();
				language =lista_source.get(pos).GetLanguage();
				summary_class =lista_source.get(pos).GetSummaryClass();
				summary_tag =lista_source.get(pos).GetSummaryTag();
				summary_attr =lista_source.get(pos).GetSummaryAttr();
				news_class =lista_source.get(pos).GetNewsClass();
				news_tag =lista_source.get(pos).GetNewsTag();
				news_attr =lista_source.get(pos).GetNewsAttr();
				image_class =lista_source.get(pos).GetImageClass();
				image_tag =lista_source.get(pos).GetImageTag();
				image_attr =lista_source.get(pos).GetImageAttr();

				// All thirteen fields travel as String extras keyed by the JSON tag names.
				Intent in = new Intent(getApplicationContext(), HeadlinesList.class);

				//Stores the current item
				in.putExtra(TAG_MAINNAME, main_name);
				in.putExtra(TAG_MAINLINK, main_link);
				in.putExtra(TAG_MAINIMAGE, main_image);
				in.putExtra(TAG_LANGUAGE, language);
				in.putExtra(TAG_SUMMARYCLASS, summary_class);
				in.putExtra(TAG_SUMMARYTAG, summary_tag);
				in.putExtra(TAG_SUMMARYATTR, summary_attr);
				in.putExtra(TAG_NEWSCLASS, news_class);
				in.putExtra(TAG_NEWSTAG, news_tag);
				in.putExtra(TAG_NEWSATTR, news_attr);
				in.putExtra(TAG_IMAGECLASS, image_class);
				in.putExtra(TAG_IMAGETAG, image_tag);
				in.putExtra(TAG_IMAGEATTR, image_attr);


				// The toast names the source in upper case while the next screen starts.
				Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.downloading) + main_name.toUpperCase(), Toast.LENGTH_LONG);
				toast.show();

				// starting new activity
				startActivity(in);
			}
		});
       
	}	

	
	@Override
	public void onStart() {
		super.onStart();
		
			}
	
	@Override
	public void onStop() {
		super.onStop();
		
	}

	@Override
	public void onDestroy() {
		// The banner is destroyed before the activity's own teardown.
		adViewAM.destroy();
		super.onDestroy();
	}

	
	/** Interstitial ad **/
	
	
	public void displayInterstitial(int Interstitial_probability) {

	    // Nothing happens if the interstitial has not finished loading. nextInt(99) gives 0 to 98,
	    // so randomint runs from 1 to 99 and the ad shows when the probability is greater than it:
	    // 30 shows on 29 of 99 draws, 100 always shows, and 0 or less never shows.
	    if (interstitial.isLoaded()) {
	     
	    	
	    	int randomint;
			randomint = (new Random().nextInt(99)) +1;
			
			
			if(Interstitial_probability > randomint) {
	    	
			interstitial.show();
			}
			
	    }
	}
	
	
	/** Gets the device screen size, and sets the main screen dimensions */
	public void getDisplaySize() {
		
		// Fills the static margin and font sizes from the screen size; onCreate calls it before
		// the list is filled.
		int DISPLAY_HEIGHT_PX;
		int DISPLAY_WIDTH_PX;
		int DISPLAY_HEIGHT_DIP;
		int DISPLAY_WIDTH_DIP;

		@SuppressWarnings("deprecation")
		Display display = getWindowManager().getDefaultDisplay();

		@SuppressWarnings("deprecation")
		int width = display.getWidth();  
		@SuppressWarnings("deprecation")
		int height = display.getHeight(); 

		
		// Setting margin properties
		
		DISPLAY_HEIGHT_PX = height;
		DISPLAY_WIDTH_PX = width;
	
		// With the pixel unit, applyDimension gives back the pixel count, so these values equal
		// the pixel width and height.
		DISPLAY_HEIGHT_DIP = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DISPLAY_HEIGHT_PX, getResources().getDisplayMetrics());
		DISPLAY_WIDTH_DIP = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, DISPLAY_WIDTH_PX, getResources().getDisplayMetrics());

		
		// For a 1080 by 1920 screen this gives side margins of 1080/35 = 30 and top and bottom
		// margins of 1920/25 = 76.
		TextMarginLeftRight = DISPLAY_WIDTH_PX/35; //Left and right text margins
		TextMarginTopBottom = DISPLAY_HEIGHT_PX/25;  //Top and bottom text margins

		/** Settings for layout elements **********/

		font_verysmall_dip =   DISPLAY_WIDTH_DIP/30 ;	//verysmall fonts
			
		// Integer division truncates: a width of 1080 gives 36 for very small, 41 for small, 54
		// for medium and 63 for large.
		font_small_dip =    	DISPLAY_WIDTH_DIP/26 ;	//small fonts
	        
		
		font_medium_dip =   	DISPLAY_WIDTH_DIP/20 ;  //Medium fonts 
	        
		font_large_dip =  		DISPLAY_WIDTH_DIP/17 ;	//Large fonts
	
	}
      
	/********************************************************************************/
   /* Get Actual date and time */
	/********************************************************************************/
	
	@SuppressWarnings("deprecation")
	public static String getDateString()  {
		
		// Builds "weekday - day/month/year - hour:minute" in the current time zone, with Spanish
		// weekday names.
		String week_day;				//Week day name
		String return_date;

		Time today = new Time(Time.getCurrentTimezone());
		today.setToNow();

		int d_d= today.weekDay;  //Week Day
		int m_d = today.monthDay; //Month Day
		// Time.month counts from 0, so 1 is added to print the month as 1 to 12; day and month are
		// not zero-padded.
		int month = today.month+1;  //Month
		int y = today.year;  //Year
		// %k is the 24-hour hour padded with a space, and %M is the minutes padded with a zero.
		String time = today.format("%k:%M");  //Hours and minutes

			// weekDay 0 is Sunday; the final else covers 6, Saturday.
			if (d_d==0){ week_day="Domingo"; }
				else if (d_d==1){ week_day="Lunes"; }
				else if (d_d==2){ week_day="Martes"; }
				else if (d_d==3){ week_day="Miercoles"; }
				else if (d_d==4){ week_day="Jueves"; }
				else if (d_d==5){ week_day="Viernes"; }
				else {week_day="Sabado"; }
			
			return_date = week_day + " - "+ m_d + "/"+ month +"/" +y+" - "+ time;  
			
			return return_date;
	}	
	
	/*******************************************************************************************/
	
	
	class IconicAdapter extends ArrayAdapter<String> {
	    /**
	     * Backs the list with string_Array and puts each name into textView1 of list_item; the
	     * array is read once when the adapter is built.
	     */
	    IconicAdapter() {
	      super(NewsCaster.this, R.layout.list_item, R.id.textView1, string_Array);
	    }
	
	    @Override
	    public View getView(int position, View convertView,
	                        ViewGroup parent) {
	      // The parent adapter inflates or reuses the row and sets its text; only the icon is set
	      // here.
	      View row=super.getView(position, convertView, parent);
	      ImageView icon=(ImageView)row.findViewById(R.id.icon);
	      // With the text filter on, position counts the shown rows; the name's own index is used.
	      position = Arrays.asList(string_Array).indexOf(getItem(position));


	      // The tests run in order, and the first name fragment found anywhere in the source name
	      // picks the icon, so a name holding two fragments gets the earlier one's image. contains
	      // is case-sensitive. A name that matches none of them gets the earth_1 image.
	      if(string_Array[position].contains("Haro"))
	      {icon.setImageResource(R.drawable.haro);}

	      else if (string_Array[position].contains("Peral"))
	      {icon.setImageResource(R.drawable.peral);}

	      else if (string_Array[position].contains("Gandul"))
	      {icon.setImageResource(R.drawable.gandul);}

	      else if (string_Array[position].contains("3Ancor"))
	      {icon.setImageResource(R.drawable.ancor);}

	      else if (string_Array[position].contains("Chiste"))
	      {icon.setImageResource(R.drawable.chiste);}

	      else if (string_Array[position].contains("Roalico"))
	      {icon.setImageResource(R.drawable.roalico);}

	      else if (string_Array[position].contains("Vasquez"))
	      {icon.setImageResource(R.drawable.vasquez);}

	      else if (string_Array[position].contains("Masaiolaolla"))
	      {icon.setImageResource(R.drawable.masaiolaolla);}

	      else if (string_Array[position].contains("Patagonica"))
		      {icon.setImageResource(R.drawable.patagonica);}

	      else if (string_Array[position].contains("Blogazo"))
		      {icon.setImageResource(R.drawable.blogazo);}

	      else if (string_Array[position].contains("Sotano"))
		      {icon.setImageResource(R.drawable.sotano);}

	      else if (string_Array[position].contains("Capdevila"))
		      {icon.setImageResource(R.drawable.capdevila);}
	      
	      else if (string_Array[position].contains("Mafalda"))
		      {icon.setImageResource(R.drawable.mafalda);}
	      
	      else if (string_Array[position].contains("Magola"))
		      {icon.setImageResource(R.drawable.magola);}

	      else if (string_Array[position].contains("Libres"))
		      {icon.setImageResource(R.drawable.libres);}

	      else if (string_Array[position].contains("Comicaire"))
		      {icon.setImageResource(R.drawable.comicaire);}

		      else if (string_Array[position].contains("Molina"))
		      {icon.setImageResource(R.drawable.molina);}

	      else if (string_Array[position].contains("Karry"))
		      {icon.setImageResource(R.drawable.karry);}

	      else if (string_Array[position].contains("Carlincaturas"))
		      {icon.setImageResource(R.drawable.carlincaturas);}

	      else if (string_Array[position].contains("Sobreviviendo"))
		      {icon.setImageResource(R.drawable.sobreviviendo);}

	      else if (string_Array[position].contains("Hojas"))
		      {icon.setImageResource(R.drawable.hojas);}

	      else if (string_Array[position].contains("Bartra"))
		      {icon.setImageResource(R.drawable.bartra);}

	      else if (string_Array[position].contains("Cuy"))
	      {icon.setImageResource(R.drawable.cuy);}

	      else if(string_Array[position].contains("Devate"))
	      {icon.setImageResource(R.drawable.devate);}

	      else if(string_Array[position].contains("Alecus"))
	      {icon.setImageResource(R.drawable.alecus);}

	      else if(string_Array[position].contains("Montt"))
	      {icon.setImageResource(R.drawable.montt);}

	      else if(string_Array[position].contains("Bocetario"))
	      {icon.setImageResource(R.drawable.bocetario);}

	      else if(string_Array[position].contains("Ciudadano"))
	      {icon.setImageResource(R.drawable.ciudadano);}

	      else if(string_Array[position].contains("Canam"))
	      {icon.setImageResource(R.drawable.canam);}
	
	      else if(string_Array[position].contains("Pares"))
	      {icon.setImageResource(R.drawable.pares);}

	      else if(string_Array[position].contains("Oleismos"))
	      {icon.setImageResource(R.drawable.oleismos);}

	      else if(string_Array[position].contains("Perez"))
	      {icon.setImageResource(R.drawable.perez);}

	      else if(string_Array[position].contains("Kappel"))
	      {icon.setImageResource(R.drawable.kappel);}

	      else if(string_Array[position].contains("Historietologo"))
	      {icon.setImageResource(R.drawable.historietologo);}
		
	      else if(string_Array[position].contains("Alcazar"))
	      {icon.setImageResource(R.drawable.alcazar);}
	
	      else if(string_Array[position].contains("Hitos"))
	      {icon.setImageResource(R.drawable.hitos);}
	
	      else if(string_Array[position].contains("Hijitus"))
	      {icon.setImageResource(R.drawable.hijitus);}
	
	      else if(string_Array[position].contains("Comicas"))
	      {icon.setImageResource(R.drawable.comicas);}
	
	      else if(string_Array[position].contains("Absurdo"))
	      {icon.setImageResource(R.drawable.absurdo);}
	
	      else if(string_Array[position].contains("Sinergia"))
	      {icon.setImageResource(R.drawable.sinergia);}
	      
	      else if(string_Array[position].contains("Liniers"))
	      {icon.setImageResource(R.drawable.liniers);}
	      
	      else if(string_Array[position].contains("Ray"))
	      {icon.setImageResource(R.drawable.ray);}
	      
	      else if(string_Array[position].contains("Mondongo"))
	      {icon.setImageResource(R.drawable.mondongo);}
	      
	      else {icon.setImageResource(R.drawable.earth_1);}

	      // Every branch sets an icon, so a reused row never keeps the image from its previous
	      // position.
	      return(row);
      	}
	  }
	 

	/** Inflate options menu - on menu key pressed*********************************************/

	
	@Override	
    public boolean onCreateOptionsMenu(Menu menu) {

   		// Menu entries come from my_options_menu; returning true makes the menu show.
   		getMenuInflater().inflate(R.menu.my_options_menu, menu);

        return true;
    }

	/**On Option selected **********************************/


@Override
public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean result = true;

		// Each handled item returns true; any other item is passed to the parent.
		switch (item.getItemId()) {
		
		case R.id.help:
			
			startActivity(new Intent(this, Help.class));
		break;
			
		case R.id.install:

			startActivity(new Intent(this, SampleAndReferral.class));
			break;
			
		case R.id.feedback:
			
			// Opens a plain-text send chooser with the support address, a fixed subject and a
			// one-space body.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);		
			String[] email_list =  {"support@comics-app.example",""};
			emailIntent.putExtra(Intent.EXTRA_EMAIL, email_list);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Vignette Comics Feedback");
			emailIntent.putExtra(Intent.EXTRA_TEXT, " ");
			emailIntent.setType("text/plain");
			
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
		break;
		
		case R.id.exit:
			
			// A probability of 100 shows the interstitial whenever it has loaded, then the
			// activity finishes.
			displayInterstitial(100);
			
			finish();
		break;
			
		default:
			result = super.onOptionsItemSelected(item);
			break;
	
		}
		return result;	
	
	
	}

		
	
}

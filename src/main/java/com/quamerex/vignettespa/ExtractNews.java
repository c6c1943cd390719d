package com.quamerex.vignettespa;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Second screen of the flow. It fetches the body text and an image for each selected entry in
 * HeadlinesList.lista_news, then opens SingleMenuItemActivity and finishes.
 */
public class ExtractNews extends ListActivity {

	// Debug tag, for logging
	private static final String DEBUG_TAG = "ExtractNews Log";
	
	// Selector for elements with a src attribute in the html document
	private static final String MEDIA_SELECT = "[src]";
	

	// News website
	static String main_name;
	static String main_link;
	static String main_image;
	static String language;
	
	// URLs
	static ArrayList<NewsElement> lista_news; 
	static String image_url = "";

	// Newspaper page strings
	static String news_class;
	static String news_tag;
	static String news_attr;

	static String image_class;
	static String image_tag;
	static String image_attr;

	// Utility array
	String[] string_Array;
	
	// Summary strings
	String summary_class;
	String summary_tag;
	String summary_attr;
	String attValue;
	
	// Body strings
	static String html;

	// Tags for intent variables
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

	// Progress bar variables 
	private ProgressBar mProgress;
	private int mProgressStatus = 0;
	private Handler mHandler = new Handler();

	// The InterstitialAd object
	private InterstitialAd interstitial;
	private AdView adViewAM;
	
	 @SuppressWarnings("deprecation")
	@Override
	  public void onCreate(final Bundle savedInstanceState) 
	  {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.extract);

	    final RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.progress_layout);
		mainlayout.setBackgroundResource(initializeBackground());
	    
		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(this.getResources().getString(R.string.AdMobID));
		// Create ad request
		AdRequest adRequest = new AdRequest.Builder().build();
		// Begin loading your interstitial
		interstitial.loadAd(adRequest);

		// Create an ad
		adViewAM = new AdView(this);
		adViewAM.setAdSize(AdSize.SMART_BANNER);
		adViewAM.setAdUnitId(this.getResources().getString(R.string.AdMobID));
		// Create an ad request
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		// Add the AdMobView
		LinearLayout ll = (LinearLayout) findViewById(R.id.ad_mainAdLayout);
		ll.addView(adViewAM);
		// Initiate a generic request to load it with an ad
		adViewAM.loadAd(adRequestBuilder.build());
		

	    // the caller (the parent activity) passed the values in the Intent that started us
	    Intent in = getIntent();
	    
	    // Get values from headlines selection
	    String main_name = in.getStringExtra(TAG_MAINNAME);
	    final String main_link = in.getStringExtra(TAG_MAINLINK);
	    String main_image = in.getStringExtra(TAG_MAINIMAGE);
	    String language = in.getStringExtra(TAG_LANGUAGE);
	
	    // Newspaper page strings
	    final String news_class = in.getStringExtra(TAG_NEWSCLASS);
	    final String news_tag = in.getStringExtra(TAG_NEWSTAG);
	    final String news_attr = in.getStringExtra(TAG_NEWSATTR);

	    // These three go into the static fields rather than locals because parseNewsHTML reads
	    // image_class, image_tag and image_attr from there, and the next Intent forwards them.
	    image_class = in.getStringExtra(TAG_IMAGECLASS);
	    image_tag = in.getStringExtra(TAG_IMAGETAG);
	    image_attr = in.getStringExtra(TAG_IMAGEATTR);

		mProgress = (ProgressBar) findViewById(R.id.progress_bar3);
	    
		// Start lengthy operation in a background thread
		new Thread(new Runnable() {
			public void run() {
				mProgress.setVisibility(View.VISIBLE);
				// The whole parse repeats until it reports 100. parseNewsHTML returns 100 whenever
				// it completes, so one pass that throws nothing ends the loop.
				while (mProgressStatus < 100) {
					try {	      
					// Extract news bodies and images from the selected pages
					mProgressStatus = parseNewsHTML(main_link,news_class,news_tag,news_attr);					
					}
					catch (Exception e) 
					{
						// Retried on the next loop pass
					}
					// Update the progress bar
					mHandler.post(new Runnable() {
						public void run() {
							mProgress.setSecondaryProgress(mProgressStatus);
							// The status here is only ever 0 or 100, so the bar disappears as soon
							// as a parse pass completes.
							if (mProgressStatus > 99)
								mProgress.setVisibility(View.GONE);
						}
					});	       
				}
				// Open the single news page
				Intent in = new Intent(getApplicationContext(),
						SingleMenuItemActivity.class);
				// Pass values to news list
				in.putExtra(TAG_MAINNAME, main_name);
				in.putExtra(TAG_IMAGECLASS, image_class);
				in.putExtra(TAG_IMAGETAG, image_tag);
				in.putExtra(TAG_IMAGEATTR, image_attr);
				// A screen destroyed meanwhile, as on rotation, leaves the opening to the one
				// that replaced it.
				if (isDestroyed()) return;
				startActivity(in);
				ExtractNews.this.setResult(RESULT_CANCELED);
				ExtractNews.this.finish();	
			}	  
		}).start();		  
	 	 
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
		adViewAM.destroy();
		super.onDestroy();
	}
	
	/**
	 * Fetches each entry whose selected flag is set and stores its body and image in place in
	 * HeadlinesList.lista_news. An exception for one page, such as a failed fetch or a missing tag,
	 * is printed and the loop moves on to the next entry. It always returns 100 when it reaches the
	 * end.
	 */
	public int parseNewsHTML(String main_link, String news_class, String news_tag,String news_attr) 
	{
		int full_size = HeadlinesList.lista_news.size();

		for (int i = 0; i < HeadlinesList.lista_news.size(); i++) 
		{
			final String weblink = HeadlinesList.lista_news.get(i).GetWeblink();
			// This is the progress before entry i is handled; for example, i = 3 of 12 entries
			// gives 25. The final 100 is set after the loop.
			float progresso_float = (float) ((i * 1.0 / full_size) * 100.0);
			int progresso = (int) progresso_float;
			mProgress.setProgress(progresso);
			boolean selected = HeadlinesList.lista_news.get(i).GetSelected();

			try 
			{
				if (selected) 
				{
					// connect to the web page
					final Document doc = Jsoup
							.connect(weblink)
							.userAgent(
									"Mozilla/5.0 (Windows NT 6.1; WOW64; rv:5.0) Gecko/20100101 Firefox/5.0")
							.get();

					// get the body of the page
					Element part = doc.body();

					// News element parsing
					Elements parts = part.getElementsByTag(news_tag);					
					for (Element ent : parts) 
					{
						if (ent.hasAttr(news_attr)) 
						{
							// Check class attribute for body
							attValue = ent.attr(news_attr);
							// The whole attribute value must match exactly. If several elements
							// match, the last one's text is kept as the body.
							if (attValue.equals(news_class)) 
							{
								// Get all text from body
								html = ent.text();
								HeadlinesList.lista_news.get(i).SetBody(html);
							}
						}
					}

					// Image parsing
					final Elements media = doc.select(MEDIA_SELECT);
					image_url = this.initializeImage();

					for (Element src : media) 
					{
						// Each element with the wanted tag overwrites the stored image, so without
						// a class match the last such element wins. The first one whose parent
						// class matches wins and ends the search.
						if (src.tagName().equals(image_tag))
						{
							image_url = src.attr(image_attr);
							HeadlinesList.lista_news.get(i).SetImage(image_url);
							// Prefer the image whose parent has the image class
							if (src.parent().className().equals(image_class)) 
							{
								image_url = src.attr(image_attr);
								HeadlinesList.lista_news.get(i).SetImage(
										image_url);
								break;
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		int progresso = 100;
		mProgress.setProgress(progresso);

		return progresso;
	}
	
	  private static void print(String msg, Object... args) 
	  {
	  }

	  /**
	   * width must be at least 1. A longer string is cut to width - 1 characters; for example,
	   * "abcdef" with width 4 gives "abc".
	   */
	  private static String trim(String s, int width) 
	  {
	    if (s.length() > width)
	      return s.substring(0, width - 1);
	    else
	      return s;
	  }

	  private String initializeImage() 
	  {
	    
	    // Math.random() is below 1.0, so random is 0 to 10 and one of the first eleven URLs is
	    // returned.
	    int random = (int) (Math.random() * 11.0);
	    String image_url = "";
	    if (random == 0)
	      image_url = "http://media.example/newscaster/Data/news_1.jpg";
	    else if (random == 1)
		  image_url = "http://media.example/newscaster/Data/news_2.jpg";
	    else if (random == 2)
		  image_url = "http://media.example/newscaster/Data/news_3.jpg";
	    else if (random == 3)
		  image_url = "http://media.example/newscaster/Data/news_4.jpg";
	    else if (random == 4)
		  image_url = "http://media.example/newscaster/Data/news_5.jpg";
	    else if (random == 5)
		  image_url = "http://media.example/newscaster/Data/news_6.jpg";
	    else if (random == 6)
		  image_url = "http://media.example/newscaster/Data/news_7.jpg";
	    else if (random == 7)
		  image_url = "http://media.example/newscaster/Data/news_8.jpg";
	    else if (random == 8)
		  image_url = "http://media.example/newscaster/Data/news_9.jpg";
	    else if (random == 9)
		  image_url = "http://media.example/newscaster/Data/news_10.jpg";
	    else if (random == 10)
		  image_url = "http://media.example/newscaster/Data/news_11.jpg";
	    else
		  image_url = "http://media.example/newscaster/Data/news_12.jpg";

	    return image_url;
	  }

	  private int initializeBackground() 
	  {
	    
	    // random is 0 to 13, so each of the fourteen drawables can be picked.
	    int random = (int) (Math.random() * 14.0);
	    int background_url = 0; 
	    if (random == 0)
	      background_url = R.drawable.reading_1;
	    else if (random == 1)
	      background_url = R.drawable.reading_2;
	    else if (random == 2)
	      background_url = R.drawable.reading_3;
	    else if (random == 3)
	      background_url = R.drawable.reading_4;
	    else if (random == 4)
	      background_url = R.drawable.reading_5;
	    else if (random == 5)
	      background_url = R.drawable.reading_6;
	    else if (random == 6)
	      background_url = R.drawable.reading_7;
	    else if (random == 7)
	      background_url = R.drawable.reading_8;
	    else if (random == 8)
	      background_url = R.drawable.reading_9;
	    else if (random == 9)
	      background_url = R.drawable.reading_10;
	    else if (random == 10)
	      background_url = R.drawable.reading_11;
	    else if (random == 11)
	      background_url = R.drawable.reading_12;
	    else if (random == 12)
		  background_url = R.drawable.reading_13;
	    else
	      background_url = R.drawable.reading_14;

	    return background_url;
	  }
	  
}

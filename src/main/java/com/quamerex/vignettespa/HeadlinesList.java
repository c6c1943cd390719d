package com.quamerex.vignettespa;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * First screen of the flow. It fetches the page at main_link, builds lista_news from its links,
 * then opens HeadlinesScreen and finishes. ExtractNews later reads and updates the same static
 * list.
 */
public class HeadlinesList extends ListActivity {

	// Debug tag, for logging
	private static final String DEBUG_TAG = "HeadlinesList Log";
	
	// Heading arraylist
	static ArrayList<NewsElement> lista_news;
	
	// Newspaper website
	static String main_name;
	static String main_link;
	static String main_image;
	static String language;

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
	String html;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.headlines);

		// The list is cleared so one from an earlier launch is not reused. It stays null until
		// parseHeadlinesHTML gets past the page fetch.
		lista_news = null;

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

		// the caller (the parent activity) passed the values in the Intent
		// that started us
		Intent in = getIntent();
		
		// Get values from headlines selection
		main_name = in.getStringExtra(TAG_MAINNAME);
		main_link = in.getStringExtra(TAG_MAINLINK);
		main_image = in.getStringExtra(TAG_MAINIMAGE);
		language = in.getStringExtra(TAG_LANGUAGE);

		// Summary strings
		summary_class = in.getStringExtra(TAG_SUMMARYCLASS);
		summary_tag = in.getStringExtra(TAG_SUMMARYTAG);
		summary_attr = in.getStringExtra(TAG_SUMMARYATTR);

		// Newspaper page strings
		news_class = in.getStringExtra(TAG_NEWSCLASS);
		news_tag = in.getStringExtra(TAG_NEWSTAG);
		news_attr = in.getStringExtra(TAG_NEWSATTR);

		image_class = in.getStringExtra(TAG_IMAGECLASS);
		image_tag = in.getStringExtra(TAG_IMAGETAG);
		image_attr = in.getStringExtra(TAG_IMAGEATTR);
		
		// Progress bar visualization
		final RelativeLayout mainlayout = (RelativeLayout) findViewById(R.id.progress_layout);
		// main_name must be non-null here, since initializeBackground calls contains on it.
		mainlayout.setBackgroundResource(initializeBackground(main_name));
		
		mProgress = (ProgressBar) findViewById(R.id.progress_bar3);

		new Thread(new Runnable() {

			public void run() {

				mProgress.setVisibility(View.VISIBLE);
				while (mProgressStatus < 100)
				{
					try {
						// wait() must hold the monitor of the object it is called on. This pauses
						// about 100 ms before each parse attempt.
						synchronized (this) {
							wait(100);
						}
						// Get all news headlines from given html page
						mProgressStatus = parseHeadlinesHTML(main_link,
								summary_class, summary_tag, summary_attr);
				
					} catch (Exception e) {
						// The page could not be read: say so once and go back to the source list
						mHandler.post(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_network_1), Toast.LENGTH_SHORT).show();
							}
						});
						HeadlinesList.this.finish();
						return;
					}
					// Update the progress bar
					mHandler.post(new Runnable() {
						public void run() {
							// The primary bar shows a quarter of the status while the secondary
							// bar shows the full value; for example, 100 gives 25 and 100.
							mProgress.setProgress(mProgressStatus / 4);
							mProgress.setSecondaryProgress(mProgressStatus);
							if (mProgressStatus > 99)
								mProgress.setVisibility(View.GONE);
						}
					});
				}
				// A screen destroyed meanwhile, as on rotation, leaves the opening to the one
				// that replaced it.
				if (isDestroyed()) return;
				// Open the headlines screen
				Intent in = new Intent(getApplicationContext(),
						HeadlinesScreen.class);

				startActivity(in);
				HeadlinesList.this.finish();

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
	 * Builds a fresh lista_news from every link whose parent, or failing that its grandparent,
	 * carries summary_attr equal to summary_class. Each entry's title is main_name. It returns 100
	 * whenever it reaches the end.
	 */
	public int parseHeadlinesHTML(String main_link, String summary_class,
			String summary_tag, String summary_attr)
	{
		try 
		{
			// connect to the web page
			final Document doc = Jsoup
							.connect(main_link)
							.userAgent(
									"Mozilla/5.0 (Windows NT 6.1; WOW64; rv:5.0) Gecko/20100101 Firefox/5.0")
							.get();
			// A screen destroyed during the fetch, as on rotation, leaves lista_news to the one
			// that replaced it.
			if (isDestroyed()) return 100;

			// get the body of the page
			Element part = doc.body();

			// Summary of the news parsing
			Elements parts = part.getElementsByTag(summary_tag);

			// Create news array
			lista_news = new ArrayList<NewsElement>();

			// Headlines parsing
			Elements links = doc.select("a[href]");
			print("\nLinks: (%d)", links.size());
			System.out.println("*** Display list - Before Links ***");
			for (int i = 0; i < HeadlinesList.lista_news.size(); i++) 
			{
				HeadlinesList.lista_news.get(i).Display();
			}

			for (Element link : links) 
			{
				// The grandparent is tried only when the parent lacks summary_attr entirely. A
				// parent with a different value rejects the link.
				if (link.parent().hasAttr(summary_attr)) 
				{
					String attValue = link.parent().attr(summary_attr);
					if (attValue.equals(summary_class)) 
					{
						NewsElement headline = new NewsElement();
						headline.SetTitle(main_name);
						// "abs:href" resolves the link against the page URL. The same URL is
						// stored as both weblink and image.
						headline.SetWeblink(link.attr("abs:href"));
						headline.SetImage(link.attr("abs:href"));
						// For names containing this keyword, links are built by appending the raw
						// href to main_link as written, with no resolution.
						if (main_name.contains("Forattini")) {
							// Special Forattini case
							headline.SetWeblink(main_link + link.attr("href"));
							headline.SetImage(main_link + link.attr("href"));
						}
						lista_news.add(headline);
					}
				} else {
					if (link.parent().parent().hasAttr(summary_attr)) 
					{
						String	attValue = link.parent().parent().attr(summary_attr);
						if (attValue.equals(summary_class)) 
						{
							NewsElement headline = new NewsElement();
							headline.SetTitle(main_name);
							headline.SetWeblink(link.attr("abs:href"));
							headline.SetImage(link.attr("abs:href"));
							lista_news.add(headline);
						}
					}
				}
			}
			System.out.println("*** Display list ***");
			for (int i = 0; i < HeadlinesList.lista_news
					.size(); i++) {
				HeadlinesList.lista_news.get(i).Display();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}

		// If the fetch threw before the list was created, lista_news is still null here and this
		// line throws. The caller's loop catches that and closes the screen.
		string_Array = new String[lista_news.size()];
		for (int i = 0; i < HeadlinesList.lista_news.size(); i++) {
			string_Array[i] = HeadlinesList.lista_news.get(i).GetTitle();
		}

		return 100;
	}

	private static void print(String msg, Object... args) {
	}

	private static String trim(String s, int width) {
		if (s.length() > width) {
			return s.substring(0, width - 1);
		} else {
			return s;
		}
	}
	
	
	/**
	 * Checks run in order, so a name holding several keywords gets the first matching drawable.
	 * Any other name gets the default picture.
	 */
	private int initializeBackground(String main_name) {
		int background_url = 0;
		if (main_name.contains("Frago"))
			background_url = R.drawable.catania;
		else if (main_name.contains("Altan"))
			background_url = R.drawable.venice;
		else if (main_name.contains("Staino"))
			background_url = R.drawable.firenze;
		else if (main_name.contains("Valgard"))
			background_url = R.drawable.bergamo;
		else if (main_name.contains("Vauro"))
			background_url = R.drawable.pistoia;
		else if (main_name.contains("Balloons"))
			background_url = R.drawable.cagliari;
		else
			background_url = R.drawable.world_picture;
		return background_url;
	}
	
}

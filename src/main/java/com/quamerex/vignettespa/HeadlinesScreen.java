/*
 * Shows the headlines of one news source and lets the user open one of them. The source name, the
 * headline list and the scraping parameters all come from static fields of HeadlinesList. Titles
 * are copied into string_Array, wrapped as Model items and shown through an
 * InteractiveArrayAdapter, with every headline marked as selected at the start. Selection flags
 * live both in HeadlinesList.lista_news and in the adapter's Model list, and each button updates
 * the two together. Tapping a row, or pressing Play, starts ExtractNews with the headline's title
 * and link plus the source's scraping parameters as Intent extras.
 */
package com.quamerex.vignettespa;

import android.app.ListActivity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class HeadlinesScreen extends ListActivity {
	
    /**
     * Titles copied from HeadlinesList.lista_news in the same order, so index i here, in the
     * adapter's Model list and in lista_news all refer to the same headline.
     */
    String[] string_Array;
    private AdView adViewAM;
    private InterstitialAd interstitial;
    private static final String DEBUG_TAG = "HeadlinesList Log";
    /**
     * Keys for the extras put on the Intent that starts ExtractNews; the name, link, image,
     * language, class, tag and attribute values are set under these keys.
     */
    private static final String TAG_MAINNAME = "MainName";
	private static final String TAG_MAINLINK = "MainLink";
	private static final String TAG_MAINIMAGE = "MainImage";
	private static final String TAG_LANGUAGE = "Language";
	private static final String TAG_NEWSCLASS = "NewsClass";
	private static final String TAG_SUMMARYCLASS = "SummaryClass";
	private static final String TAG_IMAGECLASS = "ImageClass";
	private static final String TAG_NEWSTAG = "NewsTag";
	private static final String TAG_SUMMARYTAG = "SummaryTag";
	private static final String TAG_IMAGETAG = "ImageTag";
	private static final String TAG_NEWSATTR = "NewsAttr";
	private static final String TAG_SUMMARYATTR = "SummaryAttr";
	private static final String TAG_IMAGEATTR = "ImageAttr";
	String html;
	String attValue;
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
     
        setContentView(R.layout.headlinescreen);
        
        // The interstitial request starts here and loads in the background.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));

        AdRequest adRequest = new AdRequest.Builder()
            .build();
        
        interstitial.loadAd(adRequest);
        
        
        // The banner is created in code and added to the ad_mainAdLayout container, so that
        // container must exist in the headlinescreen layout; onDestroy releases it.
        adViewAM = new AdView(this);
	    adViewAM.setAdSize(AdSize.SMART_BANNER);
	    adViewAM.setAdUnitId(getResources().getString(R.string.AdMobID));
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    LinearLayout layout = (LinearLayout) findViewById(R.id.ad_mainAdLayout);
	    layout.addView(adViewAM);
	    adViewAM.loadAd(adRequestBuilder.build());
	 
        ImageView icon = (ImageView) findViewById(R.id.icon1);
        TextView lblDate = (TextView) findViewById(R.id.date_label);
        
        // The icon is chosen by substring match on the source name, tested in this order, so the
        // first key found wins; a name matching none gets earth_1.
        if (HeadlinesList.main_name.contains("Frago")) {
        	icon.setImageResource(R.drawable.catania);}
        else if (HeadlinesList.main_name.contains("Altan")) {
        	icon.setImageResource(R.drawable.venice);}
        else if (HeadlinesList.main_name.contains("Staino")) {
        	icon.setImageResource(R.drawable.firenze);}
        else if (HeadlinesList.main_name.contains("Valgard")) {
        	icon.setImageResource(R.drawable.bergamo);}
        else if (HeadlinesList.main_name.contains("Vauro")) {
        	icon.setImageResource(R.drawable.pistoia);
        } else {
        	icon.setImageResource(R.drawable.earth_1);}
        
        // The label shows the source name on one line and the date on the next.
        String dateToPrint = HeadlinesList.main_name + "\n" +NewsCaster.getDateString();
        lblDate.setText(dateToPrint);
        
        // The array is sized to the current list, so it and lista_news have equal length when
        // getModel reads it below.
        string_Array = new String[HeadlinesList.lista_news.size()];
        	for (int i=0; i<HeadlinesList.lista_news.size(); i++) {
        		string_Array[i] = HeadlinesList.lista_news.get(i).GetTitle();
        	}
        
        // Declared final so the button listeners below can capture it and change its Model flags.
        final InteractiveArrayAdapter adapter = new InteractiveArrayAdapter(this, getModel());
        
        setListAdapter(adapter);
        
        ListView listV= getListView(); // keep reference to the list!
        
        listV.setTextFilterEnabled(true);
        
        // Every headline starts selected; lista_news and the adapter's list are separate objects,
        // so both flags are set to keep Play and the checkboxes in agreement.
        for (int i=0; i<HeadlinesList.lista_news.size(); i++) {
        	
        	HeadlinesList.lista_news.get(i).SetSelected(true);
        	
        	adapter.GetList().get(i).setSelected(true); 
        }
        
        
		// A row tap opens that one headline whatever its selection state, and unlike Play it
		// leaves this screen open.
		listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
           
            	// The list position is used directly as the index into lista_news.
            	String main_name = HeadlinesList.lista_news.get(position).GetTitle();
    			Toast.makeText(getApplicationContext(), getResources().getString(R.string.downloading2), Toast.LENGTH_LONG).show();
    			String main_link = HeadlinesList.lista_news.get(position).GetWeblink();
    			Intent in = new Intent(getApplicationContext(), ExtractNews.class);
    			in.putExtra(TAG_MAINNAME, main_name);
    	  		in.putExtra(TAG_MAINLINK, main_link);
    	  		in.putExtra(TAG_MAINIMAGE, HeadlinesList.main_image);
    	  		in.putExtra(TAG_LANGUAGE, HeadlinesList.language);
    	  		in.putExtra(TAG_NEWSCLASS, HeadlinesList.news_class);
    	  		in.putExtra(TAG_NEWSTAG, HeadlinesList.news_tag);
    	  		in.putExtra(TAG_NEWSATTR, HeadlinesList.news_attr);
    	  		in.putExtra(TAG_IMAGECLASS, HeadlinesList.image_class);
    	  		in.putExtra(TAG_IMAGETAG, HeadlinesList.image_tag);
    	  		in.putExtra(TAG_IMAGEATTR, HeadlinesList.image_attr);
    	  		
    	  		// Starting new activity
    	  		startActivity(in);
              
            } 
          } );   
        
        
        
        
        
        Button select_button = (Button) findViewById(R.id.select_button);
        // Multiplying by white keeps the original colours and adding red tints the button
        // background red; the same tint is applied to all three buttons.
        select_button.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.RED));
        select_button.setOnClickListener(new View.OnClickListener() {
        	

        	
        	@Override
    	      public void onClick(View v) {
            // Both copies of each flag are set, then the adapter is set again so the list redraws
            // its checkboxes with the new state.
            for (int i=0; i<HeadlinesList.lista_news.size(); i++) {
            	
            	HeadlinesList.lista_news.get(i).SetSelected(true);
            	
            	adapter.GetList().get(i).setSelected(true); 
            }setListAdapter(adapter);
          }
        });
        
        Button unselect_button = (Button) findViewById(R.id.unselect_button);
        unselect_button.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.RED));
        unselect_button.setOnClickListener(new View.OnClickListener() {
        	@Override
    	      public void onClick(View v) {
        	// Mirrors the select-all loop with false, so Play then finds nothing selected until
        	// the user ticks a headline.
        	Log.i(DEBUG_TAG, "UnSelect All Button Pressed");
            for (int i=0; i<HeadlinesList.lista_news.size(); i++) { 
            	
            		HeadlinesList.lista_news.get(i).SetSelected(false);
            	
            
            	adapter.GetList().get(i).setSelected(false); 
            }setListAdapter(adapter);
          }
        });
        
        Button play_button = (Button) findViewById(R.id.play_button);
        play_button.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.RED));
        play_button.setOnClickListener(new View.OnClickListener() {
        	@Override
    	      public void onClick(View v) {
        		
        		// Scans all headlines, recording only the first selected index; for flags [false,
        		// true, true], first_selected becomes 1 and select_exist becomes true.
        		boolean select_exist = false;
        		int first_selected = 0;
        		for (int i=0; i<HeadlinesList.lista_news.size(); i++) {
        			
        			if (HeadlinesList.lista_news.get(i).GetSelected()) {
        				if (!select_exist) first_selected = i;
        				select_exist = true;
        			}
        		}
        		// When something is selected, the first selected headline is the one opened, and
        		// this screen closes.
        		if (select_exist) {
        			
        			final String main_name = HeadlinesList.lista_news.get(first_selected).GetTitle();
        			Toast.makeText(getApplicationContext(), getResources().getString(R.string.downloading2), Toast.LENGTH_LONG).show();
        			final String main_link = HeadlinesList.lista_news.get(first_selected).GetWeblink();
        			Intent in = new Intent(getApplicationContext(), ExtractNews.class);
        			in.putExtra(TAG_MAINNAME, main_name);
        	  		in.putExtra(TAG_MAINLINK, main_link);
        	  		in.putExtra(TAG_MAINIMAGE, HeadlinesList.main_image);
        	  		in.putExtra(TAG_LANGUAGE, HeadlinesList.language);
        	  		in.putExtra(TAG_NEWSCLASS, HeadlinesList.news_class);
        	  		in.putExtra(TAG_NEWSTAG, HeadlinesList.news_tag);
        	  		in.putExtra(TAG_NEWSATTR, HeadlinesList.news_attr);
        	  		in.putExtra(TAG_IMAGECLASS, HeadlinesList.image_class);
        	  		in.putExtra(TAG_IMAGETAG, HeadlinesList.image_tag);
        	  		in.putExtra(TAG_IMAGEATTR, HeadlinesList.image_attr);
        	  		
        	  		// Starting new activity
        	  		startActivity(in);
        	  		// Closes this screen, so going back from ExtractNews skips the headline list.
        	  		finish();
        		} else {
        			// With no headline selected, nothing is started and the screen stays open.
        			Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_select), Toast.LENGTH_LONG).show();
        		}
              
            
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
	       // Releases the banner before the activity is torn down.
	       adViewAM.destroy();
	       super.onDestroy();
	    }
     
    private static void print(String msg, Object... args) {
    }
     
    /**
     * Returns s unchanged when it fits; longer strings keep their first width-1 characters, e.g.
     * "abcdef" with width 4 gives "abc".
     */
    private static String trim(String s, int width) {
        if (s.length() > width)
            return s.substring(0, width-1);
        else
            return s;
    }
    
    /**
     * Pairs a title with its list index in a new Model.
     */
    private Model get(String s, int i) {
        return new Model(s, i);
      }
     /**
      * Builds one Model per title, with the Model's index equal to its position in the list.
      */
     private List<Model> getModel() {
        List<Model> list = new ArrayList<Model>();
        for (int i=0; i<string_Array.length; i++) {
        	list.add(get(string_Array[i], i));
        }
       
        return list;
      }     
        
       
        /**
         * Same as getModel, but each new Model has its selection set to value, e.g. false for an
         * all-unselected list.
         */
        private List<Model> getSelectModel(boolean value) {
        List<Model> list = new ArrayList<Model>();
        for (int i=0; i<string_Array.length; i++) {
        	list.add(get(string_Array[i], i));
        	list.get(i).setSelected(value);
        }
        return list;
    } 
        
}

/*
 * Shows the full help text from resources, under a banner ad, and loads an interstitial ad in the
 * background. The referral button hands a probability to displayInterstitial and then closes the
 * screen. The banner is released in onDestroy.
 */
package com.quamerex.vignettespa;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Help extends Activity {
	private AdView adViewAM;
	private InterstitialAd interstitial;
	private Button mReferralButton;
	private static final String DEBUG_TAG = "Help.java";
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.help);
        
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));

        AdRequest adRequest = new AdRequest.Builder()
            .build();
        
        interstitial.loadAd(adRequest);
        
        adViewAM = new AdView(this);
	    adViewAM.setAdSize(AdSize.SMART_BANNER);
	    adViewAM.setAdUnitId(getResources().getString(R.string.AdMobID));
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    LinearLayout layout = (LinearLayout) findViewById(R.id.ad_mainAdLayout);
	    layout.addView(adViewAM);
	    adViewAM.loadAd(adRequestBuilder.build());
	    
	    TextView helpcompleto = (TextView) findViewById(R.id.helpcompleto);
	    helpcompleto.setText(getResources().getString(R.string.full_help));
	    
	    // The button tries to show the interstitial before finishing; if the ad has not loaded
	    // yet, the screen simply closes.
	    mReferralButton = (Button) findViewById(R.id.referral_button1);
        mReferralButton.getBackground().setColorFilter(new LightingColorFilter(Color.WHITE, Color.RED));
        mReferralButton.setOnClickListener(new View.OnClickListener() { 
      	@Override
  	      public void onClick(View v) {
         	   // With 100, the interstitial is shown whenever it has loaded, since the random
         	   // value never exceeds 99.
         	   displayInterstitial(100);
         	   finish();
    }
 });
        mReferralButton.setEnabled(true);
       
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
     * Treats the argument as a percent-like threshold and does nothing if the ad has not loaded.
     * nextInt(99) gives 0 to 98, so randomint falls in 1 to 99; the ad shows when the threshold is
     * greater. For example, 50 shows it for values 1 to 49, which is 49 of 99 cases, while 1 never
     * shows it.
     */
    public void displayInterstitial(int Interstitial_probability) {
      if (interstitial.isLoaded()) {
    	  Random rn = new Random();
          int randomint = rn.nextInt(99) + 1;
          if (Interstitial_probability > randomint) {
        	  interstitial.show();
          }
      }
 }
}

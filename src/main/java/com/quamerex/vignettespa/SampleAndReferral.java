/*
 * Shows an ad-supported screen with a referral button and a back button. onCreate starts loading
 * an interstitial ad and a smart banner placed in ad_mainAdLayout. It then wires the referral
 * button to open WebViewReferral with a "Referral" extra, and the back button to try the
 * interstitial before finishing. onDestroy releases the banner. onActivityResult reacts to a
 * voice-data check result either with a confirming toast or by launching the data install screen.
 */
package com.quamerex.vignettespa;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech.Engine;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class SampleAndReferral extends Activity {
	
	private Button mReferralButton;
	private Button mReferralButton2;
	private Button mSampleButton;
	private Button mTTSButton;
	private Button mBackButton;
	
    private static final String TAG_REFERRAL = "Referral";
    private static final String DEBUG_TAG = "SampleAndReferral.java";
    
    /**
     * Request code compared in onActivityResult; only results returned for request code 0 are
     * handled there.
     */
    private int MY_DATA_CHECK_CODE=0; 
    
    private AdView adViewAM;
	private InterstitialAd interstitial;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sampleandreferral);

		//Start AdMob integration
		interstitial = new InterstitialAd(this);
		// The interstitial loads asynchronously; displayInterstitial acts only once isLoaded
		// reports true, so a back tap before loading completes just closes the screen.
		interstitial.setAdUnitId(getResources().getString(R.string.AdMobID));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);		
		//Create the adView
	    adViewAM = new AdView(this);
	    // SMART_BANNER lets the banner width follow the screen; it uses the same ad unit id
	    // resource as the interstitial.
	    adViewAM.setAdSize(AdSize.SMART_BANNER);
	    adViewAM.setAdUnitId(getResources().getString(R.string.AdMobID));
	    
	    // Initiate a generic request to load it with an ad
	    AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	    // Add the AdView to the view hierarchy
	    LinearLayout layout = (LinearLayout)findViewById(R.id.ad_mainAdLayout);
	    
	    // Add the adView to it
	    layout.addView(adViewAM);
	    // Initiate a generic request to load it with an ad
	    adViewAM.loadAd(adRequestBuilder.build());
	    //AdMob integration ends here
	    
        String MARKET_URI="";
        String MARKET_PREFIX1="http://";
        String MARKET_PREFIX2="svoxmobilevoices.";
        String MARKET_PREFIX3="files.";
        String CURRENT_APP_EXTENSION =  getResources().getString(R.string.referrer_sample_and_referral);
        // The URI is the three fixed prefix pieces followed by the referrer_sample_and_referral
        // string resource, so changing that resource changes the path.
        MARKET_URI = MARKET_PREFIX1 + MARKET_PREFIX2 + MARKET_PREFIX3 +CURRENT_APP_EXTENSION;
        final Uri marketUriReferral = Uri.parse(MARKET_URI);

				
		//Referral button:
        mReferralButton2= (Button)findViewById(R.id.referral_button2);
        mReferralButton2 .setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			     Intent web_intent = new Intent(SampleAndReferral.this, WebViewReferral.class);
			     // WebViewReferral reads this value under the same "Referral" key, so both classes
			     // must keep that key string identical.
			     web_intent.putExtra(TAG_REFERRAL,"IVONA");
			     startActivity(web_intent);
			}
		});
        mReferralButton2 .setEnabled(true);
	    
        mBackButton = (Button)findViewById(R.id.back_referral_button);
        // LightingColorFilter multiplies each channel by white, leaving it unchanged, then adds
        // red, so every pixel's red channel saturates at 255 and the background is tinted red.
        mBackButton.getBackground().setColorFilter(new LightingColorFilter( Color.WHITE  , Color.RED));
        mBackButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
			     // With 100 the interstitial appears whenever it has loaded, since the random
			     // value is at most 99; finish runs right after, under the ad.
			     SampleAndReferral.this.displayInterstitial(100);
			     SampleAndReferral.this.finish();
			}
		});
        mBackButton.setEnabled(true);	
	}
	
	
	public void onStart() {
	    super.onStart();
	}
	
	public void onStop() {
	    super.onStop();
	}
	
	public void onDestroy() {
	    	// The banner created in onCreate is destroyed before the superclass teardown; onCreate
	    	// always assigns adViewAM, so it is set here.
	    	adViewAM.destroy();
	    	super.onDestroy();
	}

	/**
	 * Shows a loaded interstitial with roughly the given percent chance: randomint is uniform in
	 * 1..99 and the ad shows only when the argument is larger. Example: 50 shows for values 1..49,
	 * 49 of 99 outcomes; 100 always shows; 1 or less never shows.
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
	
	//Function required for TTS to be initiated
	public void onInit(int status) {
    }
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Voice data that passes the check gets a toast; any other result code launches the platform
	  // install action for text-to-speech data.
	  if (requestCode == MY_DATA_CHECK_CODE) {
	    if (resultCode == Engine.CHECK_VOICE_DATA_PASS) {
	    	Toast.makeText(getApplicationContext(), getResources().getString(R.string.tts_installed), Toast.LENGTH_LONG).show();
	    }
	    else {
	    	 Intent installTTSIntent = new Intent();
	    	 installTTSIntent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
	    	 startActivity(installTTSIntent);
	    }
	  }
	}
	
}

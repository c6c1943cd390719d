/*
 * Forwards the user to a fixed app store details page: onCreate reads the "Referral" extra into
 * main_option, fires an ACTION_VIEW intent for the hard-coded market URI, and finishes right away.
 */
package com.quamerex.vignettespa;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class WebViewReferral extends Activity{
	
	String main_option ;
	String MARKET_URI = "";
	
	
    private static final String TAG_REFERRAL = "Referral";
	

	@Override
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_referral);
		
		//Extracts the Intent to read the referral option
		Intent in = getIntent();
		main_option = in.getStringExtra(TAG_REFERRAL);

		MARKET_URI = "http://market.android.com/details?id=com.paad.fragocomics";
		final Uri marketUriReferral = Uri.parse(MARKET_URI);
	    
	    final Intent marketIntentReferral = new Intent(Intent.ACTION_VIEW,marketUriReferral);
    	
		startActivity(marketIntentReferral);
		
		// Finishing right after startActivity takes this screen off the back stack, so returning
		// from the store goes back to the caller.
		finish();
	}
	 public void onStart() {
		    super.onStart();
		}
		
		public void onStop() {
		    super.onStop();
		}
	
}

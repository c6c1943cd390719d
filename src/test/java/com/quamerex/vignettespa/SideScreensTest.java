/*
 * Checks the screens beside the reading flow one at a time, each built straight from its own
 * Intent and needing no feed: the help text and its close button, the referral screen's two
 * buttons and its answer to the voice-data check, and WebViewReferral, which turns its extra into
 * a view Intent and closes.
 */
package com.quamerex.vignettespa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideScreensTest {

	@Test
	public void helpShowsTheFullHelpAndItsButtonCloses() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		// The help view shows the full_help string unchanged.
		assertEquals(help.getString(R.string.full_help), ((TextView) help.findViewById(R.id.helpcompleto)).getText().toString());
		help.findViewById(R.id.referral_button1).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void referralOpensWebViewReferralAndBackCloses() {
		SampleAndReferral referral = Robolectric.buildActivity(SampleAndReferral.class).setup().get();
		referral.findViewById(R.id.referral_button2).performClick();
		Intent in = shadowOf(referral).getNextStartedActivity();
		ReadingFlowTest.assertOpens(WebViewReferral.class, in);
		// The referral button passes the referral name in the Referral extra.
		assertEquals("IVONA", in.getStringExtra("Referral"));
		referral.findViewById(R.id.back_referral_button).performClick();
		assertTrue(referral.isFinishing());
	}

	@Test
	public void voiceDataCheckConfirmsOrStartsTheInstaller() {
		SampleAndReferral referral = Robolectric.buildActivity(SampleAndReferral.class).setup().get();
		ShadowActivity shadow = shadowOf(referral);
		// callOnActivityResult delivers request code 0 with no data; a passing check shows the
		// installed toast and a failing one starts the installer through its action.
		shadow.callOnActivityResult(0, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);
		assertEquals(referral.getString(R.string.tts_installed), ShadowToast.getTextOfLatestToast());
		shadow.callOnActivityResult(0, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", shadow.getNextStartedActivity().getAction());
	}

	@Test
	public void webViewReferralOpensTheStoreLinkAndCloses() {
		Intent in = new Intent().putExtra("Referral", "IVONA");
		// During setup the screen starts a view Intent built from the Referral extra and finishes
		// without waiting for input.
		WebViewReferral web = Robolectric.buildActivity(WebViewReferral.class, in).setup().get();
		Intent view = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://market.android.com/details?id=com.paad.fragocomics", view.getDataString());
		assertTrue(web.isFinishing());
	}
}

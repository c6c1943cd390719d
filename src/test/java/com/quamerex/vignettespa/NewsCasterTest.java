/*
 * Drives NewsCaster under Robolectric against the local site that NewsSite serves, which serve
 * starts once for the whole class. The tests cover the list of sources read from the feed and
 * their icons, filtering and then tapping a row, the two network toasts when the site is down, and
 * the options menu. Each test builds a fresh activity with setup and expects the rows or toasts to
 * be there as soon as get returns.
 */
package com.quamerex.vignettespa;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import newssite.NewsSite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsCasterTest {

	@BeforeClass
	public static void serve() throws Exception {
		NewsSite.start();
	}

	/**
	 * Builds a new row view for the position and reads the drawable resource its icon was created
	 * from, so the check does not depend on which rows the ListView has laid out.
	 */
	static int iconOf(ListView list, int row) {
		ImageView icon = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.icon);
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void listsTheFeedsSourcesWithTheIconTheirNamePicks() {
		NewsCaster caster = Robolectric.buildActivity(NewsCaster.class).setup().get();
		ListView list = caster.getListView();
		assertEquals(2, list.getCount());
		assertEquals("Frago Comics", list.getItemAtPosition(0));
		assertEquals("Mafalda", list.getItemAtPosition(1));
		assertEquals(R.drawable.earth_1, iconOf(list, 0));
		assertEquals(R.drawable.mafalda, iconOf(list, 1));
	}

	@Test
	public void aTapOnAFilteredRowOpensTheSourceItShows() throws Exception {
		NewsCaster caster = Robolectric.buildActivity(NewsCaster.class).setup().get();
		ListView list = caster.getListView();
		((ArrayAdapter<?>) caster.getListAdapter()).getFilter().filter("Maf");
		// ArrayAdapter filters on a background thread and posts the result to the main looper, so
		// the loop sleeps and idles the looper in turns, at most 250 rounds of 20 ms (about 5
		// seconds), until one row remains.
		for (int i = 0; i < 250 && list.getCount() != 1; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Mafalda", list.getItemAtPosition(0));
		// Position 0 now refers to the filtered list, so the Intent must carry the link of the
		// source shown there, not of the first source in the feed.
		list.performItemClick(null, 0, 0);
		Intent in = shadowOf(caster).getNextStartedActivity();
		assertEquals("http://localhost:8931/mafalda/index.html", in.getStringExtra("MainLink"));
	}

	@Test
	public void unreachableFeedShowsBothNetworkToastsAndNoRows() throws Exception {
		// With the server down the feed cannot be fetched; the finally block restarts it so later
		// tests, which rely on the single start in serve, still reach it.
		NewsSite.stop();
		try {
			NewsCaster caster = Robolectric.buildActivity(NewsCaster.class).setup().get();
			// Exactly two toasts: the first network message somewhere among them, and the second
			// as the last one shown.
			assertEquals(2, ShadowToast.shownToastCount());
			assertTrue(ShadowToast.showedToast(caster.getString(R.string.check_network_1)));
			assertEquals(caster.getString(R.string.check_network_2), ShadowToast.getTextOfLatestToast());
			assertEquals(0, caster.getListView().getCount());
		} finally {
			NewsSite.start();
		}
	}

	@Test
	public void optionsMenuOpensHelpInstallFeedbackAndExits() {
		NewsCaster caster = Robolectric.buildActivity(NewsCaster.class).setup().get();
		ShadowActivity shadow = shadowOf(caster);
		shadow.clickMenuItem(R.id.help);
		// getNextStartedActivity removes each Intent it returns, so every click is read in turn
		// and matched only by the class it opens.
		ReadingFlowTest.assertOpens(Help.class, shadow.getNextStartedActivity());
		shadow.clickMenuItem(R.id.install);
		ReadingFlowTest.assertOpens(SampleAndReferral.class, shadow.getNextStartedActivity());

		shadow.clickMenuItem(R.id.feedback);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/plain", mail.getType());
		// The second address is an empty string, so the array has two entries.
		assertArrayEquals(new String[] {"support@comics-app.example", ""}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Vignette Comics Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		shadow.clickMenuItem(R.id.exit);
		// Exit finishes the activity instead of starting another screen.
		assertTrue(caster.isFinishing());
	}
}

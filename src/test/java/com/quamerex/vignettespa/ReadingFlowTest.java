/*
 * Walks a reading session through the app's screens. Each test starts from pickSource, which taps
 * a row of a new NewsCaster, and hands the captured Intent to the next activity; nextStarted waits
 * for the screens that hand off from a background thread. The headlines live in the static
 * HeadlinesList.lista_news, which each HeadlinesList run fills and which HeadlinesScreen, its
 * check boxes, ExtractNews and the assertions all read and change, so what a test sees depends on
 * the loader that ran last. serve starts the site once for the class.
 */
package com.quamerex.vignettespa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import newssite.NewsSite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The screens after NewsCaster, each opened with the Intent that the screen before it started. */
@RunWith(RobolectricTestRunner.class)
public class ReadingFlowTest {

	/**
	 * Base of the first source's pages on the local site; expected links and images are built from
	 * it.
	 */
	static final String FRAGO = "http://localhost:8931/frago/";

	@BeforeClass
	public static void serve() throws Exception {
		NewsSite.start();
	}

	/** Waits for the activity's background thread to start the next screen and finish. */
	static Intent nextStarted(Activity activity) throws InterruptedException {
		ShadowActivity shadow = shadowOf(activity);
		Intent next = null;
		// Up to 500 rounds of idling the main looper, so work posted from the background thread
		// runs, with 20 ms sleeps (about 10 seconds). The first started Intent is kept once seen,
		// because getNextStartedActivity removes it, and is returned only when the activity is
		// finishing as well; otherwise the loop ends in an AssertionError.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (next == null) {
				next = shadow.getNextStartedActivity();
			}
			if (next != null && activity.isFinishing()) {
				return next;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no screen started");
	}

	static void assertOpens(Class<?> screen, Intent intent) {
		// Compares only the class name of the Intent's target component, not its extras.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	static Intent pickSource(int row) {
		NewsCaster caster = Robolectric.buildActivity(NewsCaster.class).setup().get();
		// Clicks with a null view; the position and the id are both the row number.
		caster.getListView().performItemClick(null, row, row);
		return shadowOf(caster).getNextStartedActivity();
	}

	/** Runs HeadlinesList for the Frago source and returns the Intent that opens HeadlinesScreen. */
	static Intent fragoHeadlines() throws InterruptedException {
		// nextStarted also requires the loader to finish, so this fails if HeadlinesScreen is
		// started while HeadlinesList stays open.
		return nextStarted(Robolectric.buildActivity(HeadlinesList.class, pickSource(0)).setup().get());
	}

	/** Presses Play on the headlines screen and returns the Intent that opens ExtractNews. */
	static Intent play(HeadlinesScreen screen) {
		screen.findViewById(R.id.play_button).performClick();
		// Gives null when Play starts nothing, as it does with no headline selected.
		return shadowOf(screen).getNextStartedActivity();
	}

	static boolean[] selection() {
		// A new snapshot of every headline's selected flag on each call, so assertions see changes
		// made through the boxes or buttons.
		boolean[] selected = new boolean[HeadlinesList.lista_news.size()];
		for (int i = 0; i < selected.length; i++) {
			selected[i] = HeadlinesList.lista_news.get(i).GetSelected();
		}
		return selected;
	}

	@Test
	public void tappingASourceOpensHeadlinesListWithItsFields() {
		Intent in = pickSource(1);
		// The toast names the chosen source in capitals.
		assertEquals("Downloading MAFALDA", ShadowToast.getTextOfLatestToast());
		assertOpens(HeadlinesList.class, in);
		// Thirteen extras in all; only four are checked: the main link and the class and attribute
		// names that the later screens receive.
		assertEquals(13, in.getExtras().size());
		assertEquals("http://localhost:8931/mafalda/index.html", in.getStringExtra("MainLink"));
		assertEquals("tira", in.getStringExtra("SummaryClass"));
		assertEquals("id", in.getStringExtra("NewsAttr"));
		assertEquals("vineta", in.getStringExtra("ImageClass"));
	}

	@Test
	public void headlinesAreTheLinksMatchedThroughParentOrGrandparent() throws Exception {
		HeadlinesList list = Robolectric.buildActivity(HeadlinesList.class, pickSource(0)).setup().get();
		// The loader must both start HeadlinesScreen and finish itself.
		assertOpens(HeadlinesScreen.class, nextStarted(list));
		assertTrue(list.isFinishing());
		View layout = list.findViewById(R.id.progress_layout);
		// The progress layout's background is the drawable chosen for this source, the same one
		// HeadlinesScreen shows for it.
		assertEquals(R.drawable.catania, shadowOf(layout.getBackground()).getCreatedFromResId());
		// strip2 sits in a <p> inside the headline div; about.html's parent has another class.
		assertEquals(2, HeadlinesList.lista_news.size());
		assertEquals(FRAGO + "strip1.html", HeadlinesList.lista_news.get(0).GetWeblink());
		assertEquals(FRAGO + "strip2.html", HeadlinesList.lista_news.get(1).GetWeblink());
		// A headline's title is the name of its source.
		assertEquals("Frago Comics", HeadlinesList.lista_news.get(1).GetTitle());
	}

	@Test
	public void forattiniLinksMatchedThroughTheParentAppendTheRawHref() throws Exception {
		// The same Intent with another MainName; for that name a link matched through the parent
		// is the main link with the raw href appended, so the first link is the main page's file
		// name followed directly by the strip's. The link matched through the grandparent comes
		// out as for the first source.
		Intent in = pickSource(0).putExtra("MainName", "Forattini");
		nextStarted(Robolectric.buildActivity(HeadlinesList.class, in).setup().get());
		assertEquals(FRAGO + "index.htmlstrip1.html", HeadlinesList.lista_news.get(0).GetWeblink());
		assertEquals(FRAGO + "strip2.html", HeadlinesList.lista_news.get(1).GetWeblink());
	}

	@Test
	public void aLoaderDestroyedWhileLoadingLeavesTheOpeningToItsSuccessor() throws Exception {
		Intent in = pickSource(0);
		// The site stays down until the first loader is destroyed, as on a rotation, so it cannot
		// finish before that.
		NewsSite.stop();
		try {
			// The first loader goes through the whole lifecycle to destroy inside try, so the site
			// is restarted even if a step throws.
			Robolectric.buildActivity(HeadlinesList.class, in).setup().pause().stop().destroy();
		} finally {
			NewsSite.start();
		}
		HeadlinesList successor = Robolectric.buildActivity(HeadlinesList.class, in).setup().get();
		assertOpens(HeadlinesScreen.class, nextStarted(successor));
		// After the successor has opened HeadlinesScreen, another half second and a looper idle
		// give any leftover work time to run; no second screen may be started and the list must
		// still hold exactly two headlines.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(successor).getNextStartedActivity());
		assertEquals(2, HeadlinesList.lista_news.size());
	}

	@Test
	public void headlineScreenSelectsAllAndWaitsForATap() throws Exception {
		// fragoHeadlines leaves the first source's two headlines in lista_news before this screen
		// is built.
		HeadlinesScreen screen = Robolectric.buildActivity(HeadlinesScreen.class, fragoHeadlines()).setup().get();
		ImageView icon = (ImageView) screen.findViewById(R.id.icon1);
		assertEquals(R.drawable.catania, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertTrue(((TextView) screen.findViewById(R.id.date_label)).getText().toString().startsWith("Frago Comics\n"));
		ListView rows = screen.getListView();
		assertEquals(2, rows.getCount());
		// A new row for the second headline shows its box ticked: the screen starts with every
		// headline selected.
		assertTrue(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.check)).isChecked());
		assertTrue(selection()[0] && selection()[1]);
		// Unlike HeadlinesList, this screen starts nothing on its own and stays open until the
		// user acts.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertFalse(screen.isFinishing());

		// Tapping a row opens ExtractNews for that one headline's link, with the source's class
		// names.
		rows.performItemClick(null, 1, 1);
		Intent tapped = shadowOf(screen).getNextStartedActivity();
		assertOpens(ExtractNews.class, tapped);
		assertEquals(FRAGO + "strip2.html", tapped.getStringExtra("MainLink"));
		assertEquals("story", tapped.getStringExtra("NewsClass"));
		assertEquals("vignette", tapped.getStringExtra("ImageClass"));
	}

	@Test
	public void checkBoxesSelectionButtonsAndPlay() throws Exception {
		HeadlinesScreen screen = Robolectric.buildActivity(HeadlinesScreen.class, fragoHeadlines()).setup().get();
		ShadowActivity shadow = shadowOf(screen);
		ListView rows = screen.getListView();

		((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.check)).setChecked(false);
		// Unticking a box reaches the NewsElement in lista_news through the adapter's listener,
		// not only the row's Model.
		assertFalse(selection()[0]);
		assertTrue(selection()[1]);

		// Unselect clears every headline, and rows built afterwards show empty boxes.
		screen.findViewById(R.id.unselect_button).performClick();
		assertFalse(selection()[0] || selection()[1]);
		assertFalse(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.check)).isChecked());
		screen.findViewById(R.id.play_button).performClick();
		// With nothing selected, Play shows the please-select toast and starts nothing.
		assertEquals(screen.getString(R.string.please_select), ShadowToast.getTextOfLatestToast());
		assertNull(shadow.getNextStartedActivity());

		screen.findViewById(R.id.select_button).performClick();
		assertTrue(selection()[0] && selection()[1]);
		assertTrue(((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.check)).isChecked());
		// After Select all, Play opens ExtractNews and finishes the headlines screen.
		assertOpens(ExtractNews.class, play(screen));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void articlesOfSelectedHeadlinesAreFetchedPreferringTheImageClass() throws Exception {
		HeadlinesScreen screen = Robolectric.buildActivity(HeadlinesScreen.class, fragoHeadlines()).setup().get();
		// Deselects the second headline in the list before Play, so only the first is fetched.
		HeadlinesList.lista_news.get(1).SetSelected(false);
		ExtractNews extract = Robolectric.buildActivity(ExtractNews.class, play(screen)).setup().get();
		Intent next = nextStarted(extract);
		assertOpens(SingleMenuItemActivity.class, next);
		// ExtractNews passes the ImageTag extra on to the article screen.
		assertEquals("img", next.getStringExtra("ImageTag"));
		assertTrue(extract.isFinishing());

		NewsElement read = HeadlinesList.lista_news.get(0);
		// The body of the selected headline is the article text read from its page.
		assertEquals("The cat sleeps on the sofa. The dog waits at the door.", read.GetBody());
		// The page has a banner before and a footer after the image inside the vignette class.
		assertEquals(FRAGO + "strip1.png", read.GetImage());
		NewsElement unread = HeadlinesList.lista_news.get(1);
		// The unselected headline is left unread: its body is empty and its image still holds the
		// page link.
		assertEquals("", unread.GetBody());
		assertEquals(FRAGO + "strip2.html", unread.GetImage());
	}

	@Test
	public void aPageThatCannotBeParsedIsSkippedAndTheArticleScreenStillOpens() throws Exception {
		Intent in = play(Robolectric.buildActivity(HeadlinesScreen.class, fragoHeadlines()).setup().get());
		// Without NewsTag the pages are not parsed; ExtractNews goes on and opens the article
		// screen anyway.
		in.removeExtra("NewsTag");
		assertOpens(SingleMenuItemActivity.class, nextStarted(Robolectric.buildActivity(ExtractNews.class, in).setup().get()));
		// The first headline keeps an empty body.
		assertEquals("", HeadlinesList.lista_news.get(0).GetBody());
	}

	@Test
	public void articleScreenShowsEachSelectedHeadlineInTurn() throws Exception {
		HeadlinesScreen screen = Robolectric.buildActivity(HeadlinesScreen.class, fragoHeadlines()).setup().get();
		ExtractNews extract = Robolectric.buildActivity(ExtractNews.class, play(screen)).setup().get();
		Intent started = nextStarted(extract);
		SingleMenuItemActivity article = Robolectric.buildActivity(SingleMenuItemActivity.class, started).setup().get();
		// Idles so the article screen's posted work loads the first image into the WebView.
		shadowOf(Looper.getMainLooper()).idle();
		WebView picture = (WebView) article.findViewById(R.id.WebView01);
		// The label shows the source name in capitals.
		assertEquals("FRAGO COMICS", ((TextView) article.findViewById(R.id.email_label)).getText().toString());
		assertEquals(FRAGO + "strip1.png", shadowOf(picture).getLastLoadedUrl());

		// The first Skip loads the second headline's image and shows the skip toast.
		article.findViewById(R.id.skip_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(FRAGO + "strip2.png", shadowOf(picture).getLastLoadedUrl());
		assertEquals(article.getString(R.string.skip_toast), ShadowToast.getTextOfLatestToast());

		ShadowActivity shadow = shadowOf(article);
		shadow.clickMenuItem(R.id.help);
		assertOpens(Help.class, shadow.getNextStartedActivity());
		shadow.clickMenuItem(R.id.install);
		assertOpens(SampleAndReferral.class, shadow.getNextStartedActivity());

		// Done shows the done toast and closes the screen at once.
		article.findViewById(R.id.done_button).performClick();
		assertEquals(article.getString(R.string.done_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(article.isFinishing());

		// Skip steps through the sentences; the one that reaches the last closes the screen.
		SingleMenuItemActivity skipped = Robolectric.buildActivity(SingleMenuItemActivity.class, started).setup().get();
		// lista_string is read straight from the new activity; with N entries, N−1 presses leave
		// the screen open and the Nth shows the done toast and finishes it, so with 4 entries 3
		// presses keep it open and the 4th closes it.
		int sentences = skipped.lista_string.size();
		for (int i = 1; i < sentences; i++) {
			skipped.findViewById(R.id.skip_button).performClick();
		}
		assertFalse(skipped.isFinishing());
		skipped.findViewById(R.id.skip_button).performClick();
		assertEquals(article.getString(R.string.done_toast), ShadowToast.getTextOfLatestToast());
		assertTrue(skipped.isFinishing());
	}
}

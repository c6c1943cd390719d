package com.quamerex.vignettespa;

import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import newssite.NewsSite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: serves the news-site stand-in, starts NewsCaster as the launcher does and prints what
 * its screen shows. Run it with `mvn -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		NewsSite.start();
		// Robolectric's clock starts in 1970: set it to this machine's time for the date label.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		try {
			NewsCaster screen = Robolectric.buildActivity(NewsCaster.class).setup().get();
			System.out.println(((TextView) screen.findViewById(R.id.date_label)).getText());
			ListView list = screen.getListView();
			for (int i = 0; i < list.getCount(); i++) {
				System.out.println("  " + list.getItemAtPosition(i));
			}
		} finally {
			NewsSite.stop();
		}
	}
}

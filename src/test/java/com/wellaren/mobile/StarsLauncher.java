/*
 * A runner rather than a check. It subscribes to each link in the feeds property, opens
 * MainActivity, selects menu item 0, then prints the rows of two list screens in turn. After each
 * screen's rows it clicks the first row to move on.
 */
package com.wellaren.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.wellaren.mobile.activity.MainActivity;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric: mvn -q test -Dtest=StarsLauncher -Dfeeds=LINK[,LINK...]
 */
@RunWith(RobolectricTestRunner.class)
public class StarsLauncher {
	@Test
	public void launch() throws Exception {
		// With AsyncTasks on the calling thread, work started from the menu runs inside
		// onOptionsItemSelected.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		// With no property, split yields one empty string, so one feed with an empty link is
		// saved.
		for (String link : System.getProperty("feeds", "").split(",")) {
			Feed feed = new Feed();
			feed.setLink(link.trim());
			app.dataService.saveFeed(feed);
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.onOptionsItemSelected(new RoboMenuItem(0));
		// Posted results are delivered before any list is read.
		shadowOf(Looper.getMainLooper()).idle();
		for (String screen : new String[] { "Sources", "Items" }) {
			// Each pass reads the list of whichever child activity is current at that moment.
			ListView list = main.getCurrentActivity().findViewById(android.R.id.list);
			ListAdapter adapter = list.getAdapter();
			System.out.println("== " + screen);
			for (int i = 0; i < adapter.getCount(); i++)
				System.out.println(adapter.getItem(i) instanceof FeedItem ? ((FeedItem) adapter.getItem(i)).getTitle() : adapter.getItem(i));
			// The next pass reads whatever screen this click made current.
			list.performItemClick(null, 0, 0);
		}
	}
}

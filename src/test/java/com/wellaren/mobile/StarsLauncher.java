package com.wellaren.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.wellaren.mobile.activity.MainActivity;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app in Robolectric: mvn -q test -Dtest=StarsLauncher -Dfeeds=LINK[,LINK...]
 * subscribes the links, runs Main's Sync and prints the sources screen, then the first feed's items.
 */
@RunWith(RobolectricTestRunner.class)
public class StarsLauncher {
	@Test
	public void launch() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
		for (String link : System.getProperty("feeds", "").split(",")) {
			Feed feed = new Feed();
			feed.setLink(link.trim());
			try {
				app.dataService.saveFeed(feed);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().onOptionsItemSelected(new RoboMenuItem(0));
		shadowOf(Looper.getMainLooper()).idle();
		print("Sources", controller.get());
		((ListView) controller.get().getCurrentActivity().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		print("Items", controller.get());
	}

	private static void print(String title, MainActivity main) {
		ListView list = (ListView) main.getCurrentActivity().findViewById(android.R.id.list);
		System.out.println("== " + title);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			System.out.println(row instanceof com.wellaren.mobile.data.FeedItem ? ((com.wellaren.mobile.data.FeedItem) row).getTitle() : row);
		}
	}
}

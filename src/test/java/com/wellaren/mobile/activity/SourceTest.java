/*
 * Covers adding sources: the OPML import path reached from the main menu through the source choice
 * screen, and the recommended list shown when no provider codes are configured. Import reads
 * nested outlines, takes a title or text attribute, skips URLs already stored and reports a count;
 * a missing file gives the standard error toast. A provider code the app does not know makes
 * ProviderManager's constructor throw.
 */
package com.wellaren.mobile.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.wellaren.mobile.Fixtures;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.manager.ProviderManager;
import com.wellaren.mobile.model.SubscriptionItem;
import com.youtube.stars.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SourceTest extends Fixtures {
	private ManageSourceOpmlActivity importFile(String path) {
		ManageSourceOpmlActivity opml = open(ManageSourceOpmlActivity.class);
		// The path is padded with spaces, so the import is expected to trim it.
		opml.urlField.setText(" " + path + " ");
		opml.findViewById(R.id.opml_import).performClick();
		idle();
		return opml;
	}

	@Test
	public void opmlImportAddsEachNewOutlineOnce() throws Exception {
		MainActivity main = open(MainActivity.class);
		// Menu item 3 starts the source choice screen, whose first row is the OPML entry; its
		// result passed back to onActivityResult with request code 3 starts the OPML screen, and a
		// canceled result starts nothing.
		main.onOptionsItemSelected(new RoboMenuItem(3));
		ActivityController<ManageSourceChoiceActivity> choice = Robolectric.buildActivity(ManageSourceChoiceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		assertEquals(app.getString(R.string.opml), choice.get().getListAdapter().getItem(0));
		choice.get().getListView().performItemClick(null, 0, 0);
		main.onActivityResult(3, shadowOf(choice.get()).getResultCode(), null);
		assertEquals(ManageSourceOpmlActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		main.onActivityResult(3, MainActivity.RESULT_CANCELED, null);
		assertNull(shadowOf(app).getNextStartedActivity());

		File file = new File(app.getCacheDir(), "feeds.opml");
		// Two outlines sit inside a group and a third repeats the first URL, so only two feeds are
		// new; the second is named from its text attribute.
		Files.write(file.toPath(), ("<opml><body><outline text=\"Group\"><outline title=\"One\" xmlUrl=\"" + url("/1") + "\"/><outline text=\"Two\" xmlUrl=\"" + url("/2") + "\"/></outline><outline title=\"Again\" xmlUrl=\"" + url("/1") + "\"/></body></opml>").getBytes());
		ManageSourceOpmlActivity opml = importFile(file.getPath());
		assertEquals(app.getString(R.string.opml_import_message, 2), ShadowToast.getTextOfLatestToast());
		assertEquals(1, shadowOf(opml).getResultCode());
		assertEquals("Two", app.dataService.getFeeds().get(1).getTitle());
		// Importing the same file again adds nothing, leaving two feeds.
		importFile(file.getPath());
		assertEquals(2, app.dataService.getFeeds().size());
		importFile("/none.opml");
		assertEquals(app.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutProvidersRecommendedItemsNotStoredAreOffered() throws Exception {
		Feed feed = subscribe("/1", "");
		feed.setTitle("One");
		app.dataService.saveFeed(feed);
		// With provider codes cleared and one of the two recommendations already subscribed, the
		// choice list holds two rows.
		app.appConfig.getProviderCodes().clear();
		for (String link : new String[] { url("/1"), url("/2") }) {
			SubscriptionItem item = new SubscriptionItem();
			item.title = link;
			item.link = link;
			app.appConfig.getRecommendedItems().add(item);
		}
		ManageSourceChoiceActivity choice = open(ManageSourceChoiceActivity.class);
		assertEquals(2, choice.getListAdapter().getCount());
		// Result code 2 on request 3 subscribes the recommendation not yet stored, which becomes
		// the second feed.
		open(MainActivity.class).onActivityResult(3, 2, null);
		assertEquals(url("/2"), app.dataService.getFeeds().get(1).getLink());

		app.appConfig.getProviderCodes().add("NEWS");
		try {
			new ProviderManager(app);
			// AssertionError is not a RuntimeException, so it escapes the catch and fails the test
			// if the constructor does not throw.
			throw new AssertionError();
		} catch (RuntimeException e) {
			assertEquals("Invalid provider code: NEWS", e.getMessage());
		}
	}
}

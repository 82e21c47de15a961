/*
 * Drives the category screens on a database with two saved categories and one synced RSS feed
 * holding two podcast items. The tests cover drag reordering that persists, adding and editing
 * through the property screen, moving feeds with the picker, deleting a category, and queuing
 * podcast downloads. Context-menu actions are simulated with a RoboMenuItem whose menu info names
 * a list row.
 */
package com.wellaren.mobile.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.wellaren.mobile.Fixtures;
import com.wellaren.mobile.data.Category;
import com.wellaren.mobile.data.FeedItem;
import com.youtube.stars.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class CategoryTest extends Fixtures {
	private ManageCategoryActivity screen;

	@Before
	public void twoCategoriesAndAFeed() throws Exception {
		// B is saved before A, with orders 2 and 1, so a list showing A before B follows the
		// stored order, not the order of saving.
		for (String name : new String[] { "B", "A" }) {
			Category category = new Category();
			category.setName(name);
			category.setOrder(name.charAt(0) - 'A' + 1);
			app.dataService.saveCategory(category);
		}
		// r1 has the later pubDate, and both enclosure URLs are ones the server does not serve.
		subscribe("/rss", rss("Rss", item("r1", "Tue, 02 Jan 2024 10:00:00 +0000", "<enclosure url=\"" + url("/1.mp3") + "\"/>") + item("r2", "Mon, 01 Jan 2024 10:00:00 +0000", "<enclosure url=\"" + url("/2.mp3") + "\"/>")));
		sync();
		screen = open(ManageCategoryActivity.class);
	}

	/**
	 * Names joined with a trailing space, such as "General A B ".
	 */
	private String names() {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < screen.categoryAdapter.getCount(); i++)
			names.append(screen.categoryAdapter.getItem(i).getName()).append(' ');
		return names.toString();
	}

	/**
	 * id selects the context action and position the row it acts on, delivered through
	 * getMenuInfo.
	 */
	private void choose(int id, int position) {
		screen.onContextItemSelected(new RoboMenuItem(id) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, position, 0);
			}
		});
	}

	@Test
	public void dragReordersAndTheOrderIsSaved() {
		assertEquals("General A B ", names());
		ListView list = screen.getListView();
		long now = SystemClock.uptimeMillis();
		// Down on the third row (B) and up on the first (General) make a drag from position 2 to
		// 0.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, list.getChildAt(2).getTop() + 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 5, list.getChildAt(0).getTop() + 5, 0));
		// Reopening reloads from the database, so the new order B General A must have been saved.
		screen = open(ManageCategoryActivity.class);
		assertEquals("B General A ", names());
	}

	@Test
	public void addAndEditSaveATrimmedNameAndColour() {
		screen.onOptionsItemSelected(new RoboMenuItem());
		// The options item starts the property screen, which next() builds from the started
		// intent.
		ManageCategoryPropertyActivity property = next(ManageCategoryPropertyActivity.class);
		((EditText) property.findViewById(R.id.group_name_text)).setText("  News ");
		((Spinner) property.findViewById(R.id.group_color)).setSelection(2);
		idle();
		property.findViewById(R.id.group_save).performClick();
		// The property screen's result code is handed back by hand, as the test holds both
		// screens.
		screen.onActivityResult(0, shadowOf(property).getResultCode(), null);
		// The new category comes right after General, ahead of A and B with orders 1 and 2, and
		// its name is trimmed.
		assertEquals("General News A B ", names());
		// The colour value expected for spinner position 2.
		assertEquals(0xFF66CC66, screen.categoryAdapter.getItem(1).getColor());

		// Action 0 on row 1 edits News; the screen must reopen with the trimmed name and the same
		// spinner position.
		choose(0, 1);
		property = next(ManageCategoryPropertyActivity.class);
		assertEquals("News", ((EditText) property.findViewById(R.id.group_name_text)).getText().toString());
		assertEquals(2, ((Spinner) property.findViewById(R.id.group_color)).getSelectedItemPosition());
	}

	@Test
	public void pickerMovesCheckedFeedsAndDeleteReturnsThem() throws Exception {
		// Action 1 on row 1 (A) opens the picker. Clicking row 0 checks the only feed, and
		// applying returns 1 with the feed now in A.
		choose(1, 1);
		ManageCategoryPickerActivity picker = next(ManageCategoryPickerActivity.class);
		picker.getListView().performItemClick(null, 0, 0);
		picker.findViewById(R.id.picker_apply).performClick();
		assertEquals(1, shadowOf(picker).getResultCode());
		assertEquals((long) screen.categoryAdapter.getItem(1).getCategoryId(), app.dataService.getFeeds().get(0).getCategoryId());

		// Opening the picker again and applying without a click gives result code 0.
		choose(1, 1);
		picker = next(ManageCategoryPickerActivity.class);
		picker.findViewById(R.id.picker_apply).performClick();
		assertEquals(0, shadowOf(picker).getResultCode());

		// Action 3 on row 0, General, is refused with a toast after confirmation. On row 1 it
		// deletes A, and its feed returns to category id 0.
		choose(3, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(screen.getString(R.string.deny_delete_default_category), ShadowToast.getTextOfLatestToast());
		choose(3, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("General B ", names());
		assertEquals(0, app.dataService.getFeeds().get(0).getCategoryId());
	}

	@Test
	public void downloadPodcastsQueuesAllButCompletedEnclosures() throws Exception {
		// r1 is marked done straight in the database. Action 2 on General then queues the rest,
		// leaving r1 DownloadCompleted and making r2 Queued.
		sql("UPDATE FeedItem SET EnclosureStatus = 'DownloadCompleted' WHERE Title = 'r1'");
		choose(2, 0);
		StringBuilder statuses = new StringBuilder();
		for (FeedItem item : app.dataService.getPodcastItems())
			statuses.append(item.getTitle()).append(item.getEnclosureStatus()).append(' ');
		assertEquals("r1DownloadCompleted r2Queued ", statuses.toString());
	}
}

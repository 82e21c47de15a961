/*
 * Switches the main screen's content between the source list and the item list. It starts a child
 * activity through the attached MainActivity's LocalActivityManager and puts that activity's
 * window view into the main container. attach must be called before any show or reload, because
 * show uses mainActivity. The selected feed lives in Session, and reload reads it to decide which
 * screen to show.
 */
package com.wellaren.mobile.context;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;

import com.wellaren.mobile.activity.FeedItemListActivity;
import com.wellaren.mobile.activity.MainActivity;
import com.wellaren.mobile.activity.SourceActivity;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

public final class Navigator {
	private ApplicationContext app;
	private MainActivity mainActivity;

	Navigator(ApplicationContext app) {
		this.app = app;
	}

	public void attach(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	private void show(Class screen) {
		Intent intent = new Intent(mainActivity, screen).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The simple class name serves as the activity id, so showing the same screen again reuses
		// that id, with CLEAR_TOP set on the intent.
		Window window = mainActivity.getLocalActivityManager().startActivity(screen.getSimpleName(), intent);
		ViewGroup container = (ViewGroup) mainActivity.findViewById(R.id.main_container);
		container.removeAllViews();
		container.addView(window.getDecorView());
	}

	public void showSources() {
		show(SourceActivity.class);
	}

	public void showFeedItems(Long feedId) {
		app.session.setCurrentSelection(feedId);
		reload(false, false, false);
	}

	/**
	 * Example: reload(false, true, false) clears the selection, finds it null and shows the
	 * sources. reload(false, false, true) with a feed selected leaves app.feedItems unchanged and
	 * shows the item list.
	 */
	public void reload(boolean showSources, boolean clearSelection, boolean keepItems) {
		if (clearSelection)
			app.session.setCurrentSelection(null);
		if (showSources || app.session.getCurrentSelection() == null) {
			showSources();
			return;
		}
		try {
			if (!keepItems)
				app.feedItems = app.dataService.getFeedItems(app.session.getCurrentSelection());
		} catch (Exception e) {
			// A failed query is only logged, and the item list is still shown with whatever
			// app.feedItems held before.
			ErrorLogger.log(e);
		}
		show(FeedItemListActivity.class);
	}
}

/*
 * Hosts the main screens as an ActivityGroup and routes the options menu to tasks or child
 * screens. A navigator on the application object is attached here and reloaded as the starting
 * view and after most child screens return. Double taps are picked up from every touch before
 * normal dispatch. A returned source choice is turned into an OPML import screen or a new feed.
 */
package com.wellaren.mobile.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.manager.ProviderManager;
import com.wellaren.mobile.model.SubscriptionItem;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

public final class MainActivity extends ActivityGroup
{
	/**
	 * Request code for the source picker; it equals the index of ManageSourceChoiceActivity in
	 * MENU_SCREENS, since menu ids double as request codes.
	 */
	private static final int ADD_SOURCE = 3;
	/**
	 * Indexed by menu item id; ids 0 to 2 run tasks instead, so their entries are null.
	 */
	private static final Class[] MENU_SCREENS = { null, null, null, ManageSourceChoiceActivity.class, ManageCategoryActivity.class,
			PlayListActivity.class, SleepTimerActivity.class, CleanUpActivity.class, BackupRestoreActivity.class };
	ApplicationContext app;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getApplication();
		setContentView(R.layout.main);
		gestureDetector = new GestureDetector(this, new MainDoubleTapListener(this));
		if (app.settings.isFullScreen())
			enterFullScreen();
		app.navigator.attach(this);
		app.navigator.reload(true, true, false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// The gesture detector sees each event first but never consumes it, so children still get
		// normal touches.
		gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onBackPressed()
	{
		if (getCurrentActivity() instanceof FeedItemListActivity)
			app.navigator.reload(true, true, false);
		else
			super.onBackPressed();
	}

	void enterFullScreen()
	{
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	void exitFullScreen()
	{
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	void showProgress()
	{
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
	}

	void hideProgress()
	{
		findViewById(R.id.progress).setVisibility(View.GONE);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		String[] labels = getResources().getStringArray(R.array.main_menu);
		for (int i = 0; i < labels.length; i++)
			menu.add(0, i, i, labels[i]);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == 0)
			new MainSyncTask(this).execute();
		else if (id == 1)
			new MainRefreshTask(this).execute();
		else if (id == 2)
			new ClearCacheTask(this).execute();
		else if (id == 9)
			app.syncManager.start(null, true, true, true);
		else
			startActivityForResult(new Intent(this, MENU_SCREENS[id]), id);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any request other than the source picker, or a cancel, just reloads; RESULT_CANCELED is
		// 0, which keeps the one-based choice codes below apart from it.
		if (requestCode != ADD_SOURCE || resultCode == RESULT_CANCELED)
		{
			app.navigator.reload(false, false, false);
			return;
		}
		ProviderManager providerManager = new ProviderManager(this);
		// This check mirrors the choice screen, which lists provider names when any exist and
		// subscription items otherwise, so the same index means the same entry.
		if (!providerManager.getProviderNames().isEmpty())
		{
			// resultCode is one-based: a result of 1 reads provider 0. Only the OPML provider
			// leads anywhere; other providers return with no action.
			if (ProviderManager.opmlCode.equals(providerManager.getProviderCode(resultCode - 1)))
				startActivityForResult(new Intent(this, ManageSourceOpmlActivity.class), 0);
			return;
		}
		try
		{
			SubscriptionItem subscriptionItem = providerManager.getSubscriptionItems().get(resultCode - 1);
			// An already subscribed item is skipped, so picking it twice adds no duplicate feed.
			if (!subscriptionItem.isSubscribed)
			{
				Feed feed = new Feed();
				feed.setTitle(subscriptionItem.title);
				feed.setLink(subscriptionItem.link);
				app.dataService.saveFeed(feed);
				app.navigator.reload(false, false, false);
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
	}
}

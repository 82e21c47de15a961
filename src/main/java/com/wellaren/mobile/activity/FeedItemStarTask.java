/*
 * Toggles the star flag of one feed item in the background. It then updates the detail screen's
 * star button and the star icon on the list's selected row. The item is changed in memory and
 * through the data service, and onPostExecute reads the in-memory flag to choose the icons.
 */
package com.wellaren.mobile.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

final class FeedItemStarTask extends BaseAsyncTask
{
	private FeedItemDetailActivity activity;
	private FeedItem feedItem;

	public FeedItemStarTask(FeedItemDetailActivity a, FeedItem fi)
	{
		activity = a;
		feedItem = fi;
	}

	private Void toggleStar()
	{
		try
		{
			if (feedItem != null)
			{
				// Unstarring also marks an unread item as read. Starring marks the item unread
				// only when the mark-unread-on-star setting is on.
				if (feedItem.getIsStar())
				{
					feedItem.setIsStar(false);
					activity.app.dataService.updateStar(feedItem.getFeedItemId(), false);
					if (!feedItem.getIsRead())
					{
						feedItem.setIsRead(true);
						activity.app.dataService.updateRead(feedItem, true);
					}
				}
				else
				{
					// The in-memory flag changes before the data service call, so if that call
					// throws, the icons still show the new state.
					feedItem.setIsStar(true);
					activity.app.dataService.updateStar(feedItem.getFeedItemId(), true);
					if (activity.app.settings.isMarkUnreadOnStar())
					{
						feedItem.setIsRead(false);
						activity.app.dataService.updateRead(feedItem, false);
					}
				}
			}
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
		}
		return null;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		return toggleStar();
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		activity.showProgress();
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		activity.hideProgress();

		ImageButton btnStar = activity.findViewById(R.id.title_button_star);

		if (feedItem.getIsStar())
		{
			btnStar.setImageResource(R.drawable.ic_bar_star_on);
		}
		else
		{
			btnStar.setImageResource(R.drawable.ic_bar_star_off);
		}

		// Update star icon at listview
		ImageView statusStar = activity.listView.getSelectedView().findViewById(R.id.feeditem_status_star);

		// The list row's star is set to GONE rather than INVISIBLE, so the row layout drops its
		// space when the item is unstarred.
		if (feedItem.getIsStar())
		{
			statusStar.setVisibility(View.VISIBLE);
		}
		else
		{
			statusStar.setVisibility(View.GONE);
		}
	}
}

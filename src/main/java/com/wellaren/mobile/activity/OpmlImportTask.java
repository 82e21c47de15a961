/*
 * Reads an OPML file from a local path and saves a feed for every outline whose xmlUrl is not
 * already known. Existing feed links are loaded first into a set, and that set also skips repeats
 * inside the file. The number of new feeds, or null on error, decides the toast before the screen
 * closes.
 */
package com.wellaren.mobile.activity;

import android.util.Xml;
import android.widget.Toast;

import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;
import com.youtube.stars.R;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

final class OpmlImportTask extends BaseAsyncTask
{
	private ManageSourceOpmlActivity activity;
	private String filePath;

	OpmlImportTask(ManageSourceOpmlActivity a, String path)
	{
		activity = a;
		filePath = path;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		try (InputStream in = new FileInputStream(filePath))
		{
			Set<String> links = new HashSet<String>();
			for (Feed feed : activity.app.dataService.getFeeds())
				links.add(feed.getLink());
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, null);
			int count = 0;
			// Every pull event is checked, so outlines nested at any depth are found.
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next())
			{
				String link = event == XmlPullParser.START_TAG && parser.getName().equals("outline") ? parser.getAttributeValue(null, "xmlUrl") : null;
				// Set.add returns false for a link already present, skipping both existing
				// subscriptions and repeats: three outlines with one link already saved give a
				// count of 2.
				if (link != null && links.add(link))
				{
					Feed feed = new Feed();
					feed.setLink(link);
					// The title attribute is used when present, else the text attribute.
					feed.setTitle(parser.getAttributeValue(null, parser.getAttributeValue(null, "title") != null ? "title" : "text"));
					activity.app.dataService.saveFeed(feed);
					count++;
				}
			}
			// Returned as an Integer so onPostExecute can pass it to the format string; null marks
			// failure.
			return count;
		}
		catch (Exception e)
		{
			ErrorLogger.log(e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object count)
	{
		if (count == null)
			Toast.makeText(activity, R.string.standard_error_message, Toast.LENGTH_LONG).show();
		else
			Toast.makeText(activity, activity.getString(R.string.opml_import_message, count), Toast.LENGTH_LONG).show();
		// Result 1 is set even after an error, so the caller always reloads.
		activity.setResult(1);
		activity.finish();
	}
}

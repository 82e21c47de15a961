/*
 * Maps RSS item children onto a FeedItem for FeedParser. The root is rss unless a subclass passes
 * another, and item is the item tag.
 */
package com.wellaren.mobile.parser;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.FeedItem;

import org.xmlpull.v1.XmlPullParser;

public class RssParser extends FeedParser {
	public RssParser(ApplicationContext context) {
		this(context, "rss");
	}

	/**
	 * Package-private so RdfParser can reuse the item rules under another root.
	 */
	RssParser(ApplicationContext context, String rootName) {
		super(context, rootName, "item");
	}

	/**
	 * final, so subclasses can change only the root. pubDate uses the day-name form with a numeric
	 * offset, and dc:date uses ISO_DATE; if both appear, the later one wins. enclosure and
	 * media:thumbnail read their url attribute, while the other tags read text.
	 */
	@Override
	final void readItem(FeedItem item, String name, XmlPullParser parser) throws Exception {
		if (name.equals("title"))
			item.setTitle(parser.nextText().trim());
		else if (name.equals("link"))
			item.setLink(parser.nextText().trim());
		else if (name.equals("description"))
			item.setDescription(parser.nextText());
		else if (name.equals("content:encoded"))
			item.setArticle(parser.nextText());
		else if (name.equals("pubDate"))
			item.setPubDate(parseDate(parser.nextText(), "EEE, dd MMM yyyy HH:mm:ss Z"));
		else if (name.equals("dc:date"))
			item.setPubDate(parseDate(parser.nextText(), ISO_DATE));
		else if (name.equals("enclosure"))
			item.setEnclosureLink(parser.getAttributeValue(null, "url"));
		else if (name.equals("media:thumbnail"))
			item.setThumbnail(parser.getAttributeValue(null, "url"));
		else if (name.equals("wfw:commentRss"))
			item.setCommentsLink(parser.nextText().trim());
	}
}

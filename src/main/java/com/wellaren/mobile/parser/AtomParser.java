/*
 * Maps Atom entry children onto a FeedItem for FeedParser, with feed as the root tag and entry as
 * the item tag.
 */
package com.wellaren.mobile.parser;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.FeedItem;

import org.xmlpull.v1.XmlPullParser;

public final class AtomParser extends FeedParser {
	public AtomParser(ApplicationContext context) {
		super(context, "feed", "entry");
	}

	/**
	 * rel is read for every tag. A link with rel enclosure sets the enclosure, and one with no rel
	 * or rel alternate sets the item link; other rels are skipped. An updated date that fails
	 * ISO_DATE gives 0, which FeedParser later replaces with the current time.
	 */
	@Override
	void readItem(FeedItem item, String name, XmlPullParser parser) throws Exception {
		String rel = parser.getAttributeValue(null, "rel");
		if (name.equals("title"))
			item.setTitle(parser.nextText().trim());
		else if (name.equals("link") && "enclosure".equals(rel))
			item.setEnclosureLink(parser.getAttributeValue(null, "href"));
		else if (name.equals("link") && (rel == null || rel.equals("alternate")))
			item.setLink(parser.getAttributeValue(null, "href"));
		else if (name.equals("summary"))
			item.setDescription(parser.nextText());
		else if (name.equals("content"))
			item.setArticle(parser.nextText());
		else if (name.equals("updated"))
			item.setPubDate(parseDate(parser.nextText(), ISO_DATE));
	}
}

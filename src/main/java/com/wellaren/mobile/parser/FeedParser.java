/*
 * Fetches a feed over HTTP and turns its XML into a Feed with items. Subclasses name the root and
 * item tags and map child tags in readItem. parse sends the stored validators, hashes the body to
 * spot unchanged content, then walks the XML with a pull parser, handing tags inside an item to
 * readItem. Every outcome is a ParseResult: NoChange with an empty Feed, Failed with null, or
 * Success with the parsed feed.
 */
package com.wellaren.mobile.parser;

import android.util.Xml;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.manager.ResponseUtils;
import com.wellaren.mobile.model.HttpRequest;
import com.wellaren.mobile.model.HttpResponse;
import com.wellaren.mobile.util.ErrorLogger;
import com.wellaren.mobile.util.UrlKeys;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class FeedParser {
	/**
	 * Captures an img tag's src in either quote style, ignoring case; <IMG class=x src = "p.jpg">
	 * gives p.jpg.
	 */
	public static final Pattern IMAGE_PATTERN = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
	/**
	 * XXX accepts Z or an offset such as +02:00. A time with fractional seconds does not fit, so
	 * parseDate returns 0 for it.
	 */
	protected static final String ISO_DATE = "yyyy-MM-dd'T'HH:mm:ssXXX";

	private ApplicationContext context;
	private String rootName;
	private String itemName;

	FeedParser(ApplicationContext context, String rootName, String itemName) {
		this.context = context;
		this.rootName = rootName;
		this.itemName = itemName;
	}

	abstract void readItem(FeedItem item, String name, XmlPullParser parser) throws Exception;

	/**
	 * Any failure, including null text, returns 0, which parse treats as no date. A new
	 * SimpleDateFormat is made per call because instances are not thread-safe.
	 */
	static long parseDate(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern, Locale.US).parse(text.trim()).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	public final ParseResult parse(Feed feed) {
		HttpResponse response = null;
		try {
			HttpRequest request = new HttpRequest();
			request.setUrl(feed.getLink());
			request.eTag = feed.getHTTPETag();
			request.lastModified = feed.getHTTPLastModified();
			response = context.webManager.execute(request);
			Feed result = new Feed();
			// A 304 means the validators matched. The result is an empty Feed, not null.
			if (response.statusCode == 304)
				return new ParseResult(ParseStatus.NoChange, result);
			if (!ResponseUtils.isSuccessful(response))
				return new ParseResult(ParseStatus.Failed, null);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// read returns -1 at the end of the stream, which stops the loop.
			for (int n; (n = response.content.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			// ISO-8859-1 maps each byte to one char, and toKey hashes that text. The same bytes
			// always give the same key, so a match with the stored StreamHash means unchanged
			// content even when the server sent no validators.
			String hash = UrlKeys.toKey(new String(body.toByteArray(), StandardCharsets.ISO_8859_1));
			if (hash.equals(feed.getStreamHash()))
				return new ParseResult(ParseStatus.NoChange, result);

			// Only the link, hash and validators are copied, and no FeedId is set here.
			result.setLink(feed.getLink());
			result.setStreamHash(hash);
			result.setHTTPETag(response.eTag);
			result.setHTTPLastModified(response.lastModified);
			XmlPullParser parser = Xml.newPullParser();
			// With namespaces off, prefixed names such as content:encoded, dc:date and rdf:RDF
			// arrive literally, which is how subclasses match them.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(new ByteArrayInputStream(body.toByteArray()), null);
			// nextTag moves past the declaration to the root element. A different root fails, as
			// when an Atom document reaches RssParser.
			parser.nextTag();
			if (!parser.getName().equals(rootName))
				return new ParseResult(ParseStatus.Failed, null);
			FeedItem item = null;
			// item is non-null only between an item's start and end tags. getName is null for text
			// events, but name is used only on start and end tags.
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				if (event == XmlPullParser.START_TAG) {
					if (name.equals(itemName)) {
						item = new FeedItem();
						result.getFeedItems().add(item);
					} else if (item != null) {
						readItem(item, name, parser);
					} else if (name.equals("title") && result.getTitle() == null) {
						result.setTitle(parser.nextText().trim());
					}
				} else if (event == XmlPullParser.END_TAG && name.equals(itemName)) {
					// When an item closes, a missing thumbnail comes from the first img in its
					// description, and a missing or unparsable date becomes the current time.
					Matcher matcher = IMAGE_PATTERN.matcher(String.valueOf(item.getDescription()));
					if (item.getThumbnail() == null && matcher.find())
						item.setThumbnail(matcher.group(1));
					if (item.getPubDate() == 0)
						item.setPubDate(System.currentTimeMillis());
					item = null;
				}
			}
			return new ParseResult(ParseStatus.Success, result);
		} catch (Exception e) {
			ErrorLogger.log(e);
			return new ParseResult(ParseStatus.Failed, null);
		} finally {
			// Runs on every return path, including the early NoChange and Failed ones.
			ResponseUtils.close(response);
		}
	}
}

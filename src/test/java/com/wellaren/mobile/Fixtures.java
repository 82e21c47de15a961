/*
 * Base for tests on the running application. One local HTTP server per class serves byte arrays
 * registered by path and answers 404 for any other path. Each test starts with an empty file map
 * and with AsyncTasks run on the calling thread. Tests subscribe by serving XML at a path and
 * saving a Feed that points to it, so sync fetches from this server. Helpers also build RSS and
 * PNG bodies, reach the database file directly and open screens.
 */
package com.wellaren.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The real app on a fresh database, with files served on 127.0.0.1 and tasks run in place.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Fixtures {
	/**
	 * Static so the single server handler sees what each test registers; setUpApp clears it before
	 * every test.
	 */
	private static final Map<String, byte[]> files = new HashMap<>();
	private static HttpServer server;
	protected ApplicationContext app;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which url() reads back.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = files.get(path);
			// The content type follows the extension, so /c.png is sent as image/png and a path
			// such as /rss as text/xml.
			exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : path.endsWith(".txt") ? "text/plain" : "text/xml");
			// A length of -1 sends a 404 with no body.
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@Before
	public void setUpApp() {
		files.clear();
		// Background work runs on the caller, so it is done when the call returns. Results posted
		// to the main looper still need idle().
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = (ApplicationContext) RuntimeEnvironment.getApplication();
	}

	protected static String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	protected static void serve(String path, byte[] content) {
		files.put(path, content);
	}

	protected static String rss(String title, String items) {
		return "<?xml version=\"1.0\"?><rss><channel><title>" + title + "</title>" + items + "</channel></rss>";
	}

	/**
	 * The link is the served URL of /title, so items are told apart by their titles.
	 */
	protected static String item(String title, String pubDate, String extra) {
		return "<item><title>" + title + "</title><link>" + url("/" + title) + "</link><pubDate>" + pubDate + "</pubDate>" + extra + "</item>";
	}

	protected static byte[] png(int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	protected Feed subscribe(String path, String xml) throws Exception {
		serve(path, xml.getBytes());
		Feed feed = new Feed();
		feed.setLink(url(path));
		app.dataService.saveFeed(feed);
		return feed;
	}

	protected List<FeedItem> items() throws Exception {
		return app.dataService.getFeedItems(null);
	}

	protected void sync() throws Exception {
		// null syncs every subscribed feed.
		app.dataService.syncFeeds(null);
	}

	protected void sql(String statement) {
		// Opens a second read-write connection to the app database file, for raw changes the
		// screens offer no way to make.
		SQLiteDatabase.openDatabase(app.getDatabasePath("stars.db").getPath(), null, 0).execSQL(statement);
	}

	protected static <T extends Activity> T open(Class<T> screen) {
		return Robolectric.buildActivity(screen).setup().get();
	}

	protected <T extends Activity> T next(Class<T> screen) {
		// Builds the activity from the next intent the app started, so it gets the extras the app
		// sent.
		return Robolectric.buildActivity(screen, shadowOf(app).getNextStartedActivity()).setup().get();
	}

	protected static void idle() {
		// Delivers pending main-looper messages, such as posted task results, dialog actions and
		// toasts.
		shadowOf(Looper.getMainLooper()).idle();
	}
}

/*
 * Builds every shared service once when the process starts and holds them in public fields.
 * Adapters, services and screens reach these fields by casting getApplicationContext(). It also
 * holds shared mutable state: the item list currently shown, a feed lookup keyed by feed id, and
 * the screen size in pixels.
 */
package com.wellaren.mobile.context;

import android.app.Application;
import android.util.DisplayMetrics;

import com.wellaren.mobile.data.Feed;
import com.wellaren.mobile.data.FeedItem;
import com.wellaren.mobile.image.ImageLoader;
import com.wellaren.mobile.manager.CacheManager;
import com.wellaren.mobile.manager.DataService;
import com.wellaren.mobile.manager.DatabaseManager;
import com.wellaren.mobile.manager.FileManager;
import com.wellaren.mobile.manager.Player;
import com.wellaren.mobile.manager.SyncManager;
import com.wellaren.mobile.manager.WebManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public final class ApplicationContext extends Application {
	public Settings settings;
	public AppConfig appConfig;
	public Session session;
	public DatabaseManager dbManager;
	public DataService dataService;
	public SyncManager syncManager;
	public FileManager fileManager;
	public WebManager webManager;
	public CacheManager cacheManager;
	public FileManager imageCache;
	public FileManager resizedImageCache;
	public FileManager thumbnailCache;
	public ImageLoader imageLoader;
	public Navigator navigator;
	public Player player;
	public List<FeedItem> feedItems = new ArrayList<FeedItem>();
	/**
	 * Hashtable synchronizes each access and rejects null keys and values.
	 */
	public Hashtable<Long, Feed> feedMap = new Hashtable<Long, Feed>();
	public int screenWidth;
	public int screenHeight;

	/**
	 * Only asks the runtime to run garbage collection; nothing is released here directly.
	 */
	public static void releaseMemory() {
		System.gc();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		settings = new Settings(this);
		appConfig = new AppConfig(this);
		session = new Session();
		dbManager = new DatabaseManager(this);
		webManager = new WebManager(this);
		fileManager = new FileManager(this, "files");
		// The image cache is the same instance as the general file manager, so both use the
		// "files" folder.
		imageCache = fileManager;
		resizedImageCache = new FileManager(this, "resized");
		thumbnailCache = new FileManager(this, "thumbnails");
		// Construction order matters because later services use fields set above. DataService
		// copies dbManager in its constructor, so the database manager must already exist, and the
		// adapters need screenWidth.
		cacheManager = new CacheManager(this);
		syncManager = new SyncManager(this);
		dataService = new DataService(this);
		imageLoader = new ImageLoader(this);
		navigator = new Navigator(this);
		player = new Player(this);
	}
}

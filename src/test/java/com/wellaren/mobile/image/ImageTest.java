package com.wellaren.mobile.image;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.wellaren.mobile.Fixtures;
import com.wellaren.mobile.util.UrlKeys;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class ImageTest extends Fixtures {
	private Drawable drawable(String url, int width) {
		// Stores a PNG of the given width and 10 px height in the resized cache under the URL key,
		// so the getter finds it without a download.
		app.resizedImageCache.save(new ByteArrayInputStream(png(width, 10)), UrlKeys.toKey(url));
		return new HtmlImageGetter(app, 224, 5, true).getDrawable(url);
	}

	@Test
	public void articleImagesAreScaledToFitAtMostTwiceAndSmallOnesHidden() {
		// A 100 px image is doubled to 200 and a 400 px one shrunk to 200; a 3 px image and an
		// uncached URL both come back with zero width.
		assertEquals(200, drawable("http://a/small.png", 100).getBounds().width());
		assertEquals(200, drawable("http://a/large.png", 400).getBounds().width());
		assertEquals(0, drawable("http://a/dot.png", 3).getBounds().width());
		assertEquals(0, new HtmlImageGetter(app, 224, 5, true).getDrawable("http://a/none.png").getBounds().width());
	}

	@Test
	public void loaderFetchesAnImageOnceAndIgnoresAStaleView() throws Exception {
		serve("/p.png", png(40, 30));
		ImageView view = new ImageView(app);
		app.imageLoader.displayImage(url("/p.png"), view);
		// Loading runs off the main thread, so the test polls up to 100 times 50 ms, five seconds,
		// running posted work each time until a bitmap appears.
		for (int i = 0; i < 100 && ((BitmapDrawable) view.getDrawable()).getBitmap() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(true, app.imageCache.contains(UrlKeys.toKey(url("/p.png"))));

		Bitmap loaded = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// The view now maps to a newer URL, so an updater for an older URL must leave the loaded
		// bitmap in place; the test also expects the view's entry to be removed.
		app.imageLoader.viewUrls.put(view, "newer");
		new ImageViewUpdater(app.imageLoader, Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), view, "older").run();
		assertSame(loaded, ((BitmapDrawable) view.getDrawable()).getBitmap());
		assertNull(app.imageLoader.viewUrls.get(view));
	}
}

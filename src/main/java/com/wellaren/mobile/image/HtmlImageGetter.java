/*
 * Supplies the drawable for each image source that Android's Html parser asks for, reading only
 * from the app's resized and original image caches and never from the network. A null source, a
 * cache miss, an image smaller than minSize, or any failure yields a zero-size placeholder, so the
 * text lays out as if no image were there. Other images are scaled to the available width (at most
 * 2x) when scaleToFit is set, or by a fixed 2x otherwise.
 */
package com.wellaren.mobile.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.util.DisplayUtils;
import com.wellaren.mobile.util.UrlKeys;
import com.youtube.stars.R;

import java.net.URLDecoder;

public final class HtmlImageGetter implements Html.ImageGetter {
	private ApplicationContext context;

	private boolean scaleToFit;
	private int maxWidth;
	private int minSize;

	/**
	 * Zero bounds make the pixel resource take no space in the laid-out text.
	 */
	private Drawable blankDrawable() {
		Drawable pixelDrawable = context.getResources().getDrawable(R.drawable.pixel);
		pixelDrawable.setBounds(0, 0, 0, 0);
		return pixelDrawable;
	}

	public HtmlImageGetter(ApplicationContext context, int articleWidth, int minImageSize, boolean scaleToFit) {
		this.context = context;
		// Leaves a 24dp margin: for example, an article width of 720px at density 2 gives 720 - 48
		// = 672px.
		this.maxWidth = articleWidth - DisplayUtils.dpToPx(this.context, 24.0F);
		this.minSize = minImageSize;
		this.scaleToFit = scaleToFit;
	}

	public final Drawable getDrawable(String source) {
		Drawable drawable = null;
		try {
			if (source == null)
				return blankDrawable();
			
			// The source is percent-decoded twice before keying, so a URL that was encoded twice
			// in the HTML still yields the key of the plain URL.
			String key = UrlKeys.toKey(URLDecoder.decode(URLDecoder.decode(source)));
			Bitmap bitmap = null;
			// The resized copy is tried first; the full-size original is only a fallback.
			if (this.context.resizedImageCache.contains(key)) {
				bitmap = this.context.resizedImageCache.getBitmap(key);
			} else if (this.context.imageCache.contains(key)) {
				bitmap = this.context.imageCache.getBitmap(key);
			} else {
				Log.w("wellaren", "Image Cache Not Found: " + source);
			}
			if (bitmap == null)
				return blankDrawable();
			drawable = new BitmapDrawable(bitmap);
			// Drops the image if either side is below minSize.
			if (drawable.getIntrinsicWidth() < minSize || drawable.getIntrinsicHeight() < minSize)
				return blankDrawable();

			// Example with maxWidth 672: an image 224px wide gives 3.0, which is capped to 2 and
			// drawn 448px wide; an image 1000px wide gives 0.672 and is drawn 672px wide.
			double scale = 2;
			if (scaleToFit) {
				scale = (double) maxWidth / (double) drawable.getIntrinsicWidth();
				if (scale > 2)
					scale = 2;
			}
			drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
		} catch (Exception e) {
			try {
				drawable = blankDrawable();
			} catch (Exception ex) {
				drawable = null;
			}
		}
		return drawable;
	}
}

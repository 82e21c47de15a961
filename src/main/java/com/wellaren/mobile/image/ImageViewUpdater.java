/*
 * A Runnable that puts a loaded bitmap into its target view, but only if the loader's viewUrls
 * still maps that view to the same key. A result for a view that was rebound meanwhile is dropped,
 * and the view's previous bitmap is recycled before the new one is shown.
 */
package com.wellaren.mobile.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.wellaren.mobile.context.ApplicationContext;
import com.wellaren.mobile.util.ErrorLogger;

final class ImageViewUpdater implements Runnable {
	private ImageLoader loader;
	private Bitmap bitmap;
	private String url;
	private ImageView view;

	public ImageViewUpdater(ImageLoader loader, Bitmap bitmap, ImageView view, String url) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.view = view;
		this.url = url;
	}

	public final void run() {
		try {
			String key = loader.viewUrls.get(view);
			// The mapping is removed even on a mismatch, so a second updater for the same view
			// finds no key and does nothing.
			loader.viewUrls.remove(view);
			// The url field must be in the key form that displayImage stored, or no result will
			// ever match.
			if (key == null || !key.equals(url))
				return;
			
			// A drawable that is not a BitmapDrawable throws on this cast and lands in the catch,
			// which clears the view.
			if (view.getDrawable() != null && ((BitmapDrawable) view.getDrawable()).getBitmap() != null) {
				((BitmapDrawable) view.getDrawable()).getBitmap().recycle();
			}

			if (bitmap != null && !bitmap.isRecycled()) {
					view.setImageBitmap(bitmap);
			} else
				view.setImageBitmap(null);
		} catch (Exception e) {
			view.setImageBitmap(null);
			ErrorLogger.log(e);
		} catch (OutOfMemoryError e) {
			ApplicationContext.releaseMemory();
			ErrorLogger.log(e);
		}
	}
}

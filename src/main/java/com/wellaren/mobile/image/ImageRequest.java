/*
 * Bundles one image load: the URL, the cache key that UrlKeys derives from it, the target view and
 * an optional placeholder resource.
 */
package com.wellaren.mobile.image;

import android.widget.ImageView;

import com.wellaren.mobile.util.UrlKeys;

final class ImageRequest {
	final String url;
	final String key;
	final ImageView imageView;
	Integer placeholderResId;

	ImageRequest(ImageLoader loader, String url, ImageView imageView) {
		this.url = url;
		this.key = UrlKeys.toKey(url);
		this.imageView = imageView;
	}
}

/*
 * Holds pending image requests in a Stack, so the newest is served first. Every access locks on
 * the stack itself.
 */
package com.wellaren.mobile.image;

import android.widget.ImageView;

import java.util.Stack;

final class ImageQueue {
	final Stack<ImageRequest> requests = new Stack<ImageRequest>();

	ImageQueue(ImageLoader loader) {
	}

	void remove(ImageView imageView) {
		synchronized (requests) {
			requests.removeIf(request -> request.imageView == imageView);
		}
	}
}

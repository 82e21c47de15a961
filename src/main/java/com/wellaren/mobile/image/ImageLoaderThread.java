/*
 * Runs the worker loop: it waits on the shared request stack, pops the newest request, loads its
 * bitmap on this thread and posts an ImageViewUpdater to the loader's handler. Interrupting the
 * thread ends the loop.
 */
package com.wellaren.mobile.image;

final class ImageLoaderThread extends Thread {
	private ImageLoader loader;

	ImageLoaderThread(ImageLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		try {
			while (true) {
				ImageRequest request;
				synchronized (loader.queue.requests) {
					while (loader.queue.requests.isEmpty())
						loader.queue.requests.wait();
					request = loader.queue.requests.pop();
				}
				loader.handler.post(new ImageViewUpdater(loader, loader.loadBitmap(request), request.imageView, request.key));
			}
		} catch (InterruptedException e) {
		}
	}
}

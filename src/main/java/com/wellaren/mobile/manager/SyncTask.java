/*
 * Runs a sync in the background through the shared SyncManager. When asked, it first clears all
 * data, then the database cache, in that order. Any exception is logged, not rethrown, and
 * onPostExecute does nothing.
 */
package com.wellaren.mobile.manager;

import com.wellaren.mobile.task.BaseAsyncTask;
import com.wellaren.mobile.util.ErrorLogger;

final class SyncTask extends BaseAsyncTask {
	private Long feedId = null;
	private boolean clearCache = false;
	private boolean clearAll = false;
	private boolean forceRefresh = false;
	private SyncManager syncManager;

	public SyncTask(SyncManager syncManager, Long feedId, boolean clearCache,
			boolean clearAll, boolean forceRefresh) {
		super();
		this.syncManager = syncManager;
		this.feedId = feedId;
		this.clearCache = clearCache;
		this.clearAll = clearAll;
		this.forceRefresh = forceRefresh;
	}

	private Void syncInBackground() {
		try {
			if (this.clearAll) {
				syncManager.clearAll();
			}

			if (this.clearCache) {
				syncManager.appContext.dbManager.clearCache();
			}

			// Runs after any clearing; feedId and forceRefresh are passed through unchanged,
			// including a null feedId.
			syncManager.sync(feedId, forceRefresh);
		} catch (Exception ex) {
			ErrorLogger.log(ex);
		}
		return null;
	}
	
	@Override
	protected final Object doInBackground(Object... unused) {
		return syncInBackground();
	}
	
	@Override
	protected final void onPostExecute(Object unused) {

	}
}

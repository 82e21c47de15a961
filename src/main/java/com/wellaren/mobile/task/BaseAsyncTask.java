/*
 * An empty AsyncTask base fixing Object as the params, progress and result types.
 */
package com.wellaren.mobile.task;

import android.os.AsyncTask;

public abstract class BaseAsyncTask extends AsyncTask<Object, Object, Object> {
}

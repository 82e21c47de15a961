/*
 * A ListView that reports a drag as drop(from, to): the row under a touch-down is remembered, and
 * a lift over a different row calls the listener.
 */
package com.wellaren.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public final class TouchListView extends ListView {
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener dropListener;
	/**
	 * INVALID_POSITION until the first touch-down and again after each drop.
	 */
	private int dragPosition = INVALID_POSITION;

	public TouchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDropListener(DropListener dropListener) {
		this.dropListener = dropListener;
	}

	/**
	 * A lift outside any row, over the starting row, or with no listener falls through to normal
	 * list handling. dragPosition then stays set until the next touch-down overwrites it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int position = pointToPosition((int) event.getX(), (int) event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			dragPosition = position;
		} else if (event.getAction() == MotionEvent.ACTION_UP && dropListener != null && dragPosition != INVALID_POSITION && position != INVALID_POSITION && position != dragPosition) {
			dropListener.drop(dragPosition, position);
			dragPosition = INVALID_POSITION;
			return true;
		}
		return super.onTouchEvent(event);
	}
}

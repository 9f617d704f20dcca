package com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.dragsortlist;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mp3.tube.creativemusic.music.musica.muziek.descargar.tubidy.ares.musicparadise.indir.R;

/**
 * A list whose rows are moved by dragging their R.id.drag_handle view. Touching a handle picks up
 * its row, the row under the finger is dimmed as the drop place, and lifting the finger tells the
 * adapter, when it is a DropListener, to move the row there.
 */
public class DragSortListView extends ListView {

	/**
	 * Implemented by adapters that reorder their rows when one is dropped.
	 */
	public interface DropListener {
		void drop(int from, int to);
	}

	private DropListener mDropListener;
	private int mDragFrom = INVALID_POSITION;
	private int mDragTo = INVALID_POSITION;
	/**
	 * The dimmed row under the finger.
	 */
	private View mTargetView;
	private final Rect mHandleRect = new Rect();

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// Only an adapter that implements DropListener gets drops. Rows of any other adapter can
		// still be dragged, but lifting the finger changes nothing.
		mDropListener = adapter instanceof DropListener ? (DropListener) adapter : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			int position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				// pointToPosition gives an adapter position, while child views are indexed from
				// the first visible row.
				View row = getChildAt(position - getFirstVisiblePosition());
				View handle = row.findViewById(R.id.drag_handle);
				if (handle != null) {
					handle.getDrawingRect(mHandleRect);
					// getDrawingRect is in the handle's own coordinates. Offsetting moves it into
					// the list's coordinates so it can be compared with the touch point.
					offsetDescendantRectToMyCoords(handle, mHandleRect);
					if (mHandleRect.contains(x, y)) {
						mDragFrom = position;
						setTarget(position);
						// Taking the gesture here keeps the list from scrolling while dragging.
						return true;
					}
				}
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no drag in progress, the list scrolls and clicks as usual.
		if (mDragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int position = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Between rows or past the last row, the target stays where it was.
			if (position != INVALID_POSITION && position != mDragTo) {
				setTarget(position);
			}
			break;
		case MotionEvent.ACTION_UP:
			// Both positions are read before endDrag resets them to INVALID_POSITION.
			int from = mDragFrom;
			int to = mDragTo;
			endDrag();
			// Dropping a row on itself is not a move.
			if (from != to && mDropListener != null) {
				mDropListener.drop(from, to);
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return true;
	}

	private void setTarget(int position) {
		if (mTargetView != null) {
			// Undim the previous target so only one row is dimmed at a time.
			mTargetView.setAlpha(1f);
		}
		mDragTo = position;
		// The position comes from a point on screen, so its row is visible and has a child view.
		mTargetView = getChildAt(position - getFirstVisiblePosition());
		mTargetView.setAlpha(0.5f);
	}

	private void endDrag() {
		mTargetView.setAlpha(1f);
		mTargetView = null;
		mDragFrom = INVALID_POSITION;
		mDragTo = INVALID_POSITION;
	}
}

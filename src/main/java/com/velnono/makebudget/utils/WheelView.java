/*
 * Draws a scrolling picker of text items and turns vertical drags into changes of the selected
 * index. The adapter supplies each item's text and the item count. setCurrentItem wraps the index
 * when cyclic and otherwise ignores out-of-range values; it is the only method that notifies the
 * listeners. The view's height is the visible item count times a fixed 36 dp row, and drawing
 * centres the current item with its neighbours above and below.
 */
package com.velnono.makebudget.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.velnono.makebudget.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text items: shows its adapter's items around the current one, and a vertical drag
 * moves the current item one row per item height, stopping at the ends unless cyclic.
 */
public class WheelView extends View {
	private ArrayWheelAdapter<?> adapter;
	private int currentItem = 0;
	private int visibleItems = 5;
	private boolean cyclic = false;
	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int itemHeight;
	private float lastY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
				getResources().getDisplayMetrics());
		paint.setTextSize(itemHeight / 2f);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// A new layout pass is needed, not just a redraw, because the measured height is
		// itemHeight times this count.
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public ArrayWheelAdapter<?> getAdapter() {
		return adapter;
	}

	/**
	 * The current item is kept in range of the new items, without telling the listeners.
	 */
	public void setAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		int count = adapter == null ? 0 : adapter.getItemsCount();
		if (currentItem >= count) {
			currentItem = Math.max(count - 1, 0);
		}
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (cyclic) {
			// The double modulo maps negative indexes into range: index -1 with 5 items gives ((-1
			// % 5) + 5) % 5 = 4.
			index = ((index % count) + count) % count;
		} else if (index < 0 || index >= count) {
			return;
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (adapter == null) {
			return;
		}
		int count = adapter.getItemsCount();
		int middle = getHeight() / 2;
		// Offsets run from -visibleItems/2 to +visibleItems/2, so 5 items draw offsets -2 to 2,
		// and an even count such as 4 also draws 5 rows.
		for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
			int index = currentItem + offset;
			if (cyclic && count > 0) {
				index = ((index % count) + count) % count;
			}
			// Without cyclic wrapping, an index past either end gets null from the adapter, and
			// that row is left blank.
			String text = adapter.getItem(index);
			if (text != null) {
				paint.setColor(offset == 0 ? Color.BLACK : Color.GRAY);
				// Subtracting half of ascent plus descent puts the text's vertical centre on the
				// row's centre line.
				float y = middle + offset * itemHeight - (paint.ascent() + paint.descent()) / 2;
				canvas.drawText(text, getWidth() / 2f, y, paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// Stops a scrolling parent from taking over the drag once it has started.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging up brings the next items into the middle.
			int rows = (int) ((lastY - event.getY()) / itemHeight);
			if (rows != 0 && adapter != null) {
				int last = adapter.getItemsCount() - 1;
				// Non-cyclic targets are clamped to the ends, so a long drag past the end stops on
				// the last item instead of being ignored.
				setCurrentItem(cyclic ? currentItem + rows : Math.max(0, Math.min(currentItem + rows, last)));
				// Only the whole rows used are taken off lastY, so the remainder carries into the
				// next move: with a 72 px row, a 150 px drag moves 2 rows and keeps 6 px.
				lastY -= rows * itemHeight;
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}

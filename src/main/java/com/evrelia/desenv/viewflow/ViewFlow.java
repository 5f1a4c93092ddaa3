package com.evrelia.desenv.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Horizontal pager: the adapter's pages stand side by side, one screen wide each, and a horizontal
 * fling moves to the next or previous one. The indicator hears of every switch and scroll.
 */
public class ViewFlow extends ViewGroup {

	/**
	 * Told the page's view and position each time the flow switches to it.
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private FlowIndicator mIndicator;
	private int mCurrentPosition;
	private GestureDetector mGestureDetector;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A mostly vertical fling is left alone, so the pages' lists still scroll.
				if (Math.abs(velocityX) <= Math.abs(velocityY))
					return false;
				// A fling to the left brings the next page, to the right the previous one.
				switchTo(mCurrentPosition + (velocityX < 0 ? 1 : -1));
				return true;
			}
		});
	}

	/**
	 * Each page's view is asked for once, in position order, so the adapter inflates them in that
	 * order.
	 */
	public void setAdapter(Adapter adapter, int initialPosition) {
		// Old pages go first, so each page's position matches its child index.
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++)
			addView(adapter.getView(i, null, this));
		// An initial position out of range is ignored, and mCurrentPosition stays as it was.
		switchTo(initialPosition);
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		mIndicator.setViewFlow(this);
		// The indicator gets the current title at once, not only on the next switch. Set the
		// adapter first, or getChildAt returns null.
		mIndicator.onSwitched(getChildAt(mCurrentPosition), mCurrentPosition);
	}

	private void switchTo(int position) {
		// Past either end nothing changes: on the last of three pages a left fling asks for 3 and
		// is dropped.
		if (position < 0 || position >= getChildCount())
			return;
		mCurrentPosition = position;
		// Pages are one flow width apart: with width 720, page 2 is at scrollX 1440. Before the
		// first layout the width is 0, so onLayout scrolls again.
		scrollTo(position * getWidth(), 0);
		if (mIndicator != null)
			mIndicator.onSwitched(getChildAt(position), position);
	}

	/**
	 * The pages' lists still take taps and vertical scrolls; every event also reaches the detector,
	 * so a horizontal fling anywhere on the flow switches the page.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		super.dispatchTouchEvent(event);
		// Always true: the flow keeps the whole gesture, whether or not a child or the detector
		// used it.
		return true;
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null)
			mIndicator.onScrolled(h, v, oldh, oldv);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every page is measured to exactly the flow's own size, so each fills one screen.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
		// Lines the current page up again after a size change, or after a switch made while the
		// width was still 0.
		scrollTo(mCurrentPosition * width, 0);
	}
}

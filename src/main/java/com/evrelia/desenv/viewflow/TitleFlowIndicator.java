package com.evrelia.desenv.viewflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the title of the flow's current page, taken from the TitleProvider on each switch.
 */
public class TitleFlowIndicator extends TextView implements FlowIndicator {

	private TitleProvider mTitleProvider;

	/**
	 * Used from layout XML; this is the constructor that inflation calls.
	 */
	public TitleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitleProvider(TitleProvider titleProvider) {
		mTitleProvider = titleProvider;
	}

	@Override
	public void onSwitched(View view, int position) {
		// The position is the flow's page index. The provider must be set, and must have a title
		// for every page, before the first switch.
		setText(mTitleProvider.getTitle(position));
	}

	/**
	 * The flow tells the indicator of each switch itself, so the indicator keeps no hold on it.
	 */
	@Override
	public void setViewFlow(ViewFlow view) {
	}

	/**
	 * The title changes on a switch, not while the pages scroll.
	 */
	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
	}
}

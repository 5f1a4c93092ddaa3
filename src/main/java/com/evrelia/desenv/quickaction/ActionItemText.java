package com.evrelia.desenv.quickaction;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of the quick menu: its label and its icon.
 */
public class ActionItemText {

	private String mTitle;
	private Drawable mIcon;

	public ActionItemText(Context context, String title, int icon) {
		mTitle = title;
		// The icon is loaded once, here; Context.getDrawable(int) needs API 21 or later.
		mIcon = context.getDrawable(icon);
	}

	public String getTitle() {
		return mTitle;
	}

	public Drawable getIcon() {
		return mIcon;
	}
}

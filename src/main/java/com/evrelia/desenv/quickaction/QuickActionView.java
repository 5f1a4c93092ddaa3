package com.evrelia.desenv.quickaction;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

/**
 * Quick menu that pops up at the tapped view, its entries in a grid. A tap on entry p calls the
 * listener with this menu and p; the listener closes it through dismiss.
 */
public class QuickActionView implements DialogInterface {

	private View mAnchor;
	private QuickActionAdapter mAdapter;
	private int mNumColumns;
	private DialogInterface.OnClickListener mListener;
	private PopupWindow mPopup;

	/**
	 * Private: a menu comes from Builder, then the setters, then show.
	 */
	private QuickActionView(View anchor) {
		mAnchor = anchor;
	}

	public static QuickActionView Builder(View anchor) {
		return new QuickActionView(anchor);
	}

	public void setAdapter(QuickActionAdapter adapter) {
		mAdapter = adapter;
	}

	public void setNumColumns(int numColumns) {
		mNumColumns = numColumns;
	}

	public void setOnClickListener(DialogInterface.OnClickListener listener) {
		mListener = listener;
	}

	/**
	 * A PopupWindow on the anchor, since the list rows are not made with an activity's context.
	 * Unless a number of columns was set, the entries stand side by side.
	 */
	public void show() {
		GridView grid = new GridView(mAnchor.getContext());
		// The row menu's three entries, with no column count set, give one row of three. The More
		// menu sets 1 and stands its four entries in a column.
		grid.setNumColumns(mNumColumns > 0 ? mNumColumns : mAdapter.getCount());
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Hands this menu over as the DialogInterface, so the listener's dismiss closes
				// this popup.
				mListener.onClick(QuickActionView.this, position);
			}
		});
		// The last argument makes the popup focusable, so it takes the touches until it is
		// dismissed.
		mPopup = new PopupWindow(grid, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#EEEEEE")));
		mPopup.showAsDropDown(mAnchor);
	}

	@Override
	public void cancel() {
		dismiss();
	}

	@Override
	public void dismiss() {
		// Needs show to have run, since mPopup is made there.
		mPopup.dismiss();
	}
}

package com.evrelia.desenv.quickaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrelia.apilistadecompras.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for quick action entries; each row shows its entry's icon and label, empty for an
 * icon-only entry.
 */
public class QuickActionAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mLayoutInflater;

	private List<ActionItemText> mItems;
	
	/**
	 * Cleared by either icon-only addItem; while set, getView makes each title visible.
	 */
	private boolean useLabel = true;
	
	public QuickActionAdapter(Context context) {
		mContext = context;
		mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mItems = new ArrayList<ActionItemText>();
	}
	
	public void addItem(int icon) {
		useLabel = false;
		ActionItemText item = new ActionItemText(mContext, "", icon);
		
		mItems.add(item);
	}

	public void addItem(int[] icons) {
		useLabel = false;
		for (int i = 0; i < icons.length; i++) {
			ActionItemText item = new ActionItemText(mContext, "", icons[i]);
			mItems.add(item);
		}
	}

	public void addItem(String label, int icon) {
		ActionItemText item = new ActionItemText(mContext, label, icon);
		
		mItems.add(item);
	}
	
	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call; convertView is never reused.
		View view = mLayoutInflater.inflate(R.layout.library_quickaction_item, parent, false);
		ActionItemText item = (ActionItemText) getItem(position);

		TextView title = view.findViewById(R.id.title);
		title.setText(item.getTitle());
		title.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
		// With labels off, the title keeps the visibility the layout gives it.
		if(useLabel) {
			title.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

}

/*
 * Adapts ViewHolder entries to view-flow pages, taking the id, title and page layout from each
 * holder; the context-only constructor fills in a fixed three-page set.
 */
package com.evrelia.desenv.libs.adapters;

import android.content.Context;

import com.evrelia.apilistadecompras.R;
import com.evrelia.desenv.data.ViewHolder;

import java.util.ArrayList;

public class ViewHolderAdapter extends ViewFlowResolverAdapter<ViewHolder> {
	
	public ViewHolderAdapter(Context context, ArrayList<ViewHolder> items) {
		super(context, items);
	}
	
	public ViewHolderAdapter(Context context) {
		// The base stores null items; the list is replaced here before any method reads it.
		super(context, null);
		this.items = Items();
	}
	
	@Override
	public long getItemIdEntity(int position) {
		return ((ViewHolder)getItem(position)).getId();
	}

	@Override
	public String getTitleEntity(int position) {
		return ((ViewHolder)getItem(position)).getDescricao();
	}
	
	/**
	 * Ids run 1 to 3 in page order, and each holder names the layout its page inflates.
	 */
	private ArrayList<ViewHolder> Items() {
		ArrayList<ViewHolder> array = new ArrayList<ViewHolder>();

		array.add(new ViewHolder(1, "Pendentes", R.layout.list_pendentes));
		array.add(new ViewHolder(2, "Feitos", R.layout.list_feitos));
		array.add(new ViewHolder(3, "Resumo", R.layout.list_resumo));

		return array;
	}

	@Override
	public int getLayoutEntity(int position) {
		return ((ViewHolder)getItem(position)).getLayout();
	}
}

/*
 * Supplies pages for a view flow: each position gets a page built from flow_item whose stub is
 * replaced by the layout the subclass names for that entity, and the page title comes from the
 * same entity through TitleProvider. Each inflated page content is also kept in views so callers
 * can reach it later through getViewEntity.
 */
package com.evrelia.desenv.libs.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.BaseAdapter;

import com.evrelia.apilistadecompras.R;
import com.evrelia.desenv.viewflow.TitleProvider;

import java.util.ArrayList;

public abstract class ViewFlowResolverAdapter<Entity> extends BaseAdapter implements TitleProvider {

	private LayoutInflater mInflater;
	protected Context context;
    protected ArrayList<Entity> items;
    /**
     * Filled in the order stubs are first inflated, not indexed by position.
     */
    protected ArrayList<View> views;
    
    public ViewFlowResolverAdapter(Context context, ArrayList<Entity> items) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.items = items;
        this.views = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItemIdEntity(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // A page holds one position's layout, so only a view of the same position is reused.
        if (view == null || !Integer.valueOf(position).equals(view.getTag())) {
            view = mInflater.inflate(R.layout.flow_item, null);
            // The tag records the position so a later call can tell whether the view belongs to
            // it.
            view.setTag(position);
        }

        ViewStub viewStub = view.findViewById(R.id.viewStub);
        // The stub is gone after its first inflate, so a reused view is returned as is and adds
        // nothing to views.
        if(viewStub != null) {
        	viewStub.setLayoutResource(getLayoutEntity(position));
        	View inflatedView = viewStub.inflate();
        	views.add(inflatedView);
        }
        
        return view;
    }

	@Override
	public String getTitle(int position) {
		return getTitleEntity(position);
	}

	public abstract long getItemIdEntity(int position);
	public abstract String getTitleEntity(int position);
	public abstract int getLayoutEntity(int position);
	
	/**
	 * idx counts inflations, so it equals a position only when pages were first built in position
	 * order; an idx past the inflated count throws IndexOutOfBoundsException.
	 */
	public View getViewEntity(int idx) {
		return views.get(idx);
	}

}

/*
 * Base adapter that binds a list of entities to a row with an icon and up to four texts, leaving
 * subclasses to supply each text, the icon resource and the id for a position. getView inflates a
 * row only when none is recycled, then calls the abstract hooks on every bind. getCount, getItem
 * and getItemId all read the same items list the caller passed in.
 */
package com.evrelia.desenv.libs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrelia.apilistadecompras.R;

import java.util.ArrayList;

public abstract class ResolveFullListAdapter<Entity> extends BaseAdapter {

	protected Context context;
	protected ArrayList<Entity> items;
	protected int resId = 0;
	/**
	 * Zero means no layout was given, and getView then falls back to the default row layout.
	 */
	protected int layout = 0;
	
	public ResolveFullListAdapter(Context context, ArrayList<Entity> items) {
		this.context = context;
		this.items = items;
	}
	
	public ResolveFullListAdapter(Context context, ArrayList<Entity> items, int layout) {
		this.context = context;
		this.items = items;
		this.layout = layout;
	}
	
	public void setIcon(int resId) {
		this.resId = resId;
	}
	
	/**
	 * Appends to the caller's own list; notifyDataSetChanged is not called here, so the caller
	 * must refresh the view.
	 */
	public void add(Entity entity) {
		this.items.add(entity);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * Row ids come from the entity, so each subclass decides whether they are stable.
	 */
	public long getItemId(int position) {
		return getEntityId(position);
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// Only a fresh row is inflated; a recycled row is rebound in place.
		if(convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if(layout == 0)
				convertView = inflater.inflate(R.layout.resolve_list_item_item, null);
			else
				convertView = inflater.inflate(layout, null);
		}

		ImageView icon = convertView.findViewById(android.R.id.icon);
		// Zero or a negative id leaves the image as it was inflated or recycled.
		if(getIconId(position) > 0) 
			icon.setImageResource(getIconId(position));

		TextView text1 = convertView.findViewById(android.R.id.text1);
		text1.setText(getDescricaoView(position));
		text1.setTextColor(Color.parseColor("#2a7437"));
		
		TextView text2 = convertView.findViewById(android.R.id.text2);
		text2.setTextScaleX(0.8f);
		text2.setTextColor(Color.parseColor("#222222"));
		text2.setText(getHintView(position));
		
		// The title view must exist in the layout, while the hint view below is checked for null
		// so layouts without a fourth text still bind.
		TextView textUp = convertView.findViewById(android.R.id.title);
		textUp.setTextScaleX(0.9f);
		textUp.setTextColor(Color.parseColor("#336699"));
		textUp.setText(getTextUpView(position));
		
		TextView textDown = convertView.findViewById(android.R.id.hint);
		if(textDown != null) {
			textDown.setTextScaleX(0.8f);
			textDown.setTextColor(Color.parseColor("#336699"));
			textDown.setText(getTextDownView(position));
		}
		
		return convertView;
	}

	public abstract int getIconId(int position);

	public abstract int getIconId(int categoryId, int position);

	public abstract long getEntityId(int position);

	public abstract String getDescricaoView(int position);

	public abstract String getHintView(int position);
	
	public abstract String getTextUpView(int position);

	public abstract String getTextDownView(int position);

}

/*
 * Feeds Helpers.ViewHolder entries into a spinner: the closed spinner shows only the description
 * in the platform's simple spinner row, while each drop-down row uses the shared list layout with
 * an icon, a green description and a grey hint. Both views replace the base getView path, so the
 * base's text-up, text-down and icon hooks return null or 0 here.
 */
package com.evrelia.desenv.libs.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrelia.apilistadecompras.R;
import com.evrelia.desenv.libs.Helpers;

import java.util.ArrayList;

public class SpinnerListAdapter extends ResolveFullListAdapter<Helpers.ViewHolder> {

	private Context mContext;

	/**
	 * Uses the constructor without a layout, so the base layout stays 0; getView and
	 * getDropDownView here inflate their own layouts instead.
	 */
	public SpinnerListAdapter(Context context, ArrayList<Helpers.ViewHolder> items) {
		super(context, items);
		mContext = context;
	}

	@Override
	public long getEntityId(int position) {
		return ((Helpers.ViewHolder) getItem(position)).Id;
	}

	@Override
	public String getDescricaoView(int position) {
		return ((Helpers.ViewHolder) getItem(position)).Descricao;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		Helpers.ViewHolder viewHolder = (Helpers.ViewHolder) getItem(position);

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.resolve_list_item_item,
					null);
		}

		ImageView icon = convertView
				.findViewById(android.R.id.icon);
		// The icon resource is taken from the holder's Id field, not from getIconId.
		icon.setImageResource(viewHolder.Id);

		TextView text1 = convertView
				.findViewById(android.R.id.text1);
		text1.setText(getDescricaoView(position));
		text1.setTextColor(Color.parseColor("#2a7437"));

		TextView text2 = convertView
				.findViewById(android.R.id.text2);
		text2.setText(getHintView(position));
		text2.setTextColor(Color.LTGRAY);

		return convertView;
	}

	/**
	 * Replaces the base row binding; only text1 of the inflated platform row is set.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater
					.inflate(android.R.layout.simple_spinner_item, null);
		}

		TextView descricao = convertView
				.findViewById(android.R.id.text1);
		descricao.setText(getDescricaoView(position));
		return convertView;
	}

	@Override
	public int getIconId(int position) {
		return 0;
	}

	@Override
	public int getIconId(int categoryId, int position) {
		return 0;
	}

	@Override
	public String getHintView(int position) {
		return ((Helpers.ViewHolder) getItem(position)).Hint;
	}

	@Override
	public String getTextUpView(int position) {
		return null;
	}

	@Override
	public String getTextDownView(int position) {
		return null;
	}

}

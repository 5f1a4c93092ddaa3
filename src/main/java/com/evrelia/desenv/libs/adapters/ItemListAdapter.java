/*
 * Adapts a list of shopping items to the shared row layout, filling the base adapter's hooks from
 * each Item: the product description as main text, the line total as hint, price and quantity
 * above, and a pending or done icon. getTotal sums the line totals of every item currently held,
 * including items appended later through add.
 */
package com.evrelia.desenv.libs.adapters;

import android.content.Context;

import com.evrelia.apilistadecompras.R;
import com.evrelia.desenv.data.Item;
import com.evrelia.desenv.libs.Helpers;

import java.util.ArrayList;

public class ItemListAdapter extends ResolveFullListAdapter<Item> {

	public ItemListAdapter(Context context, ArrayList<Item> items) {
		super(context, items, R.layout.resolve_list_item_item);
	}
	
	/**
	 * An empty list gives 0.
	 */
	public double getTotal() {
		double total = 0;
		for (Item item : this.items) {
			total += item.getTotal();
		}
		return total;
	}

	@Override
	public long getEntityId(int position) {
		return ((Item)getItem(position)).getId();
	}
	
	@Override
	public String getDescricaoView(int position) {
		return ((Item)getItem(position)).getProduto().getDescricao();
	}

	@Override
	public String getHintView(int position) {
		String back = "";
		
		double valorTotal = ((Item)getItem(position)).getTotal();
		// A zero or negative total leaves the hint empty rather than showing a zero total.
		if(valorTotal > 0) {
			back = "Total: " + Helpers.Decimal.parseToDecimal(valorTotal, 2);
		}
		
		return  back;
	}
	
	@Override
	public String getTextUpView(int position) {
		String back = "";

		Item item = (Item)getItem(position);
		// Valor 3.5 with quantidade 2 shows price, quantity and unit; valor 0 with quantidade 2
		// shows only "Qtd. 2"; both zero give an empty string.
		if(item.getValor() > 0 && item.getQuantidade() > 0) {
			back = "Pço: " + Helpers.Decimal.parseToDecimal(item.getValor(), 2) + " / Qtd. " + item.getQuantidade() + " " + item.getUnidade();
		} else if(item.getValor() > 0) {
			back = "Pço: " + Helpers.Decimal.parseToDecimal(item.getValor(), 2);
		} else if(item.getQuantidade() > 0) {
			back = "Qtd. " + item.getQuantidade();
		}
		
		return back;
	}

	@Override
	public String getTextDownView(int position) {
		return null;
	}

	@Override
	public int getIconId(int position) {
		// A feito of 0 marks the item pending; any other value shows the done icon.
		if(((Item)getItem(position)).getFeito() == 0)
			return R.drawable.icon_pendente;
		else
			return R.drawable.icon_feito;
	}

	@Override
	public int getIconId(int categoryId, int position) {
		if(((Item)getItem(position)).getFeito() == 0)
			return R.drawable.icon_pendente;
		else
			return R.drawable.icon_feito;
	}
}

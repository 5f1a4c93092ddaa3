package com.evrelia.desenv.data;

/**
 * One page of the view flow: its id, its title and the layout that fills it.
 */
public class ViewHolder {
	
	private int Id;
	private String Descricao;
	private int Layout;
	
	/**
	 * Fields are set only here and have no setters, so a page never changes once built.
	 */
	public ViewHolder(int id, String descricao, int layout) {
		this.Id = id;
		this.Descricao = descricao;
		this.Layout = layout;
	}
	
	public int getId() {
		return Id;
	}
	
	public String getDescricao() {
		return Descricao;
	}
	
	public int getLayout() {
		return Layout;
	}

}

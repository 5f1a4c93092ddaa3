/*
 * Plain holder of a product's id, description, price and unit, each set and read through its
 * getter and setter with no checks.
 */
package com.evrelia.desenv.data;

public class Produto {
	
	private long Id;
	private String Descricao;
	/**
	 * RegrasTest shows an item's total falling back to this price when the item has none of its
	 * own.
	 */
	private double Valor;
	private String Unidade;
	
	public long getId() {
		return Id;
	}
	public void setId(long id) {
		this.Id = id;
	}
	
	public String getDescricao() {
		return Descricao;
	}
	public void setDescricao(String descricao) {
		this.Descricao = descricao;
	}
	
	public double getValor() {
		return Valor;
	}
	public void setValor(double valor) {
		this.Valor = valor;
	}
	
	public String getUnidade() {
		return Unidade;
	}
	public void setUnidade(String unidade) {
		this.Unidade = unidade;
	}

}

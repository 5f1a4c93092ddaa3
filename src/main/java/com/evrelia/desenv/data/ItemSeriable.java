/*
 * Serializable holder of one item's description, product id, price, quantity, unit and done flag,
 * with a plain getter and setter for each field and no checks on any value.
 */
package com.evrelia.desenv.data;

import java.io.Serializable;

/**
 * The item's fields that App and AppItem hand each other as the "data" extra.
 */
public class ItemSeriable implements Serializable {
	
	/**
	 * Fixed serial id, so a stream written by this class is read back only while both sides carry
	 * the same id.
	 */
	private static final long serialVersionUID = 1L;
	
	private String Descricao;
	private long ProdutoId;
	private double Valor;
	private double Quantidade;
	private String Unidade;
	private int Feito;
	
	public String getDescricao() {
		return Descricao;
	}
	public void setDescricao(String descricao) {
		this.Descricao = descricao;
	}
	
	public long getProdutoId() {
		return ProdutoId;
	}
	public void setProdutoId(long produtoId) {
		this.ProdutoId = produtoId;
	}
	
	public double getValor() {
		return Valor;
	}
	public void setValor(double valor) {
		this.Valor = valor;
	}
	
	public double getQuantidade() {
		return Quantidade;
	}
	public void setQuantidade(double quantidade) {
		this.Quantidade = quantidade;
	}
	
	public String getUnidade() {
		return Unidade;
	}
	public void setUnidade(String unidade) {
		this.Unidade = unidade;
	}
	
	public int getFeito() {
		return Feito;
	}
	public void setFeito(int feito) {
		this.Feito = feito;
	}

}

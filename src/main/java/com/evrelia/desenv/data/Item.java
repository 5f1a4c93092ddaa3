/*
 * Holds one list entry: the stored foreign ids ProdutoId and ListaId, plus Produto and Lista
 * objects that can be attached. getTotal works out a line price from these fields.
 */
package com.evrelia.desenv.data;

public class Item {
	
	private long Id;
	private double Quantidade;
	private double Valor;
	private String Unidade;
	/**
	 * Status flag kept as an int; DomainItem filters and deletes by it, and its sample rows use 0
	 * and 1.
	 */
	private int Feito;
	private Produto Produto;
	private Lista Lista;
	private long ProdutoId;
	private long ListaId;
	
	public long getId() {
		return Id;
	}
	public void setId(long id) {
		this.Id = id;
	}
	
	public double getQuantidade() {
		return Quantidade;
	}
	public void setQuantidade(double quantidade) {
		this.Quantidade = quantidade;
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
	public int getFeito() {
		return Feito;
	}
	public void setFeito(int feito) {
		this.Feito = feito;
	}
	public Produto getProduto() {
		return Produto;
	}
	public void setProduto(Produto produto) {
		this.Produto = produto;
	}
	public Lista getLista() {
		return Lista;
	}
	public void setLista(Lista lista) {
		this.Lista = lista;
	}
	
	public long getProdutoId() {
		return ProdutoId;
	}
	public void setProdutoId(long produtoId) {
		this.ProdutoId = produtoId;
	}
	
	public long getListaId() {
		return ListaId;
	}
	public void setListaId(long listaId) {
		this.ListaId = listaId;
	}
	
	/**
	 * Uses the item's own Valor when it and Quantidade are both positive, else the attached
	 * product's Valor; e.g. Valor 20 × Quantidade 3 gives 60, Valor 0 with product Valor 2.86 ×
	 * 5.506 gives about 15.747, and a non-positive quantity or no product gives 0.
	 */
	public double getTotal()
	{
		double total = 0;
		
		if (this.getValor() > 0 && this.getQuantidade() > 0)
			total = this.getValor() * this.getQuantidade();
		else if (this.getProduto() != null && this.getProduto().getValor() > 0 && this.getQuantidade() > 0 )
			total = this.getProduto().getValor() * this.getQuantidade();
		
		return total;
	}

}

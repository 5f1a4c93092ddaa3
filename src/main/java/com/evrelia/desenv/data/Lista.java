/*
 * Plain holder of a list's id and name, with a getter and setter for each.
 */
package com.evrelia.desenv.data;

public class Lista {
	
	private long Id;
	private String Nome;
	
	public long getId() {
		return Id;
	}
	public void setId(long id) {
		this.Id = id;
	}
	
	public String getNome() {
		return Nome;
	}
	public void setNome(String nome) {
		this.Nome = nome;
	}

}

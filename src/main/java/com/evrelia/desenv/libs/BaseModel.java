/*
 * Holds the cached list and the item being edited for one entity type, and drives add, edit, save
 * and delete through the BaseDomain returned by CurrentDao(). Save and delete each end in Refresh,
 * which reloads all rows, calls LoadData and notifies the Observable's observers.
 */
package com.evrelia.desenv.libs;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Observable;

public abstract class BaseModel<Entity> extends Observable{
	
	protected boolean IsNew = true;
	private BaseDomain<Entity> dao;
	
	public Context baseContext;
	protected Entity CurrentItem;
	private ArrayList<Entity> entities;
		
	//construtor
	public BaseModel(Context context){
		this.baseContext = context;
		// CurrentDao() runs before the subclass constructor body, so it must not rely on subclass
		// fields.
		this.dao = CurrentDao();
	}
	
	public abstract BaseDomain<Entity> CurrentDao();
	public abstract boolean Validate();
	public abstract void MessageErro();
	public abstract void LoadData();
	public abstract boolean Confirm();
	
	public  void CurrentItem(Entity entity){
		this.CurrentItem = entity;
	}
	
	public ArrayList<Entity> Entities(){
		dao.open();
		// Loaded once and then reused until Refresh replaces it.
		if(entities==null)
			entities = dao.loadEntities();
		return entities;
	}
	
	// ----- Funcoes para Utilidades
	public void AddCommand(){
		IsNew = true;
	}

	public void EditCommand(Entity entity){
		IsNew = false;
		CurrentItem = entity;
	}
	
	public void SaveCommand(){
		if(Validate()){
			if (IsNew)
				dao.insert(CurrentItem);
			else 
				dao.update(CurrentItem);		
			// Refresh sets IsNew back to true, so after an edit is saved the next save inserts
			// unless EditCommand is called again.
			Refresh();
			Toast.makeText(baseContext, "Salvo com Sucesso", Toast.LENGTH_LONG).show();
		}
		else {
			MessageErro();			
		}
	}
	public void DeleteCommand(){
		if (Confirm()) {
			dao.delete(CurrentItem);
			Refresh();
			Toast.makeText(baseContext, "Deletado com Sucesso", Toast.LENGTH_LONG).show();
		}
	}

	public void Refresh(){
		//carrega os dados novos
		dao.open();
		entities = dao.loadEntities();
		LoadData();
		IsNew = true;		
		setChanged();
		notifyObservers();//notify observables (views)
	}
}

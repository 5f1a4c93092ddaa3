/*
 * Manages the items of one shopping list through two cached adapters, one for pending items
 * (status 0) and one for done items (status 1), and routes save, delete and status changes through
 * the base model. After each successful write, it rebuilds both adapters through LoadData and
 * notifies observers so views can reload. CurrentDao creates the item data object on first use,
 * and the adapter getters and LoadData read that field directly.
 */
package com.evrelia.desenv.viewmodel;

import android.content.Context;
import android.widget.Toast;

import com.evrelia.apilistadecompras.R;
import com.evrelia.desenv.data.Item;
import com.evrelia.desenv.data.Lista;
import com.evrelia.desenv.domain.DomainItem;
import com.evrelia.desenv.domain.DomainLista;
import com.evrelia.desenv.libs.BaseDomain;
import com.evrelia.desenv.libs.BaseModel;
import com.evrelia.desenv.libs.adapters.ItemListAdapter;

public class ItemViewModel extends BaseModel<Item>
{

	private DomainItem dao;
	private DomainLista daoLista;
	private Lista lista;
	private ItemListAdapter adapterFeitos;
	private ItemListAdapter adapterPendentes;
	
	public ItemViewModel(Context context)
	{
		super(context);
		this.daoLista = new DomainLista (this.baseContext);
	}
	
	public ItemViewModel(Context context, Lista lista)
	{
		super(context);
		this.lista = lista;
	}
	
	public void setLista(Lista lista)
	{
		this.lista = lista;
	}

	/**
	 * Builds each adapter only on its first call, filtered by the current list id, and returns the
	 * cached pair on later calls until LoadData replaces it.
	 */
	public ItemListAdapter getAdapterByLista(boolean feito) 
	{
		if(adapterPendentes == null)
		{
			adapterPendentes = new ItemListAdapter(baseContext, 
					dao.loadEntitiesByListaId(lista.getId(), 0));
			adapterPendentes.setIcon(R.drawable.icon_pendente);
		}
		if(adapterFeitos == null)
		{
			adapterFeitos = new ItemListAdapter(baseContext, 
					dao.loadEntitiesByListaId(lista.getId(), 1));
			adapterFeitos.setIcon(R.drawable.icon_feito);
		}

		return (feito) ? adapterFeitos : adapterPendentes;
	}
	
	/**
	 * Shares the cached fields with getAdapterByLista, so whichever getter runs first decides
	 * whether the adapters are filtered by list or by status alone.
	 */
	public ItemListAdapter getAdapter(boolean feito) 
	{
		if(adapterPendentes == null)
		{
			adapterPendentes = new ItemListAdapter(baseContext, 
					dao.loadEntitiesByStatusId(0));
			adapterPendentes.setIcon(R.drawable.icon_pendente);
		}
		if(adapterFeitos == null)
		{
			adapterFeitos = new ItemListAdapter(baseContext, 
					dao.loadEntitiesByStatusId(1));
			adapterFeitos.setIcon(R.drawable.icon_feito);
		}

		return (feito) ? adapterFeitos : adapterPendentes;
	}
	
	public void FeitoCommand()
	{
		CurrentItem.setFeito(1);
		SaveCommand();
	}
	
	public void PendenteCommand()
	{
		CurrentItem.setFeito(0);
		SaveCommand();
	}
	
	public void SaveCommand()
	{
		// A new item is tied to the current list before validation, so the list id is set even
		// when validation then fails.
		if(IsNew)
		    CurrentItem.setListaId(lista.getId());
		
		if(this.Validate())
		{
			super.SaveCommand();
			
			//Atualiza a lista
			this.LoadData();
			setChanged();
			notifyObservers();
		}
		else
		{
			this.MessageErro();
		}
	}
	
	public void DeleteCommand()
	{	    
		super.DeleteCommand();

		//Atualiza a lista
		this.LoadData();
		setChanged();
		notifyObservers();
	}
	
	/**
	 * Status 0 clears both groups, but the second delete runs only if the first removed rows, and
	 * the toast shows only when both did; any other value does nothing.
	 */
	public void Limpar(int status)
	{
		switch (status) 
		{
		case 0:
			
			if(dao.delete(0) > 0){
			    if(dao.delete(1) > 0)
			        Toast.makeText(this.baseContext, "A Lista foi limpa com Sucesso", Toast.LENGTH_LONG).show();
			}
			break;

		case 1:

			if(dao.delete(0) > 0)
				Toast.makeText(this.baseContext, "A Lista de Pendentes foi limpa com Sucesso", Toast.LENGTH_LONG).show();			
			break;
			
		case 2:

			if(dao.delete(1) > 0)
				Toast.makeText(this.baseContext, "A Lista de Feitos foi limpa com Sucesso", Toast.LENGTH_LONG).show();			
			break;			

		default:
			break;
		}
		
	}
	
	public void NovaListaCommand()
	{
        Lista nova = new Lista();   
        // The name is "Lista" plus the current list id plus "1", so list id 5 gives "Lista51".
        nova.setNome("Lista" + lista.getId() + "1");
        
        this.daoLista = new DomainLista(this.baseContext);               
        if(this.daoLista.insert(nova) > 0)
        {   
            setChanged();
            // Observers get a call with the "clear" argument first, then a call with no argument.
            notifyObservers("clear");
            notifyObservers();
        }       
	}
	
	// ##Eventos herdados

	@Override
	public boolean Validate() {
		
		boolean valido = true;
		// An item whose product id is 0 fails validation, so SaveCommand shows MessageErro instead
		// of saving.
		if(CurrentItem.getProdutoId() == 0)
			valido = false;
		
		return valido;
	}

	@Override
	public void MessageErro() {
		Toast.makeText(this.baseContext, "Informe o nome do produto", Toast.LENGTH_LONG).show();
	}

	@Override
	public boolean Confirm() {
		return true;
	}

	@Override
	public BaseDomain<Item> CurrentDao() 
	{
		if(dao == null)
		    dao = new DomainItem(baseContext);
		
		return dao;
	}

    @Override
    public void LoadData() {
        
        adapterPendentes = new ItemListAdapter(this.baseContext, 
                dao.loadEntitiesByListaId(lista.getId(), 0));
        adapterPendentes.setIcon(R.drawable.icon_pendente);
        adapterFeitos = new ItemListAdapter(this.baseContext, 
                dao.loadEntitiesByListaId(lista.getId(), 1));
        adapterFeitos.setIcon(R.drawable.icon_feito);
    }



}

/*
 * Maps Lista objects to the Listas table, whose only data column is "descricao" holding the list
 * name. It also builds that table's schema and sample row. lastId and getLastEntity both take the
 * final row read.
 */
package com.evrelia.desenv.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evrelia.desenv.data.Lista;
import com.evrelia.desenv.libs.BaseDomain;
import com.evrelia.desenv.libs.TableFactory;

import java.util.ArrayList;

public class DomainLista extends BaseDomain<Lista>  {
	
	public static final String TABLE_NAME = "Listas";
	
	public static final String TABLE_CREATE = defineTable();
	
	public DomainLista (Context pContext)
	{
		super(pContext);
	}
	
	@Override
	public String CurrentTable() {
		return TABLE_NAME;
	}
	
	@Override
	public ContentValues getValues(Lista lista, boolean isNew) {
		ContentValues values = new ContentValues();
		
		if (!isNew)
			values.put(BaseColumns._ID, lista.getId());
		
		// Lista's name is stored under the column "descricao".
		values.put("descricao", lista.getNome());
		
		return values;
	}

	@Override
	public Lista getEntity(Cursor cursor) {
		Lista lista = null;
		
		if (cursor != null && cursor.getCount() >= 1)
		{
			lista = new Lista();
			lista.setId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
			lista.setNome(cursor.getString(cursor.getColumnIndex("descricao")));
		}
		
		return lista;
	}
	
	@Override
	public String getId(Lista entity) {
		return String.valueOf(entity.getId());
	}
	
    /**
     * Takes the last list from loadEntities, or 1 when there are none; e.g. lists with ids 3 and 7
     * in that order give 7.
     */
    public long lastId() 
    {
    	ArrayList<Lista> array = loadEntities();
    	
    	Lista ultima = array.isEmpty() ? null : array.get(array.size() - 1);
    	    	
    	if (ultima != null)
    	 return ultima.getId();
    	else
    	return 1L;
	}
    
    /**
     * Returns null when the table is empty; otherwise moves to the final row before calling
     * getEntity, which reads the current row only.
     */
    public Lista getLastEntity()
    {
    	open();
    	Lista lista;
    	Cursor cursor = query(TABLE_NAME);
		

    	if (cursor != null && cursor.getCount() >= 1)
		{
    		 cursor.moveToLast();
    		 lista = getEntity(cursor);
		}
		else
		{
			lista = null;
		}
    	cursor.close();
    	    	
    	return lista;
    }

	public static String defineTable() {
		
		TableFactory tb = new TableFactory(TABLE_NAME); 
		
		try {
             tb.addColumnPrimaryKey(BaseColumns._ID, true);
             tb.addColumnText("descricao", false);
        } catch (Exception e) {
             e.printStackTrace();
        }

        return tb.createTable();		
		
	}

	public static void createDummyData(SQLiteDatabase pDatabase) {
		
		ContentValues values = new ContentValues();
		values.put("descricao", "Lista 1");

		pDatabase.insert(TABLE_NAME, null, values);
	}

}

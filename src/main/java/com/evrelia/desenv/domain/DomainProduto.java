/*
 * Maps Produto objects to the Produtos table of description, price and unit, and builds its schema
 * and two sample rows. Its Valor and Unidade column names match those in Items, which is why
 * DomainItem's join sees them twice. DomainItem also sorts by "descricao" and calls loadEntity to
 * attach products to items.
 */
package com.evrelia.desenv.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evrelia.desenv.data.Produto;
import com.evrelia.desenv.libs.BaseDomain;
import com.evrelia.desenv.libs.TableFactory;

public class DomainProduto extends BaseDomain<Produto>  {
	
	public static final String TABLE_NAME = "Produtos";
	/**
	 * Same names as DomainItem's Valor and Unidade columns.
	 */
	public static final String TABLE_COLUMN_VALOR = "Valor";
	public static final String TABLE_COLUMN_UNIDADE = "Unidade";
	
	public static final String TABLE_CREATE = defineTable();
		
	public DomainProduto (Context pContext)
	{
		super(pContext);
	}
	
	@Override
	public String CurrentTable() {
		return TABLE_NAME;
	}
	
	@Override
	public ContentValues getValues(Produto produto, boolean isNew) {
		ContentValues values = new ContentValues();
		
		// _ID is written only for existing products, so an insert carries no id of its own.
		if (!isNew)
			values.put(BaseColumns._ID, produto.getId());
		
		values.put("descricao", produto.getDescricao());
		values.put(TABLE_COLUMN_VALOR, produto.getValor());
		values.put(TABLE_COLUMN_UNIDADE, produto.getUnidade());
		
		return values;
	}

	@Override
	public Produto getEntity(Cursor cursor) {
		Produto produto = null;		
		
		// Returns null for a null or empty cursor; otherwise reads the current row by column name.
		if (cursor != null && cursor.getCount() >= 1)
		{
			produto = new Produto();
			produto.setId(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
			produto.setDescricao(cursor.getString(cursor.getColumnIndex("descricao")));
			produto.setValor(cursor.getDouble(cursor.getColumnIndex(TABLE_COLUMN_VALOR)));
			produto.setUnidade(cursor.getString(cursor.getColumnIndex(TABLE_COLUMN_UNIDADE)));			
		}
		
		return produto;
	}

	@Override
	public String getId(Produto entity) {
		return String.valueOf(entity.getId());
	}
	
	public static String defineTable() {
		
		TableFactory tb = new TableFactory(TABLE_NAME); 
		
		try {
             tb.addColumnPrimaryKey(BaseColumns._ID, true);
             // "descricao" is written as a literal here and in DomainItem's ORDER BY, so both must
             // match.
             tb.addColumnText("descricao", false);
             tb.addColumnReal(TABLE_COLUMN_VALOR, true);
             tb.addColumnText(TABLE_COLUMN_UNIDADE, true);
        } catch (Exception e) {
             e.printStackTrace();
        }

        return tb.createTable();		
		
	}
	
	/**
	 * Inserts two products in order; DomainItem's sample items refer to product ids 1 and 2. The
	 * second sample item has no Valor and a quantity of 5.506, so with a price of 5.86 getTotal
	 * can give about 32.265.
	 */
	public static void createDummyData(SQLiteDatabase pDatabase) {
		
		ContentValues values = new ContentValues();
		
		values.put("descricao", "Frango inteiro");
		values.put(TABLE_COLUMN_VALOR, 2.86);
		values.put(TABLE_COLUMN_UNIDADE, "Kg");

		pDatabase.insert(TABLE_NAME, null, values);
		
		values.clear();
		
		values.put("descricao", "Refrigerante 2L");
		values.put(TABLE_COLUMN_VALOR, 5.86);
		values.put(TABLE_COLUMN_UNIDADE, "Un");
		
		pDatabase.insert(TABLE_NAME, null, values);
	}


}

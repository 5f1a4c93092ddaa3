/*
 * Maps Item objects to the Items table and back through BaseDomain, and builds that table's
 * schema. Rows are read either joined with Produtos, which needs the first-match column lookup in
 * getEntity, or from Items alone. In both cases each row's product is loaded separately through a
 * DomainProduto created with the same Context. Status filtering and deleting use the Feito column.
 */
package com.evrelia.desenv.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evrelia.desenv.data.Item;
import com.evrelia.desenv.libs.BaseDomain;
import com.evrelia.desenv.libs.TableFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DomainItem extends BaseDomain<Item>  {
	
	public static final String TABLE_NAME = "Items";
	public static final String TABLE_COLUMN_LISTAID = "ListaId";
	public static final String TABLE_COLUMN_PRODUTOID = "ProdutoId";
	public static final String TABLE_COLUMN_VALOR = "Valor";
	public static final String TABLE_COLUMN_QUANTIDADE = "Quantidade";
	public static final String TABLE_COLUMN_UNIDADE = "Unidade";
	public static final String TABLE_COLUMN_FEITO = "Feito";
	
	/**
	 * Built when the class is initialised; the names it reads are compile-time constants, so field
	 * order does not matter.
	 */
	public static final String TABLE_CREATE = defineTable();
		
	private DomainProduto domainProduto;

	public DomainItem (Context pContext)
	{
		super(pContext);
		
		domainProduto = new DomainProduto(pContext);
		
	}
	
	@Override
	public String CurrentTable() {
		return TABLE_NAME;
	}
	
	@Override
	public ContentValues getValues(Item item, boolean isNew) {
		ContentValues values = new ContentValues();
		
		// _ID is written only for existing items, so an insert carries no id of its own.
		if (!isNew)
			values.put(BaseColumns._ID, item.getId());
		
		values.put(TABLE_COLUMN_LISTAID, item.getListaId());
		values.put(TABLE_COLUMN_PRODUTOID, item.getProdutoId());
		values.put(TABLE_COLUMN_VALOR, item.getValor());
		values.put(TABLE_COLUMN_QUANTIDADE, item.getQuantidade());
		values.put(TABLE_COLUMN_FEITO, item.getFeito());
		values.put(TABLE_COLUMN_UNIDADE, item.getUnidade());
		
		return values;
	}

	@Override
	public Item getEntity(Cursor cursor) {
		// Reads only the cursor's current row without moving it, and returns null for a null or
		// empty cursor.
		Item item = null;
		
		if (cursor != null && cursor.getCount() >= 1)
		{
			item = new Item();
			// The join with Produtos repeats _id, Valor and Unidade, and getColumnIndex answers
			// with the product's; the item's own columns come first.
			List<String> colunas = Arrays.asList(cursor.getColumnNames());
			// indexOf returns the first matching name, so _ID, Valor and Unidade come from Items
			// even in the join; ListaId, ProdutoId, Quantidade and Feito exist only in Items, so
			// getColumnIndex is enough for them.
			item.setId(cursor.getLong(colunas.indexOf(BaseColumns._ID)));
			item.setListaId(cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_LISTAID)));
			item.setProdutoId(cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_PRODUTOID)));
			item.setValor(cursor.getDouble(colunas.indexOf(TABLE_COLUMN_VALOR)));
			item.setQuantidade(cursor.getDouble(cursor.getColumnIndex(TABLE_COLUMN_QUANTIDADE)));
			item.setFeito(cursor.getShort(cursor.getColumnIndex(TABLE_COLUMN_FEITO)));
			item.setUnidade(cursor.getString(colunas.indexOf(TABLE_COLUMN_UNIDADE)));
			
			// A ProdutoId of 0 or less leaves Produto null, and getTotal then has only the item's
			// own Valor.
			if (cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_PRODUTOID)) > 0)
				item.setProduto(domainProduto.loadEntity(cursor.getLong(cursor.getColumnIndex(TABLE_COLUMN_PRODUTOID))));			
		}
		
		return item;
	}
	
	@Override
	public String getId(Item entity) {
		return String.valueOf(entity.getId());
	}

	public static String defineTable() {
		
		TableFactory tb = new TableFactory(TABLE_NAME); 
		
		try {
             tb.addColumnPrimaryKey(BaseColumns._ID, true);
             tb.addColumnForeignKey(TABLE_COLUMN_LISTAID, false, DomainLista.TABLE_NAME, BaseColumns._ID);
             tb.addColumnForeignKey(TABLE_COLUMN_PRODUTOID, false, DomainProduto.TABLE_NAME, BaseColumns._ID);
             tb.addColumnReal(TABLE_COLUMN_VALOR, true);
             tb.addColumnReal(TABLE_COLUMN_QUANTIDADE, true);
             tb.addColumnInteger(TABLE_COLUMN_FEITO, true);
             tb.addColumnText(TABLE_COLUMN_UNIDADE, true);
        } catch (Exception e) {
             e.printStackTrace();
        }

        return tb.createTable();		
		
	}
	
	/**
	 * Expects list id 1 and product ids 1 and 2 from the other createDummyData methods; the second
	 * row puts no Valor, so its total can come from the product's price.
	 */
	public static void createDummyData(SQLiteDatabase pDatabase) {
		
		ContentValues values = new ContentValues();
		
		values.put(TABLE_COLUMN_LISTAID, 1);
		values.put(TABLE_COLUMN_PRODUTOID, 1);
		values.put(TABLE_COLUMN_VALOR, 20.00);
		values.put(TABLE_COLUMN_QUANTIDADE, 3);
		values.put(TABLE_COLUMN_FEITO, 0);
		values.put(TABLE_COLUMN_UNIDADE, "Cx");

		pDatabase.insert(TABLE_NAME, null, values);
		
		values.clear();
		
		values.put(TABLE_COLUMN_LISTAID, 1);
		values.put(TABLE_COLUMN_PRODUTOID, 2);
		values.put(TABLE_COLUMN_QUANTIDADE, 5.506);
		values.put(TABLE_COLUMN_FEITO, 1);
		values.put(TABLE_COLUMN_UNIDADE, "Kg");
		
		pDatabase.insert(TABLE_NAME, null, values);

	}
	
    /**
     * The inner join drops items whose ProdutoId matches no product, and rows come sorted by
     * product description. The listaId is a long concatenated into the SQL. An empty result leaves
     * the cursor after last, so the list comes back empty.
     */
    public ArrayList<Item> loadEntitiesByListaId(long listaId) 
    {
    	ArrayList<Item> array = new ArrayList<Item>();
    	Item item;
    	Cursor cursor = querySimple("Select * From " + TABLE_NAME + " JOIN " + DomainProduto.TABLE_NAME + " ON " + TABLE_NAME + "." + TABLE_COLUMN_PRODUTOID + " = " + DomainProduto.TABLE_NAME + "." + BaseColumns._ID + " Where " + TABLE_COLUMN_LISTAID  + " = " + String.valueOf(listaId) + " ORDER BY " + DomainProduto.TABLE_NAME + "." + "descricao");
    	
    	cursor.moveToFirst();
		
    	while (!cursor.isAfterLast()) {
    		item = getEntity(cursor);
    		
    		array.add(item);
    		cursor.moveToNext();
    	}
    	cursor.close();

    	return array;
    	
	}
    
    /**
     * Same join and ordering as the other overload, with an added filter on Feito equal to status.
     */
    public ArrayList<Item> loadEntitiesByListaId(long listaId, int status) 
    {
    	ArrayList<Item> array = new ArrayList<Item>();
    	Item item;
    	Cursor cursor = querySimple("Select * From " + TABLE_NAME + " JOIN " + DomainProduto.TABLE_NAME + " ON " + TABLE_NAME + "." + TABLE_COLUMN_PRODUTOID + " = " + DomainProduto.TABLE_NAME + "." + BaseColumns._ID + " Where " + TABLE_COLUMN_LISTAID  + " = " + String.valueOf(listaId) + " AND " + TABLE_COLUMN_FEITO + " = " + String.valueOf(status) + " ORDER BY " + DomainProduto.TABLE_NAME + "." + "descricao");
    	
    	cursor.moveToFirst();
		
    	while (!cursor.isAfterLast()) {
    		item = getEntity(cursor);
    		
    		array.add(item);
    		cursor.moveToNext();
    	}
    	cursor.close();

    	return array;
    	
	}
    
    /**
     * Reads Items alone, so column names are unique and getEntity's lookups all hit Items columns.
     */
    public ArrayList<Item> loadEntitiesByStatusId(int statusId) 
    {
    	open();
    	
    	ArrayList<Item> array = new ArrayList<Item>();
    	Item item;
    	Cursor cursor = query(TABLE_NAME, null, TABLE_COLUMN_FEITO + "=?", new String[] { String.valueOf(statusId) }, TABLE_COLUMN_PRODUTOID);
    	
    	cursor.moveToFirst();
		
    	while (!cursor.isAfterLast()) {
    		item = getEntity(cursor);
    		
    		array.add(item);
    		cursor.moveToNext();
    	}
    	cursor.close();

    	return array;
    	
	}

    /**
     * Returns true when at least one item references the given product.
     */
    public boolean hasForeign(long pProdutoId)
    {
    	open();
    	boolean need = false;
    	Cursor cursor = query(TABLE_NAME, null, TABLE_COLUMN_PRODUTOID + "=?", new String[] { String.valueOf(pProdutoId) }, null);

    	cursor.moveToFirst();

    	if (cursor.getCount() != 0)
    		need = true;
    	cursor.close();
    	
    	return need;
    }
    
    /**
     * Overloads differ only by argument type: delete(1) removes every item with Feito 1, while
     * delete(1L) removes every item of list 1.
     */
    public int delete(int statusId)
    {
    	open();
		return delete(TABLE_NAME, TABLE_COLUMN_FEITO + "=?", new String[] { String.valueOf(statusId)});
    }
    
    public int delete(long listaId)
    {
    	open();
		return delete(TABLE_NAME, DomainItem.TABLE_COLUMN_LISTAID + "=?", new String[] { String.valueOf(listaId) });
	}
    

}

package com.evrelia.desenv.libs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evrelia.desenv.database.DatabaseAdapter;
import com.evrelia.desenv.libs.Helpers.Tables;

/**
 * Queries over the app's database. The database is opened by the constructor, so a new object can
 * insert, update and delete at once.
 */
public class BaseDao {

	/**
	 * Shared with subclasses; open replaces it when it was closed.
	 */
	protected SQLiteDatabase sqlDatabase;
	private DatabaseAdapter databaseAdapter;
	
	public BaseDao(Context context) {
		this.databaseAdapter = new DatabaseAdapter(context);
		open();
	}
	
	/**
	 * Called on every load; the database is opened only when it isn't open already.
	 */
	public void open() {
		if (sqlDatabase == null || !sqlDatabase.isOpen())
			sqlDatabase = databaseAdapter.open();
	}
	
	public Cursor query(String table) {
		return query(table, null, null, null, null);
	}
	
	public Cursor query(String table, String[] columns, String selection, String[] args) {
		return query(table, columns, selection, args, null);
	}
	
	public Cursor query(String table, String[] columns, String selection, String[] args, String orderBy) {
		// groupBy and having are always null here. Null columns selects every column, and a null
		// orderBy leaves the row order to SQLite.
		return sqlDatabase.query(table, columns, selection, args, null, null, orderBy);
	}
	
	public Cursor queryOrderBy(String table, String orderBy) {
		return query(table, null, null, null, orderBy);
	}
	
	public Cursor querySimple(String sql) {
		return sqlDatabase.rawQuery(sql, null);
	}
	
	/**
	 * The cursor comes back standing on the row, ready for getEntity.
	 */
	public Cursor queryEntity(long id, String table) {
		Cursor cursor = query(table, null, Tables.COLUMN_ID + "=?", new String[] { String.valueOf(id) });
		// With no row for that id the cursor is empty and moveToFirst returns false, so check
		// getCount before reading.
		cursor.moveToFirst();
		return cursor;
	}
	
	/**
	 * Standing on the newest row with that description, so a product just inserted is found.
	 */
	public Cursor queryEntityByDescricao(String table, String descricao) {
		// With two products named Leite at ids 3 and 4, id 4 comes first.
		Cursor cursor = query(table, null, Tables.COLUMN_DESCRICAO + "=?", new String[] { descricao }, Tables.COLUMN_ID + " DESC");
		cursor.moveToFirst();
		return cursor;
	}
	
	public int delete(String table, String where, String[] args) {
		// Returns the number of rows deleted; a null where deletes every row of the table.
		return sqlDatabase.delete(table, where, args);
	}
}

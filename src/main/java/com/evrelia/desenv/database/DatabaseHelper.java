package com.evrelia.desenv.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evrelia.desenv.domain.DomainItem;
import com.evrelia.desenv.domain.DomainLista;
import com.evrelia.desenv.domain.DomainProduto;
import com.evrelia.desenv.libs.Helpers;

/**
 * Creates the tables and the dummy list on a new database; App reads the last list at once, so one
 * must exist.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		super(context, Helpers.Database.DATABASE_NAME, null, Helpers.Database.DATABASE_VERSION);
	}

	/**
	 * Runs only when the database file is new. An existing database keeps its rows, dummy data
	 * included, and skips all of this.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Lists and products first, items last, because item rows refer to a list and a product.
		db.execSQL(DomainLista.TABLE_CREATE);
		db.execSQL(DomainProduto.TABLE_CREATE);
		db.execSQL(DomainItem.TABLE_CREATE);
		
		// The dummy items point at list 1 and products 1 and 2, so this order gives them those ids.
		DomainLista.createDummyData(db);
		DomainProduto.createDummyData(db);
		DomainItem.createDummyData(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

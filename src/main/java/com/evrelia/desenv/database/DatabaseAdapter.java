/*
 * Opens the app's SQLite database through DatabaseHelper and closes it again. close() needs a
 * prior open(), since only open() sets both fields, and each open() builds a new helper.
 */
package com.evrelia.desenv.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseAdapter {

	private  DatabaseHelper databaseHelper;
	private  SQLiteDatabase sqlDatabase;
	private Context mContext;

	public DatabaseAdapter(Context myContext){
		this.mContext = myContext;	
	}

	/**
	 *   Define SQLite open function
	 * @throws SQLException
	 */
	public SQLiteDatabase open() throws SQLException {
		databaseHelper = new DatabaseHelper(mContext);
		sqlDatabase = databaseHelper.getWritableDatabase();
		return sqlDatabase;
    }

	/**
	 *   Define SQLite close function
	 */
	public void close() {
		databaseHelper.close();
        sqlDatabase.close();
    }
}

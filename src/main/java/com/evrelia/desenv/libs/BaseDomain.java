/*
 * Maps one entity type to one SQLite table. Subclasses supply the table name, the row-to-entity
 * and entity-to-ContentValues conversions, and the id. This class turns them into insert, update,
 * delete and load calls on the database inherited from BaseDao. Update and delete match rows on
 * the _id column, and each load method calls open() before querying and closes its cursor before
 * returning.
 */
package com.evrelia.desenv.libs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.evrelia.desenv.libs.Helpers.Tables;

import java.util.ArrayList;

public abstract class BaseDomain<Entity> extends BaseDao {

	private String tableName;
	
	public BaseDomain(Context context) {
		super(context);
		// CurrentTable() runs here, before the subclass constructor body, so an override must not
		// read subclass instance fields, which are not yet set.
		this.tableName = CurrentTable();
	}

	/**
	 * insert passes true and update passes false, so the subclass can build different values for
	 * each case.
	 */
	public abstract ContentValues getValues(Entity entity, boolean insert);
	
	public abstract Entity getEntity(Cursor cursor);
	
	public abstract String getId(Entity entity);
	
	public abstract String CurrentTable();
	
	public long insert(Entity entity){
		return super.sqlDatabase.insert(tableName, null, getValues(entity, true));
	}

	public boolean update(Entity entity){				
		// Returns true when at least one row's _id equals getId(entity); an id that matches no row
		// gives false.
		return super.sqlDatabase.update(tableName, getValues(entity, false), Tables.COLUMN_ID + "=?",
				new String[] {getId(entity)}) > 0;
	}
	
	public boolean delete(Entity entity){
		return super.sqlDatabase
				.delete(tableName, Tables.COLUMN_ID + "=?", new String[] { getId(entity) }) > 0;
	}
	

	public Entity loadEntity(long idEntity){
		open();
		// queryEntity hands back the cursor standing on the row that getEntity reads.
		Cursor mCentity = queryEntity(idEntity, tableName);
		Entity entity = getEntity(mCentity);
		mCentity.close();
		return entity;
	}

	public  Entity loadEntityByDescricao(String nome){
		open();
		Cursor mCentity = queryEntityByDescricao(tableName, nome);
		Entity entity = getEntity(mCentity);
		mCentity.close();
		return entity;
	}

	public  ArrayList<Entity> loadEntities(){
		open();		
		ArrayList<Entity> Entities = new ArrayList<Entity>();
		Cursor cursor = query(tableName, null, null, null);
		// On an empty result moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and an empty list is returned. getEntity must copy values out of the row, since
		// the cursor is closed after the loop.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Entity entity = getEntity(cursor);
			Entities.add(entity);
			cursor.moveToNext();
		}
		cursor.close();
		return Entities;
	}

	public  ArrayList<Entity> loadEntitiesOrderBy(String orderBy){
		open();		
		ArrayList<Entity> EntityLista = new ArrayList<Entity>();
		Cursor cursor = queryOrderBy(tableName,  orderBy);
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Entity entity = getEntity(cursor);
			EntityLista.add(entity);
			cursor.moveToNext();
		}
		cursor.close();
		return EntityLista;
	}

}

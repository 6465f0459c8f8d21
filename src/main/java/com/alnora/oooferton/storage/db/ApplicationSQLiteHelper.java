/*
 * OrmLite open helper for the data.db SQLite file, with tables for categories, items and config.
 * The tables are created once, when the database file is first made. The three DAOs are built
 * lazily on first request and cached in fields until close drops them. removeContent empties all
 * three tables but keeps their schema.
 */
package com.alnora.oooferton.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alnora.oooferton.storage.db.dao.CategoryDao;
import com.alnora.oooferton.storage.db.dao.Config;
import com.alnora.oooferton.storage.db.dao.ItemDao;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class ApplicationSQLiteHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "data.db";
	/**
	 * Raising this makes the framework call onUpgrade on an existing database instead of onCreate.
	 */
	private static final int DATABASE_VERSION = 1;

	private Dao<CategoryDao, Integer> categoryDao;
	private Dao<ItemDao, Integer> itemDao;
	private Dao<Config, Integer> config;

	public ApplicationSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connSource) {
		try {
			TableUtils.createTable(connectionSource, CategoryDao.class);
			TableUtils.createTable(connectionSource, ItemDao.class);
			TableUtils.createTable(connectionSource, Config.class);
		} catch (SQLException e) {
			// Wrapping the checked exception lets a failed table creation abort opening the
			// database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connSource, int oldVersion, int newVersion) {
	}

	@Override
	public void close() {
		super.close();
		// Clearing the cached DAOs makes the getters build fresh ones if the helper is used again
		// after closing.
		categoryDao = null;
		itemDao = null;
		config = null;
	}

	public Dao<ItemDao, Integer> getItemDao() throws SQLException {
		if (itemDao == null) {
			itemDao = getDao(ItemDao.class);
		}

		return itemDao;
	}

	public Dao<CategoryDao, Integer> getCategoryDao() throws SQLException {
		if (categoryDao == null) {
			categoryDao = getDao(CategoryDao.class);
		}
		return categoryDao;
	}

	public Dao<Config, Integer> getConfig() throws SQLException {
		if (config == null) {
			config = getDao(Config.class);
		}
		return config;
	}
	
	public void removeContent() throws SQLException{
		TableUtils.clearTable(connectionSource, Config.class);
		TableUtils.clearTable(connectionSource, CategoryDao.class);
		TableUtils.clearTable(connectionSource, ItemDao.class);
	}
}

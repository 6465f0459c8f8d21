/*
 * Static facade over the helper that stores and queries categories, items and the config row.
 * Every method takes an Activity only to reach one helper instance, which is created on the first
 * call and cached for all later ones. An item is linked to its category by looking up the stored
 * category row by name. Lookups by id use the same query-builder pattern. Failures are swallowed,
 * so writes silently do nothing and reads return null.
 */
package com.alnora.oooferton.storage.db;

import android.app.Activity;

import com.alnora.oooferton.storage.db.dao.CategoryDao;
import com.alnora.oooferton.storage.db.dao.Config;
import com.alnora.oooferton.storage.db.dao.ItemDao;
import com.alnora.oooferton.utils.pojo.Category;
import com.alnora.oooferton.utils.pojo.Item;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;

public class DbManager {

	/**
	 * Shared by all methods and set once, from whichever activity calls first.
	 */
	private static ApplicationSQLiteHelper dbHelper;

	public static ApplicationSQLiteHelper getHelper(Activity activity) {
		if (dbHelper == null) {
			dbHelper = OpenHelperManager.getHelper(activity, ApplicationSQLiteHelper.class);
		}
		return dbHelper;
	}
	
	public static void removeData(Activity activity){
		try {
			getHelper(activity).removeContent();
		} catch (SQLException e) {
			// Only the stack trace is printed, so callers cannot tell whether the tables were
			// cleared.
			e.printStackTrace();
		}
	}

	public static void newCategory(Activity activity, Category category) {

		Dao<CategoryDao, Integer> dao = null;
		try {
			dao = getHelper(activity).getDao(CategoryDao.class);
			CategoryDao categoryDao = new CategoryDao(category);
			dao.create(categoryDao);
		} catch (SQLException e) {

		}
	}

	public static void newItem(Activity activity, Item item, Category category) {
		Dao<ItemDao, Integer> dao = null;
		try {
			dao = getHelper(activity).getDao(ItemDao.class);
			ItemDao itemDao = new ItemDao(item);
			// The item points at the stored category row found by name, so that category must be
			// saved first with newCategory. If no row matches, the item is stored with a null
			// category.
			itemDao.setCategory(getCategoryByName(activity, category.getName()));
			dao.create(itemDao);
		} catch (SQLException e) {

		}
	}

	public static void newConfig(Activity activity, String hora, String dias) {
		Dao<Config, Integer> dao = null;
		try {
			dao = getHelper(activity).getDao(Config.class);
			// Each call inserts a new row rather than updating one, and getConfig returns only the
			// first row found.
			Config config = new Config();
			config.setDay(dias);
			config.setHour(hora);
			dao.create(config);
		} catch (SQLException e) {
			
		}
	}

	public static CategoryDao getCategoryByName(Activity activity, String nombre) {
		Dao<CategoryDao, Integer> dao;
		try {
			dao = getHelper(activity).getCategoryDao();
			QueryBuilder<CategoryDao, Integer> queryBuilder = dao.queryBuilder();
			// Matches the name column exactly. With duplicate names queryForFirst returns only the
			// first match, and no match gives null.
			Where<CategoryDao, Integer> where = queryBuilder.where();
			where.eq("name", nombre);
			queryBuilder.setWhere(where);
			CategoryDao category = dao.queryForFirst(queryBuilder.prepare());
			return category;
		} catch (SQLException e) {

		}
		return null;
	}

	public static CategoryDao getCategoryById(Activity activity, int id) {
		Dao<CategoryDao, Integer> dao;
		try {
			dao = getHelper(activity).getCategoryDao();
			QueryBuilder<CategoryDao, Integer> queryBuilder = dao.queryBuilder();
			Where<CategoryDao, Integer> where = queryBuilder.where();
			where.eq("_id", id);
			queryBuilder.setWhere(where);
			CategoryDao category = dao.queryForFirst(queryBuilder.prepare());
			return category;
		} catch (SQLException e) {

		}
		return null;
	}

	public static ArrayList<CategoryDao> getCategories(Activity activity) {
		Dao<CategoryDao, Integer> dao;
		try {
			dao = getHelper(activity).getCategoryDao();
			// This catch takes any Exception, so a failed cast also ends in null.
			ArrayList<CategoryDao> categories = (ArrayList<CategoryDao>) dao.queryForAll();
			return categories;
		} catch (Exception e) {

		}

		return null;
	}

	public static ArrayList<ItemDao> getItemsByCategory(Activity activity, CategoryDao category) {

		Dao<ItemDao, Integer> dao;
		try {
			dao = getHelper(activity).getItemDao();
			QueryBuilder<ItemDao, Integer> queryBuilder = dao.queryBuilder();
			// Compares the category foreign column against the given row, so only items stored
			// with that category are returned. No matches gives an empty list.
			Where<ItemDao, Integer> where = queryBuilder.where();
			where.eq("category", category);
			queryBuilder.setWhere(where);
			ArrayList<ItemDao> items = (ArrayList<ItemDao>) dao.query(queryBuilder.prepare());
			return items;
		} catch (SQLException e) {

		}

		return null;
	}

	public static ArrayList<ItemDao> getItemsByCategoryId(Activity activity, int id) {

		Dao<ItemDao, Integer> dao;
		try {
			dao = getHelper(activity).getItemDao();
			QueryBuilder<ItemDao, Integer> queryBuilder = dao.queryBuilder();
			Where<ItemDao, Integer> where = queryBuilder.where();
			// Resolves the id to a category row first, then runs the same item query as
			// getItemsByCategory.
			CategoryDao category = getCategoryById(activity, id);
			where.eq("category", category);
			queryBuilder.setWhere(where);
			ArrayList<ItemDao> items = (ArrayList<ItemDao>) dao.query(queryBuilder.prepare());
			return items;
		} catch (SQLException e) {

		}

		return null;
	}

	public static ItemDao getItemById(Activity activity, int id) {
		Dao<ItemDao, Integer> dao;
		try {
			dao = getHelper(activity).getItemDao();
			QueryBuilder<ItemDao, Integer> queryBuilder = dao.queryBuilder();
			Where<ItemDao, Integer> where = queryBuilder.where();
			where.eq("_id", id);
			queryBuilder.setWhere(where);
			ItemDao item = dao.queryForFirst(queryBuilder.prepare());
			return item;
		} catch (SQLException e) {

		}

		return null;
	}

	public static Config getConfig(Activity activity) {
		Dao<Config, Integer> dao;
		try {
			dao = getHelper(activity).getConfig();
			QueryBuilder<Config, Integer> queryBuilder = dao.queryBuilder();
			// There is no where clause, so this returns the first row of the config table, or null
			// when the table is empty.
			Config config = dao.queryForFirst(queryBuilder.prepare());
			return config;
		} catch (SQLException e) {
			
		}

		return null;
	}

}

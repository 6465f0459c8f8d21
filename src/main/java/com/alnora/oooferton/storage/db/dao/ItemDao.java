/*
 * One ORMLite row of the item table, copied from a parsed Item's name and price. The category
 * column is foreign, so ORMLite stores the linked CategoryDao's id there; it stays empty unless
 * setCategory is called before the row is written.
 */
package com.alnora.oooferton.storage.db.dao;

import com.alnora.oooferton.utils.pojo.Item;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "item")
public class ItemDao {

	@DatabaseField(generatedId = true, columnName = "_id")
	private int id;
	@DatabaseField
	private String name;
	@DatabaseField
	private float price;
	@DatabaseField(foreign = true, columnName = "category")
	private CategoryDao category;

	/**
	 * No-argument constructor that ORMLite uses when it reads rows.
	 */
	public ItemDao() {
	}

	public ItemDao(Item item) {
		name = item.getName();
		price = item.getPrice();
	}

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}

	public void setCategory(CategoryDao category) {
		this.category = category;
	}
}

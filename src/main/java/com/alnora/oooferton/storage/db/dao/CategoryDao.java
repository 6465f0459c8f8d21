/*
 * ORMLite maps each instance to a row of the category table, with _id generated on insert. The
 * second constructor copies a parsed Category's name and reduces its item prices in one pass to a
 * minimum and a maximum; the offers themselves are stored as separate ItemDao rows that point back
 * to this one.
 */
package com.alnora.oooferton.storage.db.dao;

import com.alnora.oooferton.utils.pojo.Category;
import com.alnora.oooferton.utils.pojo.Item;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "category")
public class CategoryDao {

	@DatabaseField(generatedId = true, columnName = "_id")
	private int id;
	@DatabaseField(columnName = "name")
	private String name;
	@DatabaseField
	private float minValue;
	@DatabaseField
	private float maxValue;

	/**
	 * ORMLite needs this no-argument constructor to build instances when it reads rows.
	 */
	public CategoryDao() {
	}

	/**
	 * Min and max values are the lowest and highest price among the category's offers.
	 */
	public CategoryDao(Category category) {
		name = category.getName();
		List<Item> items = category.getItems();
		for (int i = 0; i < items.size(); i++) {
			float price = items.get(i).getPrice();
			// The i == 0 test seeds both bounds with the first price, because the fields start at
			// 0; prices 12.5, 29.99 and 149 give 12.5 and 149. An empty item list leaves both at
			// 0.
			if (i == 0 || price < minValue) {
				minValue = price;
			}
			if (i == 0 || price > maxValue) {
				maxValue = price;
			}
		}
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getMinValue() {
		return minValue;
	}

	public float getMaxValue() {
		return maxValue;
	}
}

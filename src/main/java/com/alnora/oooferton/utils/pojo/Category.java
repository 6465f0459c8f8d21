/*
 * Gson fills a parsed category's name and offers from the feed; they are read back through getters
 * only.
 */
package com.alnora.oooferton.utils.pojo;

import java.util.List;

public class Category {

	private String name;
	private List<Item> items;

	public String getName() {
		return name;
	}

	public List<Item> getItems() {
		return items;
	}
}

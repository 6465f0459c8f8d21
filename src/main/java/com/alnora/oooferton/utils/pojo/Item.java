/*
 * One offer as Gson parses it from the feed, read back through getters only.
 */
package com.alnora.oooferton.utils.pojo;

public class Item {

	private String name;
	private float price;

	public String getName() {
		return name;
	}

	public float getPrice() {
		return price;
	}
}

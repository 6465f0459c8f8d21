package com.alnora.oooferton.utils.pojo;

import java.util.List;

/**
 * The offers feed as Gson reads it: its keys are the field names.
 */
public class OoofertonOfertas {

	private Version version;
	private List<Category> categories;

	public Version getVersion() {
		return version;
	}

	public List<Category> getCategories() {
		return categories;
	}
}

/*
 * One ORMLite row of the config table: ORMLite fills id on insert, and callers set the day and
 * hour text through the setters before the row is stored; nothing here checks their format.
 */
package com.alnora.oooferton.storage.db.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Date of the stored data: day as "dd/MM/yyyy", hour as "HH:mm".
 */
@DatabaseTable(tableName = "config")
public class Config {

	@DatabaseField(generatedId = true, columnName = "_id")
	private int id;
	@DatabaseField
	private String day;
	@DatabaseField
	private String hour;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}
}

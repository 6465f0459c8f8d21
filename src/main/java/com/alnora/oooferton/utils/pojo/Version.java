package com.alnora.oooferton.utils.pojo;

/**
 * Date of the feed: day as "dd/MM/yyyy", hour as "HH:mm".
 */
public class Version {

	private String day;
	private String hour;

	public String getDay() {
		return day;
	}

	public String getHour() {
		return hour;
	}
}

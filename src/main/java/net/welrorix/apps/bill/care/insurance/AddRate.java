/*
 * Bean for one area add rate row; AddRateDao fills area_add_rate, as text, from the matching
 * column.
 */
package net.welrorix.apps.bill.care.insurance;

public class AddRate {
	private String area_add_rate;

	/**
	 * @return area_add_rate
	 */
	public String getArea_add_rate() {
		return area_add_rate;
	}

	/**
	 * @param area_add_rate セットする area_add_rate
	 */
	public void setArea_add_rate(String area_add_rate) {
		this.area_add_rate = area_add_rate;
	}
}

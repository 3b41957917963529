/*
 * Carries a unit price and four cost details, insurance first and then the first to third public
 * expense programs, addressed by the DETAIL constants.
 */
package net.welrorix.apps.bill.care.insurance;

import java.util.ArrayList;
import java.util.List;

public class ExpenseInfo {

	public static final int DETAIL_INSU = 0;
	public static final int DETAIL_EXP1 = 1;
	public static final int DETAIL_EXP2 = 2;
	public static final int DETAIL_EXP3 = 3;

	public ExpenseInfo() {
		init();
	}

	/**
	 * details is created at its declaration, before the constructor body runs, so init can clear
	 * it and add four empty details.
	 */
	public void init() {
		details.clear();
		for (int i = 0; i < 4; i++)
			details.add(new ExpenseInfoDetail());
	}

	/**
	 * After setDetails with a shorter list, an index past its end throws
	 * IndexOutOfBoundsException.
	 */
	public ExpenseInfoDetail getDetail(int detail_number) {
		return details.get(detail_number);
	}

	private float unit_price;

	private List<ExpenseInfoDetail> details = new ArrayList<ExpenseInfoDetail>();

	/**
	 * @return unit_price
	 */
	public float getUnit_price() {
		return unit_price;
	}

	/**
	 * @param unit_price セットする unit_price
	 */
	public void setUnit_price(float unit_price) {
		this.unit_price = unit_price;
	}

	/**
	 * @return details
	 */
	public List<ExpenseInfoDetail> getDetails() {
		return details;
	}

	/**
	 * @param details セットする details
	 */
	public void setDetails(List<ExpenseInfoDetail> details) {
		this.details = details;
	}



}

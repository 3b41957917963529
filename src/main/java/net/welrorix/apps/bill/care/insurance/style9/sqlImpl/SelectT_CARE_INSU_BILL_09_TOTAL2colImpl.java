/*
 * Reuses the style-4 total query, replacing every occurrence of T_CARE_INSU_BILL_04 in its SQL
 * with T_CARE_INSU_BILL_09.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_TOTAL2colImpl;

public class SelectT_CARE_INSU_BILL_09_TOTAL2colImpl extends SelectT_CARE_INSU_BILL_04_TOTAL2colImpl {

	@Override
	protected String queryStringBuilder() {
		return super.queryStringBuilder().replaceAll("T_CARE_INSU_BILL_04", "T_CARE_INSU_BILL_09");
	}
}

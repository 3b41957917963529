/*
 * Reuses the style-4 emergency column query, except that every occurrence of T_CARE_INSU_BILL_04
 * in its SQL becomes T_CARE_INSU_BILL_09.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_EMER2colImpl;

public class SelectT_CARE_INSU_BILL_09_EMER2colImpl extends SelectT_CARE_INSU_BILL_04_EMER2colImpl{

	@Override
	protected String queryStringBuilder() {
		return super.queryStringBuilder()
				.replaceAll("T_CARE_INSU_BILL_04", "T_CARE_INSU_BILL_09");
	}


}

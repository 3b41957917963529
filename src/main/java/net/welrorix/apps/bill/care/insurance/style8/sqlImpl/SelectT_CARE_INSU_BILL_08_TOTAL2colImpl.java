/*
 * Reuses the style-3 total query text, rewriting every T_CARE_INSU_BILL_03 substring, suffixed
 * table names included, to T_CARE_INSU_BILL_08.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_TOTAL2colImpl;

public class SelectT_CARE_INSU_BILL_08_TOTAL2colImpl extends SelectT_CARE_INSU_BILL_03_TOTAL2colImpl {
	@Override
	protected String queryStringBuilder() {
		return super.queryStringBuilder().replaceAll("T_CARE_INSU_BILL_03", "T_CARE_INSU_BILL_08");
	}
}

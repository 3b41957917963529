/*
 * Reuses the inherited reduction-item query for the 08 statement by rewriting each
 * T_CARE_INSU_BILL_03 occurrence in the parent SQL to T_CARE_INSU_BILL_08.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_REDUC2colImpl;

/**
 * 概要
 *   ：介護保険・（予防）給付費明細書(08) | SQL用クエリ（減算項目向け）
 */
public class SelectT_CARE_INSU_BILL_08_REDUC2colImpl
		extends SelectT_CARE_INSU_BILL_03_REDUC2colImpl {

	@Override
	protected String queryStringBuilder() {
		return super.queryStringBuilder().replaceAll("T_CARE_INSU_BILL_03", "T_CARE_INSU_BILL_08");
	}

}

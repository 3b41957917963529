/*
 * Reuses the inherited benefit-detail query for the 08 statement; every occurrence of
 * T_CARE_INSU_BILL_03 in the parent SQL, including inside longer names, becomes
 * T_CARE_INSU_BILL_08.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_DETAIL2colImpl;

/**
 * 概要
 *   ：介護保険・（予防）給付費明細書(08) | SQL用クエリ（給付費向け）
 */
public class SelectT_CARE_INSU_BILL_08_DETAIL2colImpl
		extends SelectT_CARE_INSU_BILL_03_DETAIL2colImpl {

	@Override
	protected String queryStringBuilder() {
		// SelectT_CARE_INSU_BILL_08_DETAIL2colImplは（予防）08用だが、（予防）03のクエリを流用
		return super.queryStringBuilder().replaceAll("T_CARE_INSU_BILL_03", "T_CARE_INSU_BILL_08");
	}
}

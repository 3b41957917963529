/*
 * Reuses the inherited list query for the 08 statement by rewriting each T_CARE_INSU_BILL_03
 * occurrence in the parent SQL to T_CARE_INSU_BILL_08, so both styles share one SQL body.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_BASE2colImpl;

/**
 * 概要
 *   ：介護保険・（予防）給付費明細書(08) | SQL用クエリ（一覧向け）
 */
public class SelectT_CARE_INSU_BILL_08_BASE2colImpl extends SelectT_CARE_INSU_BILL_03_BASE2colImpl {

	@Override
	protected String queryStringBuilder() {
		// SelectT_CARE_INSU_BILL_08_BASE2colImplは（予防）08用だが、（予防）03のクエリを流用
		return super.queryStringBuilder().replaceAll("T_CARE_INSU_BILL_03", "T_CARE_INSU_BILL_08");
	}
}

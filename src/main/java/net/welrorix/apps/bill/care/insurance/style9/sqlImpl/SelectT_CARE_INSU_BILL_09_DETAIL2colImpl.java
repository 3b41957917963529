/*
 * Reuses the style 4 detail select and rewrites each T_CARE_INSU_BILL_04 in its text to
 * T_CARE_INSU_BILL_09. Column and parameter handling stay inherited.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_DETAIL2colImpl;

/**
 * 利用者IDを主キーに(改行版)サービス提供実績記録票対象情報を一覧取得します。
 */
public class SelectT_CARE_INSU_BILL_09_DETAIL2colImpl extends SelectT_CARE_INSU_BILL_04_DETAIL2colImpl {
	@Override
	protected String queryStringBuilder() {
		String query = super.queryStringBuilder();
		String style9Query = query.replaceAll("T_CARE_INSU_BILL_04" , "T_CARE_INSU_BILL_09");

		return style9Query;
	}

}

/*
 * Takes the style 4 base select (the line-break variant) and swaps the table prefix
 * T_CARE_INSU_BILL_04 for T_CARE_INSU_BILL_09. The parent's parameter binding is inherited as is.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_BASE2colImpl;

/**
 * 事業IDをキーに基本情報(改行版)を取得する
 */
public class SelectT_CARE_INSU_BILL_09_BASE2colImpl extends SelectT_CARE_INSU_BILL_04_BASE2colImpl {

	@Override
	protected String queryStringBuilder() {
		String query = super.queryStringBuilder();
		String style9Query = query.replaceAll("T_CARE_INSU_BILL_04" , "T_CARE_INSU_BILL_09");

		return style9Query;
	}

}

/*
 * Reuses the style-4 stay detail query, with every occurrence of T_CARE_INSU_BILL_04 in its SQL
 * replaced by T_CARE_INSU_BILL_09. Parameter binding is inherited unchanged.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_STAY2colImpl;

/**
 * 請求用明細データSQL
 * サービス算定ロジック4のSQLをテーブル名のみ置き換えて使用
 */
public class SelectT_CARE_INSU_BILL_09_STAY2colImpl extends SelectT_CARE_INSU_BILL_04_STAY2colImpl {

	@Override
	protected String queryStringBuilder() {
		return super.queryStringBuilder().replaceAll("T_CARE_INSU_BILL_04", "T_CARE_INSU_BILL_09");
	}

}

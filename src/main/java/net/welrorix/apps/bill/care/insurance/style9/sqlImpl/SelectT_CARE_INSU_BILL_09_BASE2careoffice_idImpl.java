/*
 * Reuses the style 4 base-information select unchanged, except that every occurrence of
 * T_CARE_INSU_BILL_04 in its text becomes T_CARE_INSU_BILL_09. Parameter binding stays with the
 * parent.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_BASE2careoffice_idImpl;

/**
 * 事業IDをキーに基本情報を取得する
 */
public class SelectT_CARE_INSU_BILL_09_BASE2careoffice_idImpl extends SelectT_CARE_INSU_BILL_04_BASE2careoffice_idImpl {

	@Override
	protected String queryStringBuilder() {
		String query = super.queryStringBuilder();
		String style9Query = query.replaceAll("T_CARE_INSU_BILL_04" , "T_CARE_INSU_BILL_09");

		return style9Query;
	}

}

/*
 * Inserts one base row by reusing the style-4 base insert, so its columns follow that class; only
 * the table differs.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_BASE2insImpl;

/**
 * 基本情報（T_CARE_INSU_BILL_09_BASE）を1件登録する
 * 列は T_CARE_INSU_BILL_04_BASE と同じで、登録先の表だけが違います。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_09_BASE2insImpl extends InsertT_CARE_INSU_BILL_04_BASE2insImpl {

	@Override
	protected String getTableName() {
		// Every other member comes unchanged from the style-4 parent.
		return "T_CARE_INSU_BILL_09_BASE";
	}
}

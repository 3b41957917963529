/*
 * Inserts one summary row through the style-3 summary insert, changing only the table that
 * receives it.
 */
package net.welrorix.apps.bill.care.insurance.style4.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_TOTAL2insImpl;

/**
 * 集計情報（T_CARE_INSU_BILL_04_TOTAL）を1件登録する
 * 列は T_CARE_INSU_BILL_03_TOTAL と同じで、登録先の表だけが違います。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_04_TOTAL2insImpl extends InsertT_CARE_INSU_BILL_03_TOTAL2insImpl {

	@Override
	protected String getTableName() {
		// Nothing else is overridden, so the columns and values come from the parent class.
		return "T_CARE_INSU_BILL_04_TOTAL";
	}
}

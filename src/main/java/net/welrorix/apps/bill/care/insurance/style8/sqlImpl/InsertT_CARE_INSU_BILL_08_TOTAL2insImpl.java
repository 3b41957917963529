/*
 * Inserts one summary row with the style-3 summary insert unchanged except for the table that
 * receives the row.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_TOTAL2insImpl;

/**
 * 介護保険請求情報（集計）（T_CARE_INSU_BILL_08_TOTAL）に1件登録するクエリです。
 * 列は T_CARE_INSU_BILL_03_TOTAL と同じで、登録先の表だけが違います。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_08_TOTAL2insImpl extends InsertT_CARE_INSU_BILL_03_TOTAL2insImpl {

	@Override
	protected String getTableName() {
		// Columns and values are inherited; this name is the only difference from the parent.
		return "T_CARE_INSU_BILL_08_TOTAL";
	}
}

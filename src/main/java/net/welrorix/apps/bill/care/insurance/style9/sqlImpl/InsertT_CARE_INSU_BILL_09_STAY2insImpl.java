/*
 * Inserts one stay-cost row by reusing the style-4 stay insert, with the destination table the
 * only override.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_STAY2insImpl;

/**
 * 特定入所者介護サービス費情報（T_CARE_INSU_BILL_09_STAY）を1件登録する
 * 列は T_CARE_INSU_BILL_04_STAY と同じで、登録先の表だけが違います。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_09_STAY2insImpl extends InsertT_CARE_INSU_BILL_04_STAY2insImpl {

	@Override
	protected String getTableName() {
		// Every other member is inherited from the parent insert.
		return "T_CARE_INSU_BILL_09_STAY";
	}
}

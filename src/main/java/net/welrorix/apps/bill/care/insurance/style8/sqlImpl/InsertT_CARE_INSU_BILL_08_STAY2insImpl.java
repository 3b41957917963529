/*
 * Writes one short-stay row through the style-3 stay insert, replacing nothing but the name of the
 * table written to.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_STAY2insImpl;

/**
 * 介護保険請求情報（短期入所）（T_CARE_INSU_BILL_08_STAY）に1件登録するクエリです。
 * 列は T_CARE_INSU_BILL_03_STAY と同じで、登録先の表だけが違います。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_08_STAY2insImpl extends InsertT_CARE_INSU_BILL_03_STAY2insImpl {

	@Override
	protected String getTableName() {
		// All other behaviour is inherited from the parent insert.
		return "T_CARE_INSU_BILL_08_STAY";
	}
}

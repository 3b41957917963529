/*
 * Inserts one emergency-care row with the style-4 insert of the same kind, changing only the
 * target table.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_EMER2insImpl;

/**
 * 緊急時施設療養情報（T_CARE_INSU_BILL_09_EMER）を1件登録する
 * 列は T_CARE_INSU_BILL_04_EMER と同じで、登録先の表だけが違います。
 */
@SuppressWarnings("serial")
public class InsertT_CARE_INSU_BILL_09_EMER2insImpl extends InsertT_CARE_INSU_BILL_04_EMER2insImpl {

	@Override
	protected String getTableName() {
		// All other behaviour is inherited unchanged from the parent.
		return "T_CARE_INSU_BILL_09_EMER";
	}
}

/*
 * Builds emergency-care rows for one user and service date from T_USER_SCHEDULE_EMER_09, keeping
 * only records valid at the current time and not marked deleted. An inner select numbers the rows.
 * A wrapping select over alias T1 maps them onto the same column names, in the same order, that
 * the collect query reads from T_CARE_INSU_BILL_09_EMER. It also adds fixed values, nulls and
 * computed point totals. setParameter must be called before binding.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_09_EMER2summaryImpl extends AppsQuery{

	private BillParameters parameter;

	/**
	 * Binds the user first and the service date second, matching the two placeholders of the inner
	 * where clause; the date is compared exactly, not with LIKE.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");

		int i = 1;

		stmt.setString(i++, parameter.getUserId());
		stmt.setString(i++, parameter.getCareServiceDate());

	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder buf = new StringBuilder();

		buf.append(" select");

		buf.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		buf.append(" T1.CARESERVICE_DATE as SERVICE_DATE,");
		// Columns with no source here come back as null so the row keeps the full layout;
		// MAKE_COUNT, CARESERVICE_KBN_CD and COL_004 to COL_006 all do this.
		buf.append(" null as MAKE_COUNT,");
		buf.append(" T1.USER_ID_CAREUSER as USER_ID,");
		buf.append(" null as CARESERVICE_KBN_CD,");
		// The generated record number appears twice, as REC_NO and as COL_007.
		buf.append(" T1.REC_NO as REC_NO,");

		buf.append(" '7194' as COL_001,");
		buf.append(" '03' as COL_002,");
		buf.append(" T1.CARESERVICE_DATE as COL_003,");
		buf.append(" null as COL_004,");
		buf.append(" null as COL_005,");
		buf.append(" null as COL_006,");
		buf.append(" T1.REC_NO as COL_007,");

		buf.append(" T1.EMERGENCY_SICK_NAME1 as COL_008,");
		buf.append(" T1.EMERGENCY_SICK_NAME2 as COL_009,");
		buf.append(" T1.EMERGENCY_SICK_NAME3 as COL_010,");

		buf.append(" T1.EMERGENCY_DATE1 as COL_011,");
		buf.append(" T1.EMERGENCY_DATE2 as COL_012,");
		buf.append(" T1.EMERGENCY_DATE3 as COL_013,");

		buf.append(" T1.HOUSECALL_DAY as COL_014,");
		buf.append(" T1.HOUSECALL_NAME as COL_015,");

		buf.append(" T1.GOHOSPITAL_DAY as COL_016,");
		buf.append(" T1.GOHOSPITAL_NAME as COL_017,");

		buf.append(" T1.EMERGENCY_MEDICAL_POINT as COL_018,");

		buf.append(" T1.EMERGENCY_DAY as COL_019,");

		// A point of 120 over 3 days gives 360; if either value is null, the product is null.
		buf.append(" T1.EMERGENCY_MEDICAL_POINT * T1.EMERGENCY_DAY as COL_020,");

		buf.append(" T1.MEDICAL1_POINT as COL_021,");

		buf.append(" T1.MEDICAL2_POINT as COL_022,");

		buf.append(" T1.MEDICAL3_POINT as COL_023,");

		buf.append(" T1.MEDICAL4_POINT as COL_024,");

		buf.append(" T1.MEDICAL5_POINT as COL_025,");

		buf.append(" T1.REMARK1 as COL_026,");
		buf.append(" T1.REMARK2 as COL_027,");
		buf.append(" T1.REMARK3 as COL_028,");
		buf.append(" T1.REMARK4 as COL_029,");
		buf.append(" T1.REMARK5 as COL_030,");
		buf.append(" T1.REMARK6 as COL_031,");
		buf.append(" T1.REMARK7 as COL_032,");
		buf.append(" T1.REMARK8 as COL_033,");
		buf.append(" T1.REMARK9 as COL_034,");
		buf.append(" T1.REMARK10 as COL_035,");
		buf.append(" T1.REMARK11 as COL_036,");
		buf.append(" T1.REMARK12 as COL_037,");
		buf.append(" T1.REMARK13 as COL_038,");
		buf.append(" T1.REMARK14 as COL_039,");
		buf.append(" T1.REMARK15 as COL_040,");
		buf.append(" T1.REMARK16 as COL_041,");
		buf.append(" T1.REMARK17 as COL_042,");
		buf.append(" T1.REMARK18 as COL_043,");
		buf.append(" T1.REMARK19 as COL_044,");
		// COL_046 follows and adds the five medical points; in SQL a null in any of them makes the
		// whole total null instead of being skipped.
		buf.append(" T1.REMARK20 as COL_045,");

		// COL_046
		buf.append(" T1.MEDICAL1_POINT + T1.MEDICAL2_POINT + T1.MEDICAL3_POINT + " +
		"T1.MEDICAL4_POINT + T1.MEDICAL5_POINT as COL_046,");

		buf.append(" T1.EXPENSE1_POINT as EXPENSE1_POINT,");
		buf.append(" T1.EXPENSE2_POINT as EXPENSE2_POINT,");
		buf.append(" T1.EXPENSE3_POINT as EXPENSE3_POINT");

		buf.append(" from");
		buf.append( " (");
		buf.append(" select");
		buf.append(" CAREOFFICE_ID,");
		buf.append(" CARESERVICE_DATE,");
		buf.append(" USER_ID_CAREUSER,");

		// rownum is formatted with a two-digit mask that leaves a leading sign space, which trim
		// removes: row 3 becomes " 03" and then "03". The mask has only two digit places, so row
		// numbers above 99 don't fit it.
		buf.append(" trim(to_char(rownum, '00')) as REC_NO,");

		buf.append(" EMERGENCY_SICK_NAME1,");
		buf.append(" EMERGENCY_SICK_NAME2,");
		buf.append(" EMERGENCY_SICK_NAME3,");

		buf.append(" EMERGENCY_DATE1,");
		buf.append(" EMERGENCY_DATE2,");
		buf.append(" EMERGENCY_DATE3,");

		buf.append(" HOUSECALL_DAY,");
		buf.append(" HOUSECALL_NAME,");

		buf.append(" GOHOSPITAL_DAY,");
		buf.append(" GOHOSPITAL_NAME,");

		buf.append(" EMERGENCY_MEDICAL_POINT,");

		buf.append(" EMERGENCY_DAY,");

		buf.append(" MEDICAL1_POINT,");

		buf.append(" MEDICAL2_POINT,");

		buf.append(" MEDICAL3_POINT,");

		buf.append(" MEDICAL4_POINT,");

		buf.append(" MEDICAL5_POINT,");

		buf.append(" REMARK1,");
		buf.append(" REMARK2,");
		buf.append(" REMARK3,");
		buf.append(" REMARK4,");
		buf.append(" REMARK5,");
		buf.append(" REMARK6,");
		buf.append(" REMARK7,");
		buf.append(" REMARK8,");
		buf.append(" REMARK9,");
		buf.append(" REMARK10,");
		buf.append(" REMARK11,");
		buf.append(" REMARK12,");
		buf.append(" REMARK13,");
		buf.append(" REMARK14,");
		buf.append(" REMARK15,");
		buf.append(" REMARK16,");
		buf.append(" REMARK17,");
		buf.append(" REMARK18,");
		buf.append(" REMARK19,");
		buf.append(" REMARK20,");

		buf.append(" EXPENSE1_POINT,");
		buf.append(" EXPENSE2_POINT,");
		buf.append(" EXPENSE3_POINT");

		buf.append(" from");
		// Filtered below by user and date, by a validity window in which REC_FROM and REC_TO,
		// compared as yyyymmddhh24miss text, must enclose the current time, and by three deletion
		// columns that must be null.
		buf.append(" T_USER_SCHEDULE_EMER_09");
		buf.append(" where");

		//利用者
    	buf.append(" USER_ID_CAREUSER = ?");
    	//対象年月
    	buf.append(" and CARESERVICE_DATE = ?");

    	//レコード有効　開始日時
    	buf.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    	//レコード有効　完了日時
    	buf.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
    	//レコード削除フラグ　更新アカウントＩＤ管理者
    	buf.append(" and DEL_ID_ADMIN is null");
    	//レコード削除フラグ　更新アカウントＩＤ
    	buf.append(" and DEL_ID is null");
    	//レコード削除フラグ　削除日時
    	buf.append(" and DEL_DATE is null");

    	// Every column of the outer select is qualified with this alias T1.
    	buf.append(" ) T1");

		return buf.toString();
	}


	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

}

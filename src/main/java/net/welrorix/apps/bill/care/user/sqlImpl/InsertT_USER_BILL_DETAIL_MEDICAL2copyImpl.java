/*
 * Overrides the select and its binding so they read the not-deleted T_USER_BILL_DETAIL_MEDICAL
 * rows stored under old_count for one service date, organization and user, carrying every listed
 * column over as stored. The make count selected is the bound make_count, or each row's own
 * MAKE_COUNT when make_count is null. setOld_count has to run first, since a null old_count makes
 * MAKE_COUNT = ? match no row.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 医療保険データ明細コピー用SQLImpl。
 *
 */
public class InsertT_USER_BILL_DETAIL_MEDICAL2copyImpl extends InsertT_USER_BILL_DETAIL_MEDICAL2createImpl {
	/** コピー元の見込み作成回数 */
	private String old_count;

	@Override
	protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
		setQueryType("update");
		int index = 1;
		// MAKE_COUNT（コピー先）
		if (make_count != null) {
			pst.setString(index++, make_count);
		}
		// SERVICE_DATE
		pst.setString(index++, service_date);
		// ORG_ID
		pst.setString(index++, org_id);
		// USER_ID
		pst.setString(index++, user_id);
		// MAKE_COUNT
		pst.setString(index++, old_count);
	}


	@Override
	protected String getSelectPart() {
		StringBuilder sb = new StringBuilder();
		sb.append(" select");
		sb.append(" SERVICE_DATE");
		sb.append(",ORG_ID");
		sb.append(",USER_ID");
		// Where each selected value lands is decided by position, so reordering this list needs a
		// matching change to the statement's column list.
		sb.append(",%1$s");
		sb.append(",DATA_KBN");
		sb.append(",SERVICE_KBN_CD");
		sb.append(",SICK_NAME");
		sb.append(",SERVICE_CUSTOM_FLAG");
		sb.append(",SERVICE_ID");
		sb.append(",SERVICE_COL_CD");
		sb.append(",POINT");
		sb.append(",SERVICE_COL_NAME");
		sb.append(",POINT_KBN");
		sb.append(",COMP_KBN");
		sb.append(",SERVICE_DAYS");
		sb.append(",SERVICE_COUNT");
		sb.append(",POINT_TOTAL");
		sb.append(",").append(getFooterPart());
		sb.append(" from");
		sb.append(" T_USER_BILL_DETAIL_MEDICAL");
		sb.append(" where");
		sb.append(" SERVICE_DATE = ?");
		sb.append(" and ORG_ID = ?");
		sb.append(" and USER_ID = ?");
		sb.append(" and MAKE_COUNT = ?");
		// 論理削除されていないデータ
		sb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		sb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		sb.append(" and DEL_ID_ADMIN is null");
		sb.append(" and DEL_ID is null");
		sb.append(" and DEL_DATE is null");
		return String.format(sb.toString(), (make_count == null) ? "MAKE_COUNT" : "?");
	}

	/**
	 * old_countをセットします。
	 * @param old_count old_count
	 */
	public void setOld_count(String old_count) {
		this.old_count = old_count;
	}
}

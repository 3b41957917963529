/*
 * Reuses the parent's insert into T_USER_BILL_DETAIL_EMER but swaps in a select that reads back
 * the rows stored under old_count for one service date, organization and user. The make count
 * written is the bound make_count, or each row's own MAKE_COUNT when make_count is null.
 * setOld_count must be called before binding.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * 明細行登録(月見込み生成用)_緊急・有事トランSQLImpl。
 *
 */
public class InsertT_USER_BILL_DETAIL_EMER2copyImpl extends
		InsertT_USER_BILL_DETAIL_EMER2createImpl {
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
		// Columns follow the parent's insert list position by position, with DATA_KBN copied
		// rather than fixed.
		sb.append(",%1$s");
		sb.append(",DATA_KBN");
		sb.append(",SERVICE_KBN_CD");
		sb.append(",SERVICE_COL_CD");
		sb.append(",SERVICE_COL_NAME");
		sb.append(",POINT");
		sb.append(",").append(getFooterPart());
		sb.append(" from");
		sb.append(" T_USER_BILL_DETAIL_EMER");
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

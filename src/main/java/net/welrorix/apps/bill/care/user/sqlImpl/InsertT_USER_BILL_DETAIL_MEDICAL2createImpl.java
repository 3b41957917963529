/*
 * Builds an insert-select that fills T_USER_BILL_DETAIL_MEDICAL for one user and service date from
 * the per-style medical billing tables, skipping the styles isTargetStyle rejects. getSelectPart
 * makes one union branch per accepted style and joins that union to the narrowed care-office rows
 * and to two service masters. It also sets DATA_KBN to SERVICE_KBN. queryParamBuilder binds values
 * in the order the placeholders appear, so both methods must walk the styles with the same filter.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/*
 * 挿入クラス
 */
public class InsertT_USER_BILL_DETAIL_MEDICAL2createImpl extends
		InsertT_USER_BILL_DETAIL {

	/**
	 * String.format puts this value in place of %1$s, so every inserted row gets DATA_KBN 20.
	 */
	private final static String SERVICE_KBN = "20";

	@Override
	protected void queryParamBuilder(PreparedStatement psmt) throws SQLException {
		super.queryParamBuilder(psmt);		
		// Binding starts again at 1 after the parent call. MAKE_COUNT comes first, then a USER_ID
		// and SERVICE_DATE pair for each union branch, then whatever bindNarrowCareofficePart
		// binds from the returned index.
		int index = 1;
		psmt.setString(index++, make_count);
		
		// This uses the same filter as getSelectPart, so N enum constants give N-2 branches and
		// 2(N-2) values; for example, 6 constants give 4 branches and 8 values, leaving index at
		// 10.
		for (InsuranceStyle style : InsuranceStyle.values()) {
			if (!isTargetStyle(style)) {
				continue;
			}
			psmt.setString(index++, user_id);
			psmt.setString(index++, service_date);
		}
		
		bindNarrowCareofficePart(psmt, index);
		
		
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();
		// An insert-select matches columns by position, not by name, so the select list must keep
		// this order; that is how the alias CARESERVICE_KBN_CD still lands in SERVICE_KBN_CD.
		sb.append(" insert into T_USER_BILL_DETAIL_MEDICAL (");
		sb.append(" SERVICE_DATE,");
		sb.append(" ORG_ID,");
		sb.append(" USER_ID,");
		sb.append(" MAKE_COUNT,");
		sb.append(" DATA_KBN,");
		sb.append(" SERVICE_KBN_CD,");
		sb.append(" SICK_NAME,");
		sb.append(" SERVICE_CUSTOM_FLAG,");
		sb.append(" SERVICE_ID,");
		sb.append(" SERVICE_COL_CD,");
		sb.append(" POINT,");
		sb.append(" SERVICE_COL_NAME,");
		sb.append(" POINT_KBN,");
		sb.append(" COMP_KBN,");
		sb.append(" SERVICE_DAYS,");
		sb.append(" SERVICE_COUNT,");
		sb.append(" POINT_TOTAL,");
		sb.append(getItemSentence(1));
		sb.append(" ) ");		
		sb.append(getSelectPart());
		return sb.toString();
	}	
	
	protected String getSelectPart() {
		StringBuilder sb = new StringBuilder();
		sb.append(" select");
		sb.append(" T10.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" T20.ORG_ID as ORG_ID,");
		sb.append(" T10.USER_ID as USER_ID,");
		sb.append(" ? as MAKE_COUNT,");
		
		// This is a String.format placeholder; any other % in the assembled text, including the
		// footer and narrowing parts, would also be read as a format token.
		sb.append(" %1$s as DATA_KBN,");		
		sb.append(" T10.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sb.append(" T10.SICK_NAME as SICK_NAME,");
		sb.append(" T10.SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		sb.append(" T10.SERVICE_ID as SERVICE_ID,");
		sb.append(" T10.CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		sb.append(" T10.CARESERVICE_POINT as POINT,");
		sb.append(" case");
		// When the flag is 0, the name, point kind and composition kind come from M_MEDICAL_CD;
		// any other value takes them from M_SERVICE_CD_CUSTOM.
		sb.append(" when T10.SERVICE_CUSTOM_FLAG = 0");
		sb.append(" then M10.CARESERVICE_NAME else M20.CARESERVICE_NAME end");
		sb.append(" as SERVICE_COL_NAME,");
		sb.append(" case");
		sb.append(" when T10.SERVICE_CUSTOM_FLAG = 0");
		sb.append(" then M10.CARESERVICE_POINT_KBN else M20.CARESERVICE_POINT_KBN end");
		sb.append(" as POINT_KBN,");
		sb.append(" case");
		sb.append(" when T10.SERVICE_CUSTOM_FLAG = 0");
		sb.append(" then M10.CARESERVICE_COMP_KBN else M20.CARESERVICE_COMP_KBN end");
		sb.append(" as COMP_KBN,");		
		sb.append(" case");
		// SERVICE_DAYS is kept only for composition kinds 4, 5 and 6, and the same days go to
		// SERVICE_COUNT for kinds 2 and 9; any other kind leaves both null.
		sb.append(" when (case when T10.SERVICE_CUSTOM_FLAG = 0 then M10.CARESERVICE_COMP_KBN else M20.CARESERVICE_COMP_KBN end) in ('4','5','6') ");
		sb.append(" then T10.SERVICE_DAYS else null end");
		sb.append(" as SERVICE_DAYS,");
		sb.append(" case");
		sb.append(" when (case when T10.SERVICE_CUSTOM_FLAG = 0 then M10.CARESERVICE_COMP_KBN else M20.CARESERVICE_COMP_KBN end) in ('2','9') ");
		sb.append(" then T10.SERVICE_DAYS else null end");
		sb.append(" as SERVICE_COUNT,");
		// This always uses the raw days, even when both columns above are null; for example, point
		// 250 over 3 days gives 750.
		sb.append(" T10.CARESERVICE_POINT * T10.SERVICE_DAYS as POINT_TOTAL,");
		
		sb.append(getFooterPart());
		
		
		sb.append(" from");
		
		StringBuilder medical = new StringBuilder();
		for (InsuranceStyle style : InsuranceStyle.values()) {
			if (!isTargetStyle(style)) {
				continue;
			}
			// UNION joins the branches and also collapses identical rows within a branch, while
			// the STYLE literal keeps rows of different styles apart.
			if (medical.length() > 0) {
				medical.append(" union");
			}
			
			medical.append(" select");
			medical.append(" CAREOFFICE_ID,");
			medical.append(" SERVICE_DATE,");
			medical.append(" MAKE_COUNT,");
			medical.append(" USER_ID,");
			medical.append(" PARENT_SERVICE_KBN_CD as CARESERVICE_KBN_CD,");
			medical.append(" SICK_NAME,");
			medical.append(" SERVICE_CUSTOM_FLAG,");
			medical.append(" SERVICE_ID,");
			medical.append(" COL_009 as CARESERVICE_COL_CD,");
			medical.append(" COL_010 as CARESERVICE_POINT,");
			medical.append(" COL_011 as SERVICE_DAYS,");
			// The style tag lets the join match each row to the narrowed care-office row of the
			// same style.
			medical.append("'").append(style.toString()).append("' as STYLE");
			medical.append(" from");
			medical.append(" T_CARE_INSU_BILL_").append(style.toString()).append("_MEDICAL");
			medical.append(" where");
			medical.append(" USER_ID = ?");
			medical.append(" and SERVICE_DATE = ?");
			// Only rows whose validity window covers the current time and that carry no deletion
			// marks are read.
			medical.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
			medical.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
			medical.append(" and DEL_ID_ADMIN is null");
			medical.append(" and DEL_ID is null");
			medical.append(" and DEL_DATE is null");			
		}		
		
		sb.append(" (");
		sb.append(medical);
		sb.append(" ) T10,");
		
		
		sb.append(" (");
		sb.append(getNarrowCareofficePart());
		sb.append(" ) T20,");		
		sb.append(" M_MEDICAL_CD M10,");
		sb.append(" M_SERVICE_CD_CUSTOM M20");
		
		sb.append(" where");
		sb.append(" T10.CAREOFFICE_ID = T20.CAREOFFICE_ID");
		sb.append(" and T10.SERVICE_DATE = T20.SERVICE_DATE");
		sb.append(" and T10.MAKE_COUNT = T20.MAKE_COUNT");
		sb.append(" and T10.USER_ID = T20.USER_ID");
		sb.append(" and T10.STYLE = T20.STYLE");
		// Oracle (+) outer joins keep a service row even when its id is missing from a master,
		// leaving that master's columns null.
		sb.append(" and T10.SERVICE_ID = M10.MEDICAL_ID(+)");
		sb.append(" and T10.SERVICE_ID = M20.CARESERVICE_CUSTOM_ID(+)");
		
		return String.format(sb.toString(), SERVICE_KBN);
	}
	
	@Override
	protected boolean isTargetStyle(InsuranceStyle style) {
		if (style == InsuranceStyle.STYLE_3
			|| style == InsuranceStyle.STYLE_8) {
			return false;
		}
		return true;
	}

}

/*
 * Builds and binds an insert-select that fills T_USER_BILL_DETAIL_CARE for one user and service
 * date from the per-style _DETAIL and _STAY billing tables. queryStringBuilder writes the target
 * column list and appends getSelectPart. getSelectPart unions two subselects per InsuranceStyle
 * into T10, joins them to the office-narrowing subquery T20 and outer-joins the standard and
 * custom service masters. queryParamBuilder then fills the ? marks in the order they appear in
 * that SQL, so the two methods must change together.
 */
package net.welrorix.apps.bill.care.user.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.InsuranceStyle;

/**
 * 介護保険データ明細登録用SQLImpl。
 *
 */
public class InsertT_USER_BILL_DETAIL_CARE2createImpl extends InsertT_USER_BILL_DETAIL {
	/** サービス区分（介護） */
	private static final String SERVICE_KBN = "10";

	/**
	 * Binding order mirrors the select. First comes the MAKE_COUNT value, then for each style the
	 * USER_ID and SERVICE_DATE of the _DETAIL subselect followed by those of the _STAY subselect.
	 * Last come whatever values bindNarrowCareofficePart binds for T20.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement pst) throws SQLException {
		super.queryParamBuilder(pst);
		// Numbering restarts at 1 after the parent's call, so these values occupy positions from
		// the first onward.
		int index = 1;
		// MAKE_COUNT
		pst.setString(index++, make_count);
		// Four values per style, because each style adds two subselects with two markers each;
		// three styles would give twelve values after MAKE_COUNT.
		for (int i = 0; i < InsuranceStyle.values().length; i++) {
			pst.setString(index++, user_id);
			pst.setString(index++, service_date);
			pst.setString(index++, user_id);
			pst.setString(index++, service_date);
		}
		// T20's markers come after every T10 marker in the SQL, so they are bound last.
		bindNarrowCareofficePart(pst, index);
	}

	/**
	 * insert ... select pairs columns by position, not by alias, so getSelectPart must keep this
	 * order; that is how CARESERVICE_KBN_CD lands in SERVICE_KBN_CD. The getItemSentence(1)
	 * columns must line up with the getFooterPart expressions at the same position in the select.
	 */
	@Override
	protected String queryStringBuilder() {
		StringBuilder sb = new StringBuilder();
		sb.append(" insert into T_USER_BILL_DETAIL_CARE (");
		sb.append(" SERVICE_DATE,");
		sb.append(" ORG_ID,");
		sb.append(" USER_ID,");
		sb.append(" MAKE_COUNT,");
		sb.append(" DATA_KBN,");
		sb.append(" PARENT_SERVICE_KBN_CD,");
		sb.append(" SERVICE_CUSTOM_FLAG,");
		sb.append(" SERVICE_ID,");
		sb.append(" SERVICE_KBN_CD,");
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
		// メインSQL
		sb.append(" select");
		sb.append(" T10.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" T20.ORG_ID as ORG_ID,");
		sb.append(" T10.USER_ID as USER_ID,");
		sb.append(" ? as MAKE_COUNT,");
		// %1$s is filled by the closing String.format with SERVICE_KBN, so DATA_KBN is the bare
		// literal 10.
		sb.append(" %1$s as DATA_KBN,");
		sb.append(" T10.PARENT_SERVICE_KBN_CD as PARENT_SERVICE_KBN_CD,");
		sb.append(" T10.SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		sb.append(" T10.SERVICE_ID as SERVICE_ID,");
		sb.append(" T10.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sb.append(" T10.CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		sb.append(" T10.CARESERVICE_POINT as POINT,");
		// A SERVICE_CUSTOM_FLAG of 0 takes the name, point kind and COMP_KBN from the standard
		// master M10. Any other value, null included, takes them from the custom master M20.
		sb.append(" case");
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
		// COMP_KBN routes the same T10.SERVICE_DAYS into one column: '4','5','6' fill
		// SERVICE_DAYS, '2','9' fill SERVICE_COUNT, and other codes or no master match leave both
		// null. E.g. 3 days with COMP_KBN '2' gives SERVICE_DAYS null and SERVICE_COUNT 3.
		sb.append(" when (case when T10.SERVICE_CUSTOM_FLAG = 0 then M10.CARESERVICE_COMP_KBN else M20.CARESERVICE_COMP_KBN end) in ('4','5','6')");
		sb.append(" then T10.SERVICE_DAYS else null end");
		sb.append(" as SERVICE_DAYS,");
		sb.append(" case");
		sb.append(" when (case when T10.SERVICE_CUSTOM_FLAG = 0 then M10.CARESERVICE_COMP_KBN else M20.CARESERVICE_COMP_KBN end) in ('2','9')");
		sb.append(" then T10.SERVICE_DAYS else null end");
		sb.append(" as SERVICE_COUNT,");
		// POINT_TOTAL ignores COMP_KBN: 500 points over 3 days gives 1500, and a null day count
		// gives null.
		sb.append(" T10.CARESERVICE_POINT * T10.SERVICE_DAYS as POINT_TOTAL,");
		// 非正規ごとのテーブルの共通項目
		sb.append(getFooterPart());

		// 非正規化前データのASP
		sb.append(" from");
		// 明細行のasp
		StringBuilder detailRowAspSb = new StringBuilder();
		for (InsuranceStyle style : InsuranceStyle.values()) {
			// Only the first branch has no leading union; plain union also drops rows duplicated
			// across branches.
			if (detailRowAspSb.length() > 0) detailRowAspSb.append(" union");
			detailRowAspSb.append(" select");
			detailRowAspSb.append(" CAREOFFICE_ID,");
			detailRowAspSb.append(" SERVICE_DATE,");
			detailRowAspSb.append(" MAKE_COUNT,");
			detailRowAspSb.append(" USER_ID,");
			// Detail rows take both the parent and the service kind code from COL_007, and the
			// service code, points and days from COL_008 to COL_010.
			detailRowAspSb.append(" COL_007 as PARENT_SERVICE_KBN_CD,");
			detailRowAspSb.append(" SERVICE_CUSTOM_FLAG,");
			detailRowAspSb.append(" SERVICE_ID,");
			detailRowAspSb.append(" COL_007 as CARESERVICE_KBN_CD,");
			detailRowAspSb.append(" COL_008 as CARESERVICE_COL_CD,");
			detailRowAspSb.append(" COL_009 as CARESERVICE_POINT,");
			detailRowAspSb.append(" COL_010 as SERVICE_DAYS,");
			// The style literal becomes the STYLE column that joins each row to T20 for the same
			// style.
			detailRowAspSb.append("'").append(style.toString()).append("' as STYLE");
			detailRowAspSb.append(" from");
			detailRowAspSb.append(" T_CARE_INSU_BILL_").append(style.toString()).append("_DETAIL");
			detailRowAspSb.append(" where");
			detailRowAspSb.append(" USER_ID = ?");
			detailRowAspSb.append(" and SERVICE_DATE = ?");
			// The REC_FROM/REC_TO window is compared with the current time as a 14-digit string,
			// and the DEL_* checks keep only rows not logically deleted.
			detailRowAspSb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
			detailRowAspSb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
			detailRowAspSb.append(" and DEL_ID_ADMIN is null");
			detailRowAspSb.append(" and DEL_ID is null");
			detailRowAspSb.append(" and DEL_DATE is null");
			// 日数行のasp
			detailRowAspSb.append(" union");
			detailRowAspSb.append(" select");
			detailRowAspSb.append(" CAREOFFICE_ID,");
			detailRowAspSb.append(" SERVICE_DATE,");
			detailRowAspSb.append(" MAKE_COUNT,");
			detailRowAspSb.append(" USER_ID,");
			detailRowAspSb.append(" PARENT_SERVICE_KBN_CD,");
			detailRowAspSb.append(" SERVICE_CUSTOM_FLAG,");
			detailRowAspSb.append(" SERVICE_ID,");
			// Stay rows keep their own PARENT_SERVICE_KBN_CD and read codes and points one column
			// later than the detail layout, with days in COL_012.
			detailRowAspSb.append(" COL_008 as CARESERVICE_KBN_CD,");
			detailRowAspSb.append(" COL_009 as CARESERVICE_COL_CD,");
			detailRowAspSb.append(" COL_010 CARESERVICE_POINT,");
			detailRowAspSb.append(" COL_012 as SERVICE_DAYS,");
			detailRowAspSb.append("'").append(style.toString()).append("' as STYLE");
			detailRowAspSb.append(" from");
			detailRowAspSb.append(" T_CARE_INSU_BILL_").append(style.toString()).append("_STAY");
			detailRowAspSb.append(" where");
			detailRowAspSb.append(" USER_ID = ?");
			detailRowAspSb.append(" and SERVICE_DATE = ?");
			detailRowAspSb.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
			detailRowAspSb.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
			detailRowAspSb.append(" and DEL_ID_ADMIN is null");
			detailRowAspSb.append(" and DEL_ID is null");
			detailRowAspSb.append(" and DEL_DATE is null");
		}
		sb.append(" (");
		sb.append(detailRowAspSb);
		sb.append(" ) T10,");

		// 対象事業所ASP
		sb.append(" (");
		sb.append(getNarrowCareofficePart());
		sb.append(" ) T20,");

		// 標準マスタ
		sb.append(" M_SERVICE_CD_CARE M10,");
		// カスタムマスタ
		sb.append(" M_SERVICE_CD_CUSTOM M20");

		// JOIN条件
		sb.append(" where");
		// T20 is an inner join on office, date, count, user and style, so T10 rows whose office
		// the narrowing subquery does not return are not inserted.
		sb.append(" T10.CAREOFFICE_ID = T20.CAREOFFICE_ID");
		sb.append(" and T10.SERVICE_DATE = T20.SERVICE_DATE");
		sb.append(" and T10.MAKE_COUNT = T20.MAKE_COUNT");
		sb.append(" and T10.USER_ID = T20.USER_ID");
		// Both masters are joined with (+), so a row with no master entry is still inserted, with
		// null name and kinds.
		sb.append(" and T10.STYLE = T20.STYLE");
		// 標準サービス
		sb.append(" and T10.SERVICE_ID = M10.CARESERVICE_ID(+)");
		// カスタムサービス
		sb.append(" and T10.SERVICE_ID = M20.CARESERVICE_CUSTOM_ID(+)");
		// String.format runs over the whole statement, including the getFooterPart and
		// getNarrowCareofficePart text, so a literal % anywhere in it would be read as a format
		// specifier.
		return String.format(sb.toString(), SERVICE_KBN);
	}
}

/*
 * Totals care service results by month for one care office, service month prefix, user and service
 * kind, reading T_USER_SCHEDULE_CARE_09 through three nested selects. The innermost union all
 * combines two sets of rows. Rows whose CARESERVICE_COMP_KBN is '4' or '5' are first summed per
 * full date value and code. Rows whose value is '2' or '9' are taken one by one. The middle select
 * then sums all of them by the first six date characters, and the outer select adds fixed columns,
 * bound columns and point products. All four setters must run before binding, because
 * queryParamBuilder reads every field.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;

public class SelectT_CARE_INSU_BILL_09_DETAIL2summaryImpl extends AppsQuery{

	/**
	 * Supplies the office, service date prefix, user and service kind, each bound twice, once for
	 * each branch of the union all.
	 */
	private BillParameters parameter;
	/**
	 * Only its make count is read; it fills the MAKE_COUNT output column.
	 */
	private BillInfoUser careOfficeInsurance;
	/**
	 * Supplies the two codes bound into COL_005 and COL_006.
	 */
	private UserCareInsurance userCareInsurance;
	/**
	 * Supplies the office number bound into COL_004.
	 */
	private CareOfficeInfo careOfficeInfo;

	/**
	 * Fills the twelve placeholders by position. The first four go into the select list because
	 * those placeholders come first in the SQL text. Two identical groups of four then fill the
	 * where clauses of the union's two branches. The service date gets a trailing % so LIKE
	 * matches every CARESERVICE_DATE that starts with it.
	 */
	@Override
	protected void queryParamBuilder(PreparedStatement stmt) throws SQLException {
		setQueryType("query");

		// Advanced once per bind; reordering a bind here or a placeholder in queryStringBuilder
		// shifts every later value into the wrong column or filter.
		int i = 1;

		//作成回数
		stmt.setString(i++, String.valueOf(careOfficeInsurance.getMake_count()));

		//COL_4 サービス提供医療機関コード
		stmt.setString(i++, String.valueOf(careOfficeInfo.getCareoffice_no()));

		//COL_5 都道府県番号その他保険者番号
		stmt.setString(i++, String.valueOf(userCareInsurance.getCareinsurer_cd()));

		//COL_6 祉事業所番号
		stmt.setString(i++, String.valueOf(userCareInsurance.getCareinsurant_cd()));

		//サ提医療機関
		stmt.setString(i++, parameter.getCareOffice());

		//対象年月
		stmt.setString(i++, parameter.getCareServiceDate() + "%");

		//対象利用者
		stmt.setString(i++, parameter.getUserId());

		//給付種類
		stmt.setString(i++, parameter.getCareServiceKbn());

		//サ提医療機関
		stmt.setString(i++, parameter.getCareOffice());

		//対象年月
		stmt.setString(i++, parameter.getCareServiceDate() + "%");

		//対象利用者
    	stmt.setString(i++, parameter.getUserId());

    	//給付種類
    	stmt.setString(i++, parameter.getCareServiceKbn());

	}


	/**
	 * Every fragment starts with a space, so consecutive appends never run two words together.
	 */
	@Override
	protected String queryStringBuilder() {
		StringBuilder buf = new StringBuilder();

		buf.append(" select");
		buf.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
		buf.append(" CARESERVICE_DATE as SERVICE_DATE,");
		// This is the first placeholder in the text, so it takes the make count bound first;
		// COL_004 to COL_006 take the next three.
		buf.append(" ? as MAKE_COUNT,");
		buf.append(" USER_ID_CAREUSER as USER_ID,");
		buf.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD," +
				"");
		buf.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		// The point is repeated as COL_009 and multiplied by each count: a point of 500 with
		// COL_010 of 5 and COL_011 of 2 gives COL_014 of 2500 and COL_015 of 1000.
		buf.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
		//COL_1
		buf.append(" '7194' as COL_001,");
		//COL_2
		buf.append(" '02' as COL_002,");
		//COL_3
		buf.append(" CARESERVICE_DATE as COL_003,");
		//COL_4 サービス提供医療機関コード
		buf.append(" ? as COL_004,");
		//COL_5 都道府県番号その他保険者番号
		buf.append(" ? as COL_005,");
		//COL_6 祉事業所番号
		buf.append(" ? as COL_006,");
		//COL_7
		buf.append(" CARESERVICE_KBN_CD as COL_007,");
		//COL_8
		buf.append(" CARESERVICE_COL_CD as COL_008,");
		//COL_9
		buf.append(" CARESERVICE_POINT as COL_009,");
		//COL_10
		buf.append(" COL_010 as COL_010,");
		//COL_11
		buf.append(" COL_011 as COL_011,");
		//COL_12
		buf.append(" COL_012 as COL_012,");
		//COL_13
		buf.append(" COL_013 as COL_013,");
		//COL_14
		buf.append(" CARESERVICE_POINT * COL_010 as COL_014,");
		//COL_15
		buf.append(" CARESERVICE_POINT * COL_011 as COL_015,");
		//COL_16
		buf.append(" CARESERVICE_POINT * COL_012 as COL_016,");
		//COL_17
		buf.append(" CARESERVICE_POINT * COL_013 as COL_017,");
		//COL_18
		buf.append(" REMARK as COL_018,");

		//サービス項目の変更フラグと変更前のコード
		buf.append(" SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		// Passed through from the middle select, where REMARK, SERVICE_CUSTOM_FLAG and SERVICE_ID
		// are grouping keys, so rows differing in them stay separate.
		buf.append(" SERVICE_ID as SERVICE_ID");


		buf.append(" from");

		// -- 実績/算定日数のサービス項目「コード」単位で「実回数/加算回数/減算回数」を算出
		buf.append(" (");
			// Middle select. COL_010 sums every result, while COL_011 to COL_013 add a result only
			// when the matching expense flag is 1 and add '0' otherwise. For example, results 2
			// (flag 1) and 3 (flag 0) give COL_010 of 5 and COL_011 of 2.
			buf.append(" select");
			buf.append(" CAREOFFICE_ID as CAREOFFICE_ID," );
			// COL_3
			buf.append(" substr(CARESERVICE_DATE,1,6) as CARESERVICE_DATE,");
			buf.append(" SERVICE_KBN as SERVICE_KBN,");
			buf.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
			buf.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
			buf.append(" USER_ID_CAREUSER as USER_ID_CAREUSER,");
			buf.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
			// COL_10 実回数計
			buf.append(" sum(CARESERVICE_RESULT) as COL_010,");
			// COL_11 加算回数　加算フラグが１
			buf.append(" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_011,");
			// COL_12 加算回数　加算フラグが１
			buf.append(" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_012,");
			// COL_13 加算回数　加算フラグが１
			buf.append(" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then to_char(CARESERVICE_RESULT) else '0' end) as COL_013,");
			buf.append(" REMARK,");

			//サービス項目の変更フラグと変更前のコードと各日のPKを取得
			buf.append(" SERVICE_CUSTOM_FLAG,");
			buf.append(" SERVICE_ID");

			buf.append(" from");

			// -- 実績/算定回数のサービス項目「日付+コード」(特定加算」)単位で「実回数/加算回数/減算回数」を算出
			buf.append(" (");
				// First union branch: rows with COMP_KBN '4' or '5' are merged when every selected
				// non-summed column is equal, and their results are added.
				buf.append(" select");
				buf.append(" CAREOFFICE_ID,");
				buf.append(" CARESERVICE_DATE,");
				buf.append(" SERVICE_KBN,");
				buf.append(" CARESERVICE_KBN_CD,");
				buf.append(" CARESERVICE_COL_CD,");
				buf.append(" USER_ID_CAREUSER,");
				buf.append(" CARESERVICE_POINT,");
				buf.append(" CARESERVICE_EXPENSE1_FLAG,");
				buf.append(" CARESERVICE_EXPENSE2_FLAG,");
				buf.append(" CARESERVICE_EXPENSE3_FLAG,");
				buf.append(" REMARK,");
				//サービス項目の変更フラグと変更前のコードと各日のPKを取得
				buf.append(" SERVICE_CUSTOM_FLAG,");
				// The sum is turned back into text with to_char. The second branch returns the
				// stored CARESERVICE_RESULT in the same position, and union all pairs columns by
				// position.
				buf.append(" to_char(sum(CARESERVICE_RESULT)) as CARESERVICE_RESULT,");
				buf.append(" SERVICE_ID");

				buf.append(" from");

				buf.append(" T_USER_SCHEDULE_CARE_09");
				buf.append(" where");

				//削除日NUll
				buf.append(" DEL_DATE is null");

				//サ提医療機関
				buf.append(" and CAREOFFICE_ID = ?");

				//対象年月
				buf.append(" and CARESERVICE_DATE like ?");

				//対象利用者
		    	buf.append(" and USER_ID_CAREUSER = ?");

		    	// 給付種類が出来高・実費以外
		    	buf.append(" and SERVICE_KBN = '10'");

		    	// 給付種類
		    	buf.append(" and CARESERVICE_KBN_CD = ?");

		    	// 実 -- 実績入力以外を除外(CARESERVICE_COMP_KBN:4または5以外を除外)
		    	buf.append(" and CARESERVICE_COMP_KBN in ('4', '5')");

		    	// 実実績が1以上のものを抽出
		    	buf.append(" and CARESERVICE_RESULT >= '1'");
		    	// 得意先実績除外
		    	buf.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));

		    	// Lists every non-aggregated column of this branch's select, as grouping requires;
		    	// any difference in a flag, REMARK or SERVICE_ID keeps rows apart.
		    	buf.append(" group by");
		    	buf.append(" CAREOFFICE_ID,");
		    	buf.append(" CARESERVICE_DATE,");
		    	buf.append(" SERVICE_KBN,");
		    	buf.append(" CARESERVICE_KBN_CD,");
		    	buf.append(" CARESERVICE_COL_CD,");
		    	buf.append(" USER_ID_CAREUSER,");
		    	buf.append(" CARESERVICE_POINT,");
		    	buf.append(" CARESERVICE_EXPENSE1_FLAG,");
				buf.append(" CARESERVICE_EXPENSE2_FLAG,");
				buf.append(" CARESERVICE_EXPENSE3_FLAG,");
				//サービス項目の変更フラグと変更前のコードと各日のPKを取得
				buf.append(" REMARK,");
				buf.append(" SERVICE_CUSTOM_FLAG,");
				buf.append(" SERVICE_ID");
				
				// union allで結合する
				buf.append(" union all");
				
				// Second branch: rows with COMP_KBN '2' or '9' are not grouped here, so each
				// qualifying row enters the union as is and is summed only by the middle select.
				buf.append(" select");
				  buf.append(" CAREOFFICE_ID,");
				  buf.append(" CARESERVICE_DATE,");
				  buf.append(" SERVICE_KBN,");
				  buf.append(" CARESERVICE_KBN_CD,");
				  buf.append(" CARESERVICE_COL_CD,");
				  buf.append(" USER_ID_CAREUSER,");
				  buf.append(" CARESERVICE_POINT,");
				  buf.append(" CARESERVICE_EXPENSE1_FLAG,");
				  buf.append(" CARESERVICE_EXPENSE2_FLAG,");
				  buf.append(" CARESERVICE_EXPENSE3_FLAG,");
				  buf.append(" REMARK,");
				  // サービス項目の変更フラグと変更前のコードと各日のPKを取得
				  buf.append(" SERVICE_CUSTOM_FLAG,");
				  buf.append(" CARESERVICE_RESULT,");
				  buf.append(" SERVICE_ID");

				buf.append(" from");

				buf.append(" T_USER_SCHEDULE_CARE_09");
				buf.append(" where");

				//削除日NUll
				buf.append(" DEL_DATE is null");

				//サ提医療機関
				buf.append(" and CAREOFFICE_ID = ?");

				//対象年月
				buf.append(" and CARESERVICE_DATE like ?");

				//対象利用者
		    	buf.append(" and USER_ID_CAREUSER = ?");
		    	
		    	// 給付種類が出来高・実費以外
		    	buf.append(" and SERVICE_KBN = '10'");
		    	
		    	// 給付種類
		    	buf.append(" and CARESERVICE_KBN_CD = ?");

		    	// 実 -- 実績入力以外を除外(CARESERVICE_COMP_KBN:2または9以外を除外)
		    	buf.append(" and CARESERVICE_COMP_KBN in ('2', '9')");
		    	
		    	// 実績が1以上のものを抽出
		    	buf.append(" and CARESERVICE_RESULT >= '1'");
		    	// 得意先実績除外
		    	buf.append(String.format(" and CARESERVICE_RESULT not in (%s)", getEscapeResultValue()));
				// Closes the union subquery; it has no alias, so the middle select refers to its
				// columns unqualified.
				buf.append(" )");	

	    //--COL 1 ~ COL 9基本データ管理
	    //--COL 1 ~ COL 9に対してサービス項目の基本データカラムをsumによって集計
    	buf.append(" group by");
    	buf.append(" CAREOFFICE_ID,");
    	// Must repeat the select-list expression, because the middle select returns
    	// substr(CARESERVICE_DATE,1,6) rather than the raw date. All dates sharing their first six
    	// characters collapse into one row.
    	buf.append(" substr(CARESERVICE_DATE,1,6),");
		buf.append(" SERVICE_KBN,");
		buf.append(" CARESERVICE_KBN_CD,");
		buf.append(" CARESERVICE_COL_CD,");
		buf.append(" USER_ID_CAREUSER,");
		buf.append(" CARESERVICE_POINT,");
		buf.append(" REMARK,");
		buf.append(" SERVICE_CUSTOM_FLAG,");
		buf.append(" SERVICE_ID");

	    // Closes the middle subquery that the outer select reads.
	    buf.append(" )");

		return buf.toString();
	}


	/**
	 * All four setters must be called before queryParamBuilder runs; a field left unset makes the
	 * first method call on it throw NullPointerException.
	 */
	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) {
		this.careOfficeInsurance = careOfficeInsurance;
	}

	public void setUserCareInsurance(UserCareInsurance userCareInsurance) {
		this.userCareInsurance = userCareInsurance;
	}

	public void setCareOfficeInfo(CareOfficeInfo careOfficeInfo) {
		this.careOfficeInfo = careOfficeInfo;
	}

}

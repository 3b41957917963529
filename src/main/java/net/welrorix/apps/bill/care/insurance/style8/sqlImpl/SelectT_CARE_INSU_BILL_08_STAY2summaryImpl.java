package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillParameters;

/**
 * Builds one summary row per office, month, user, service kind, item code, unit value, custom flag
 * and service id from the type-08 schedule; row kind is '11'.
 */
public class SelectT_CARE_INSU_BILL_08_STAY2summaryImpl extends AppsQuery {
	private BillParameters parameter;

	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {

		this.setQueryType("query");

		// Bind order must match the four placeholders in the inner where clause: office, date
		// prefix, user, service kind.
		int i = 1;
		ps.setString(i++, parameter.getCareOffice());
		// Appending "%" turns the date into a prefix match, so a year-month like 202404 matches
		// every day in that month; a full date here would match one day only.
		ps.setString(i++, parameter.getCareServiceDate() + "%");
		ps.setString(i++, parameter.getUserId());
		ps.setString(i++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();

		sb.append(" select");
		sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		sb.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" null as MAKE_COUNT,");
		sb.append(" T1.USER_ID as USER_ID,");
		sb.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sb.append(" T1.CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		// Total units are unit value times the summed result; for example 250 units with a result
		// sum of 3 gives 750.
		sb.append(" T1.CARESERVICE_POINT * T1.COL_012 as CARESERVICE_POINT,"); //単位数×提供回数
		sb.append(" null as COL_001,");
		sb.append(" '11' as COL_002,");// レセプト摘要 2
		sb.append(" T1.SERVICE_DATE as COL_003,");// 明細単位日付 3
		sb.append(" null as COL_004,");// 明細単位数 4
		sb.append(" null as COL_005,");// 明細単位費用 5
		sb.append(" null as COL_006,");// 明細単位負担額 6
		sb.append(" null as COL_007,");// 月累計 7
		sb.append(" T1.CARESERVICE_KBN_CD as COL_008,");					//F 「サービス種類・コード」 サービス種類・コード
		sb.append(" T1.CARESERVICE_COL_CD as COL_009,");					//G 「サービス項目・コード」 サービス項目・コード
		sb.append(" T1.CARESERVICE_POINT as COL_010,");					//H 「単位（単位）」 サービス項目の単位数
		sb.append(" null as COL_011,");					//I 「日数・回数（日数・回数）」 日数・回数 欄、または実日数 欄は、別表に記載さ れている場合、３桁目まで記載します。
		sb.append(" T1.COL_012 as COL_012,");					//J 「単位（合計） 日数・回数（合計） 実日数」 保険請求欄} 保険請求（給付）単位数（①）
		sb.append(" T1.COL_013 as COL_013,");					//K 「±加算 減算」 保険請求欄} 保険請求（給付）単位数（②）
		sb.append(" T1.COL_014 as COL_014,");					//L 「保険請求欄」 保険請求（給付）単位数（③）
		sb.append(" T1.COL_015 as COL_015,");					//M 「金額」 保険請求欄} 保険請求（給付）単位数（金額）
		sb.append(" null as COL_016,");				//N 「負担割合 （％） 給付率」 利用者負担欄} 区分支給限度基準額の利用者負担（③＋⑥）に対する割合
		sb.append(" null as COL_017,");				//O 「日数・回数（合計） 実日数」 利用者負担欄} 日数・回数（合計）および実日数
		sb.append(" null as COL_018,");					//P 「金額」 利用者負担欄} 利用者負担（金額）
		sb.append(" null as COL_019,");					//Q 「日数 回数」 公費による給付対象サービス 日数または回数。一日当たりまたは一月当たりの記載
		sb.append(" null as COL_020,");					//R 「単位数」 公費による給付対象サービス 単位数
		sb.append(" null as COL_021,");					//S 「その他」 公費による給付対象サービス 対象となるサービス。サービス種類・コード表を参照して記載
		sb.append(" null as COL_022,");					//T 「日数 回数」 公費による限度額管理対象サービス 日数または回数。一日当たりまたは一月当たりの記載
		sb.append(" null as COL_023,");					//U 「単位数」 公費による限度額管理対象サービス 単位数（キロ単位）
		sb.append(" null as COL_024,");					//V 「その他」 公費による限度額管理対象サービス 対象となるサービス。サービス種類・コード表を参照して記載
		sb.append(" null as COL_025,");				//W 「計（①＋②＋③＋⑥＋⑨＋⑫＋⑮）」 利用者負担欄} 保険請求（給付）単位数（③＋⑥＋⑨＋⑫＋⑮）
		sb.append(" null as COL_026,");			//X 「日数(区分支給限度） 回数」 区分支給限度基準額 日数・回数（合計）または実日数（合計）の非該当－
		sb.append(" null as COL_027,");					//Y 「計（③＋⑥）」 区分支給限度基準額 区分支給限度基準額（⑦＋⑩）
		sb.append(" null as COL_028,");					//Z 「その他利用者負担額」 利用者負担欄} 上限額管理対象サービス→⑦＋⑩
		sb.append(" null as COL_029,");					//AA 「限度額不足による 給付」 利用者負担欄} 区分支給限度基準額の利用者負担（③＋⑥）が区分支給限度基準額を 超えているため保険請求（給付）された額
		sb.append(" null as COL_030,");					//AB 「計（⑯＋⑰＋⑱） 利用者負担（⑯＋⑰＋⑱）
		sb.append(" null as COL_031,");				//AC 「費用」 特別地域加算 特別地域加算等合計単位数
		sb.append(" null as COL_032,");					//AD 「費用」 中山間地域等の小規模事業所加算 中山間地域等の小規模事業所加算合計単位
		sb.append(" null as COL_033,");				//AE 「小計」 特定入所者介護サービス費等（②＋⑳＋㉑＋㉒）
		sb.append(" T1.SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		// The first two characters of the item code become the parent kind, which the stay expense
		// update keys on.
		sb.append(" substr(T1.CARESERVICE_COL_CD,1,2) as PARENT_SERVICE_KBN_CD,");
		sb.append(" T1.SERVICE_ID as SERVICE_ID");

		sb.append(" from");

		sb.append(" (");

		sb.append(" select");
		sb.append(" CAREOFFICE_ID as CAREOFFICE_ID,");
		// Cutting the service date to six characters groups all days of a month into one row and
		// must match the same substr in the group by.
		sb.append(" substr(CARESERVICE_DATE, 1, 6) as SERVICE_DATE,");
		sb.append(" USER_ID_CAREUSER as USER_ID,");
		sb.append(" CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sb.append(" CARESERVICE_COL_CD as CARESERVICE_COL_CD,");
		sb.append(" CARESERVICE_POINT as CARESERVICE_POINT,");
		// The result column is compared as text below but summed here, so it must hold numeric
		// strings.
		sb.append(" sum(CARESERVICE_RESULT) as COL_012,");//提供回数
		// Each flag column counts rows where the flag is 1; a null or other value counts as 0.
		sb.append(" sum(case when CARESERVICE_EXPENSE1_FLAG = 1 then 1 else 0 end) as COL_013,");//減算回数
		sb.append(" sum(case when CARESERVICE_EXPENSE2_FLAG = 1 then 1 else 0 end) as COL_014,");//加算回数
		sb.append(" sum(case when CARESERVICE_EXPENSE3_FLAG = 1 then 1 else 0 end) as COL_015,");
		sb.append(" SERVICE_CUSTOM_FLAG as SERVICE_CUSTOM_FLAG,");
		sb.append(" SERVICE_ID as SERVICE_ID");

		sb.append(" from");
		sb.append(" T_USER_SCHEDULE_CARE_08");
		sb.append(" where");
		sb.append(" CAREOFFICE_ID = ? and");
		sb.append(" CARESERVICE_DATE like ? and");
		sb.append(" USER_ID_CAREUSER = ? and");
		sb.append(" SERVICE_KBN = '11' and");
		sb.append(" CARESERVICE_KBN_CD = ? and");
		sb.append(" CARESERVICE_COMP_KBN = '4' and");			// 介護保険
		sb.append(" CARESERVICE_RESULT >= '1' and");			// 1件以上
		// The excluded result values come from the base class, so this text is inlined rather than
		// bound and adds no parameter.
		sb.append(String.format(" CARESERVICE_RESULT not in (%s) and", this.getEscapeResultValue()));
		sb.append(" DEL_DATE is null");// 論理削除以外

		// Every non-aggregated column in the inner select must appear here; rows differing in unit
		// value or custom flag stay separate.
		sb.append(" group by");
		sb.append(" CAREOFFICE_ID,");
		sb.append(" substr(CARESERVICE_DATE,1,6),");
		sb.append(" SERVICE_KBN,");
		sb.append(" CARESERVICE_KBN_CD,");
		sb.append(" CARESERVICE_COL_CD,");
		sb.append(" USER_ID_CAREUSER,");
		sb.append(" CARESERVICE_POINT,");
		sb.append(" SERVICE_CUSTOM_FLAG,");
		sb.append(" SERVICE_ID");

		sb.append(" ) T1");

		logger.debug(sb.toString());
		return sb.toString();
	}

	public void setParameter(BillParameters parameter) { this.parameter = parameter; }
}

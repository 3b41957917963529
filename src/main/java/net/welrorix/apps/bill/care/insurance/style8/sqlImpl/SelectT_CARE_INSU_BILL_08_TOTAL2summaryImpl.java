/*
 * Reads the summary row of T_CARE_INSU_BILL_08_BASE for one office, service month, make count,
 * user and service kind, and reshapes it into the common COL_001 to COL_038 layout as a total
 * line. Constants fill the first two columns. Stored columns COL_034 to COL_053 are moved down
 * into output COL_016 to COL_026, and the remaining slots come back null. Both setParameter and
 * setCareOfficeInsurance must be called before the query runs, since binding reads from both
 * objects.
 */
package net.welrorix.apps.bill.care.insurance.style8.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

public class SelectT_CARE_INSU_BILL_08_TOTAL2summaryImpl extends AppsQuery {
	private BillParameters parameter;
	/**
	 * Supplies only the make count; the other four key values come from parameter.
	 */
	private BillInfoUser careOfficeInsurance;

	@Override
	protected void queryParamBuilder(PreparedStatement ps) throws SQLException {

		this.setQueryType("query");

		// Binding order must follow the five placeholders of the where clause. The service date is
		// matched exactly here, with no trailing % as a like pattern would need.
		int i = 1;
		ps.setString(i++, parameter.getCareOffice());
		ps.setString(i++, parameter.getCareServiceDate());
		ps.setString(i++, careOfficeInsurance.getMake_count());
		ps.setString(i++, parameter.getUserId());
		ps.setString(i++, parameter.getCareServiceKbn());
	}

	@Override
	protected String queryStringBuilder() {

		StringBuilder sb = new StringBuilder();

		sb.append(" select");
		sb.append(" T1.CAREOFFICE_ID as CAREOFFICE_ID,");
		sb.append(" T1.SERVICE_DATE as SERVICE_DATE,");
		sb.append(" T1.MAKE_COUNT as MAKE_COUNT,");
		sb.append(" T1.USER_ID as USER_ID,");
		sb.append(" T1.CARESERVICE_KBN_CD as CARESERVICE_KBN_CD,");
		sb.append(" '7183' as COL_001,");//1 レセプト種別コード
		sb.append(" '10' as COL_002,");//2 レセプト摘要
		sb.append(" T1.SERVICE_DATE as COL_003,");//3 明細単位日付
		sb.append(" null as COL_004,");//4 明細単位数
		sb.append(" null as COL_005,");//5 明細単位費用
		sb.append(" null as COL_006,");//6 明細単位負担額
		// Unlike the other placeholder slots, COL_007 receives the service kind code instead of
		// null.
		sb.append(" T1.CARESERVICE_KBN_CD as COL_007,");//7 合計ープレースホルダ
		sb.append(" null as COL_008,");//8 サービス種類・コード
		sb.append(" null as COL_009,");//9 サービス項目・コード
		sb.append(" null as COL_010,");//10 単位（単位）
		sb.append(" null as COL_011,");//11 日数・回数（日数・回数）
		sb.append(" null as COL_012,");//12 単位（合計） (保険請求( 給付)単位数)
		sb.append(" null as COL_013,");//13 日数・回数（合計） (保険請求(給付)単位数)
		sb.append(" null as COL_014,");//14 実日数（合計） (保険請求(給付)単位数)
		sb.append(" null as COL_015,");//15 金額（合計） (保険請求(給付)単位数)
		// Source columns are not contiguous: COL_036 to COL_038, COL_042 to COL_044 and COL_048 to
		// COL_050 are skipped, so each output slot must stay paired with its listed source.
		sb.append(" T1.COL_034 as COL_016,");//16 負担割合（％） （利用者負担）
		sb.append(" T1.COL_035 as COL_017,");//17  日数・回数（合計）
		sb.append(" T1.COL_039 as COL_018,");//18  実日数 （利用者負担）
		sb.append(" T1.COL_040 as COL_019,");//19  金額（合計） （利用者負担）
		sb.append(" T1.COL_041 as COL_020,");//20  100％公費負担対象となるサービス（公費による給 付対象サービス）
		sb.append(" T1.COL_045 as COL_021,");//21  日数・回数
		sb.append(" T1.COL_046 as COL_022,");//22  単位数
		sb.append(" T1.COL_047 as COL_023,");//23 その他  100％公費負担対象となるサービス利用の場合記載
		sb.append(" T1.COL_051 as COL_024,");//24 公費による限度額管理対象となるサービス
		sb.append(" T1.COL_052 as COL_025,");//25 日数・回数
		sb.append(" T1.COL_053 as COL_026,");//26 その他 公費による限度額管理対象となっているサービス利用
		sb.append(" null as COL_027,");//27 日数・回数
		sb.append(" null as COL_028,");//28 1000単位数
		sb.append(" null as COL_029,");//29 限度額不足による給付
		sb.append(" null as COL_030,");//30 計（16＋17＋18）
		sb.append(" null as COL_031,");//31 特別地域加算単位数  追加加算
		sb.append(" null as COL_032,");//32  中山間地域等
		sb.append(" null as COL_033,");//33 小計（2＋20＋21＋22）
		// Trailing slots COL_034 to COL_038 are always null here, keeping the result at 38 data
		// columns after the key fields.
		sb.append(" null as COL_034,");
		sb.append(" null as COL_035,");
		sb.append(" null as COL_036,");
		sb.append(" null as COL_037,");
		sb.append(" null as COL_038");

		sb.append(" from");
		sb.append(" T_CARE_INSU_BILL_08_BASE T1");
		sb.append(" where");
		sb.append(" T1.CAREOFFICE_ID = ?");
		sb.append(" and T1.SERVICE_DATE = ?");
		sb.append(" and T1.MAKE_COUNT = ?");
		sb.append(" and T1.USER_ID = ?");
		sb.append(" and T1.CARESERVICE_KBN_CD = ?");

		return sb.toString();
	}

	public void setParameter(BillParameters parameter) { this.parameter = parameter; }

	public void setCareOfficeInsurance(BillInfoUser careOfficeInsurance) { this.careOfficeInsurance = careOfficeInsurance; }
}

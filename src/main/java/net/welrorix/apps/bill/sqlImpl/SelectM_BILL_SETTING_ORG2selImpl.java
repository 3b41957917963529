/*
 * Selects currently valid, undeleted billing-setting rows from M_BILL_SETTING_ORG, using a filter
 * object in which each non-null field becomes an equality condition. queryStringBuilder and
 * queryParamBuilder walk the same thirty-six fields in the same order with the same null test, so
 * the nth placeholder in the where clause receives the nth non-null value. The filter must be set
 * through setAssumption before either method runs and must not change between the two calls, or
 * placeholders and bound values fall out of step. The select list stays fixed at thirty-six
 * columns whatever the filter holds.
 */
package net.welrorix.apps.bill.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillSettingOrg;

public class SelectM_BILL_SETTING_ORG2selImpl extends AppsQuery {
	/**
	 * Only null means no condition for a field; a filter with every field null returns all rows
	 * that pass the validity and deletion checks.
	 */
	private BillSettingOrg assumption;

	@Override
	protected void queryParamBuilder(PreparedStatement st) throws SQLException {
		setQueryType("query");
		// i advances only for non-null fields; with only org_id and tel set, org_id goes to
		// position 1 and tel to position 2, matching "ORG_ID = ? and TEL = ?" in the where clause.
		int i = 1;
		if(assumption.getBill_setting_org_id()!=null) st.setString(i++, assumption.getBill_setting_org_id());
		if(assumption.getOrg_id()!=null) st.setString(i++, assumption.getOrg_id());
		if(assumption.getDisp_user_name()!=null) st.setString(i++, assumption.getDisp_user_name());
		if(assumption.getDisp_user_address()!=null) st.setString(i++, assumption.getDisp_user_address());
		if(assumption.getDisp_office_name()!=null) st.setString(i++, assumption.getDisp_office_name());
		if(assumption.getDisp_office_no()!=null) st.setString(i++, assumption.getDisp_office_no());
		if(assumption.getDisp_office_address()!=null) st.setString(i++, assumption.getDisp_office_address());
		if(assumption.getTel()!=null) st.setString(i++, assumption.getTel());
		if(assumption.getFax()!=null) st.setString(i++, assumption.getFax());
		if(assumption.getBank_cd()!=null) st.setString(i++, assumption.getBank_cd());
		if(assumption.getBank_name()!=null) st.setString(i++, assumption.getBank_name());
		if(assumption.getSub_cd()!=null) st.setString(i++, assumption.getSub_cd());
		if(assumption.getSub_name()!=null) st.setString(i++, assumption.getSub_name());
		if(assumption.getBank_account_no()!=null) st.setString(i++, assumption.getBank_account_no());
		if(assumption.getBank_account_kbn()!=null) st.setString(i++, assumption.getBank_account_kbn());
		if(assumption.getName_kana()!=null) st.setString(i++, assumption.getName_kana());
		// The twenty INFO fields follow the fixed fields in numeric order, the same order used
		// when the where clause is built.
		if(assumption.getInfo_1()!=null) st.setString(i++, assumption.getInfo_1());
		if(assumption.getInfo_2()!=null) st.setString(i++, assumption.getInfo_2());
		if(assumption.getInfo_3()!=null) st.setString(i++, assumption.getInfo_3());
		if(assumption.getInfo_4()!=null) st.setString(i++, assumption.getInfo_4());
		if(assumption.getInfo_5()!=null) st.setString(i++, assumption.getInfo_5());
		if(assumption.getInfo_6()!=null) st.setString(i++, assumption.getInfo_6());
		if(assumption.getInfo_7()!=null) st.setString(i++, assumption.getInfo_7());
		if(assumption.getInfo_8()!=null) st.setString(i++, assumption.getInfo_8());
		if(assumption.getInfo_9()!=null) st.setString(i++, assumption.getInfo_9());
		if(assumption.getInfo_10()!=null) st.setString(i++, assumption.getInfo_10());
		if(assumption.getInfo_11()!=null) st.setString(i++, assumption.getInfo_11());
		if(assumption.getInfo_12()!=null) st.setString(i++, assumption.getInfo_12());
		if(assumption.getInfo_13()!=null) st.setString(i++, assumption.getInfo_13());
		if(assumption.getInfo_14()!=null) st.setString(i++, assumption.getInfo_14());
		if(assumption.getInfo_15()!=null) st.setString(i++, assumption.getInfo_15());
		if(assumption.getInfo_16()!=null) st.setString(i++, assumption.getInfo_16());
		if(assumption.getInfo_17()!=null) st.setString(i++, assumption.getInfo_17());
		if(assumption.getInfo_18()!=null) st.setString(i++, assumption.getInfo_18());
		if(assumption.getInfo_19()!=null) st.setString(i++, assumption.getInfo_19());
		if(assumption.getInfo_20()!=null) st.setString(i++, assumption.getInfo_20());
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder queryString = new StringBuilder();
		// Column order here does not depend on the filter, so reading results by position sees the
		// same layout every time.
		queryString.append(" select");
		queryString.append(" BILL_SETTING_ORG_ID");
		queryString.append(",ORG_ID");
		queryString.append(",DISP_USER_NAME");
		queryString.append(",DISP_USER_ADDRESS");
		queryString.append(",DISP_OFFICE_NAME");
		queryString.append(",DISP_OFFICE_NO");
		queryString.append(",DISP_OFFICE_ADDRESS");
		queryString.append(",TEL");
		queryString.append(",FAX");
		queryString.append(",BANK_CD");
		queryString.append(",BANK_NAME");
		queryString.append(",SUB_CD");
		queryString.append(",SUB_NAME");
		queryString.append(",BANK_ACCOUNT_NO");
		queryString.append(",BANK_ACCOUNT_KBN");
		queryString.append(",NAME_KANA");
		queryString.append(",INFO_1");
		queryString.append(",INFO_2");
		queryString.append(",INFO_3");
		queryString.append(",INFO_4");
		queryString.append(",INFO_5");
		queryString.append(",INFO_6");
		queryString.append(",INFO_7");
		queryString.append(",INFO_8");
		queryString.append(",INFO_9");
		queryString.append(",INFO_10");
		queryString.append(",INFO_11");
		queryString.append(",INFO_12");
		queryString.append(",INFO_13");
		queryString.append(",INFO_14");
		queryString.append(",INFO_15");
		queryString.append(",INFO_16");
		queryString.append(",INFO_17");
		queryString.append(",INFO_18");
		queryString.append(",INFO_19");
		queryString.append(",INFO_20");

		queryString.append(" from");
		queryString.append(" M_BILL_SETTING_ORG");
		// The keyword is written before any condition is known, which works because the fixed
		// conditions below always make the clause non-empty.
		queryString.append(" where");

		// Each condition carries a leading " and", so any combination can be appended the same way
		// and only the first needs trimming.
		StringBuilder whereClause = new StringBuilder();
		if(assumption.getBill_setting_org_id()!=null) whereClause.append(" and BILL_SETTING_ORG_ID = ?");
		if(assumption.getOrg_id()!=null) whereClause.append(" and ORG_ID = ?");
		if(assumption.getDisp_user_name()!=null) whereClause.append(" and DISP_USER_NAME = ?");
		if(assumption.getDisp_user_address()!=null) whereClause.append(" and DISP_USER_ADDRESS = ?");
		if(assumption.getDisp_office_name()!=null) whereClause.append(" and DISP_OFFICE_NAME = ?");
		if(assumption.getDisp_office_no()!=null) whereClause.append(" and DISP_OFFICE_NO = ?");
		if(assumption.getDisp_office_address()!=null) whereClause.append(" and DISP_OFFICE_ADDRESS = ?");
		if(assumption.getTel()!=null) whereClause.append(" and TEL = ?");
		if(assumption.getFax()!=null) whereClause.append(" and FAX = ?");
		if(assumption.getBank_cd()!=null) whereClause.append(" and BANK_CD = ?");
		if(assumption.getBank_name()!=null) whereClause.append(" and BANK_NAME = ?");
		if(assumption.getSub_cd()!=null) whereClause.append(" and SUB_CD = ?");
		if(assumption.getSub_name()!=null) whereClause.append(" and SUB_NAME = ?");
		if(assumption.getBank_account_no()!=null) whereClause.append(" and BANK_ACCOUNT_NO = ?");
		if(assumption.getBank_account_kbn()!=null) whereClause.append(" and BANK_ACCOUNT_KBN = ?");
		if(assumption.getName_kana()!=null) whereClause.append(" and NAME_KANA = ?");
		if(assumption.getInfo_1()!=null) whereClause.append(" and INFO_1 = ?");
		if(assumption.getInfo_2()!=null) whereClause.append(" and INFO_2 = ?");
		if(assumption.getInfo_3()!=null) whereClause.append(" and INFO_3 = ?");
		if(assumption.getInfo_4()!=null) whereClause.append(" and INFO_4 = ?");
		if(assumption.getInfo_5()!=null) whereClause.append(" and INFO_5 = ?");
		if(assumption.getInfo_6()!=null) whereClause.append(" and INFO_6 = ?");
		if(assumption.getInfo_7()!=null) whereClause.append(" and INFO_7 = ?");
		if(assumption.getInfo_8()!=null) whereClause.append(" and INFO_8 = ?");
		if(assumption.getInfo_9()!=null) whereClause.append(" and INFO_9 = ?");
		if(assumption.getInfo_10()!=null) whereClause.append(" and INFO_10 = ?");
		if(assumption.getInfo_11()!=null) whereClause.append(" and INFO_11 = ?");
		if(assumption.getInfo_12()!=null) whereClause.append(" and INFO_12 = ?");
		if(assumption.getInfo_13()!=null) whereClause.append(" and INFO_13 = ?");
		if(assumption.getInfo_14()!=null) whereClause.append(" and INFO_14 = ?");
		if(assumption.getInfo_15()!=null) whereClause.append(" and INFO_15 = ?");
		if(assumption.getInfo_16()!=null) whereClause.append(" and INFO_16 = ?");
		if(assumption.getInfo_17()!=null) whereClause.append(" and INFO_17 = ?");
		if(assumption.getInfo_18()!=null) whereClause.append(" and INFO_18 = ?");
		if(assumption.getInfo_19()!=null) whereClause.append(" and INFO_19 = ?");
		if(assumption.getInfo_20()!=null) whereClause.append(" and INFO_20 = ?");

		// The row must be in effect now: REC_FROM and REC_TO are compared as strings with the
		// current database time formatted as fourteen digits, and both ends of the window are
		// inclusive.
		whereClause.append(" and REC_FROM <= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		whereClause.append(" and REC_TO >= TO_CHAR(sysdate, 'yyyymmddhh24miss')");
		// Rows with any of the three deletion markers set are excluded; these conditions and the
		// validity window add no placeholders, so queryParamBuilder binds nothing for them.
		whereClause.append(" and DEL_ID_ADMIN is null");
		whereClause.append(" and DEL_ID is null");
		whereClause.append(" and DEL_DATE is null");
		// drop the leading " and"
		queryString.append(whereClause.substring(4));

		// For a filter with every field null the result ends with " from M_BILL_SETTING_ORG where
		// REC_FROM <= ..." and the deletion tests, since substring(4) removed exactly the four
		// characters of the first " and" and kept the space before it.
		return  queryString.toString();
	}

	/**
	 * The reference is stored as given, so changes made to that object afterwards show up in the
	 * next query built and bound.
	 */
	public void setAssumption(BillSettingOrg assumption) {
		this.assumption = assumption;
	}
}

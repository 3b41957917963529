/*
 * Handles the emergency-contact rows for one bill: delete clears them, select reads summarized
 * rows, and insert turns each row into a query, fills in bill, office and insurance values, and
 * runs it. injectValuesToQuery adds up COL_014 and COL_016 over all rows and puts the totals on
 * the last row, which it marks with record number "99". The earlier rows have those summary-only
 * fields cleared. The BillParameters from construction is shared by every query.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.DeleteT_CARE_INSU_BILL_09_EMER2clearImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.InsertT_CARE_INSU_BILL_09_EMER2insImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_EMER2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

/**
 *
 * 緊急連絡先データの削除・抽出・登録を行う
 *
 *
 */
public class EmerDao extends AppsDao {

	private BillParameters parameter;

	public EmerDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * 緊急連絡先データ削除
	 *
	 * @param billInfoUser
	 * @return
	 * @throws DBException
	 */
	public QueryResult delete(BillInfoUser billInfoUser) throws DBException {

		DeleteT_CARE_INSU_BILL_09_EMER2clearImpl query = new DeleteT_CARE_INSU_BILL_09_EMER2clearImpl();
		query.setCommonInfo(parameter.getCommonInfo());
		query.setParameter(parameter);
		query.setInsurance(billInfoUser);
		return doExecute(query);
	}

	/**
	 * 緊急連絡先先情報抽出
	 * 明細集計項目にて集計されたデータを抽出する
	 *
	 * @return
	 * @throws DBException
	 *
	 *
	 */
	public QueryResult select() throws DBException {

		// Unlike DetailDao's select, only the bill parameter is set here; insurance and office
		// values are added later by injectValuesToQuery.
		SelectT_CARE_INSU_BILL_09_EMER2summaryImpl query = new SelectT_CARE_INSU_BILL_09_EMER2summaryImpl();
		query.setParameter(parameter);
		return  doExecute(query);
	}

	/**
	 * 緊急連絡先登録
	 * 抽出されたデータ行分緊急連絡先へデータを登録する
	 *
	 * @param result
	 * @param billInfoUser
	 * @param userCareInsurance
	 * @param careOfficeInfo
	 * @return
	 * @throws DBException
	 */
	public ArrayList<QueryResult> insert(RowSet result, BillInfoUser billInfoUser, UserCareInsurance userCareInsurance, CareOfficeInfo careOfficeInfo) throws DBException {

		// Queries are built, filled and then executed in that order; the filling must come before
		// doExecute because it changes the query objects themselves.
		return doExecute(injectValuesToQuery( createInsertQueries(result), billInfoUser,userCareInsurance,careOfficeInfo));
	}

	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> list, BillInfoUser billInfoUser, UserCareInsurance userCareInsurance, CareOfficeInfo careOfficeInfo) throws DBException {

		// Holds the same query objects as list, in the same order; they are changed in place.
		ArrayList<AppsQuery> ret = new ArrayList<AppsQuery>();

		//合計
		InsertT_CARE_INSU_BILL_09_EMER2insImpl last = null;
		// Running sums over all rows, placed on the last row after the loop.
		int total014 = 0;
		int total016 = 0;

		for (int i = 0; i < list.size() ; i++) {
			// The cast holds for lists from createInsertQueries, which only creates this query
			// type.
			last = (InsertT_CARE_INSU_BILL_09_EMER2insImpl)list.get(i);

			//緊急連絡先
			last.setCareservice_kbn_cd(parameter.getCareServiceKbn());				//サービス区分コード
			last.setMake_count(billInfoUser.getMake_count());				//作成回（請求・予実績区分）
			last.setCol_004(careOfficeInfo.getCareoffice_no());
			// trim needs a non-null insurer code; a null value throws NullPointerException here.
			last.setCol_005(userCareInsurance.getCareinsurer_cd().trim());
			last.setCol_006(userCareInsurance.getCareinsurant_cd());

			// A value that DoText.purgeNull turns into "" counts as 0, and any other non-numeric
			// text makes parseInt throw NumberFormatException. Example: COL_014 values "10", ""
			// and "5" give total014 = 15.
			total014 += Integer.parseInt("".equals(DoText.purgeNull(last.getCol_014())) ? "0" : last.getCol_014());
			total016 += Integer.parseInt("".equals(DoText.purgeNull(last.getCol_016())) ? "0" : last.getCol_016());

			//最終行以外は99レコードのみで使う項目をクリアする
			if(i != list.size()-1){
				last.setCol_014(null);
				last.setCol_016(null);
				last.setCol_018(null);
				last.setCol_019(null);
				last.setCol_020(null);
				last.setCol_021(null);
				last.setCol_022(null);
				last.setCol_023(null);
				last.setCol_024(null);
				last.setCol_025(null);
				last.setCol_046(null);
				last.setExpense1_point(null);
				last.setExpense2_point(null);
				last.setExpense3_point(null);
			}

			ret.add(last);
		}

		//最終行を99レコードとし、合計値を設定する
		if(last != null){
			// This is reached only when at least one row existed; an empty list comes back empty,
			// with no "99" row.
			last.setRec_no("99");
			// COL_007 copies the record number, so it becomes "99" as well.
			last.setCol_007(last.getRec_no());
			// The last row's own COL_014 is replaced by the total, which already includes it; in
			// the example above it becomes "15".
			last.setCol_014(String.valueOf(total014));
			last.setCol_016(String.valueOf(total016));
		}


		return ret;
	}

	/**
	 * Uses the same row-to-query mapping as the detail DAO: one query per row, with lowercased
	 * column names used as bean properties.
	 */
	public ArrayList<AppsQuery> createInsertQueries(RowSet rs) throws DBException {

		ArrayList<AppsQuery> ret = new ArrayList<AppsQuery>();
		try {
			ResultSetMetaData meta = rs.getMetaData();
			while (rs.next()) {
				InsertT_CARE_INSU_BILL_09_EMER2insImpl q = new InsertT_CARE_INSU_BILL_09_EMER2insImpl();
				q.setCommonInfo(parameter.getCommonInfo());
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					BeanUtils.setProperty(q, meta.getColumnName(i).toLowerCase(), rs.getString(i));
				}
				ret.add(q);
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} catch (IllegalAccessException e1) {
			throw new DBException(e1);
		} catch (InvocationTargetException e1) {
			throw new DBException(e1);
		}
		return ret;
	}
}

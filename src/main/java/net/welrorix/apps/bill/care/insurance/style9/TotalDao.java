/*
 * Reads, clears and writes the Style9 total rows for one billing user. insert turns each row of a
 * summary rowset into one insert query, fills office, insurer and insured codes plus computed
 * point and rate columns through injectValuesToQuery, then executes them together.
 * injectValuesToQuery runs collectDetailSummary twice, with add flag 1 and 2, and reads the first
 * AMOUNT1 of each through getColumnMapList. All queries share the BillParameters given to the
 * constructor.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.DeleteT_CARE_INSU_BILL_09_TOTAL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.InsertT_CARE_INSU_BILL_09_TOTAL2insImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_TOTAL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 給付費単位数等サービス提供証明書II集計DAO
 * 
 *
 */
public class TotalDao extends AppsDao {

	/** 給付費パラメータ */
	private BillParameters parameter;
	
	/**
	 * コンストラクタ
	 * 
	 * @param parameter 給付費パラメータ
	 */
	public TotalDao(BillParameters parameter) {
		// Shared by every query built here; each method hands it to its query object.
		this.parameter = parameter;
	}

	/**
	 * 給付費単位数等サービス提供証明書II集計情報を削除します。
	 * 
	 * @param billInfoUser 給付費利用者情報
	 * @return クエリ実行結果
	 * @throws DBException データベース処理エラー
	 */
	public QueryResult delete(BillInfoUser billInfoUser ) throws DBException {
		// Unlike select, this query also receives the common info and takes the user as insurance
		// data.
		DeleteT_CARE_INSU_BILL_09_TOTAL2clearImpl queryImpl = new DeleteT_CARE_INSU_BILL_09_TOTAL2clearImpl();
		queryImpl.setCommonInfo(parameter.getCommonInfo());
		queryImpl.setParameter(parameter);
		queryImpl.setInsurance(billInfoUser);
		return super.doExecute(queryImpl);
	}
	
	/**
	 * 明細集計情報を取得します。
	 * 
	 * @param billInfoUser 給付費利用者情報
	 * @return クエリ実行結果
	 * @throws DBException データベース処理エラー
	 */
	public QueryResult select(BillInfoUser billInfoUser) throws DBException {
		SelectT_CARE_INSU_BILL_09_TOTAL2summaryImpl queryImpl = new SelectT_CARE_INSU_BILL_09_TOTAL2summaryImpl();
		queryImpl.setParameter(parameter);
		queryImpl.setCareOfficeInsurance(billInfoUser);
		return super.doExecute(queryImpl);
	}
	
	/**
	 * 給付費単位数等サービス提供証明書II集計情報を登録します。
	 * 
	 * @param rowset 給付費単位数等サービス提供証明書II集計ソースデータ
	 * @param billInfoUser 給付費利用者情報
	 * @param careOfficeInfo 介護事業所情報
	 * @param userCareInsurance 利用者の介護保険確認情報
	 * @param careOfficeUser 介護事業所別ユーザー情報
	 * @param addRate 加算率情報
	 * @return クエリ実行結果
	 * @throws DBException データベース処理エラー
	 */
	public ArrayList<QueryResult> insert(RowSet rowset,
			BillInfoUser billInfoUser, CareOfficeInfo careOfficeInfo,
			UserCareInsurance userCareInsurance, CareOfficeUser careOfficeUser,
			AddRate addRate) throws DBException {
		// One query per source row; an empty rowset yields an empty list.
		ArrayList<AppsQuery> queryImplList = createInsertQueries(rowset);
		/* クエリ実行情報を設定します。 */
		injectValuesToQuery(queryImplList,
				billInfoUser, careOfficeInfo, userCareInsurance, careOfficeUser, addRate);
		// Executes the prepared inserts through the inherited list form of doExecute.
		ArrayList<QueryResult> result = super.doExecute(queryImplList);
		return result;
	}
	
	/**
	 * SQLのパラメータを設定します。
	 * 
	 * @param queryImplList 給付費単位数等サービス提供証明書II集計登録SQLImplリスト
	 * @param billInfoUser 給付費利用者情報
	 * @param careOfficeInfo 介護事業所情報
	 * @param userCareInsurance 利用者の介護保険確認情報
	 * @param careOfficeUser 介護事業所別ユーザー情報
	 * @param addRate 加算率情報
	 * @return SQL実行リスト
	 * @throws DBException データベース処理エラー
	 */
	public ArrayList<AppsQuery> injectValuesToQuery(
			ArrayList<AppsQuery> queryImplList,
			BillInfoUser billInfoUser, CareOfficeInfo careOfficeInfo,
			UserCareInsurance userCareInsurance, CareOfficeUser careOfficeUser,
			AddRate addRate) throws DBException {
		// Only the first row's AMOUNT1 is used; when the summary has no rows the amount stays 0.
		// Long.parseLong throws NumberFormatException if the value is null or not an integer.
		List<Map<String, String>> mapList =  getColumnMapList(collectDetailSummary(billInfoUser, 1).getQueryCachedRowSet());
		long victim1 = 0;
		if (mapList.size()!=0) {
			Map<String, String> map = mapList.get(0);
			victim1 = Long.parseLong(map.get("AMOUNT1"));
		}
		// Same lookup with add flag 2; this amount is always added to col_014 in full.
		mapList =  getColumnMapList(collectDetailSummary(billInfoUser, 2).getQueryCachedRowSet());
		long victim2 = 0;
		if (mapList.size()!=0) {
			Map<String, String> map = mapList.get(0);
			victim2 = Long.parseLong(map.get("AMOUNT1"));
		}
		// 地域加算
		double addRateDouble = Double.parseDouble(addRate.getArea_add_rate());
		long planPoint = 0;
		// Rate text scaled by 100 and truncated toward zero, e.g. "12.5" becomes 1250 and "0.125"
		// becomes 12.
		long areaAddRate = (long)(addRateDouble * 100);
		// Every query gets the same values; only the row object written to differs.
		for (AppsQuery query : queryImplList) {
			// The cast holds because createInsertQueries builds only this type.
			InsertT_CARE_INSU_BILL_09_TOTAL2insImpl insImpl = (InsertT_CARE_INSU_BILL_09_TOTAL2insImpl)query;
			planPoint = Long.parseLong(careOfficeUser.getPlan_point());
			insImpl.setCol_004(careOfficeInfo.getCareoffice_no());
			insImpl.setCol_005(userCareInsurance.getCareinsurer_cd());
			insImpl.setCol_006(userCareInsurance.getCareinsurant_cd());
			// Equals min(planPoint, victim1) plus victim2: planPoint 1000, victim1 800, victim2 50
			// gives 850; planPoint 700 with the same amounts gives 750.
			insImpl.setCol_014(String.valueOf(planPoint<=victim1?planPoint+victim2:victim1+victim2));
			insImpl.setCol_015(String.valueOf(areaAddRate));
		}
		return queryImplList;
	}
	
	/**
	 * 給付費単位数等サービス提供証明書II集計登録SQLを生成します。
	 * 
	 * @param rowset 給付費単位数等サービス提供証明書II集計ソースデータ
	 * @return 給付費単位数等サービス提供証明書II集計登録SQL
	 * @throws DBException データベース処理エラー
	 */
	public ArrayList<AppsQuery> createInsertQueries(RowSet rowset) throws DBException {
		ArrayList<AppsQuery> queryImplList = new ArrayList<AppsQuery>();
		try {
			// Column metadata is read once; every row uses the same column names as bean
			// properties.
			ResultSetMetaData metaData = rowset.getMetaData();
			InsertT_CARE_INSU_BILL_09_TOTAL2insImpl queryImpl;
			while (rowset.next()) {
				queryImpl = new InsertT_CARE_INSU_BILL_09_TOTAL2insImpl();
				queryImpl.setCommonInfo(parameter.getCommonInfo());
				for (int i = 1; i <= metaData.getColumnCount(); i++) {
					// Column names are lowercased to form the property names, so a column COL_004
					// fills property col_004; values are passed as strings.
					BeanUtils.setProperty(queryImpl, metaData.getColumnName(i).toLowerCase(), rowset.getString(i));
				}
				queryImplList.add(queryImpl);
			}
		} catch (SQLException e) {
			// SQL and reflection failures are all wrapped in DBException so callers handle one
			// type.
			throw new DBException(e);
		} catch (IllegalAccessException e) {
			throw new DBException(e);
		} catch (InvocationTargetException e) {
			throw new DBException(e);
		}
		
		return queryImplList;
	}
	
	/**
	 * 給付費単位数等サービス提供証明書II明細の集計を行います。
	 * 
	 * @param billInfoUser 利用者給付費事業所情報
	 * @param addFlag 加算フラグ条件
	 * @return 集計結果
	 * @throws DBException データベース処理エラー
	 */
	public QueryResult collectDetailSummary(BillInfoUser billInfoUser, int addFlag) throws DBException {
		// addFlag goes straight into the query condition; injectValuesToQuery calls this with 1
		// and 2.
		SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl queryImpl = new SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl();
		queryImpl.setParameter(parameter);
		queryImpl.setCareOfficeInsurance(billInfoUser);
		queryImpl.setAddFlagCondition(addFlag);
		return super.doExecute(queryImpl);
	}
	
	/**
	 * 結果セットをMapリストに変換します。
	 * 
	 * @param rowset 結果セット
	 * @return カラム名と値のマップリスト
	 * @throws DBException データベース処理エラー
	 */
	public List<Map<String, String>> getColumnMapList(RowSet rowset) throws DBException {
		List<Map<String, String>> ret = new ArrayList<Map<String, String>>();
		try {
			// Consumes the rowset from the current cursor to the end, one map per row via the
			// inherited getColumnValueMap.
			while (rowset.next()) {
				ret.add(getColumnValueMap(rowset));
			}
		} catch (SQLException e) {
			throw new DBException(e);
		}finally {
			// The rowset is closed even on failure, so callers cannot read it again after this
			// call.
			closeResultSet(rowset);
		}
		return ret;
	}
	
	/**
	 * 結果セットをクローズします。
	 * 
	 * @param resultSet 結果セット
	 */
	private void closeResultSet(ResultSet resultSet) {
		// Null is tolerated so the call can sit in a finally block whatever the rowset state.
		if (resultSet == null) {
			return;
		}
		try {
			// Close errors are swallowed so they do not replace the result or an earlier
			// exception.
			resultSet.close();
		} catch (SQLException e) {
			// 処理を継続します。
		}
	}
	
}

/*
 * Deletes, selects and re-inserts the rows of the STAY2 delete, summary and insert queries for one
 * billing record. select always queries with service kind "59", set on a copy of the parameter.
 * insert turns each selected row into an insert query and computes per row an amount, a benefit
 * above a per-day limit, and the user's charge. The limit comes from the matching service master
 * entry and the user's stay record. Rows with a benefit are numbered, and totals go on the last
 * such row before the list is executed. The shared parameter's own service kind still decides the
 * kind code and col_001 written into each row.
 */
package net.welrorix.apps.bill.care.insurance.style4;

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
import net.welrorix.apps.bill.ServiceCdCare;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.DeleteT_CARE_INSU_BILL_04_STAY2clearImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_STAY2insImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_STAY2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

public class StayDao extends AppsDao {
	/** プロセスパラメータ */
	private BillParameters parameter;

	/**
	 * コンストラクタ
	 * 
	 * @param parameter プロセスパラメータ
	 */
	public StayDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * 入所費データ削除
	 * 
	 * @param billInfoUser 明細書情報
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public QueryResult delete(BillInfoUser billInfoUser) throws DBException {
		// 入所費情報削除
		DeleteT_CARE_INSU_BILL_04_STAY2clearImpl region = new DeleteT_CARE_INSU_BILL_04_STAY2clearImpl();
		region.setCommonInfo(parameter.getCommonInfo());
		region.setParameter(parameter);
		region.setInsurance(billInfoUser);

		return doExecute(region);
	}

	/**
	 * 入所費データ取得
	 * 
	 * @return 入所費データ
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public QueryResult select() throws DBException {
		SelectT_CARE_INSU_BILL_04_STAY2summaryImpl impl = new SelectT_CARE_INSU_BILL_04_STAY2summaryImpl();

		// Copying lets the query use kind "59" while the caller's parameter keeps its own kind,
		// which injectValuesToQuery reads later. Any copy failure becomes DBException.
		BillParameters tmpParameter = new BillParameters();

		try {
			BeanUtils.copyProperties(tmpParameter, parameter);
		}
		catch (Exception e) {
			throw new DBException(e);
		}

		tmpParameter.setCareServiceKbn("59");
		impl.setParameter(tmpParameter);

		return doExecute(impl);
	}

	/**
	 * 入所費データ生成
	 * 
	 * @param selectedRowSet  入所費データ
	 * @param billInfoUser    明細書情報
	 * @param userInsurance   ユーザ介護保険 
	 * @param careOffice      事業所
	 * @param userStay        ユーザ宿泊費
	 * @param serviceCdCares  介護サービス情報
	 * 
	 * @return 生成したINSERTリスト
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<QueryResult> insert(RowSet selectedRowSet, BillInfoUser billInfoUser, UserCareInsurance userInsurance, CareOfficeInfo careOffice, UserStay userStay,
			ServiceCdCare[] serviceCdCares) throws DBException {
		ArrayList<QueryResult> result = null;

		// Same chain as the other DAOs: the row set is turned into queries, values are injected
		// into those queries, and one doExecute runs over the whole list.
		result = doExecute(injectValuesToQuery(createInsertQueries(selectedRowSet), billInfoUser, userInsurance, careOffice, userStay, serviceCdCares));

		return result;
	}

	/**
	 * 値の挿入
	 * 
	 * @param queryList       クエリリスト
	 * @param billInfoUser    明細書情報
	 * @param userInsurance   ユーザ保険
	 * @param careOffice      事業所
	 * @param userStay        ユーザ宿泊費
	 * @param serviceCdCares  介護サービス情報
	 * 
	 * @return クエリリスト
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> queryList, BillInfoUser billInfoUser, UserCareInsurance userInsurance, CareOfficeInfo careOffice,
			UserStay userStay, ServiceCdCare[] serviceCdCares) throws DBException {
		ArrayList<AppsQuery> result = new ArrayList<AppsQuery>();
		InsertT_CARE_INSU_BILL_04_STAY2insImpl daoImpl = null;
		// Only itemCount022, itemAmount023 and itemAmount024 accumulate across rows; the other
		// values are recomputed for each row.
		long itemCount010 = 0;// 単位/日
		long itemCount011 = 0;// 限度額/日
		long itemCount012 = 0;// 日数
		long itemCount016 = 0;// 金額
		long itemAmount017 = 0;// 給付費金額
		long itemAmount021 = 0;// 利用者負担額
		long itemCount022 = 0;// 合計単位
		long itemAmount023 = 0;// 給付費金額
		long itemAmount024 = 0;// 利用者負担額
		short counter = 0;
		InsertT_CARE_INSU_BILL_04_STAY2insImpl lastRecord = null;

		for (int i = 0; i < queryList.size(); i++) {
			daoImpl = (InsertT_CARE_INSU_BILL_04_STAY2insImpl) queryList.get(i);
			// col_010 and col_012 must hold numeric text; null or blank makes Long.parseLong throw
			// NumberFormatException.
			itemCount010 = Long.parseLong(daoImpl.getCol_010());
			itemCount012 = Long.parseLong(daoImpl.getCol_012());

			// The first master entry whose careservice_col_cd equals the row's supplies the limit,
			// and the break stops the search there.
			for (ServiceCdCare serviceCdCare : serviceCdCares) {
				/** 介護サービスコードが一致すれば、限度額を取得する */
				if (serviceCdCare.getCareservice_col_cd().equals(daoImpl.getCareservice_col_cd())) {
					itemCount011 = Long.parseLong(getCol011(serviceCdCare, userStay));
					break;
				}
			}

			// Example: col_010 = 1380, limit 1000 and 10 days give benefit 3800, amount 13800 and
			// charge 10000. With a limit of 1500 the product is -1200, so the benefit becomes 0
			// and the charge is the full 13800.
			itemAmount017 = (itemCount010 - itemCount011) * itemCount012;
			// 給付費が0より小さい場合には、給付費は0になる
			itemAmount017 = itemAmount017 <= 0 ? 0 : itemAmount017;

			itemCount016 = itemCount010 * itemCount012;
			itemAmount021 = itemCount016 - itemAmount017;

			// 給付費が0より大きい場合には、処理を実施する
			if (itemAmount017 > 0) {
				itemCount022 += itemCount016;
				itemAmount023 += itemAmount017;
				itemAmount024 += itemAmount021;

				// For an insurant code starting with "H", this row's benefit is written as 0 and
				// the running benefit total is cleared; the charge keeps its computed value. An
				// empty code would make substring throw.
				if ("H".equals(userInsurance.getCareinsurant_cd().substring(0, 1))) {
					itemAmount017 = 0;
					itemAmount023 = 0;
				}

				// Sequence numbers are zero-padded to two digits, for example 1 gives "01" and 12
				// gives "12". Rows without a benefit get no number here.
				daoImpl.setCol_007(String.format("%1$02d", ++counter));
				lastRecord = daoImpl;
			}
			// This is the shared parameter's kind, not the "59" used in select.
			daoImpl.setCareservice_kbn_cd(parameter.getCareServiceKbn());
			daoImpl.setMake_count(billInfoUser.getMake_count());

			// Kind 22 writes 7155 and kind 25 writes 7156 into col_001; any other kind leaves the
			// value copied from the selected row.
			if (parameter.getCareServiceKbn().equals("22")) {
				daoImpl.setCol_001("7155");// スタイルIDが7155であることの証明
			}
			if (parameter.getCareServiceKbn().equals("25")) {
				daoImpl.setCol_001("7156");// スタイルIDが7156であることの証明
			}

			daoImpl.setCol_004(careOffice.getCareoffice_no());
			daoImpl.setCol_005(userInsurance.getCareinsurer_cd().trim());
			daoImpl.setCol_006(userInsurance.getCareinsurant_cd());
			// "59" is the same kind used by select and by StayUnit's service master lookup.
			daoImpl.setCol_008("59");
			daoImpl.setCol_011(String.valueOf(itemCount011));
			daoImpl.setCol_016(String.valueOf(itemCount016));
			daoImpl.setCol_017(String.valueOf(itemAmount017));
			daoImpl.setCol_021(String.valueOf(itemAmount021));

			// These six columns are zeroed on every row, whether or not it has a benefit.
			daoImpl.setCol_013("0");// 単位数
			daoImpl.setCol_014("0");// 回数
			daoImpl.setCol_015("0");// 費用額
			daoImpl.setCol_018("0");// 給付単位数
			daoImpl.setCol_019("0");// 公費請求単位数
			daoImpl.setCol_020("0");// 公費請求額

			result.add(daoImpl);
		}

		// The last row with a benefit has its sequence number replaced by "99" and carries the
		// three totals plus zeros in col_025 to col_033. If no row had a benefit, no total row is
		// marked.
		if (lastRecord != null) {
			lastRecord.setCol_007("99");
			lastRecord.setCol_022(String.valueOf(itemCount022));
			lastRecord.setCol_023(String.valueOf(itemAmount023));
			lastRecord.setCol_024(String.valueOf(itemAmount024));
			lastRecord.setCol_025("0");
			lastRecord.setCol_026("0");
			lastRecord.setCol_027("0");
			lastRecord.setCol_028("0");
			lastRecord.setCol_029("0");
			lastRecord.setCol_030("0");
			lastRecord.setCol_031("0");
			lastRecord.setCol_032("0");
			lastRecord.setCol_033("0");
		}

		return result;
	}

	/**
	 * 限度額取得
	 * @param serviceCdCare 介護サービス
	 * @param userStay 入所費
	 * @return 限度額
	 */
	private String getCol011(ServiceCdCare serviceCdCare, UserStay userStay) {
		// With no stay record, or no food or stay flag set, the limit is 0, so the whole amount
		// becomes benefit.
		if (userStay == null) {
			return "0";
		}

		// The flags are tested in a fixed order, and the first one equal to "1" after trimming
		// wins. food_flag maps to limit_cost01, and stay1 to stay5 map to limit_cost02 to
		// limit_cost06. The chosen string is returned as is, and the caller parses it with
		// Long.parseLong.
		if (DoText.purgeNull(serviceCdCare.getFood_flag()).trim().equals("1")) {
			return userStay.getLimit_cost01();
		}
		if (DoText.purgeNull(serviceCdCare.getStay1_flag()).trim().equals("1")) {
			return userStay.getLimit_cost02();
		}
		if (DoText.purgeNull(serviceCdCare.getStay2_flag()).trim().equals("1")) {
			return userStay.getLimit_cost03();
		}
		if (DoText.purgeNull(serviceCdCare.getStay3_flag()).trim().equals("1")) {
			return userStay.getLimit_cost04();
		}
		if (DoText.purgeNull(serviceCdCare.getStay4_flag()).trim().equals("1")) {
			return userStay.getLimit_cost05();
		}
		if (DoText.purgeNull(serviceCdCare.getStay5_flag()).trim().equals("1")) {
			return userStay.getLimit_cost06();
		}

		return "0";
	}

	/**
	 * INSERT実行文リスト生成
	 * 
	 * @param selectedRowSet 入所費
	 * 
	 * @return INSERT実行文リスト
	 * 
	 * @throws DBException DBアクセスに失敗しました。
	 */
	public ArrayList<AppsQuery> createInsertQueries(RowSet selectedRowSet) throws DBException {
		ArrayList<AppsQuery> result = new ArrayList<AppsQuery>();
		InsertT_CARE_INSU_BILL_04_STAY2insImpl doImpl = null;

		try {
			ResultSetMetaData stayMetaData = selectedRowSet.getMetaData();

			while (selectedRowSet.next()) {
				// INSERT実行文
				doImpl = new InsertT_CARE_INSU_BILL_04_STAY2insImpl();
				doImpl.setCommonInfo(parameter.getCommonInfo());

				// INSERTパラメータ設定
				// 自動生成される列名とパラメータ名が一致しているはずなので、stringを強制的に渡す
				for (int i = 1; i <= stayMetaData.getColumnCount(); i++) {
					BeanUtils.setProperty(doImpl, stayMetaData.getColumnName(i).toLowerCase(), selectedRowSet.getString(i));
				}

				result.add(doImpl);
			}
		}
		catch (SQLException e) {
			throw new DBException(e);
		}
		catch (IllegalAccessException e) {
			throw new DBException(e);
		}
		catch (InvocationTargetException e) {
			throw new DBException(e);
		}

		return result;
	}
}

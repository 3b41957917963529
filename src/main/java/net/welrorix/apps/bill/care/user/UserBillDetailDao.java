/*
 * Builds and runs the groups of statements that rebuild a user's bill: detail rows, subtotal rows
 * and the total. Each method lists query objects, stamps each with the same service month, user,
 * make count, office and common info, and passes them to doExecute in list order, with clearing
 * deletes placed before inserts. createTotal first reads the office's billing settings and picks
 * one of two total inserts from info_8. The copy methods set old_count to the make count minus
 * one.
 */
package net.welrorix.apps.bill.care.user;

import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillSettingOrg;
import net.welrorix.apps.bill.BillSettingOrgDao;
import net.welrorix.apps.bill.care.user.sqlImpl.DeleteT_USER_BILL_DETAIL_CARE2clearImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.DeleteT_USER_BILL_DETAIL_EMER2clearImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.DeleteT_USER_BILL_DETAIL_MEDICAL2clearImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.DeleteT_USER_BILL_DETAIL_UNINSU2clearImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.DeleteT_USER_BILL_SUBTOTAL2clearImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.DeleteT_USER_BILL_TOTAL2clearImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_CARE2copyImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_CARE2createImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_EMER2copyImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_EMER2createImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_MEDICAL2copyImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_MEDICAL2createImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_UNINSU2copyImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_DETAIL_UNINSU2createImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_SUBTOTAL2careImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_SUBTOTAL2copyImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_SUBTOTAL2freeImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_SUBTOTAL2medicalImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_SUBTOTAL2stayImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_SUBTOTAL2uninsuImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_TOTAL2individualImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.InsertT_USER_BILL_TOTAL2totalImpl;
import net.welrorix.apps.bill.care.user.sqlImpl.QueryT_USER_BILL_DETAIL;
import net.welrorix.apps.bill.care.user.sqlImpl.SelectT_USER_BILL2countImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * The service month, user and office come from the parameter held here, while the make count comes
 * from the BillInfoUser passed to each call.
 */
public class UserBillDetailDao extends AppsDao {

	/** 処理条件 */
	private UserBillParameters parameter;


	/**
	 *  【明細書】・【明細書続紙】処理のコンストラクタ
	 */
	public UserBillDetailDao(UserBillParameters parameter) {
		// Every method reads this object at call time, so changes made to it between calls affect
		// later calls.
		this.parameter = parameter;
	}


	/**
	 * 【明細書】作成（T_USER_BILL_DETAIL_〇〇）
	 */
	public ArrayList<QueryResult> createDetail(BillInfoUser billInfoUser)
			throws DBException {

		// The four clears come first and the four creates follow, so recreating a detail replaces
		// the rows already stored for the same key.
		QueryT_USER_BILL_DETAIL[] sqlImpl = { //
				new DeleteT_USER_BILL_DETAIL_CARE2clearImpl(), //
				new DeleteT_USER_BILL_DETAIL_EMER2clearImpl(), //
				new DeleteT_USER_BILL_DETAIL_MEDICAL2clearImpl(), //
				new DeleteT_USER_BILL_DETAIL_UNINSU2clearImpl(), //

				new InsertT_USER_BILL_DETAIL_CARE2createImpl(), //
				new InsertT_USER_BILL_DETAIL_EMER2createImpl(), //
				new InsertT_USER_BILL_DETAIL_MEDICAL2createImpl(), //
				new InsertT_USER_BILL_DETAIL_UNINSU2createImpl() };

		ArrayList<QueryT_USER_BILL_DETAIL> sqlList = new ArrayList<QueryT_USER_BILL_DETAIL>();
		// Each statement gets the same five values; a statement added to the array is stamped
		// automatically.
		for (QueryT_USER_BILL_DETAIL sql : sqlImpl) {
			sql.setService_date(parameter.getCareServiceDate());
			sql.setUser_id(parameter.getUserId());
			sql.setMake_count(billInfoUser.getMake_count());
			sql.setOrg_id(parameter.getOrgId());
			sql.setCommonInfo(parameter.getCommonInfo());

			sqlList.add(sql);
		}


		return doExecute(sqlList);
	}


	/**
	 * 利用者請求の行数（明細書・集計情報・請求情報）
	 */
	public int countBill(BillInfoUser billInfoUser) throws DBException {
		// Uses the same month, user, make count and office as the create methods, without common
		// info.
		SelectT_USER_BILL2countImpl sql = new SelectT_USER_BILL2countImpl();
		sql.setService_date(parameter.getCareServiceDate());
		sql.setUser_id(parameter.getUserId());
		sql.setMake_count(billInfoUser.getMake_count());
		sql.setOrg_id(parameter.getOrgId());
		RowSet rs = doExecute(sql).getQueryCachedRowSet();
		try {
			// Reads the first column of the first row; any SQLException from the row set is
			// rethrown as a DBException.
			rs.next();
			return rs.getInt(1);
		} catch (SQLException e) {
			throw new DBException(e);
		}
	}


	/**
	 * 【集計情報】作成
	 */
	public ArrayList<QueryResult> createSubTotal(BillInfoUser billInfoUser)
			throws DBException {

		// The four clears are the same class and differ only by the data_kbn set after stamping
		// (10, 20, 51, 52 for indexes 0 to 3); the casts there rely on these positions, so
		// inserting a statement ahead of them breaks the cast or pairs the wrong kind.
		QueryT_USER_BILL_DETAIL[] sqlImpl = { //
				new DeleteT_USER_BILL_SUBTOTAL2clearImpl(), //
				new DeleteT_USER_BILL_SUBTOTAL2clearImpl(), //
				new DeleteT_USER_BILL_SUBTOTAL2clearImpl(), //
				new DeleteT_USER_BILL_SUBTOTAL2clearImpl(), //

				new InsertT_USER_BILL_SUBTOTAL2careImpl(), //
				new InsertT_USER_BILL_SUBTOTAL2stayImpl(), //
				new InsertT_USER_BILL_SUBTOTAL2medicalImpl(), //
				new InsertT_USER_BILL_SUBTOTAL2uninsuImpl() };

		ArrayList<QueryT_USER_BILL_DETAIL> sqlList = new ArrayList<QueryT_USER_BILL_DETAIL>();
		for (QueryT_USER_BILL_DETAIL sql : sqlImpl) {
			sql.setService_date(parameter.getCareServiceDate());
			sql.setUser_id(parameter.getUserId());
			sql.setMake_count(billInfoUser.getMake_count());
			sql.setOrg_id(parameter.getOrgId());
			sql.setCommonInfo(parameter.getCommonInfo());

			sqlList.add(sql);
		}

		// 介護サービス
		((DeleteT_USER_BILL_SUBTOTAL2clearImpl) sqlList.get(0)).setData_kbn("10");
		// 居住費
		((DeleteT_USER_BILL_SUBTOTAL2clearImpl) sqlList.get(1)).setData_kbn("20");
		// 基準外支給_滞在
		((DeleteT_USER_BILL_SUBTOTAL2clearImpl) sqlList.get(2)).setData_kbn("51");
		// 基準外支給_医療系
		((DeleteT_USER_BILL_SUBTOTAL2clearImpl) sqlList.get(3)).setData_kbn("52");


		return doExecute(sqlList);
	}


	/**
	 * 【請求情報】作成
	 */
	public ArrayList<QueryResult> createTotal(BillInfoUser billInfoUser)
			throws DBException {

		// Settings are looked up by office ID only.
		BillSettingOrgDao dao = new BillSettingOrgDao(parameter.getCommonInfo());

		BillSettingOrg billSettingOrg = new BillSettingOrg();

		billSettingOrg.setOrg_id(parameter.getOrgId());
		BillSettingOrg[] billSettingOrgs = dao.getBillSettingOrg(billSettingOrg);

		// With no setting found, nothing is cleared or inserted, because the exception is thrown
		// before any statement is built.
		if (billSettingOrgs.length == 0) {
			throw new DBException("構成利用者請求設定情報が取得できません。");
		}


		// 先頭の設定を使用する
		billSettingOrg = billSettingOrgs[0];

		// 明細書・続紙を含む請求対象データ初期化
		ArrayList<QueryT_USER_BILL_DETAIL> sqlImpl = new ArrayList<QueryT_USER_BILL_DETAIL>();
		// The clear always runs. When info_8 is neither "1" nor "2", it is the only statement, so
		// the total is removed and not rebuilt.
		sqlImpl.add(new DeleteT_USER_BILL_TOTAL2clearImpl());

		// 利用者負担金額設定 = '1'
		if ("1".equals(billSettingOrg.getInfo_8())) {
			// 総合請求用処理
			InsertT_USER_BILL_TOTAL2totalImpl totalImpl = new InsertT_USER_BILL_TOTAL2totalImpl();
			// 処理条件をセット。
			totalImpl.setBillSettingOrg(billSettingOrg);
			// 画面上から入力された処理条件をセット
			totalImpl.setMedical_deduction_flag(parameter.getMedical_deduction_flag());
			// The deduction flag, amount and remark come from the screen input held in parameter,
			// unchanged.
			totalImpl.setMedical_deduction(parameter.getMedical_deduction());
			totalImpl.setBiko(parameter.getBiko());

			sqlImpl.add(totalImpl);

		} else
		// 利用者負担金額設定 = '2'
		if ("2".equals(billSettingOrg.getInfo_8())) {
			// 個別請求用処理
			InsertT_USER_BILL_TOTAL2individualImpl individualImpl = new InsertT_USER_BILL_TOTAL2individualImpl();
			// 処理条件をセット。
			individualImpl.setBillSettingOrg(billSettingOrg);
			// 画面上から入力された処理条件をセット
			individualImpl.setMedical_deduction_flag(parameter.getMedical_deduction_flag());
			// Same three inputs as the "1" branch, given to the individual insert.
			individualImpl.setMedical_deduction(parameter.getMedical_deduction());
			individualImpl.setBiko(parameter.getBiko());

			sqlImpl.add(individualImpl);

		}


		// Stamping happens after the branch, so the chosen insert gets the same keys as the clear.
		ArrayList<QueryT_USER_BILL_DETAIL> sqlList = new ArrayList<QueryT_USER_BILL_DETAIL>();
		for (QueryT_USER_BILL_DETAIL sql : sqlImpl) {
			sql.setService_date(parameter.getCareServiceDate());
			sql.setUser_id(parameter.getUserId());
			sql.setMake_count(billInfoUser.getMake_count());
			sql.setOrg_id(parameter.getOrgId());
			sql.setCommonInfo(parameter.getCommonInfo());

			sqlList.add(sql);
		}


		return doExecute(sqlList);
	}


	/**
	 * 【明細書】作成（T_USER_BILL_DETAIL_〇〇）_copy
	 */
	public ArrayList<QueryResult> copyDetail(BillInfoUser billInfoUser)
			throws DBException {

		// No clears run here, so these inserts add to whatever rows already exist for the current
		// make count.
		QueryT_USER_BILL_DETAIL[] sqlImpl = { //

				new InsertT_USER_BILL_DETAIL_CARE2copyImpl(), //
				new InsertT_USER_BILL_DETAIL_EMER2copyImpl(), //
				new InsertT_USER_BILL_DETAIL_MEDICAL2copyImpl(), //
				new InsertT_USER_BILL_DETAIL_UNINSU2copyImpl() };

		ArrayList<QueryT_USER_BILL_DETAIL> sqlList = new ArrayList<QueryT_USER_BILL_DETAIL>();
		for (QueryT_USER_BILL_DETAIL sql : sqlImpl) {
			sql.setService_date(parameter.getCareServiceDate());
			sql.setUser_id(parameter.getUserId());
			sql.setMake_count(billInfoUser.getMake_count());
			sql.setOrg_id(parameter.getOrgId());
			sql.setCommonInfo(parameter.getCommonInfo());


			// old_count is set by property name through BeanUtils; a make count of "3" gives "2".
			// A null or non-numeric make count makes Long.parseLong throw, and the error is
			// rethrown as a DBException.
			try {
				BeanUtils.setProperty(sql, "old_count", String
						.valueOf((Long.parseLong(billInfoUser.getMake_count()) - 1)));
			} catch (Exception e) {
				throw new DBException(e);
			}


			sqlList.add(sql);
		}


		return doExecute(sqlList);
	}


	/**
	 * 【集計情報】作成_copy
	 */
	public ArrayList<QueryResult> copySubTotal(BillInfoUser billInfoUser)
			throws DBException {

		// A single subtotal copy statement, set up the same way as copyDetail.
		QueryT_USER_BILL_DETAIL[] sqlImpl = { //
				new InsertT_USER_BILL_SUBTOTAL2copyImpl() };

		ArrayList<QueryT_USER_BILL_DETAIL> sqlList = new ArrayList<QueryT_USER_BILL_DETAIL>();
		for (QueryT_USER_BILL_DETAIL sql : sqlImpl) {
			sql.setService_date(parameter.getCareServiceDate());
			sql.setUser_id(parameter.getUserId());
			sql.setMake_count(billInfoUser.getMake_count());
			sql.setOrg_id(parameter.getOrgId());
			sql.setCommonInfo(parameter.getCommonInfo());

			// Same derivation as copyDetail: make count "1" gives old_count "0".
			try {
				BeanUtils.setProperty(sql, "old_count", String
						.valueOf((Long.parseLong(billInfoUser.getMake_count()) - 1)));
			} catch (Exception e) {
				throw new DBException(e);
			}


			sqlList.add(sql);
		}


		return doExecute(sqlList);
	}


	/**
	 * 【集計情報】無料作成
	 */
	public ArrayList<QueryResult> createSubTotalWithFree(BillInfoUser billInfoUser)
			throws DBException {

		// Two clears with data_kbn 59 and 99, set after stamping at indexes 0 and 1, run before
		// the free insert; the casts depend on that order.
		QueryT_USER_BILL_DETAIL[] sqlImpl = { //
				new DeleteT_USER_BILL_SUBTOTAL2clearImpl(), //
				new DeleteT_USER_BILL_SUBTOTAL2clearImpl(), //

				new InsertT_USER_BILL_SUBTOTAL2freeImpl() };

		ArrayList<QueryT_USER_BILL_DETAIL> sqlList = new ArrayList<QueryT_USER_BILL_DETAIL>();
		for (QueryT_USER_BILL_DETAIL sql : sqlImpl) {
			sql.setService_date(parameter.getCareServiceDate());
			sql.setUser_id(parameter.getUserId());
			sql.setMake_count(billInfoUser.getMake_count());
			sql.setOrg_id(parameter.getOrgId());
			sql.setCommonInfo(parameter.getCommonInfo());

			sqlList.add(sql);
		}

		// 介護サービス等（無料）手書き済み
		((DeleteT_USER_BILL_SUBTOTAL2clearImpl) sqlList.get(0)).setData_kbn("59");
		// 居住費等（無料）手書き済み
		((DeleteT_USER_BILL_SUBTOTAL2clearImpl) sqlList.get(1)).setData_kbn("99");




		return doExecute(sqlList);
	}


}

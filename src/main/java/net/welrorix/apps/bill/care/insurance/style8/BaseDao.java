/*
 * Builds and runs the queries for a style-8 draft record. delete runs a delete query scoped by the
 * stored parameters and the user's bill info. insert fills an insert query through
 * injectValuesToQuery and executes it. collectDetailSummary runs a detail-summary select narrowed
 * by a flag. injectValuesToQuery copies office, insurance, user and up to three priority records
 * into numbered columns, passes rates and cost limits to ExpenseCareCalculator and writes its
 * per-detail results back. The ExpenseInfo built there stays in a field, readable through
 * getExpenseInfo after insert.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import java.sql.ResultSet;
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
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.ExpenseCareCalculator;
import net.welrorix.apps.bill.care.insurance.ExpenseInfo;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.DeleteT_CARE_INSU_BILL_08_BASE2clearImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.InsertT_CARE_INSU_BILL_08_BASE2insImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * 下書きを作成するDaoクラス.
 *
 */
public class BaseDao extends AppsDao
{
	/** パラメータ. */
	private BillParameters parameter;

	/** 給付情報. */
	private ExpenseInfo expenseInfo;

	/**
	 * コンストラクタ.
	 *
	 * @param parameter パラメータ
	 */
	public BaseDao(BillParameters parameter)
	{
		// Every query built by this DAO reads office, service date, user and common info from this
		// one parameter object, so it must be non-null before any method is called.
		this.parameter = parameter;
	}

	/**
	 * 既存の関連しないデータを削除する.
	 *
	 * @param billInfoUser	ユーザ請求情報
	 * @return クエリ結果
	 * @throws DBException	SQL業務例外を通知します
	 */
	public QueryResult delete(BillInfoUser billInfoUser) throws DBException
	{
		// Parameter and bill info are both handed to the delete query, which decides which rows it
		// matches; the result of doExecute is returned unchanged.
		AppsQuery insu = new DeleteT_CARE_INSU_BILL_08_BASE2clearImpl();
		insu.setCommonInfo(parameter.getCommonInfo());
		((DeleteT_CARE_INSU_BILL_08_BASE2clearImpl) insu).setParameter(parameter);
		((DeleteT_CARE_INSU_BILL_08_BASE2clearImpl) insu).setInsurance(billInfoUser);
		return doExecute(insu);
	}

	/**
	 * 新規登録を行う.
	 *
	 * @param billInfoUser		ユーザ請求
	 * @param insurance			ユーザ介護保険
	 * @param careOfficeInfo	介護事業所情報
	 * @param userInfo			ユーザ事業所情報
	 * @param careOfficeUser	事業所ユーザ情報
	 * @param prioritys			保険情報
	 * @param addRate			加算掛率情報
	 *
	 * @return クエリ結果
	 *
	 * @throws DBException		SQL業務例外を通知します
	 */
	public QueryResult insert(BillInfoUser billInfoUser, UserCareInsurance insurance, CareOfficeInfo careOfficeInfo, UserInfo userInfo, CareOfficeUser careOfficeUser, ExpensePriority[] prioritys, AddRate addRate) throws DBException
	{
		// The query is created here and then cast back to this same type inside
		// injectValuesToQuery, so the two must stay in step.
		AppsQuery insu = new InsertT_CARE_INSU_BILL_08_BASE2insImpl();
		insu.setCommonInfo(parameter.getCommonInfo());
		return doExecute(injectValuesToQuery(insu, billInfoUser, insurance, careOfficeInfo, userInfo, careOfficeUser, prioritys, addRate));
	}

	/**
	 * 値をクエリーに設定
	 *
	 * @param insus				クエリ
	 * @param billInfoUser		ユーザ請求情報
	 * @param insurance			ユーザ介護保険情報
	 * @param careOfficeInfo	介護事業所情報
	 * @param userInfo			ユーザ情報
	 * @param careOfficeUser	事業所ユーザ情報
	 * @param prioritys			保険情報
	 * @param addRate			加算掛率情報
	 * @return					設定済みのクエリー
	 * @throws DBException		例外
	 */
	public AppsQuery injectValuesToQuery(AppsQuery insus, BillInfoUser billInfoUser, UserCareInsurance insurance, CareOfficeInfo careOfficeInfo, UserInfo userInfo, CareOfficeUser careOfficeUser, ExpensePriority[] prioritys, AddRate addRate) throws DBException
	{
		// The cast fails with ClassCastException if a query of any other type is passed in.
		InsertT_CARE_INSU_BILL_08_BASE2insImpl insu = (InsertT_CARE_INSU_BILL_08_BASE2insImpl) insus;

		// Col_016 is set again further down from spcase_kbn, but columns 019 to 022 are never set
		// after this, so they are always stored as null.
		insu.setCol_016(null);
		insu.setCol_019(null);
		insu.setCol_020(null);
		insu.setCol_021(null);
		insu.setCol_022(null);

		// These key fields come from the parameters, except make_count, which comes from the bill
		// info, so one service month can hold more than one make count.
		insu.setCareoffice_id(parameter.getCareOffice());							// 事業所ID
		insu.setService_date(parameter.getCareServiceDate());					// サービス年月
		insu.setMake_count(billInfoUser.getMake_count());						// 作成回数
		insu.setUser_id(parameter.getUserId());									// ユーザID
		insu.setCareservice_kbn_cd(parameter.getCareServiceKbn());				// 介護サービス区分

		//帳票様式を設定
		insu.setCol_001("7183");			//帳票様式
		// Both form columns are fixed literals and do not depend on any input.
		insu.setCol_002("01");			//決まった値

		insu.setCol_003(parameter.getCareServiceDate());					// 【列003】サービス提供年月
		insu.setCol_004(careOfficeInfo.getCareoffice_no());					// 【列004】事業所コード番号
		insu.setCol_005(insurance.getCareinsurer_cd());						// 【列005】保険者番号
		insu.setCol_006(insurance.getCareinsurant_cd());					// 【列006】被保険者番号

		// Only the first three priority entries are read and any further ones are ignored. An
		// empty array leaves columns 007 to 012 unset.
		if (prioritys.length >= 1) {
			insu.setCol_007(prioritys[0].getBurdencd().trim());				// 【列007】負担者番号
		}
		if (prioritys.length >= 1) {
			insu.setCol_008(prioritys[0].getBeneficiarycd().trim());		// 【列008】受給者番号
		}
		if (prioritys.length >= 2) {
			insu.setCol_009(prioritys[1].getBurdencd().trim());				// 【列009】負担者番号（２）
		}
		if (prioritys.length >= 2) {
			insu.setCol_010(prioritys[1].getBeneficiarycd().trim());		// 【列010】受給者番号（２）
		}
		if (prioritys.length >= 3) {
			insu.setCol_011(prioritys[2].getBurdencd().trim());				// 【列011】負担者番号（３）
		}
		if (prioritys.length >= 3) {
			insu.setCol_012(prioritys[2].getBeneficiarycd().trim());		// 【列012】受給者番号（３）
		}

		insu.setCol_013(userInfo.getBirthday());			// 【列013】生年月日
		insu.setCol_014(userInfo.getSex());					// 【列014】性別
		insu.setCol_015(insurance.getCare_kbn());			// 【列015】要介護度

		//措置等
		insu.setCol_016(insurance.getSpcase_kbn());			// 【列016】措置等

		// Only the first eight characters are kept, so a 12-character value keeps its first 8. A
		// non-null value shorter than eight characters throws StringIndexOutOfBoundsException.
		insu.setCol_017(insurance.getCare_kbn_date_from() != null ? insurance.getCare_kbn_date_from().substring(0, 8) : null);		// 【列017】要介護度適用開始日
		insu.setCol_018(insurance.getCare_kbn_date_to() != null ? insurance.getCare_kbn_date_to().substring(0, 8) : null);			// 【列018】要介護度適用終了日
		insu.setCol_023(careOfficeUser.getIn_kbn());		// 【列023】利用・休止区分
		insu.setCol_024(careOfficeUser.getStay_date_from());// 【列024】サービス利用開始日
		insu.setCol_025(careOfficeUser.getStay_date_to());	// 【列025】サービス利用終了日
		insu.setCol_026(careOfficeUser.getStay_days());		// 【列026】サービス利用年数
		insu.setCol_027(careOfficeUser.getInterval_days());	// 【列027】サービス利用間隔日数
		insu.setCol_028(careOfficeUser.getOut_kbn());		// 【列028】サービス利用終了理由

		//利用者負担割合
		int carePaymentRate = Integer.parseInt(insurance.getCarepayment_rate());
		// The rate is parsed to an int and written back as a string, so "010" is stored as "10". A
		// non-numeric value throws NumberFormatException before anything is executed.
		insu.setCol_029(String.valueOf(carePaymentRate));

		//優先順位
		int benefitsRate1 = 0;
		// If a priority is missing, its rate stays 0. The stored fraction is multiplied by 100, so
		// "0.95" becomes 95 both in the stored column and in the calculation input.
		int benefitsRate2 = 0;
		int benefitsRate3 = 0;
		if (prioritys.length >= 1) {
			// Math.round is used instead of a plain cast because a fraction times 100 can land
			// just below the whole number. A value of 94.99999 rounds to 95, while a cast would
			// truncate it to 94.
			benefitsRate1 = (int) Math.round(Double.parseDouble(prioritys[0].getBenefitsrate()) * 100);		// 【列030】公費負担率（第１優先）
		}
		if (prioritys.length >= 2) {
			benefitsRate2 = (int) Math.round(Double.parseDouble(prioritys[1].getBenefitsrate()) * 100);		// 【列031】公費負担率（第２優先）
		}
		if (prioritys.length >= 3) {
			benefitsRate3 = (int) Math.round(Double.parseDouble(prioritys[2].getBenefitsrate()) * 100);		// 【列032】公費負担率（第３優先）
		}
		insu.setCol_030(String.valueOf(benefitsRate1));
		insu.setCol_031(String.valueOf(benefitsRate2));
		insu.setCol_032(String.valueOf(benefitsRate3));

		// Each slot stays 0 when its priority is missing. A present entry must hold a whole-number
		// string, or parseLong throws NumberFormatException.
		long[] userCosts = {
							 0,
							 0,
							 0
		};
		//上限額
		if (prioritys.length >= 1) {
			userCosts[0] = Long.parseLong(prioritys[0].getExpense_user_cost());
		}
		if (prioritys.length >= 2) {
			userCosts[1] = Long.parseLong(prioritys[1].getExpense_user_cost());
		}
		if (prioritys.length >= 3) {
			userCosts[2] = Long.parseLong(prioritys[2].getExpense_user_cost());
		}

		/* ----- 給付管理計算 ----- */
		ExpenseInfo[] expenseInfos = new ExpenseInfo[2];
		// Detail 0 takes the care payment rate, and details 1 to 3 take the first to third
		// priority rates with their cost limits. The area add rate becomes the unit price.
		expenseInfos[0] = new ExpenseInfo();
		expenseInfos[0].setUnit_price(Float.parseFloat(addRate.getArea_add_rate()));
		expenseInfos[0].getDetail(0).setBenefitsrate(carePaymentRate);
		expenseInfos[0].getDetail(1).setBenefitsrate(benefitsRate1);
		expenseInfos[0].getDetail(1).setUser_cost(userCosts[0]);
		expenseInfos[0].getDetail(2).setBenefitsrate(benefitsRate2);
		expenseInfos[0].getDetail(2).setUser_cost(userCosts[1]);
		expenseInfos[0].getDetail(3).setBenefitsrate(benefitsRate3);
		expenseInfos[0].getDetail(3).setUser_cost(userCosts[2]);
		// The field is assigned the object built for input before calculate runs and is not
		// reassigned to the calculator's result. getExpenseInfo therefore returns this instance.
		this.expenseInfo = expenseInfos[0];

		/* 仮計算 */
		ExpenseCareCalculator expenseCareCalculator = new ExpenseCareCalculator();

		//エラーチェック
		expenseInfos[0] = expenseCareCalculator.calculate(parameter, expenseInfos[0]);
		// A null result is replaced by a new ExpenseInfo, so the column writes below still run
		// without a NullPointerException and take that instance's default values.
		if (expenseInfos[0] == null) {
			expenseInfos[0] = new ExpenseInfo();
		}

		/* 社会保険分 */
		insu.setCol_033(String.valueOf(expenseInfos[0].getDetail(0).getService_point()));	// 【列033】サービス提供単位数 (入力時のみ
		insu.setCol_034(String.valueOf(expenseInfos[0].getDetail(0).getCharge()));			// 【列034】単位数単価
		insu.setCol_035(String.valueOf(expenseInfos[0].getDetail(0).getUser_cost()));		// 【列035】利用者負担単価

		/* 給付管理明細（第１優先) */
		insu.setCol_039(String.valueOf(expenseInfos[0].getDetail(1).getService_point()));	// 【列039】サービス提供単位数
		insu.setCol_040(String.valueOf(expenseInfos[0].getDetail(1).getCharge()));			// 【列040】給付単位数単価
		insu.setCol_041(String.valueOf(expenseInfos[0].getDetail(1).getUser_cost()));		// 【列041】利用者負担単価
		/* 給付管理明細（第２優先) */
		insu.setCol_045(String.valueOf(expenseInfos[0].getDetail(2).getService_point()));	// 【列045】サービス提供単位数
		insu.setCol_046(String.valueOf(expenseInfos[0].getDetail(2).getCharge()));			// 【列046】給付単位数単価
		insu.setCol_047(String.valueOf(expenseInfos[0].getDetail(2).getUser_cost()));		// 【列047】利用者負担単価

		/* 給付管理明細（第３優先) */
		insu.setCol_051(String.valueOf(expenseInfos[0].getDetail(3).getService_point()));	// 【列051】サービス提供単位数
		insu.setCol_052(String.valueOf(expenseInfos[0].getDetail(3).getCharge()));			// 【列052】給付単位数単価
		insu.setCol_053(String.valueOf(expenseInfos[0].getDetail(3).getUser_cost()));		// 【列053】利用者負担単価
		/* 給付管理明細（第１優先・公費） */
		insu.setCol_038("0");																// 【列038】サービス提供単位数
		insu.setCol_044("0");																// 【列044】サービス提供単位数
		insu.setCol_050("0");																// 【列050】サービス提供単位数
		insu.setCol_056("0");																// 【列056】サービス提供単位数
		/* 給付管理明細（第１優先計） */
		long cost1 = 0;
		long cost2 = 0;
		long cost3 = 0;
		long cost4 = 0;
		insu.setCol_036(String.valueOf(cost1));							// 【列036】計
		/* 給付管理明細（第２優先計） */
		insu.setCol_042(String.valueOf(cost2));							// 【列042】計
		/* 給付管理明細（第３優先計） */
		insu.setCol_048(String.valueOf(cost3));							// 【列048】計
		/* 給付管理明細（総合計） */
		insu.setCol_054(String.valueOf(cost4));							// 【列054】計
		/* 合計 */
		long cost5 = 0;
		long cost6 = 0;
		long cost7 = 0;
		long cost8 = 0;
		insu.setCol_037(String.valueOf(cost5));							// 【列037】利用者負担合計
		insu.setCol_043(String.valueOf(cost6));							// 【列043】公費合計
		insu.setCol_049(String.valueOf(cost7));							// 【列049】給付費総額
		insu.setCol_055(String.valueOf(cost8));							// 【列055】請求金額合計
		// The same query object that was passed in is returned, now filled, ready for doExecute.
		return insu;
	}

	/**
	 * 明細サマリテーブル集計
	 *	@param	billInfoUser	ユーザ請求情報
	 *	@param	flag			0:通常
	 *							5:給付調整のみ
	 * @return クエリ結果
	 * @throws DBException		SQL系例外を通知します
	 */
	public QueryResult collectDetailSummary(BillInfoUser billInfoUser, int flag) throws DBException
	{
		// The flag is forwarded unchanged to the select. By its Javadoc, 0 selects normal rows and
		// 5 selects only benefit-adjustment rows.
		AppsQuery insu = new SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl();
		((SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl) insu).setParameter(parameter);
		((SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl) insu).setCareOfficeInsurance(billInfoUser);
		((SelectT_CARE_INSU_BILL_08_DETAIL2collectImpl) insu).setAddFlagCondition(flag);
		return doExecute(insu);
	}

	/**
	 * ListとしてColumn毎に値を保持したList
	 *
	 * @param results	検索結果
	 * @return			結果のList
	 * @throws DBException 	例外
	 */
	public List<Map<String, String>> getColumnMapList(RowSet results) throws DBException
	{

		// An empty row set yields an empty list. Each row becomes its own map built by
		// getColumnValueMap.
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		try {
			while (results.next()) {
				Map<String, String> map = getColumnValueMap(results);
				list.add(map);
			}
		} catch (SQLException e) {
			// An SQLException during iteration is wrapped in DBException, and the finally block
			// still closes the row set first.
			throw new DBException(e);
		} finally {
			closeResultSet(results);
		}
		return list;
	}

	/**
	 * クエリをクローズします.
	 *
	 * @param query クエリ
	 */
	private void closeResultSet(ResultSet query)
	{
		// A RowSet is a ResultSet, so getColumnMapList can pass its input here. A null argument is
		// a no-op.
		if (query == null) {
			return;
		}
		try {
			query.close();
		} catch (SQLException e) {
			// A failure on close is ignored, so it cannot replace the list being returned or an
			// exception already in flight.
			;
		}
	}

	/**
	 * 給付費情報を返します.
	 *
	 * @return 給付費情報
	 */
	public ExpenseInfo getExpenseInfo()
	{
		// Returns null until insert, injectValuesToQuery or setExpenseInfo has run on this
		// instance.
		return this.expenseInfo;
	}

	/**
	 * 給付費情報を設定します.
	 *
	 * @param expenseInfo 給付費情報
	 */
	public void setExpenseInfo(ExpenseInfo expenseInfo)
	{
		this.expenseInfo = expenseInfo;
	}
}

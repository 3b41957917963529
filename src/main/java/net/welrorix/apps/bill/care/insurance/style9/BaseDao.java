/*
 * Data access for the style-9 base billing record. delete clears the earlier record of a billing
 * user, and insert fills an insert query through injectValuesToQuery and runs it. The three
 * collect methods run the detail, emergency and medical selects. injectValuesToQuery copies master
 * data into the columns, then runs three calculators in turn (care, emergency, medical) and writes
 * their points, charges and user costs into the record. Along the way it stores each calculator's
 * input object in the expenseInfo field, so after an insert the field holds the medical
 * calculator's input. getColumnMapList turns a row set into a list of column-to-value maps and
 * closes it.
 */
package net.welrorix.apps.bill.care.insurance.style9;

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
import net.welrorix.apps.bill.care.insurance.ExpenseEmerCalculator;
import net.welrorix.apps.bill.care.insurance.ExpenseInfo;
import net.welrorix.apps.bill.care.insurance.ExpenseMedicalCalculator;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.DeleteT_CARE_INSU_BILL_09_BASE2clearImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.InsertT_CARE_INSU_BILL_09_BASE2insImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_EMER2collectImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_MEDICAL2collectImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 *    機能名          ： 介護保険請求データ作成
 *    クラス名        ： BaseDao.java
 */
public class BaseDao extends AppsDao{

	/**
	 * Shared with every query built here; injectValuesToQuery also writes the make count back into
	 * it.
	 */
	private BillParameters parameter;

	/**
	 * Set during injectValuesToQuery to the object last handed to a calculator; later steps read
	 * priority user costs from it, and callers read it through getExpenseInfo.
	 */
	private ExpenseInfo expenseInfo;

	/**
	 * @param _parameter
	 */
	public BaseDao(BillParameters _parameter){
		this.parameter = _parameter;
	}

	/**
	 * @param _billInfoUser
	 * @return
	 * @throws DBException
	 */
	public QueryResult delete(BillInfoUser _billInfoUser) throws DBException{
		// Clears the rows keyed by this billing user, so a rebuilt insert does not duplicate them.
		DeleteT_CARE_INSU_BILL_09_BASE2clearImpl query = new DeleteT_CARE_INSU_BILL_09_BASE2clearImpl();

		query.setCommonInfo(parameter.getCommonInfo());
		query.setParameter(parameter);
		query.setInsurance(_billInfoUser);

		return doExecute(query);
	}

	/**
	 * @param _billInfoUser
	 * @param _userCareInsurance
	 * @param _careOfficeInfo
	 * @param _userInfo
	 * @param _careOfficeUser
	 * @param _expensePriorities
	 * @param _addRate
	 * @return
	 * @throws DBException
	 */
	public QueryResult insert(
			BillInfoUser _billInfoUser
			, UserCareInsurance _userCareInsurance
			, CareOfficeInfo _careOfficeInfo
			, UserInfo _userInfo
			, CareOfficeUser _careOfficeUser
			, ExpensePriority[] _expensePriorities
			, AddRate _addRate) throws DBException{

		// Common info is set here; injectValuesToQuery sets only the column values.
		InsertT_CARE_INSU_BILL_09_BASE2insImpl impl = new InsertT_CARE_INSU_BILL_09_BASE2insImpl();

		impl.setCommonInfo(parameter.getCommonInfo());

		// injectValuesToQuery returns the same instance it was given, so this cast holds.
		impl = (InsertT_CARE_INSU_BILL_09_BASE2insImpl) injectValuesToQuery(
				impl
				, _billInfoUser
				, _userCareInsurance
				, _careOfficeInfo
				, _userInfo
				, _careOfficeUser
				, _expensePriorities
				, _addRate);

		return doExecute(impl);
	}


	public AppsQuery injectValuesToQuery(
			AppsQuery _query
			, BillInfoUser _billInfoUser
			, UserCareInsurance _userCareInsurance
			, CareOfficeInfo _careOfficeInfo
			, UserInfo _userInfo
			, CareOfficeUser _careOfficeUser
			, ExpensePriority[] _expensePriorities
			, AddRate _addRate) throws DBException{

		// The query must be an InsertT_CARE_INSU_BILL_09_BASE2insImpl, or this cast throws
		// ClassCastException. Every other argument is read without a null check.
		// _expensePriorities may have any length, but only its first three entries are used.
		InsertT_CARE_INSU_BILL_09_BASE2insImpl impl = (InsertT_CARE_INSU_BILL_09_BASE2insImpl) _query;

		/**
		 * ファイル名
		 */
		impl.setCol_016(null);

		/*
		* 国保連送信データ作成日時(YYMMDD)
		*/
		impl.setCol_019(null);

		/**
		 * 審査支払機関
		 */
		impl.setCol_020(null);

		/**
		 * 通し番号
		 */
		impl.setCol_021(null);

		/**
		 * 異動種別
		 */
		impl.setCol_022(null);

		//***** テーブルの必須カラムに値をセット
		impl.setCareoffice_id(parameter.getCareOffice());
		// Key columns of the table, taken from the parameters except make count, which comes from
		// the billing user.
		impl.setService_date(parameter.getCareServiceDate());
		// This make count is the one copied back into the parameters further down.
		impl.setMake_count(_billInfoUser.getMake_count());
		impl.setUser_id(parameter.getUserId());
		impl.setCareservice_kbn_cd(parameter.getCareServiceKbn());

		//***** テーブルのカラムに値をセット

		//★基本情報★
		//		サービス種類（居宅介護予防事業所サービス等）（＝７１９４）
		impl.setCol_001("7194");
		//		提供年月（＝ＳＳＳＳＭＭ）
		impl.setCol_002("01");
		//		利用年月（＝ＳＳＳＳＭＭ）
		impl.setCol_003(parameter.getCareServiceDate());
		//		事業所番号
		impl.setCol_004(_careOfficeInfo.getCareoffice_no());
		//		保険者番号
		impl.setCol_005(_userCareInsurance.getCareinsurer_cd());
		//		被保険者番号
		impl.setCol_006(_userCareInsurance.getCareinsurant_cd());

		// Each priority slot is filled only if that many priorities exist. With two priorities,
		// columns 011 and 012 are never set.
		if (_expensePriorities.length >= 1){
			//		第一公費負担者番号（法別番号）
			impl.setCol_007(_expensePriorities[0].getBurdencd().trim());
			//		第一公費受給者番号
			impl.setCol_008(_expensePriorities[0].getBeneficiarycd().trim());
		}

		if (_expensePriorities.length >= 2){
			//		第二公費負担者番号（法別番号）
			impl.setCol_009(_expensePriorities[1].getBurdencd().trim());
			//		第二公費受給者番号
			impl.setCol_010(_expensePriorities[1].getBeneficiarycd().trim());
		}

		if (_expensePriorities.length >= 3){
			//		第三公費負担者番号（法別番号）
			impl.setCol_011(_expensePriorities[2].getBurdencd().trim());
			//		第三公費受給者番号
			impl.setCol_012(_expensePriorities[2].getBeneficiarycd().trim());
		}

		//		受給者生年月日
		impl.setCol_013(_userInfo.getBirthday());

		//		性別
		impl.setCol_014(_userInfo.getSex());
		//		要介護状態区分
		impl.setCol_015(_userCareInsurance.getCare_kbn());
		//		介護保険有効期間（開始）
		impl.setCol_017(_userCareInsurance.getCare_kbn_date_from() != null ? _userCareInsurance.getCare_kbn_date_from().substring(0,8) : null);
		//		介護保険有効期間（終了）
		impl.setCol_018(_userCareInsurance.getCare_kbn_date_to() != null ? _userCareInsurance.getCare_kbn_date_to().substring(0,8) : null);

		//★受給者利用開始時情報★
		//		利用実績区分
		impl.setCol_023(_careOfficeUser.getIn_kbn());
		//		在宅・施設利用(開始) 年月日
		impl.setCol_024(_careOfficeUser.getStay_date_from());
		//		在宅・施設利用(終了) 年月日
		impl.setCol_025(_careOfficeUser.getStay_date_to());
		//		在宅・施設利用(終了) 日数
		impl.setCol_026(_careOfficeUser.getStay_days());
		//		在宅・施設利用(終了) 間隔
		impl.setCol_027(_careOfficeUser.getInterval_days());
		//		退所・中止区分
		impl.setCol_028(_careOfficeUser.getOut_kbn());

		//★サービス種類別保険請求額等★
		//		利用者負担率
		int rate = Integer.parseInt(_userCareInsurance.getCarepayment_rate());
		// Parsing drops leading zeros, so a stored "010" is written as "10". A null or non-numeric
		// rate throws NumberFormatException.
		impl.setCol_029(String.valueOf(rate));
		// Missing priority slots keep 0, so columns 030 to 032 always get a value: with one
		// priority, 031 and 032 are "0".
		int rate1 = 0;
		int rate2 = 0;
		int rate3 = 0;
		// Benefit rates are fractions scaled to whole percent and rounded, so "0.9" becomes 90 and
		// "0.29" becomes 29.
		if (_expensePriorities.length >= 1){
			//		第一優先負担割合
			rate1 = (int) Math.round(Double.parseDouble(_expensePriorities[0].getBenefitsrate()) * 100);
		}
		if (_expensePriorities.length >= 2){
			//		第二優先負担割合
			rate2 = (int) Math.round(Double.parseDouble(_expensePriorities[1].getBenefitsrate()) * 100);
		}
		if (_expensePriorities.length >= 3){
			//		第三優先負担割合
			rate3 = (int) Math.round(Double.parseDouble(_expensePriorities[2].getBenefitsrate()) * 100);
		}
		// Rates for missing slots are written as "0", not left empty, unlike the burden and
		// beneficiary numbers above.
		impl.setCol_030(String.valueOf(rate1));
		impl.setCol_031(String.valueOf(rate2));
		impl.setCol_032(String.valueOf(rate3));

		// Copies the make count back so later readers of the shared parameters see the one written
		// to this record.
		parameter.setMakeCount(impl.getMake_count());

		// User costs are parsed as long and stay 0 for missing slots. A slot that exists but holds
		// a non-numeric cost throws NumberFormatException.
		long uc1 = 0;
		long uc2 = 0;
		long uc3 = 0;

		if (_expensePriorities.length >= 1){
			uc1 = Long.parseLong(_expensePriorities[0].getExpense_user_cost());
		}
		if (_expensePriorities.length >= 2){
			uc2 = Long.parseLong(_expensePriorities[1].getExpense_user_cost());
		}
		if (_expensePriorities.length >= 3){
			uc3 = Long.parseLong(_expensePriorities[2].getExpense_user_cost());
		}

		/*
		 * 加算換算情報取得
		 */
		ExpenseInfo[] infos = new ExpenseInfo[3];

		// Detail 0 holds the insurance share and details 1 to 3 the three priority slots. Only the
		// care calculation uses the area add rate as unit price.
		infos[0] = new ExpenseInfo();
		infos[0].setUnit_price(Float.parseFloat(_addRate.getArea_add_rate()));
		// The insurance slot gets the user payment rate only; its user cost is left for the
		// calculator.
		infos[0].getDetail(0).setBenefitsrate(rate);

		infos[0].getDetail(1).setBenefitsrate(rate1);
		infos[0].getDetail(1).setUser_cost(uc1);

		infos[0].getDetail(2).setBenefitsrate(rate2);
		infos[0].getDetail(2).setUser_cost(uc2);

		infos[0].getDetail(3).setBenefitsrate(rate3);
		infos[0].getDetail(3).setUser_cost(uc3);

		//　計算実行
		this.expenseInfo = infos[0];
		// The field is set to the input before the call. A null result is replaced by an empty
		// ExpenseInfo, so the reads below still work and the columns get that object's values.
		infos[0] = new ExpenseCareCalculator().calculate(parameter, expenseInfo);
		if (infos[0] == null) {
			infos[0] = new ExpenseInfo();
		}

		//		総合事業単位数
		impl.setCol_033(String.valueOf(infos[0].getDetail(0).getService_point()));
		//		保険請求額
		impl.setCol_034(String.valueOf(infos[0].getDetail(0).getCharge()));
		//		保険利用者負担額
		impl.setCol_035(String.valueOf(infos[0].getDetail(0).getUser_cost()));

		//		第一優先単位数
		impl.setCol_039(String.valueOf(infos[0].getDetail(1).getService_point()));
		//		第一優先請求金額
		impl.setCol_040(String.valueOf(infos[0].getDetail(1).getCharge()));
		//		第一優先利用者負担額
		impl.setCol_041(String.valueOf(infos[0].getDetail(1).getUser_cost()));

		//		第二優先単位数
		impl.setCol_045(String.valueOf(infos[0].getDetail(2).getService_point()));
		//		第二優先請求金額
		impl.setCol_046(String.valueOf(infos[0].getDetail(2).getCharge()));
		//		第二優先利用者負担額
		impl.setCol_047(String.valueOf(infos[0].getDetail(2).getUser_cost()));

		//		第三優先単位数
		impl.setCol_051(String.valueOf(infos[0].getDetail(3).getService_point()));
		//		第三優先請求金額
		impl.setCol_052(String.valueOf(infos[0].getDetail(3).getCharge()));
		//		第三優先利用者負担額
		impl.setCol_053(String.valueOf(infos[0].getDetail(3).getUser_cost()));


		/*
		 * 緊急
		 */
		long u_kbn_1 = 0;
		long u_kbn_2 = 0;
		long u_kbn_3 = 0;
		long u_kbn_4 = 0;
		// sp_s has four slots (insurance plus three priorities), while uc_s has three (priorities
		// only).
		long sp_s[] = new long[]{0L, 0L, 0L, 0L};
		long uc_s[] = new long[]{0L, 0L, 0L};

		infos[1] = new ExpenseInfo();
		// A unit price of 10 replaces the area add rate used for the care calculation.
		infos[1].setUnit_price(10);	//　unit_priceは、emergencyの場合10固定

		infos[1].getDetail(0).setBenefitsrate(rate);

		infos[1].getDetail(1).setBenefitsrate(rate1);
		// These user costs are read from expenseInfo, which at this point is the object handed to
		// the care calculator, not the care result.
		infos[1].getDetail(1).setUser_cost(expenseInfo.getDetail(1).getUser_cost());

		infos[1].getDetail(2).setBenefitsrate(rate2);
		infos[1].getDetail(2).setUser_cost(expenseInfo.getDetail(2).getUser_cost());

		infos[1].getDetail(3).setBenefitsrate(rate3);
		infos[1].getDetail(3).setUser_cost(expenseInfo.getDetail(3).getUser_cost());


		//　計算実行
		this.expenseInfo = infos[1];
		// As with care, the field now points at the emergency input, and a null result becomes an
		// empty ExpenseInfo.
		infos[1] = new ExpenseEmerCalculator().calculate(parameter, expenseInfo);
		if (infos[1] == null) {
			infos[1] = new ExpenseInfo();
		}

		// Charges per slot become the emergency columns: insurance, then first, second and third
		// priority.
		u_kbn_1 = infos[1].getDetail(0).getCharge();
		u_kbn_2 = infos[1].getDetail(1).getCharge();
		u_kbn_3 = infos[1].getDetail(2).getCharge();
		u_kbn_4 = infos[1].getDetail(3).getCharge();
		for(int i=0; i<sp_s.length; i++){
			sp_s[i] = infos[1].getDetail(i).getService_point();
		}
		// The index is shifted, so uc_s[0] holds detail 1, the first priority's user cost.
		for(int i=0; i<uc_s.length; i++){
			uc_s[i] = infos[1].getDetail(i+1).getUser_cost();
		}

		//		区分支給限度基準額対象外の緊急時中心予防サービス費等（保険分）
		impl.setCol_036(String.valueOf(u_kbn_1));
		//		区分支給限度基準額対象外の緊急時中心予防サービス費等（第一優先分）
		impl.setCol_042(String.valueOf(u_kbn_2));
		//		区分支給限度基準額対象外の緊急時中心予防サービス費等（第二優先分）
		impl.setCol_048(String.valueOf(u_kbn_3));
		//		区分支給限度基準額対象外の緊急時中心予防サービス費等（第三優先分）
		impl.setCol_054(String.valueOf(u_kbn_4));

		/*
		 * 医療
		 */
		long um_kbn_1 = 0;
		long um_kbn_2 = 0;
		long um_kbn_3 = 0;
		long um_kbn_4 = 0;
		long sm_s[] = new long[]{0L, 0L, 0L, 0L};
		long um_s[] = new long[]{0L, 0L, 0L};

		// The medical calculation mirrors the emergency one with its own fixed unit price of 10.
		infos[2] = new ExpenseInfo();
		infos[2].setUnit_price(10);	//　unit_priceは、medicalの場合10固定

		infos[2].getDetail(0).setBenefitsrate(rate);

		infos[2].getDetail(1).setBenefitsrate(rate1);
		// expenseInfo now refers to the emergency calculator's input, so these user costs are the
		// ones copied there from the care input.
		infos[2].getDetail(1).setUser_cost(expenseInfo.getDetail(1).getUser_cost());

		infos[2].getDetail(2).setBenefitsrate(rate2);
		infos[2].getDetail(2).setUser_cost(expenseInfo.getDetail(2).getUser_cost());

		infos[2].getDetail(3).setBenefitsrate(rate3);
		infos[2].getDetail(3).setUser_cost(expenseInfo.getDetail(3).getUser_cost());


		//　計算実行
		this.expenseInfo = infos[2];
		// After this call the field holds the medical input, which BaseUnit later passes on.
		infos[2] = new ExpenseMedicalCalculator().calculate(parameter, expenseInfo);
		if (infos[2] == null) {
			infos[2] = new ExpenseInfo();
		}

		// The medical charges fill columns 037, 043, 049 and 055, one per slot.
		um_kbn_1 = infos[2].getDetail(0).getCharge();
		um_kbn_2 = infos[2].getDetail(1).getCharge();
		um_kbn_3 = infos[2].getDetail(2).getCharge();
		um_kbn_4 = infos[2].getDetail(3).getCharge();
		for(int i=0; i<sm_s.length; i++){
			sm_s[i] = infos[2].getDetail(i).getService_point();
		}
		// The combined columns below add emergency and medical values per slot, for example
		// sp_s[1] + sm_s[1] for the first priority's points and uc_s[0] + um_s[0] for its user
		// cost.
		for(int i=0; i<um_s.length; i++){
			um_s[i] = infos[2].getDetail(i+1).getUser_cost();
		}

		//		区分支給限度基準額対象外の医療連携加算（保険分）
		impl.setCol_037(String.valueOf(um_kbn_1));
		//		区分支給限度基準額対象外の医療連携加算（第一優先分）
		impl.setCol_043(String.valueOf(um_kbn_2));
		//		区分支給限度基準額対象外の医療連携加算（第二優先分）
		impl.setCol_049(String.valueOf(um_kbn_3));
		//		区分支給限度基準額対象外の医療連携加算（第三優先分）
		impl.setCol_055(String.valueOf(um_kbn_4));


		/*　サービス単位数（緊急分＋医療分）　*/
		//		区分支給限度基準額対象のサービス単位数（保険分）
		impl.setInsu_medical_point(String.valueOf(sp_s[0] + sm_s[0]));
		//		区分支給限度基準額対象の保険利用者負担額（保険分）
		impl.setInsu_medical_user_cost(String.valueOf(infos[1].getDetail(0).getUser_cost() + infos[2].getDetail(0).getUser_cost()));
		//		区分支給限度基準額対象のサービス単位数（第一優先分）
		impl.setExpense1_medical_point(String.valueOf(sp_s[1] + sm_s[1]));
		//		区分支給限度基準額対象の保険利用者負担額（第一優先分）
		impl.setExpense1_medical_user_cost(String.valueOf(uc_s[0] + um_s[0]));
		//		区分支給限度基準額対象のサービス単位数（第二優先分）
		impl.setExpense2_medical_point(String.valueOf(sp_s[2] + sm_s[2]));
		//		区分支給限度基準額対象の保険利用者負担額（第二優先分）
		impl.setExpense2_medical_user_cost(String.valueOf(uc_s[1] + um_s[1]));
		//		区分支給限度基準額対象のサービス単位数（第三優先分）
		impl.setExpense3_medical_point(String.valueOf(sp_s[3] + sm_s[3]));
		//		区分支給限度基準額対象の保険利用者負担額（第三優先分）
		impl.setExpense3_medical_user_cost(String.valueOf(uc_s[2] + um_s[2]));
		// Returns the same object passed in as _query, now with every column set.
		return impl;
	}

	/**
	 * @param _billInfoUser
	 * @return
	 * @throws DBException
	 */
	public QueryResult collectDetailSummary(BillInfoUser _billInfoUser, int addFlag) throws DBException{
		// addFlag is passed straight to the query as a filter condition. Unlike delete and insert,
		// the query is given the parameters and billing user only.
		SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl query = new SelectT_CARE_INSU_BILL_09_DETAIL2collectImpl();

		query.setParameter(parameter);
		query.setCareOfficeInsurance(_billInfoUser);
		query.setAddFlagCondition(addFlag);

		return doExecute(query);
	}

	/**
	 * @param _billInfoUser
	 * @return
	 * @throws DBException
	 */
	public QueryResult collectEmergencyInfo(BillInfoUser _billInfoUser) throws DBException{
		SelectT_CARE_INSU_BILL_09_EMER2collectImpl query = new SelectT_CARE_INSU_BILL_09_EMER2collectImpl();

		query.setParameter(parameter);
		query.setCareOfficeInsurance(_billInfoUser);

		return doExecute(query);
	}

	/**
	 * @param _billInfoUser
	 * @return
	 * @throws DBException
	 */
	public QueryResult collectMedicalInfo(BillInfoUser _billInfoUser) throws DBException{
		SelectT_CARE_INSU_BILL_09_MEDICAL2collectImpl query = new SelectT_CARE_INSU_BILL_09_MEDICAL2collectImpl();

		query.setParameter(parameter);
		query.setCareOfficeInsurance(_billInfoUser);

		return doExecute(query);
	}

	/**
	 * マッピングの取得（項目名、値）
	 * @param _rowSet
	 * @return
	 * @throws DBException
	 */
	public List<Map<String, String>> getColumnMapList(RowSet _rowSet) throws DBException{

		List<Map<String,String>> mapList = new ArrayList<Map<String,String>>();

		try {
			// Each row is converted by the inherited getColumnValueMap. An empty row set yields an
			// empty list.
			while (_rowSet.next()) {
				mapList.add(getColumnValueMap(_rowSet));
			}

		}catch (SQLException sqle){
			// Wraps any SQL failure during iteration in DBException.
			throw new DBException(sqle);
		}finally{
			// The row set is closed even when iteration fails; a RowSet is a ResultSet, so the
			// private helper accepts it.
			closeResultSet(_rowSet);
		}

		return mapList;
	}

	private void closeResultSet(ResultSet _rs){

		// Allows a null row set without throwing.
		if (_rs == null){
			return;
		}

		try{
			// Errors on close are swallowed, so they never replace the mapped result or the
			// exception already thrown.
			_rs.close();
		}catch (SQLException sqle){}
	}

	/**
	 * @return the expenseInfo
	 */
	public ExpenseInfo getExpenseInfo() {
		// After an insert this is the medical calculator's input object, not a calculator result.
		return expenseInfo;
	}

	/**
	 * @param expenseInfo the expenseInfo to set
	 */
	public void setExpenseInfo(ExpenseInfo expenseInfo) {
		this.expenseInfo = expenseInfo;
	}
}

/*
 * Writes the style-4 bill base row and runs its collection queries, all scoped by one
 * BillParameters. insert fills one insert query through injectValuesToQuery, which copies office,
 * user and insurance data into numbered columns and reads limit values and flags from the first
 * stay row. It then runs the care, emergency and medical calculators in that order. The
 * expenseInfo field is the state these steps share: it holds each calculator's input, and later
 * inputs copy their user costs from it. The class javadoc's delete is meant to run before insert,
 * and injectValuesToQuery also writes the make count back into the shared parameter.
 */
package net.welrorix.apps.bill.care.insurance.style4;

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
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.DeleteT_CARE_INSU_BILL_04_BASE2clearImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.InsertT_CARE_INSU_BILL_04_BASE2insImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_DETAIL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_EMER2collectImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_MEDICAL2collectImpl;
import net.welrorix.apps.bill.care.insurance.style4.sqlImpl.SelectT_CARE_INSU_BILL_04_STAY2collectImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * 受給証情報データアクセス
 */
public class BaseDao extends AppsDao {

	/**
	 * Every query built here is scoped by this object, and injectValuesToQuery also changes it by
	 * setting the make count.
	 */
	private BillParameters parameter;

	/**
	 * Holds the input object last handed to a calculator. The emergency and medical steps read
	 * their user costs from it.
	 */
	private ExpenseInfo expenseInfo;

	public BaseDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * INSERT処理に先駆け、データをクリアする
	 * @param careOfficeInsurance
	 * @return
	 * @throws DBException
	 */
	public QueryResult delete(BillInfoUser careOfficeInsurance) throws DBException {
		// The clear query gets the common info, the full parameters and the insurance row, so it
		// is scoped the same way as the insert that follows.
		DeleteT_CARE_INSU_BILL_04_BASE2clearImpl query = new DeleteT_CARE_INSU_BILL_04_BASE2clearImpl();
		query.setCommonInfo(parameter.getCommonInfo());
		query.setParameter(parameter);
		query.setInsurance(careOfficeInsurance);
		// 実行
		return doExecute(query);
	}

	/**
	 * データ生成のメイン処理
	 */
	public QueryResult insert(
		BillInfoUser careOfficeInsurance
		, UserCareInsurance		userCareInsurance
		, CareOfficeInfo		careOfficeInfo
		, UserInfo				userInfo
		, CareOfficeUser		careOfficeUser
		, ExpensePriority[]		expensePriorities
		, AddRate				addRate
	) throws DBException {
		// query定義
		InsertT_CARE_INSU_BILL_04_BASE2insImpl query = new InsertT_CARE_INSU_BILL_04_BASE2insImpl();
		// Common info is set here because injectValuesToQuery does not set it.
		query.setCommonInfo(parameter.getCommonInfo());
		// パラメータをセットしクエリー実行
		query = (InsertT_CARE_INSU_BILL_04_BASE2insImpl)injectValuesToQuery(
				query
				, careOfficeInsurance
				, userCareInsurance
				, careOfficeInfo
				, userInfo
				, careOfficeUser
				, expensePriorities
				, addRate);
		// 実行
		return doExecute(query);
	}

	/**
	 * パラメータをセットする
	 * @param query
	 * @param careOfficeInsurance
	 * @param userCareInsurance
	 * @param careOfficeInfo
	 * @param userInfo
	 * @param careOfficeUser
	 * @param expensePriorities
	 * @param addRate
	 */
	public AppsQuery injectValuesToQuery(
			AppsQuery query
			, BillInfoUser careOfficeInsurance
			, UserCareInsurance userCareInsurance
			, CareOfficeInfo careOfficeInfo
			, UserInfo userInfo
			, CareOfficeUser careOfficeUser
			, ExpensePriority[] expensePriorities
			, AddRate addRate
	) throws DBException {

		// The query must be this insert type, because any other AppsQuery makes this cast throw
		// ClassCastException.
		InsertT_CARE_INSU_BILL_04_BASE2insImpl qryTmp = (InsertT_CARE_INSU_BILL_04_BASE2insImpl)query;

		// 処理なし（DB default）, 対応する項目がないもの
		qryTmp.setCol_016(null);		//受給資格種別
		qryTmp.setCol_021(null);		//種類支給限度基準額_居宅
		qryTmp.setCol_022(null);		//種類支給限度基準額_種類支給限度基準額
		qryTmp.setCol_023(null);		//種類支給限度基準額_支給限度基準単位_居宅療養管理指導
		qryTmp.setCol_026("0");			//種類支給限度基準額_支給限度基準単位_その他
		qryTmp.setCol_027("0");			//種類支給限度基準額_居宅サービス「種類支給限度基準」単位数_訪問看護
		qryTmp.setCol_028(null);		//種類支給限度基準額_居宅サービス「種類支給限度基準」単位数_合計単位数
		//
		qryTmp.setCareoffice_id(parameter.getCareOffice());						// 事業所ID
		qryTmp.setService_date(parameter.getCareServiceDate());					// 提供年月
		// The make count comes from the insurance row and is copied back into the shared parameter
		// after the stay lookup.
		qryTmp.setMake_count(careOfficeInsurance.getMake_count());				// 作成回数
		qryTmp.setUser_id(parameter.getUserId());								// 利用者ID
		qryTmp.setCareservice_kbn_cd(parameter.getCareServiceKbn());			// サービス区分コード
		//
		String kbnCode = "";
		// Only classes 22 and 25, the ones isTargetService accepts, map to a type code. Any other
		// class leaves column 001 as an empty string.
		if ("22".equals(parameter.getCareServiceKbn())) {		// 通過施設の保険
			kbnCode = "7155";
		}
		if ("25".equals(parameter.getCareServiceKbn())) {	// 通いサービス
			kbnCode = "7156";
		}
		// 種類コード
		qryTmp.setCol_001(kbnCode);
		qryTmp.setCol_002("01");					// 種別
		qryTmp.setCol_003(parameter.getCareServiceDate());						// サービス提供年月
		qryTmp.setCol_004(careOfficeInfo.getCareoffice_no());					// 事業所番号
		qryTmp.setCol_005(userCareInsurance.getCareinsurer_cd());				// 保険者番号
		qryTmp.setCol_006(userCareInsurance.getCareinsurant_cd());				// 被保険者番号
		// Priorities fill slots in array order and anything past the third is ignored. An absent
		// slot is simply not set. Each present priority must have non-null burden and beneficiary
		// codes, because they are trimmed.
		if (expensePriorities.length >= 1) {
			qryTmp.setCol_007(expensePriorities[0].getBurdencd().trim());		// 第１優先負担者番号
		}
		if (expensePriorities.length >= 1) {
			qryTmp.setCol_008(expensePriorities[0].getBeneficiarycd().trim());	// 第１優先受給者番号
		}
		if (expensePriorities.length >= 2) {
			qryTmp.setCol_009(expensePriorities[1].getBurdencd().trim());		// 第２優先負担者番号
		}
		if (expensePriorities.length >= 2) {
			qryTmp.setCol_010(expensePriorities[1].getBeneficiarycd().trim());	// 第２優先受給者番号
		}
		if (expensePriorities.length >= 3) {
			qryTmp.setCol_011(expensePriorities[2].getBurdencd().trim());		// 第３優先負担者番号
		}
		if (expensePriorities.length >= 3) {
			qryTmp.setCol_012(expensePriorities[2].getBeneficiarycd().trim());	// 第３優先受給者番号
		}
		qryTmp.setCol_013(userInfo.getBirthday());								// 生年月日
		qryTmp.setCol_014(userInfo.getSex());									// 性別
		qryTmp.setCol_015(userCareInsurance.getCare_kbn());						// 受給資格者区分
		// A non-null eligibility date must be at least eight characters long, and only its first
		// eight are kept.
		qryTmp.setCol_017(userCareInsurance.getCare_kbn_date_from() != null ? userCareInsurance.getCare_kbn_date_from().substring(0, 8) : null);		// 受給資格種別 有効開始日
		qryTmp.setCol_018(userCareInsurance.getCare_kbn_date_to() != null ? userCareInsurance.getCare_kbn_date_to().substring(0, 8) : null);			// 受給資格種別 有効終了日
		qryTmp.setCol_019(userCareInsurance.getCareplan_make_kbn());			// 居宅計画作成区分
		qryTmp.setCol_020(userCareInsurance.getCarepran_careoffice_no());		// 計画作成事業所
		qryTmp.setCol_024(careOfficeUser.getStay_date_from());					// 入所期日日付 自
		qryTmp.setCol_025(careOfficeUser.getStay_date_to());					// 入所期日日付 至

		// 編集
		// 負担割合
		int benefitsrate = Integer.parseInt(userCareInsurance.getCarepayment_rate());
		qryTmp.setCol_029(String.valueOf(benefitsrate));
		// 第１～３優先保険の"給付率"
		//   優先負担者パラメータが無い場合には0とする
		int benefitsrate_1 = 0;
		int benefitsrate_2 = 0;
		int benefitsrate_3 = 0;
		if (expensePriorities.length >= 1) { //第１優先
			// Priority benefit rates are stored as fractions and multiplied by 100. For example, a
			// stored "0.95" becomes 95. An absent priority stays 0.
			benefitsrate_1 = (int) Math.round(Double.parseDouble(expensePriorities[0].getBenefitsrate()) * 100);
		}
		if (expensePriorities.length >= 2) { //第２優先
			benefitsrate_2 = (int) Math.round(Double.parseDouble(expensePriorities[1].getBenefitsrate()) * 100);
		}
		if (expensePriorities.length >= 3) { //第３優先
			benefitsrate_3 = (int) Math.round(Double.parseDouble(expensePriorities[2].getBenefitsrate()) * 100);
		}
		qryTmp.setCol_030(String.valueOf(benefitsrate_1));
		qryTmp.setCol_031(String.valueOf(benefitsrate_2));
		qryTmp.setCol_032(String.valueOf(benefitsrate_3));
		// These defaults stay "0" when the stay query returns no rows.
		String maxUnits = "0";
		String moveableHospIns = "0";
		String satelliteHospIns = "0";
		String total = "0";

		// 履歴を取得
		QueryResult trel = collectStayInfo(careOfficeInsurance);
		// The row set is read fully and closed inside getColumnMapList, and only the first row's
		// values are used below.
		List<Map<String, String>> colList = getColumnMapList(trel.getQueryCachedRowSet());
		if (colList.size() > 0) {
			maxUnits = colList.get(0).get("COL_023");
			moveableHospIns = colList.get(0).get("COL_026");
			satelliteHospIns = colList.get(0).get("COL_029");
			total = colList.get(0).get("COL_032");
		}
		//	支給限度基準額_支給限度基準単位_居宅療養管理指導
		qryTmp.setCol_038(maxUnits);
		//	種類支給限度基準額_支給限度基準単位_その他
		qryTmp.setCol_044(moveableHospIns);
		//	種類支給限度基準額_居宅サービス「種類支給限度基準」単位数_訪問看護
		qryTmp.setCol_050(satelliteHospIns);
		//	種類支給限度基準額_居宅サービス「種類支給限度基準」単位数_合計単位数
		qryTmp.setCol_056(total);
		// Writes the make count into the shared parameter so the calculators and later steps see
		// the same count.
		parameter.setMakeCount(qryTmp.getMake_count());

		// 優先保険ごとの利用者負担額を設定する
		long[] expenseUserCosts = { 0L, 0L, 0L };
		if (expensePriorities.length >= 1) {
			expenseUserCosts[0] = Long.parseLong(expensePriorities[0].getExpense_user_cost());
		}
		if (expensePriorities.length >= 2) {
			expenseUserCosts[1] = Long.parseLong(expensePriorities[1].getExpense_user_cost());
		}
		if (expensePriorities.length >= 3) {
			expenseUserCosts[2] = Long.parseLong(expensePriorities[2].getExpense_user_cost());
		}

		// Slot 0 is for care, 1 for emergency and 2 for medical. Within each ExpenseInfo, detail 0
		// is the total and details 1 to 3 are the priorities.
		ExpenseInfo[] expenseInfos = new ExpenseInfo[3];

		//
		// 介護保険算出
		//
		expenseInfos[0] = new ExpenseInfo(); //合計金額
		// The care step prices units with the office's area add rate, parsed as a float, whereas
		// the emergency and medical steps use a fixed 10.
		expenseInfos[0].setUnit_price(Float.parseFloat(addRate.getArea_add_rate())); //単価の設定
		expenseInfos[0].getDetail(0).setBenefitsrate(benefitsrate); //給付割合
		/*優先保険１*/
		expenseInfos[0].getDetail(1).setBenefitsrate(benefitsrate_1); //給付割合
		expenseInfos[0].getDetail(1).setUser_cost(expenseUserCosts[0]); //利用者負担額
		/*優先保険２*/
		expenseInfos[0].getDetail(2).setBenefitsrate(benefitsrate_2); //給付割合
		expenseInfos[0].getDetail(2).setUser_cost(expenseUserCosts[1]); //利用者負担額
		/*優先保険３*/
		expenseInfos[0].getDetail(3).setBenefitsrate(benefitsrate_3); //給付割合
		expenseInfos[0].getDetail(3).setUser_cost(expenseUserCosts[2]); //利用者負担額
		/*保存*/
		setExpenseInfo(expenseInfos[0]);


		// The calculator receives the object just stored in expenseInfo. Its result replaces slot
		// 0, but the field still points at the input. A null result is swapped for an empty
		// ExpenseInfo, so the columns get that object's default values instead of failing.
		expenseInfos[0] = new ExpenseCareCalculator().calculate(parameter, getExpenseInfo());
		if (expenseInfos[0] == null) {
			expenseInfos[0] = new ExpenseInfo();
		}
		// 項目設定
		qryTmp.setCol_033(String.valueOf(expenseInfos[0].getDetail(0).getService_point()));		//	保険請求_合計_単位数
		qryTmp.setCol_034(String.valueOf(expenseInfos[0].getDetail(0).getCharge()));			//	保険請求_合計_請求
		qryTmp.setCol_035(String.valueOf(expenseInfos[0].getDetail(0).getUser_cost()));			//	保険請求_合計_利用者負担額
		// The per-priority unit counts written to columns 039, 045 and 051 are read back later to
		// decide whether each priority's codes are cleared.
		qryTmp.setCol_039(String.valueOf(expenseInfos[0].getDetail(1).getService_point()));		//	保険請求（第１順位）_合計_単位数
		qryTmp.setCol_040(String.valueOf(expenseInfos[0].getDetail(1).getCharge()));			//	保険請求（第１順位）_合計_請求
		qryTmp.setCol_041(String.valueOf(expenseInfos[0].getDetail(1).getUser_cost()));			//	保険請求（第１順位）_合計_利用者負担額
		qryTmp.setCol_045(String.valueOf(expenseInfos[0].getDetail(2).getService_point()));		//	保険請求（第２順位）_合計_単位数
		qryTmp.setCol_046(String.valueOf(expenseInfos[0].getDetail(2).getCharge()));			//	保険請求（第２順位）_合計_請求
		qryTmp.setCol_047(String.valueOf(expenseInfos[0].getDetail(2).getUser_cost()));			//	保険請求（第２順位）_合計_利用者負担額
		qryTmp.setCol_051(String.valueOf(expenseInfos[0].getDetail(3).getService_point()));		//	保険請求（第３順位）_合計_単位数
		qryTmp.setCol_052(String.valueOf(expenseInfos[0].getDetail(3).getCharge()));			//	保険請求（第３順位）_合計_請求
		qryTmp.setCol_053(String.valueOf(expenseInfos[0].getDetail(3).getUser_cost()));			//	保険請求（第３順位）_合計_利用者負担額

		//
		// 緊急医療算出
		//
		expenseInfos[1] = new ExpenseInfo(); //合計金額
		// Detail 0 takes the base payment rate and details 1 to 3 take the converted priority
		// rates, the same as the care input.
		expenseInfos[1].setUnit_price(10);
		expenseInfos[1].getDetail(0).setBenefitsrate(benefitsrate); //給付割合
		/*優先保険１*/
		expenseInfos[1].getDetail(1).setBenefitsrate(benefitsrate_1); //給付割合
		// User costs come from getExpenseInfo(), which is the care calculator's input object, not
		// its returned result. They are therefore whatever that object holds after the care
		// calculation.
		expenseInfos[1].getDetail(1).setUser_cost(getExpenseInfo().getDetail(1).getUser_cost()); //利用者負担額
		/*優先保険２*/
		expenseInfos[1].getDetail(2).setBenefitsrate(benefitsrate_2); //給付割合
		expenseInfos[1].getDetail(2).setUser_cost(getExpenseInfo().getDetail(2).getUser_cost()); //利用者負担額
		/*優先保険３*/
		expenseInfos[1].getDetail(3).setBenefitsrate(benefitsrate_3); //給付割合
		expenseInfos[1].getDetail(3).setUser_cost(getExpenseInfo().getDetail(3).getUser_cost()); //利用者負担額
		/*保存*/
		setExpenseInfo(expenseInfos[1]);

		// The same null fallback applies, so the charge and point reads below always have an
		// object to read from.
		expenseInfos[1] = new ExpenseEmerCalculator().calculate(parameter, getExpenseInfo());
		if (expenseInfos[1] == null) {
			expenseInfos[1] = new ExpenseInfo();
		}

		// Charges map one-to-one: detail 0 goes to the total column 036 and details 1 to 3 go to
		// columns 042, 048 and 054.
		long mec_total = expenseInfos[1].getDetail(0).getCharge();
		long mec_first = expenseInfos[1].getDetail(1).getCharge();
		long mec_secondary = expenseInfos[1].getDetail(2).getCharge();
		long mec_third = expenseInfos[1].getDetail(3).getCharge();
		long[] quantity_array_kinkyu = {0L, 0L, 0L, 0L};
		// Point indices match detail indices 0 to 3, so index 0 is the total.
		for(int i=0; i < quantity_array_kinkyu.length; i++){
			quantity_array_kinkyu[i] = expenseInfos[1].getDetail(i).getService_point();
		}

		long[] user_cost_array_kinkyu = {0L, 0L, 0L};
		for(int i=0; i < user_cost_array_kinkyu.length; i++){
			// User-cost indices are shifted by one: index 0 holds detail 1, the first priority,
			// and index 2 holds detail 3.
			user_cost_array_kinkyu[i] = expenseInfos[1].getDetail(i+1).getUser_cost();
		}
		//　緊急保険請求_合計
		qryTmp.setCol_036(String.valueOf(mec_total));
		//　保険請求（第１順位）_緊急保険請求_合計
		qryTmp.setCol_042(String.valueOf(mec_first));
		//  保険請求（第２順位）_緊急保険請求_合計
		qryTmp.setCol_048(String.valueOf(mec_secondary));
		//  保険請求（第３順位）_緊急保険請求_合計
		qryTmp.setCol_054(String.valueOf(mec_third));

		//
		// 療養費算出
		//
		expenseInfos[2] = new ExpenseInfo(); //合計金額
		expenseInfos[2].setUnit_price(10);
		expenseInfos[2].getDetail(0).setBenefitsrate(benefitsrate); //給付割合
		/*優先保険１*/
		expenseInfos[2].getDetail(1).setBenefitsrate(benefitsrate_1); //給付割合
		// By now expenseInfo holds the emergency input object, so the medical inputs copy their
		// user costs from it rather than from the care input.
		expenseInfos[2].getDetail(1).setUser_cost(getExpenseInfo().getDetail(1).getUser_cost()); //利用者負担額

		/*優先保険２*/
		expenseInfos[2].getDetail(2).setBenefitsrate(benefitsrate_2); //給付割合
		expenseInfos[2].getDetail(2).setUser_cost(getExpenseInfo().getDetail(2).getUser_cost()); //利用者負担額

		/*優先保険３*/
		expenseInfos[2].getDetail(3).setBenefitsrate(benefitsrate_3); //給付割合
		expenseInfos[2].getDetail(3).setUser_cost(getExpenseInfo().getDetail(3).getUser_cost()); //利用者負担額

		/*保存*/
		setExpenseInfo(expenseInfos[2]);

		// The null fallback below works the same way as for the care and emergency steps.
		expenseInfos[2] = new ExpenseMedicalCalculator().calculate(parameter, getExpenseInfo());

		if (expenseInfos[2] == null) {
			expenseInfos[2] = new ExpenseInfo();
		}

		// Medical charges go to columns 037, 043, 049 and 055 in detail order.
		long ryoyou_total = expenseInfos[2].getDetail(0).getCharge();
		long ryoyou_first = expenseInfos[2].getDetail(1).getCharge();
		long ryoyou_secondary = expenseInfos[2].getDetail(2).getCharge();
		long ryoyou_third = expenseInfos[2].getDetail(3).getCharge();
		long[] quantity_array_ryoyou = {0L, 0L, 0L, 0L};
		for(int i=0; i < quantity_array_ryoyou.length; i++){
			quantity_array_ryoyou[i] = expenseInfos[2].getDetail(i).getService_point();
		}

		long[] user_cost_array_ryoyou = {0L, 0L, 0L};
		for(int i=0; i < user_cost_array_ryoyou.length; i++){
			// The emergency and medical arrays are summed index by index into the subtotal
			// columns. For example, 120 emergency points plus 30 medical points give a total
			// subtotal of 150. The total user cost is summed straight from detail 0, and user-cost
			// indices 0 to 2 feed the priority 1 to 3 subtotals.
			user_cost_array_ryoyou[i] = expenseInfos[2].getDetail(i+1).getUser_cost();
		}
		//　保険請求_療養費_合計
		qryTmp.setCol_037(String.valueOf(ryoyou_total));
		//　保険請求（第１順位）_療養費_合計
		qryTmp.setCol_043(String.valueOf(ryoyou_first));
		//　保険請求（第２順位）_療養費_合計
		qryTmp.setCol_049(String.valueOf(ryoyou_secondary));
		//　保険請求（第３順位）_療養費_合計
		qryTmp.setCol_055(String.valueOf(ryoyou_third));

		//　保険請求_保険請求小計_単位数
		qryTmp.setInsu_medical_point(String.valueOf(quantity_array_kinkyu[0] + quantity_array_ryoyou[0]));
		//　保険請求_保険請求小計_利用者負担額
		qryTmp.setInsu_medical_user_cost(String.valueOf(expenseInfos[1].getDetail(0).getUser_cost() + expenseInfos[2].getDetail(0).getUser_cost()));
		//　保険請求（第１順位）_保険請求小計_単位数
		qryTmp.setExpense1_medical_point(String.valueOf(quantity_array_kinkyu[1] + quantity_array_ryoyou[1]));
		//　保険請求（第１順位）_保険請求小計_利用者負担額
		qryTmp.setExpense1_medical_user_cost(String.valueOf(user_cost_array_kinkyu[0] + user_cost_array_ryoyou[0]));
		//　保険請求（第２順位）_保険請求小計_単位数
		qryTmp.setExpense2_medical_point(String.valueOf(quantity_array_kinkyu[2] + quantity_array_ryoyou[2]));
		//　保険請求（第２順位）_保険請求小計_利用者負担額
		qryTmp.setExpense2_medical_user_cost(String.valueOf(user_cost_array_kinkyu[1] + user_cost_array_ryoyou[1]));
		//　保険請求（第３順位）_保険請求小計_単位数
		qryTmp.setExpense3_medical_point(String.valueOf(quantity_array_kinkyu[3] + quantity_array_ryoyou[3]));
		//　保険請求（第３順位）_保険請求小計_利用者負担額
		qryTmp.setExpense3_medical_user_cost(String.valueOf(user_cost_array_kinkyu[2] + user_cost_array_ryoyou[2]));

		// 保険請求第１～３順位のキャンセル判定
		String[] isKenmin = { "0", "0", "0" };

		// Without a stay row every flag stays "0". If the row lacks one of these keys, the map
		// returns null, which never equals "0", so that priority is kept.
		if (colList.size() > 0) {
			isKenmin[0] = colList.get(0).get("COL_013");
			isKenmin[1] = colList.get(0).get("COL_014");
			isKenmin[2] = colList.get(0).get("COL_015");
		}
		// Column 039 was written with String.valueOf of a long, so it always parses.
		long purikou_total_charges2 = Long.parseLong(qryTmp.getCol_039()); // 保険請求（第１順位）_単位数
		// A priority is cleared only when both hold: its care unit count is 0 and its stay flag is
		// "0". For example, 0 units with flag "1" keeps the codes and rate.
		if (purikou_total_charges2 == 0) {
			if ("0".equals(isKenmin[0])) {

				//  負担者番号クリア
				qryTmp.setCol_007(null);
				//  受給者番号クリア
				qryTmp.setCol_008(null);
				//  優先保険１給付率クリア
				qryTmp.setCol_030(null);
			}
		}
		// This is the same test for the second priority, using column 045 and flag COL_014.
		long purikou_total_charges3 = Long.parseLong(qryTmp.getCol_045()); // 保険請求（第２順位）_単位数
		if (purikou_total_charges3 == 0) {
			if ("0".equals(isKenmin[1])) {

				//  負担者番号クリア
				qryTmp.setCol_009(null);
				//  受給者番号クリア
				qryTmp.setCol_010(null);
				//  優先保険２給付率クリア
				qryTmp.setCol_031(null);
			}
		}
		// This is the same test for the third priority, using column 051 and flag COL_015.
		long purikou_total_charges4 = Long.parseLong(qryTmp.getCol_051()); // 保険請求（第３順位）_単位数
		if (purikou_total_charges4 == 0) {
			if ("0".equals(isKenmin[2])) {
				//  負担者番号クリア
				qryTmp.setCol_011(null);
				//  受給者番号クリア
				qryTmp.setCol_012(null);
				//  優先保険３給付率クリア
				qryTmp.setCol_032(null);
			}
		}
		// The same query object is returned, so the caller's cast back to the insert type holds.
		return qryTmp;
	}


	/**
	 * 明細の集計情報を収集する
	 * @param about
	 * @param addFlag
	 * @return
	 * @throws DBException
	 */
	public QueryResult collectDetailSummary(BillInfoUser about, int addFlag) throws DBException {
		// The add flag is passed to the query as its condition value, together with the parameters
		// and the insurance row.
		SelectT_CARE_INSU_BILL_04_DETAIL2collectImpl query = new SelectT_CARE_INSU_BILL_04_DETAIL2collectImpl();
		query.setParameter(parameter);
		query.setCareOfficeInsurance(about);
		query.setAddFlagCondition(addFlag);
		// 実行
		return doExecute(query);
	}

	/**
	 * 入所情報を収集する
	 * @param about
	 * @return
	 * @throws DBException
	 */
	public QueryResult collectStayInfo(BillInfoUser about) throws DBException {
		// injectValuesToQuery uses this query for its limit values and priority flags.
		SelectT_CARE_INSU_BILL_04_STAY2collectImpl query = new SelectT_CARE_INSU_BILL_04_STAY2collectImpl();
		query.setParameter(parameter);
		query.setCareOfficeInsurance(about);
		// 実行
		return doExecute(query);
	}

	/**
	 * 緊急医療情報を収集する
	 * @param about
	 * @return
	 * @throws DBException
	 */
	public QueryResult collectEmergencyInfo(BillInfoUser about) throws DBException {
		// This query is built like the stay query, scoped by the parameters and the given row.
		SelectT_CARE_INSU_BILL_04_EMER2collectImpl query = new SelectT_CARE_INSU_BILL_04_EMER2collectImpl();
		query.setParameter(parameter);
		query.setCareOfficeInsurance(about);
		return doExecute(query);
	}

	/**
	 * 療養費情報を収集する
	 * @param about
	 * @return
	 * @throws DBException
	 */
	public QueryResult collectMedicalInfo(BillInfoUser about) throws DBException {
		// This query is built like the emergency query, scoped by the same two inputs.
		SelectT_CARE_INSU_BILL_04_MEDICAL2collectImpl query = new SelectT_CARE_INSU_BILL_04_MEDICAL2collectImpl();
		query.setParameter(parameter);
		query.setCareOfficeInsurance(about);
		return doExecute(query);
	}

	/**
	 *　RowSetからListを生成する
	 * @param rowSet
	 * @return
	 * @throws DBException
	 */
	public List<Map<String,String>> getColumnMapList(RowSet rowSet) throws DBException {
		// Each row becomes one map through the inherited getColumnValueMap, in row order. A
		// SQLException is wrapped in DBException, and the finally block closes the row set on
		// every path, so it cannot be read again afterwards.
		List<Map<String,String>> result = new ArrayList<Map<String,String>>();
		try {
			while (rowSet.next()) {
				Map<String,String> record = getColumnValueMap(rowSet);
				result.add(record);
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			closeResultSet(rowSet);
		}
		return result;
	}

    /**
     *
     * @param rowSet
     */
    private void closeResultSet(ResultSet rowSet){
        // A null row set is skipped. A failing close is ignored, so it cannot replace the returned
        // list or an exception already thrown.
        if(rowSet == null){
            return;
        }
        try {
            rowSet.close();
        } catch (SQLException e) {
            // 処理なし
        }
    }

	/**
	 * Returns the input last stored for a calculator, which is not that calculator's result.
	 */
	public ExpenseInfo getExpenseInfo() {
		return expenseInfo;
	}

	/**
	 * injectValuesToQuery calls this before each calculation, and each call replaces the value the
	 * next step reads.
	 */
	public void setExpenseInfo(ExpenseInfo expenseInfo) {
		this.expenseInfo = expenseInfo;
	}

}

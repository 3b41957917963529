/*
 * Builds the food and stay detail rows of a style-9 care-insurance bill, with per-row
 * public-expense charges and grand totals. insert turns each summary row into an insert query. It
 * then fills the charges from two ExpenseStayCalculator results, one keyed by service id for daily
 * amounts and one for point-based amounts. Rows that carry a positive amount get sequence numbers
 * and add to the totals, and the last such row receives the totals with sequence 99. Its key
 * fields and charge totals are also written to the base bill record. expenseInfo must be set
 * before insert, since the calculation reads its user costs.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.ServiceCdCare;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.care.insurance.ExpenseInfo;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.ExpenseStayCalculator;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.DeleteT_CARE_INSU_BILL_09_STAY2clearImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.InsertT_CARE_INSU_BILL_09_STAY2insImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.SelectT_CARE_INSU_BILL_09_STAY2summaryImpl;
import net.welrorix.apps.bill.care.insurance.style9.sqlImpl.UpdateT_CARE_INSU_BILL_09_BASE2billsImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

/**
 * 食費・居住費の請求明細DAO
 */
public class StayDao extends AppsDao {

	/** 公費レートを考慮した公費詳細情報 */
	private ExpenseInfo expenseInfo; 

	/**
	 * Shared by delete, the calculator calls and every insert row; select works on a copy so this
	 * object keeps its own service category.
	 */
	private BillParameters parameter;

	public StayDao(BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * Clears the stay detail rows for the given bill user before a new insert.
	 */
	public QueryResult delete(BillInfoUser insurance) throws DBException {
		DeleteT_CARE_INSU_BILL_09_STAY2clearImpl query = new DeleteT_CARE_INSU_BILL_09_STAY2clearImpl();
		query.setCommonInfo(parameter.getCommonInfo());
		query.setParameter(parameter);
		query.setInsurance(insurance);

		return doExecute(query);
	}

	public QueryResult select() throws DBException {
		SelectT_CARE_INSU_BILL_09_STAY2summaryImpl query = new SelectT_CARE_INSU_BILL_09_STAY2summaryImpl();
		// パラメータを複製してサービス区分を差し替え
		BillParameters parameter2 = new BillParameters();
		try {
			BeanUtils.copyProperties(parameter2, parameter);
		} catch (Exception e) {
			throw new DBException(e);
		}
		parameter2.setCareServiceKbn("59");
		query.setParameter(parameter2);
		QueryResult results = doExecute(query);
		return results;
	}
	
	/**
	 * createInsertQueries comes from AppsDao and is given the insert class, so every query it
	 * returns can be cast in injectValuesToQuery.
	 */
	public ArrayList<QueryResult> insert(RowSet data, BillInfoUser user, UserCareInsurance insurance, CareOfficeInfo office, UserStay stay, ServiceCdCare[] list, ExpensePriority[] expensePriorities) throws DBException{
		ArrayList<AppsQuery> queries = createInsertQueries(data, InsertT_CARE_INSU_BILL_09_STAY2insImpl.class);
		ArrayList<AppsQuery> appsQueries = injectValuesToQuery(queries, user , insurance, office, stay, list, expensePriorities);
		/* ここでインサート文を実行 */
		return doExecute(appsQueries);
	}
	
	/**
	 * 項目リストをクエリーにインジェクション
	 * @return
	 * @throws DBException
	 */
	public ArrayList<AppsQuery> injectValuesToQuery(ArrayList<AppsQuery> queries, BillInfoUser user, UserCareInsurance insurance, CareOfficeInfo office, UserStay stay, ServiceCdCare[] list, ExpensePriority[] expensePriorities) throws DBException{
		
		// Index 0 of each ExpenseInfo detail holds the insurance share; indexes 1 to 3 hold the
		// first public expense and the 623 and 651 expenses.
		ArrayList<AppsQuery> inserts = new ArrayList<AppsQuery>();
		/*汎用項目インジェクション*/

		/**合計用変数*/
		long days = 0;//日数
		long limitDays = 0;//限度値
		long total010 = 0; //日数×回数
		long total011 = 0; //超過分
		long total012 = 0; //利用者負担額
		long total013 = 0; //公費1金額
		long total018 = 0; //623金額
		long total015 = 0; //651金額
		long total019 = 0; //公費1請求額
		long total020 = 0; //公費1利用者負担
		long total022 = 0; //623請求額
		long total023 = 0; //623利用者負担
		long total025 = 0; //651請求額
		long total026 = 0; //651利用者負担

		// These indexes are shifted by one from the benefitsrate and user_cost_list arrays, which
		// start at 0 for the first public expense.
		final	int	benefitsrate_idx = 1;	// 給付率index
		final	int	ta623_idx = 2;			// 623 index
		final	int	ta651_idx = 3;			// 651 index

		//明細連番
		short limsta = 0;

		//公費情報配列作成
		int benefitsrate[] = {0, 0, 0};

		// Rates are stored as fractions and multiplied by 100, so a priority rate of "0.95" becomes
		// 95. Missing priorities keep the rate 0, and a non-numeric rate throws.
		if(expensePriorities.length >= 1){ benefitsrate[0] = (int) Math.round(Double.parseDouble(expensePriorities[0].getBenefitsrate()) * 100); }
		if(expensePriorities.length >= 2){ benefitsrate[1] = (int) Math.round(Double.parseDouble(expensePriorities[1].getBenefitsrate()) * 100); }
		if(expensePriorities.length >= 3){ benefitsrate[2] = (int) Math.round(Double.parseDouble(expensePriorities[2].getBenefitsrate()) * 100); }

		//利用者負担額情報用配列作成
		long user_cost_list[] = {0, 0, 0};
		// expenseInfo must have been set through setExpenseInfo; if it is null, this line throws a
		// NullPointerException.
		user_cost_list[0] = expenseInfo.getDetail(benefitsrate_idx).getUser_cost();
		user_cost_list[1] = expenseInfo.getDetail(ta623_idx).getUser_cost();
		user_cost_list[2] = expenseInfo.getDetail(ta651_idx).getUser_cost();

		ExpenseStayCalculator calc = new ExpenseStayCalculator();

		/* ・保険点数の計算 */
		//設定値の作成
		ExpenseInfo cal_param = null;
		// Unit price 1, insurance share rate 0, and the three public rates and user costs from
		// above are the calculator's inputs.
		cal_param = new ExpenseInfo();
		cal_param.setUnit_price(1);
		cal_param.getDetail(0).setBenefitsrate(0);
		cal_param.getDetail(benefitsrate_idx).setBenefitsrate(benefitsrate[0]);   //公費1給付割合
		cal_param.getDetail(benefitsrate_idx).setUser_cost(user_cost_list[0]);    //公費1利用者負担
		cal_param.getDetail(ta623_idx).setBenefitsrate(benefitsrate[1]);   //公費2給付割合
		cal_param.getDetail(ta623_idx).setUser_cost(user_cost_list[1]);    //公費2利用者負担
		cal_param.getDetail(ta651_idx).setBenefitsrate(benefitsrate[2]);   //公費3給付割合
		cal_param.getDetail(ta651_idx).setUser_cost(user_cost_list[2]);    //公費3利用者負担
		//保険点数金額の計算
		Map<String, ExpenseInfo> points_map = calc.calculateWithPoints(parameter, cal_param); //保険点数Map

		/* ・保険日数の計算 */
		//設定値の作成
		cal_param = new ExpenseInfo();
		// A new ExpenseInfo is built with the same settings as the points input rather than
		// passing that object again.
		cal_param.setUnit_price(1);
		cal_param.getDetail(0).setBenefitsrate(0);
		cal_param.getDetail(benefitsrate_idx).setBenefitsrate(benefitsrate[0]);   //公費1給付割合
		cal_param.getDetail(benefitsrate_idx).setUser_cost(user_cost_list[0]);    //公費1利用者負担
		cal_param.getDetail(ta623_idx).setBenefitsrate(benefitsrate[1]);   //公費2給付割合
		cal_param.getDetail(ta623_idx).setUser_cost(user_cost_list[1]);    //公費2利用者負担
		cal_param.getDetail(ta651_idx).setBenefitsrate(benefitsrate[2]);   //公費3給付割合
		cal_param.getDetail(ta651_idx).setUser_cost(user_cost_list[2]);    //公費3利用者負担
		//保険日数金額の計算
		Map<String, ExpenseInfo> days_map = calc.calculateWithDays(parameter, cal_param);   //保険日数Map

		//合計を設定する最終有効レコード
		InsertT_CARE_INSU_BILL_09_STAY2insImpl lastRecord = null;
		// Each row takes its service days from col_010 and its count from col_012; a blank or
		// non-numeric value throws NumberFormatException.
		for (int i = 0; i < queries.size(); i++) {
			InsertT_CARE_INSU_BILL_09_STAY2insImpl record = (InsertT_CARE_INSU_BILL_09_STAY2insImpl)queries.get(i);
			//ConstValue.CommonInfoの詰め直し
			record.setCommonInfo(parameter.getCommonInfo());
			//サービス日数の取得
			days = Long.parseLong(record.getCol_010());
			//回数の取得
			long count = Long.parseLong(record.getCol_012());
			//限度値を取得
			for(ServiceCdCare serviceCode:list){
				// The first service code whose column code matches sets the limit; if none
				// matches, limitDays keeps the previous row's value, or 0 for the first row.
				if(serviceCode.getCareservice_col_cd().equals(record.getCareservice_col_cd())){
					limitDays = Long.parseLong(getCol011(serviceCode, stay));
					break;
				}
			}

			// Both maps are looked up by the row's service id; an id missing from either map
			// leaves a null detail and throws when it is read.
			ExpenseInfo detail = days_map.get(record.getService_id()); //保険金額（日数）をセット

			record.setCol_013(String.valueOf(detail.getDetail(benefitsrate_idx).getTotal_charge()));
			record.setCol_014(String.valueOf(detail.getDetail(ta623_idx).getTotal_charge()));
			record.setCol_015(String.valueOf(detail.getDetail(ta651_idx).getTotal_charge()));

			ExpenseInfo points_detail = points_map.get(record.getService_id());
			long charge_a          = 0L;   //公費1金額
			long charge_623        = 0L;   //623金額
			long charge_651        = 0L;   //651金額
			long user_cost_total   = 0L;   //利用者負担額
			long exceedingCost     = 0L;   //超過分
			long serviceDays       = 0L;   //日数×回数

			// Insurant codes starting with "H" take daily charges times days and never have an
			// excess; all others take the point-based charges. The excess is (days - limitDays) *
			// count, floored at 0: days 31, limit 30, count 2 give 2, while days 20 give 0.
			if ("H".equals(insurance.getCareinsurant_cd().substring(0, 1))){
				//H型の場合の計算
				charge_a          = days * detail.getDetail(benefitsrate_idx).getTotal_charge();
				charge_623        = days * detail.getDetail(ta623_idx).getTotal_charge();
				charge_651        = days * detail.getDetail(ta651_idx).getTotal_charge();
				user_cost_total   = points_detail.getDetail(0).getUser_cost();
				exceedingCost     = 0L;                                                           //超過分は出ない
				serviceDays       = days * count;
			} else {
				charge_a          = points_detail.getDetail(benefitsrate_idx).getTotal_charge();
				charge_623        = points_detail.getDetail(ta623_idx).getTotal_charge();
				charge_651        = points_detail.getDetail(ta651_idx).getTotal_charge();
				user_cost_total   = points_detail.getDetail(0).getUser_cost();
				exceedingCost     = (days - limitDays) * count; //超過日数 * 回数
				if(exceedingCost <= 0){exceedingCost = 0;} //0以下の場合0にする
				serviceDays       = days * count;
			}

			/** 有効フラグ付き項目の計算（0より大きい場合有効とする） */
			if((exceedingCost + charge_a + charge_623 + charge_651) > 0) {
				total010 += serviceDays;
				total011 += exceedingCost;
				total012 += user_cost_total;
				total013 += charge_a;
				total018 += charge_623;
				total015 += charge_651;

				// For "H" codes the billed totals reuse the day-based charges, while other codes
				// add the calculator's charge values; both add the calculator's user costs.
				if ("H".equals(insurance.getCareinsurant_cd().substring(0, 1))){
					//H型の場合
					total019 += charge_a;
					total020 += points_detail.getDetail(benefitsrate_idx).getUser_cost();
					total022 += charge_623;
					total023 += points_detail.getDetail(ta623_idx).getUser_cost();
					total025 += charge_651;
					total026 += points_detail.getDetail(ta651_idx).getUser_cost();
				} else {
					total019 += points_detail.getDetail(benefitsrate_idx).getCharge();
					total020 += points_detail.getDetail(benefitsrate_idx).getUser_cost();
					total022 += points_detail.getDetail(ta623_idx).getCharge();
					total023 += points_detail.getDetail(ta623_idx).getUser_cost();
					total025 += points_detail.getDetail(ta651_idx).getCharge();
					total026 += points_detail.getDetail(ta651_idx).getUser_cost();
				}
				// The sequence is zero-padded to two digits (1 gives "01"), counting only the rows
				// that qualify.
				record.setCol_007(String.format("%1$02d", ++limsta));
				lastRecord = record;
			}

			// Rows are tagged with the shared parameter's category, not the "59" used in select.
			record.setCareservice_kbn_cd(parameter.getCareServiceKbn());
			record.setMake_count(user.getMake_count());
			/*特有項目インジェクション*/
			record.setCol_001("7194");
			record.setCol_004(office.getCareoffice_no()); //入力情報から
			record.setCol_005(insurance.getCareinsurer_cd().trim());   //ユーザ介護保険から
			record.setCol_006(insurance.getCareinsurant_cd());          //ユーザ介護保険から
			record.setCol_008("59");
			record.setCol_011(String.valueOf(limitDays));
			record.setCol_016(String.valueOf(serviceDays));
			record.setCol_017(String.valueOf(exceedingCost));
			record.setCol_018(String.valueOf(charge_a));
			record.setCol_019(String.valueOf(charge_623));
			record.setCol_020(String.valueOf(charge_651));
			record.setCol_021(String.valueOf(user_cost_total));

			inserts.add(record);
		}
		/** 総合計項目 */
		if(lastRecord != null){
			//最後の有効レコードに合計を設定
			lastRecord.setCol_007("99");
			// The totals land on the last qualifying row, whose sequence number is replaced by 99;
			// total018 (623) goes to col_028 and total015 (651) to col_031.
			lastRecord.setCol_022(String.valueOf(total010));
			lastRecord.setCol_023(String.valueOf(total011));
			lastRecord.setCol_024(String.valueOf(total012));
			lastRecord.setCol_025(String.valueOf(total013));
			lastRecord.setCol_028(String.valueOf(total018));
			lastRecord.setCol_031(String.valueOf(total015));
			lastRecord.setCol_026(String.valueOf(total019));
			lastRecord.setCol_027(String.valueOf(total020));
			lastRecord.setCol_029(String.valueOf(total022));
			lastRecord.setCol_030(String.valueOf(total023));
			lastRecord.setCol_032(String.valueOf(total025));
			lastRecord.setCol_033(String.valueOf(total026));
			// The base record is updated here, during injection, before any of the detail inserts
			// run.
			updateStayInfoInBase(lastRecord);
		}

		return inserts;
	}


	/**
	 *  限度値の取得
	 *  サービスコードのフラグに応じて利用者の限度額設定から取得する
	 */
	private String getCol011(ServiceCdCare serviceCdCare, UserStay userStay) {
		// Without user stay data, or when no flag matches, the limit is "0".
		String col011 = "0";
		// The flags are checked in a fixed order (food, then stays 1 to 5), and the first flag
		// equal to "1" after trimming picks the limit. The returned string is read with
		// Long.parseLong by the caller, so it must be numeric.
		if(userStay == null){ return "0"; }

		if (DoText.purgeNull(serviceCdCare.getFood_flag()).trim().equals("1")){
			//食費が有効
			col011 = userStay.getLimit_cost01();
		} else if (DoText.purgeNull(serviceCdCare.getStay1_flag()).trim().equals("1")){
			//居住費1が有効
			col011 = userStay.getLimit_cost02();
		} else if (DoText.purgeNull(serviceCdCare.getStay2_flag()).trim().equals("1")){
			//居住費2が有効
			col011 = userStay.getLimit_cost03();
		} else if (DoText.purgeNull(serviceCdCare.getStay3_flag()).trim().equals("1")){
			//居住費3が有効
			col011 = userStay.getLimit_cost04();
		} else if (DoText.purgeNull(serviceCdCare.getStay4_flag()).trim().equals("1")){
			//居住費4が有効
			col011 = userStay.getLimit_cost05();
		} else if (DoText.purgeNull(serviceCdCare.getStay5_flag()).trim().equals("1")){
			//居住費5が有効
			col011 = userStay.getLimit_cost06();
		}
		return col011;
	}
    /**
     * 請求詳細情報、基本情報更新
     *
     * @param nowRecord 条件マップ
     * @param newRecord フィールドマップ
     * @return
     * @throws DBException
     */
    public QueryResult updateStayInfoInBase(Map<String, String> nowRecord, Map<String, String> newRecord) throws DBException {
        // Runs one update of the base bill record; nowRecord holds the conditions and newRecord
        // the new field values.
        UpdateT_CARE_INSU_BILL_09_BASE2billsImpl query = new UpdateT_CARE_INSU_BILL_09_BASE2billsImpl();

        /** 更新する請求情報 */
        query.setNowRecord(nowRecord);
        query.setNewRecord(newRecord);

        return doExecute(query);
    }

    /**
     * 基本データ更新に最小限必要な項目のみMap化して更新
     *
     * @return
     * @throws DBException
     */
    private QueryResult updateStayInfoInBase(InsertT_CARE_INSU_BILL_09_STAY2insImpl record) throws DBException{
        // Only the key fields and charge columns are mapped. The excess total and the three billed
        // totals move to base columns COL_038, COL_044, COL_050 and COL_056, while COL_013 to
        // COL_015 carry this row's own daily charges.
        Map<String, String> fieldData = new HashMap<String, String>();
        fieldData.put("CAREOFFICE_ID",	     record.getCareoffice_id());
        fieldData.put("SERVICE_DATE", 	     record.getService_date());
        fieldData.put("MAKE_COUNT",   	     record.getMake_count());
        fieldData.put("USER_ID",             record.getUser_id());
        // Uses the parent service category, so the key matches the base record and not this row's
        // own category.
        fieldData.put("CARESERVICE_KBN_CD",  record.getParent_service_kbn_cd());   //親のサービス分類コードを入れる

        fieldData.put("COL_013",	         record.getCol_013());
        fieldData.put("COL_014",	         record.getCol_014());
        fieldData.put("COL_015",	         record.getCol_015());

        fieldData.put("COL_038",	         record.getCol_023());	    //超過分合計
        fieldData.put("COL_044",	         record.getCol_026());
        fieldData.put("COL_050",	         record.getCol_029());
        fieldData.put("COL_056",	         record.getCol_032());

        // The same map is passed as both the condition map and the field map.
        return updateStayInfoInBase(fieldData, fieldData);
    }


    public ExpenseInfo getExpenseInfo() {
		return expenseInfo;
	}
	public void setExpenseInfo(ExpenseInfo expenseInfo) {
		this.expenseInfo = expenseInfo;
	}
}

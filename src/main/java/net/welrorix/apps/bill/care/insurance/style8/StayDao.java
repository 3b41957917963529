/*
 * Builds the short-stay billing rows for one user and writes their totals back to the base table.
 * StayUnit calls delete, select and insert in that order, after setting the expense info that
 * injectValuesToQuery reads. insert turns the selected summary rows into insert queries, runs two
 * expense calculations (one by points, one by days), and fills each query from both, together with
 * a per-service limit cost and the user's insurance and office data. Rows with a positive amount
 * are numbered and summed, and the last of them becomes the total record whose sums also update
 * the base table.
 */
package net.welrorix.apps.bill.care.insurance.style8;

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
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.DeleteT_CARE_INSU_BILL_08_STAY2clearImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.InsertT_CARE_INSU_BILL_08_STAY2insImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.SelectT_CARE_INSU_BILL_08_STAY2summaryImpl;
import net.welrorix.apps.bill.care.insurance.style8.sqlImpl.UpdateT_CARE_INSU_BILL_08_BASE2billsImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

public class StayDao extends AppsDao {

	/**
	 * Bill parameters reused by every query; select copies them, so setting careServiceKbn there
	 * does not change this object.
	 */
	private BillParameters parameter;

	/** 公費情報 */
	private ExpenseInfo expenseInfo;

	public StayDao(final BillParameters parameter) {
		this.parameter = parameter;
	}

	/**
	 * Runs the clear statement scoped by the shared parameters and this user; StayUnit calls it
	 * before building new rows.
	 */
	public QueryResult delete(BillInfoUser billInfoUser) throws DBException {
		DeleteT_CARE_INSU_BILL_08_STAY2clearImpl delete = new DeleteT_CARE_INSU_BILL_08_STAY2clearImpl();
		delete.setCommonInfo(parameter.getCommonInfo());
		delete.setParameter(parameter);
		delete.setInsurance(billInfoUser);
		return doExecute(delete);
	}

	/**
	 * 明細情報のサマリを作成する。
	 *
	 * @return
	 * @throws DBException
	 */
	public QueryResult select() throws DBException {

		SelectT_CARE_INSU_BILL_08_STAY2summaryImpl impl = new SelectT_CARE_INSU_BILL_08_STAY2summaryImpl();

		BillParameters param = new BillParameters();
		try {
			// BeanUtils copies the shared parameters' properties into the fresh object, and any
			// exception from the copy is wrapped in DBException.
			BeanUtils.copyProperties(param, parameter);
		} catch (Exception e) {
			throw new DBException(e);
		}
		// The value is set only on the copy, so other queries in this DAO still see the original
		// careServiceKbn.
		param.setCareServiceKbn("59");
		impl.setParameter(param);
		return doExecute(impl);
	}

	/**
	 * 請求明細/サマリデータを挿入します。
	 *
	 * @param rowSet
	 * @param billInfoUser
	 * @param item
	 * @param item2
	 * @param userStay
	 * @param care
	 * @param priorities
	 * @throws DBException
	 */
	public ArrayList<QueryResult> insert(RowSet rowSet,
	        BillInfoUser billInfoUser, UserCareInsurance item,
	        CareOfficeInfo item2, UserStay userStay, ServiceCdCare[] care,
	        ExpensePriority[] priorities) throws DBException {
		// An inherited helper builds insert queries of the given class from rowSet;
		// injectValuesToQuery casts every entry back to that class, so the two must match.
		ArrayList<AppsQuery> createInsertQueries = createInsertQueries(rowSet,
		        InsertT_CARE_INSU_BILL_08_STAY2insImpl.class);

		ArrayList<AppsQuery> queries = injectValuesToQuery(createInsertQueries,
		        billInfoUser, item, item2, userStay, care, priorities);

		return doExecute(queries);
	}

	/**
	 * 個別の値をクエリに設定します。
	 *
	 * @param queryList
	 * @param billInfoUser
	 * @param userCareInsurance
	 * @param careOfficeInfo
	 * @param userStay
	 * @param care
	 * @param priorities
	 * @return
	 * @throws DBException
	 */
	public ArrayList<AppsQuery> injectValuesToQuery(
	        final ArrayList<AppsQuery> queryList, BillInfoUser billInfoUser,
	        UserCareInsurance userCareInsurance, CareOfficeInfo careOfficeInfo,
	        UserStay userStay, ServiceCdCare[] care,
	        ExpensePriority[] priorities) throws DBException {

		ArrayList<AppsQuery> resultList = new ArrayList<AppsQuery>();
		// 合計レコードとする最後の印字対象レコード
		InsertT_CARE_INSU_BILL_08_STAY2insImpl impl = null;
		// retuCnt numbers the printed rows, and the sums below collect their amounts for the total
		// record.
		short retuCnt = 0;
		long sumLimitCost = 0L;
		long sumTotalCost = 0L;
		long sumUserCost = 0L;
		long sumCharge1 = 0L;
		long sumCharge2 = 0L;
		long sumCharge3 = 0L;
		long sumCharge1Bill = 0L;
		long sumCharge2Bill = 0L;
		long sumCharge3Bill = 0L;
		long sumUserCost1 = 0L;
		long sumUserCost2 = 0L;
		long sumUserCost3 = 0L;
		int[] benefitsrate = { 0, 0, 0 };

		// Only as many benefit rates as there are priorities are filled; the rest stay 0. Rates
		// are stored as fractions and scaled by 100, so "0.95" becomes 95.
		if (priorities.length >= 1) {
			// A null rate string makes Double.parseDouble throw NullPointerException.
			benefitsrate[0] = (int) Math.round(Double.parseDouble(priorities[0].getBenefitsrate()) * 100);
		}
		if (priorities.length >= 2) {
			benefitsrate[1] = (int) Math.round(Double.parseDouble(priorities[1].getBenefitsrate()) * 100);
		}
		if (priorities.length >= 3) {
			benefitsrate[2] = (int) Math.round(Double.parseDouble(priorities[2].getBenefitsrate()) * 100);
		}

		// User costs for details 1 to 3 come from the expenseInfo field, so it must be set before
		// insert is called; both calculator inputs below share them.
		long[] userCostArray = { 0, 0, 0 };

		// 負担額
		userCostArray[0] = expenseInfo.getDetail(1).getUser_cost();
		userCostArray[1] = expenseInfo.getDetail(2).getUser_cost();
		userCostArray[2] = expenseInfo.getDetail(3).getUser_cost();

		/** 公費設定の配列 */
		ExpenseInfo[] expenseCollection = new ExpenseInfo[2];

		ExpenseStayCalculator calculator = new ExpenseStayCalculator();
		// 点数による計算
		expenseCollection[0] = new ExpenseInfo();
		// The point-based input gets unit price 1.0, detail 0 with a rate of 0, and details 1 to 3
		// with the scaled rates and user costs.
		expenseCollection[0].setUnit_price(1.0f);
		expenseCollection[0].getDetail(0).setBenefitsrate(0);
		expenseCollection[0].getDetail(1).setBenefitsrate(benefitsrate[0]);
		expenseCollection[0].getDetail(1).setUser_cost(
		        userCostArray[0]);
		expenseCollection[0].getDetail(2).setBenefitsrate(benefitsrate[1]);
		expenseCollection[0].getDetail(2).setUser_cost(
		        userCostArray[1]);
		expenseCollection[0].getDetail(3).setBenefitsrate(benefitsrate[2]);
		expenseCollection[0].getDetail(3).setUser_cost(
		        userCostArray[2]);
		// The returned map is looked up below by each row's service id.
		Map<String, ExpenseInfo> calculatedResult = calculator
		        .calculateWithPoints(parameter, expenseCollection[0]);

		// 日数による計算
		expenseCollection[1] = new ExpenseInfo();
		// The day-based input is set up the same way as the point-based one; only the calculator
		// method differs.
		expenseCollection[1].setUnit_price(1.0f);
		expenseCollection[1].getDetail(0).setBenefitsrate(0);
		expenseCollection[1].getDetail(1).setBenefitsrate(benefitsrate[0]);
		expenseCollection[1].getDetail(1).setUser_cost(
		        userCostArray[0]);
		expenseCollection[1].getDetail(2).setBenefitsrate(benefitsrate[1]);
		expenseCollection[1].getDetail(2).setUser_cost(
		        userCostArray[1]);
		expenseCollection[1].getDetail(3).setBenefitsrate(benefitsrate[2]);
		expenseCollection[1].getDetail(3).setUser_cost(
		        userCostArray[2]);
		Map<String, ExpenseInfo> calculatedResult2 = calculator
		        .calculateWithDays(parameter, expenseCollection[1]);

		// 限度額（該当サービスが見つからない場合は前の値を引き継ぐ）
		long limitCost = 0;

		// Each query is one selected summary row; it is filled in place and added to resultList
		// whatever its amounts.
		for (int i = 0; i < queryList.size(); i++) {

			InsertT_CARE_INSU_BILL_08_STAY2insImpl query = (InsertT_CARE_INSU_BILL_08_STAY2insImpl) queryList.get(i);
			query.setCommonInfo(parameter.getCommonInfo());

			// 単位
			long unit = Long.parseLong(query.getCol_010());
			// 日数
			long days = Long.parseLong(query.getCol_012());

			// 限度額の設定
			ServiceCdCare prmCare;
			// The first care entry whose careservice_col_cd equals the row's sets limitCost via
			// getCol011; a limit string that is not a number makes Long.parseLong throw
			// NumberFormatException.
			for (ServiceCdCare element : care) {
				prmCare = element;
				if (prmCare.getCareservice_col_cd().equals(
				        query.getCareservice_col_cd())) {
					// ユーザの限度額を設定する。
					limitCost = Long.parseLong(getCol011(prmCare, userStay));
					break;
				}
			}

			// 日数による計算結果
			ExpenseInfo expenseInfo = calculatedResult2
			        .get(query.getService_id());
			// Columns 013 to 015 take the day-based total charge of details 1 to 3. Both maps are
			// expected to hold an entry for every row's service id, and this local expenseInfo
			// shadows the field for the rest of the loop body.
			query.setCol_013(String.valueOf(expenseInfo.getDetail(1)
			        .getTotal_charge()));
			query.setCol_014(String.valueOf(expenseInfo.getDetail(2)
			        .getTotal_charge()));
			query.setCol_015(String.valueOf(expenseInfo.getDetail(3)
			        .getTotal_charge()));

			// 点数による計算結果
			ExpenseInfo expenseInfo2 = calculatedResult.get(query.getService_id());

			long limitCost1_work;
			long limitCost2_work;
			long limitCost3_work;

			long userCost_work;
			long benefit;
			long totalCost;

			// Only the first character of the insurant code picks the branch, and the same test is
			// repeated when the sums are collected.
			if ("H"
			        .equals(userCareInsurance.getCareinsurant_cd().substring(0,
			                1))) {
			    // 生保の場合
				// 公費費目１～３請求点数 = 基準単位 x 日数
				limitCost1_work = unit * expenseInfo.getDetail(1).getTotal_charge();
				limitCost2_work = unit * expenseInfo.getDetail(2).getTotal_charge();
				limitCost3_work = unit * expenseInfo.getDetail(3).getTotal_charge();
				// 負担額
				userCost_work = expenseInfo2.getDetail(0).getUser_cost();
				// This branch never charges an over-limit amount, so totalCost stays 0 and only
				// the detail claims can make the row print.
				totalCost = 0L;

				benefit = unit * days;
			} else {
			    // 生保以外の場合
                limitCost1_work = expenseInfo2.getDetail(1).getTotal_charge();
                limitCost2_work = expenseInfo2.getDetail(2).getTotal_charge();
                limitCost3_work = expenseInfo2.getDetail(3).getTotal_charge();
                // 負担額
                userCost_work = expenseInfo2.getDetail(0).getUser_cost();

                // Only the amount above the limit counts toward the total. For example, unit=10,
                // limit=6 and days=2 give (10-6)*2=8; a negative result is clamped to 0.
                totalCost = (unit - limitCost) * days;
                if (totalCost <= 0) {
                    totalCost = 0;
                }
                benefit = unit * days;
			}

			// 合計出力対象が0円の場合は印字しない。
			if ((totalCost + limitCost1_work + limitCost2_work + limitCost3_work) > 0) {
				sumTotalCost +=  totalCost;
				sumCharge1 += limitCost1_work;
				sumCharge2 += limitCost2_work;
				sumCharge3 += limitCost3_work;
				sumUserCost += userCost_work;

				// sumLimitCost collects benefit, which is unit times days, for each printed row.
				sumLimitCost += benefit;

				if ("H"
				        .equals(userCareInsurance.getCareinsurant_cd().substring(0,
				                1))) {
				    // 生保の場合
	                sumCharge1Bill += limitCost1_work;
	                sumCharge2Bill += limitCost2_work;
	                sumCharge3Bill += limitCost3_work;

	                sumUserCost1 += expenseInfo2.getDetail(1).getUser_cost();
	                sumUserCost2 += expenseInfo2.getDetail(2).getUser_cost();
	                sumUserCost3 += expenseInfo2.getDetail(3).getUser_cost();
                } else {
                    sumCharge1Bill += expenseInfo2.getDetail(1).getCharge();
                    sumCharge2Bill += expenseInfo2.getDetail(2).getCharge();
                    sumCharge3Bill += expenseInfo2.getDetail(3).getCharge();

                    sumUserCost1 += expenseInfo2.getDetail(1).getUser_cost();
                    sumUserCost2 += expenseInfo2.getDetail(2).getUser_cost();
                    sumUserCost3 += expenseInfo2.getDetail(3).getUser_cost();
                }

				// Printed rows are numbered from 01 in two digits, so the third printed row gets
				// 03.
				query.setCol_007(String.format("%1$02d", new Object[] {(++retuCnt)}));
				impl = query;
			}

			// These fields are set on every row, printed or not.
			query.setCareservice_kbn_cd(parameter.getCareServiceKbn());
			query.setMake_count(billInfoUser.getMake_count());
			query.setCol_001("7183");
			query.setCol_004(careOfficeInfo.getCareoffice_no());
			query.setCol_005(userCareInsurance.getCareinsurer_cd().trim());
			query.setCol_006(userCareInsurance.getCareinsurant_cd());
			query.setCol_008("59");

			// Per-row figures are written as decimal strings; the sums go only to the total
			// record.
			query.setCol_011(String.valueOf(limitCost));
			query.setCol_016(String.valueOf(benefit));
			query.setCol_017(String.valueOf(totalCost));
			query.setCol_018(String.valueOf(limitCost1_work));
			query.setCol_019(String.valueOf(limitCost2_work));
			query.setCol_020(String.valueOf(limitCost3_work));
			query.setCol_021(String.valueOf(userCost_work));

			resultList.add(query);
		}

		// impl is null when no row passed the amount test; then no total record is marked and the
		// base table is not updated.
		if (impl != null) {
			// 合計レコードへサマリ情報を設定
            impl.setCol_007("99");
			// Column 022 gets the benefit sum, 023 total cost and 024 user cost; 025, 028 and 031
			// get the three claim sums; the remaining columns pair each detail's bill sum with its
			// user cost sum.
			impl.setCol_022(String.valueOf(sumLimitCost));
			impl.setCol_023(String.valueOf(sumTotalCost));
			impl.setCol_024(String.valueOf(sumUserCost));
			impl.setCol_025(String.valueOf(sumCharge1));
			impl.setCol_028(String.valueOf(sumCharge2));
			impl.setCol_031(String.valueOf(sumCharge3));
			impl.setCol_026(String.valueOf(sumCharge1Bill));
			impl.setCol_027(String.valueOf(sumUserCost1));
			impl.setCol_029(String.valueOf(sumCharge2Bill));
			impl.setCol_030(String.valueOf(sumUserCost2));
			impl.setCol_032(String.valueOf(sumCharge3Bill));
			impl.setCol_033(String.valueOf(sumUserCost3));

			// BASEレコードの情報も更新
			updateStayInfoInBase(impl);
		}

		return resultList;
	}

	/**
	 * 限度額の設定
	 *
	 * @param code
	 * @param stay
	 * @return
	 */
	private String getCol011(ServiceCdCare code,UserStay stay){
		// A null stay gives "0", so the caller's Long.parseLong yields a limit of 0.
		if (stay == null) {
			return "0";
		}

		// Flags are tested in this fixed order, and the first one equal to "1" after trimming
		// picks the stay limit; a code with several flags set uses the earliest.
		if (DoText.purgeNull(code.getFood_flag()).trim().equals("1")) {
			// 食費
			return stay.getLimit_cost01();
		} else if (DoText.purgeNull(code.getStay1_flag()).trim().equals("1")) {
			// 多床室
			return stay.getLimit_cost02();
		} else if (DoText.purgeNull(code.getStay2_flag()).trim().equals("1")) {
			// 従来型個室
			return stay.getLimit_cost03();
		} else if (DoText.purgeNull(code.getStay3_flag()).trim().equals("1")) {
			// ユニット型個室的多床室
			return stay.getLimit_cost04();
		} else if (DoText.purgeNull(code.getStay4_flag()).trim().equals("1")) {
			// ユニット型個室
			return stay.getLimit_cost05();
		} else if (DoText.purgeNull(code.getStay5_flag()).trim().equals("1")) {
			// ユニット型準個室
			return stay.getLimit_cost06();
		}

		// A code with no flag set also gives a limit of 0.
		return "0";
	}

	/**
	 * 明細T(BASE)へ短期入所情報を更新します。
	 *
	 * @param nowRecord このレコードを更新対象とする
	 * @param newRecord このレコードの値で更新する
	 * @return
	 * @throws DBException
	 */
	public QueryResult updateStayInfoInBase(final Map<String, String> nowRecord, final Map<String, String> newRecord) throws DBException {
		// The private overload below passes the same map as both arguments.
		UpdateT_CARE_INSU_BILL_08_BASE2billsImpl impl = new UpdateT_CARE_INSU_BILL_08_BASE2billsImpl();
		impl.setNowRecord(nowRecord);
		impl.setNewRecord(newRecord);
		return doExecute(impl);
	}

	/**
	 * 明細T(BASE)へ短期入所情報を更新します。
	 *
	 * @param impl 合計レコード
	 * @return
	 * @throws DBException
	 */
	private QueryResult updateStayInfoInBase(final InsertT_CARE_INSU_BILL_08_STAY2insImpl impl) throws DBException {

		// 更新対象キーと更新値を同じマップで渡す
		Map<String, String> record = new HashMap<String, String>();
		// Key columns come from the total record; CARESERVICE_KBN_CD takes its parent code rather
		// than its own.
		record.put("CAREOFFICE_ID", impl.getCareoffice_id());
		record.put("SERVICE_DATE", impl.getService_date());
		record.put("MAKE_COUNT", impl.getMake_count());
		record.put("USER_ID", impl.getUser_id());
        record.put("CARESERVICE_KBN_CD", impl.getParent_service_kbn_cd());
		// Base columns 013 to 015 take the total record's own day-based charges, while 038, 044,
		// 050 and 056 take its summed total cost and the three detail bill sums.
		record.put("COL_013", impl.getCol_013());
        record.put("COL_014", impl.getCol_014());
        record.put("COL_015", impl.getCol_015());
		record.put("COL_038", impl.getCol_023());
		record.put("COL_044", impl.getCol_026());
		record.put("COL_050", impl.getCol_029());
		record.put("COL_056", impl.getCol_032());

		return updateStayInfoInBase(record, record);
	}

	public ExpenseInfo getExpenseInfo() {
		return expenseInfo;
	}

	/**
	 * StayUnit sets this from the unit's expense info before insert, and injectValuesToQuery reads
	 * details 1 to 3 from it.
	 */
	public void setExpenseInfo(ExpenseInfo expenseInfo) {
		this.expenseInfo = expenseInfo;
	}

}

/*
 * Builds the Style9 billing data for one user by running a fixed chain of units in order and
 * collecting every query result they produce. createData first checks the service category, fills
 * in the billing user from detail records when none was given, then runs each unit while passing
 * the ExpenseInfo left by one unit into the next. The static execute methods are one-call entry
 * points that build a process and discard its results.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit;
import net.welrorix.apps.bill.care.insurance.ExpenseInfo;
import net.welrorix.apps.bill.care.insurance.Preprocessor;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.log.Logger;

/**
 * 介護給付費請求（給付費単位数等サービス提供証明書II）
 * 業務ロジック実装クラスです。
 * 
 *
 */
public class Style9Process extends net.welrorix.apps.bill.care.insurance.style9.AbstractUnit4Style9 {

	/** ロガクラス */
	private static Logger logger = Logger.getLogger(Style9Process.class);

	/**
	 * constructor
	 * 
	 * @param parameter 給付パラメータ
	 */
	public Style9Process (BillParameters parameter) {
		// Leaves billInfoUser unset; createData then looks it up before running the units.
		super(parameter);
	}

	/**
	 * constructor
	 * 
	 * @param parameter 給付費パラメータ
	 * @param billInfoUser 給付費利用者情報 
	 */
	public Style9Process(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}
	
	/**
	 * データ作成主処理です。
	 */
	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		// Collects results from every unit in unit order; it is returned empty when the service
		// category is not handled here.
		List<QueryResult> resultList = new ArrayList<QueryResult>();
		if (!isTargetService(parameter.getCareServiceKbn())) {
			return resultList;
		}
		// Looked up only when missing; a user passed to the two-argument constructor is kept as
		// is.
		if (billInfoUser == null) {
			// 明細記録情報から対象給付費利用者情報の情報を取得します。
			billInfoUser = getBillInfoUser();
		}
		// Order matters: Preprocessor runs first, and TotalUnit runs after the detail, emergency,
		// medical and base units.
		AbstractInsuranceUnit[] units = new AbstractInsuranceUnit[] {
			new Preprocessor(parameter),
			new DetailUnit(parameter, billInfoUser),
			new EmerUnit(parameter, billInfoUser),
			new MedicalUnit(parameter, billInfoUser),
			new BaseUnit(parameter, billInfoUser),
			new TotalUnit(parameter, billInfoUser),
			new StayUnit(parameter, billInfoUser),
		};
		// Starts as null, so the first unit receives no ExpenseInfo; each later unit receives
		// whatever the previous one holds after its createData.
		ExpenseInfo expenseInfo = null;
		for (AbstractInsuranceUnit unit : units) {
			// Summed only for the debug log line; it does not affect the returned list.
			int updateCount = 0;
			unit.setExpenseInfo(expenseInfo);
			List<QueryResult> queryResults = unit.createData();
			expenseInfo = unit.getExpenseInfo();
			if (queryResults != null) {
				resultList.addAll(queryResults);
				for (QueryResult qr : queryResults) {
					updateCount += qr.getUpdateCount();
				}
			}
			if (logger.isDebugEnabled()) {
				logger.debug(String.format("%1$s, UpdateCount=%2$d",
						unit.getClass().getName(), updateCount)
				);
			}
		}
		return resultList;
	}

	/**
	 * 給付費対象利用者情報を取得します。
	 * 
	 * @return 給付費対象利用者情報
	 * @throws DBException データベース処理エラー
	 */
	private BillInfoUser getBillInfoUser() throws DBException {
		// Search key built from the service date, office and user of the parameter, with bill_kbn
		// fixed to "10" and the code "09" passed to the inherited lookup.
		BillInfoUser billInfoUserParam = new BillInfoUser();
		billInfoUserParam.setService_date(parameter.getCareServiceDate());
		billInfoUserParam.setCareoffice_id(parameter.getCareOffice());
		billInfoUserParam.setUser_id(parameter.getUserId());
		billInfoUserParam.setBill_kbn("10");
		return getBillInfoUser("09",
				parameter.getCommonInfo(), billInfoUserParam);
	}

	/**
	 * 処理を実行します。
	 * 
	 * @param parameter 給付費パラメータ
	 * @throws UnitException 業務例外
	 * @throws DBException データベース処理エラー
	 */
	public static void execute(BillParameters parameter) throws UnitException, DBException {
		// The result list is not returned, so callers see only side effects and exceptions.
		Style9Process process = new Style9Process(parameter);
		process.createData();
	}

	/**
	 * 処理を実行します。
	 * 
	 * @param parameter 給付費パラメータ
	 * @param billInfoUser 給付費利用者情報 
	 * @throws UnitException 業務例外
	 * @throws DBException データベース処理エラー
	 */
	public static void execute(BillParameters parameter, BillInfoUser billInfoUser) throws UnitException, DBException {
		Style9Process process = new Style9Process(parameter, billInfoUser);
		process.createData();
	}
}

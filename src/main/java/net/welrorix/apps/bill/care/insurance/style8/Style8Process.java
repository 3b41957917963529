/*
 * Runs the whole billing generation for one user. When parameter.getCareServiceKbn() is a target
 * service, it resolves the billing user if none was given. It then runs the preprocessor, detail,
 * base, total, reduction and stay units in that fixed order, passing each unit the expense info
 * left by the one before. Their query results are gathered into one list, and each unit's update
 * count is logged at debug level.
 */
package net.welrorix.apps.bill.care.insurance.style8;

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

public class Style8Process extends AbstractUnit4Style8 {

    /** ロガー. */
    private static Logger logger = Logger.getLogger(Style8Process.class);

    public Style8Process(BillParameters parameter) {
        super(parameter);
    }

    public Style8Process(BillParameters parameter, BillInfoUser billInfoUser) {
        super(parameter, billInfoUser);
    }

    /**
     * 対象サービスの場合のみ請求データを作成します。
     *
     * @see net.welrorix.apps.bill.care.insurance.Unit#createData()
     */
    @Override
    public List<QueryResult> createData() throws UnitException, DBException {
        List<QueryResult> queryResult = new ArrayList<QueryResult>();

        // A non-target service returns an empty list, never null.
        if(!isTargetService(parameter.getCareServiceKbn())) {
            return queryResult;
        }

        // A user given to the constructor is used as is; otherwise it is looked up once and shared
        // by every unit.
        if(billInfoUser == null) {
            billInfoUser = getBillInfoUser();
        }

        // 実行する作成処理（この順に実行する）
        AbstractInsuranceUnit[] units = new AbstractInsuranceUnit[] { new Preprocessor(parameter),
            new DetailUnit(parameter, billInfoUser),
            new BaseUnit(parameter, billInfoUser),
            new TotalUnit(parameter, billInfoUser),
            new ReductionUnit(parameter, billInfoUser),
            new StayUnit(parameter, billInfoUser) };

        /** 公費費情報 */
        ExpenseInfo expenseInfo = null;

        // expenseInfo starts null, so the preprocessor receives none; StayUnit passes what it
        // receives on to StayDao, which reads user costs from it.
        for (AbstractInsuranceUnit unit : units) {
            int updateCount = 0;

            unit.setExpenseInfo(expenseInfo);
            List<QueryResult> result = unit.createData();
            expenseInfo = unit.getExpenseInfo();
            // Units may return null, as ReductionUnit does for a user without a reduction; such
            // units add nothing to the list or the count.
            if (result != null) {
                queryResult.addAll(result);
                for (QueryResult res : result) {
                    updateCount += res.getUpdateCount();
                }
            }

            if (logger.isDebugEnabled()) {
                logger.debug(String.format("%1$s, UpdateCount=%2$d",
                        unit.getClass().getName(), updateCount));
            }
        }
        return queryResult;
    }

    /**
     * 請求対象ユーザ情報を取得します。
     *
     * @return
     * @throws DBException 
     */
    private BillInfoUser getBillInfoUser() throws DBException {
        BillInfoUser item = new BillInfoUser();

        // The lookup key is the service date, office and user from the parameters with bill_kbn
        // "10", searched under "08".
        item.setService_date(parameter.getCareServiceDate());
        item.setCareoffice_id(parameter.getCareOffice());
        item.setUser_id(parameter.getUserId());
        item.setBill_kbn("10");

        return getBillInfoUser("08", parameter.getCommonInfo(), item);
    }

    /**
     * 請求対象ユーザを指定せずに実行
     *
     * @param parameter
     */
    public static void execute(BillParameters parameter) throws UnitException,
            DBException {
        // The returned list is discarded, so callers get only the database changes and any
        // exception.
        new Style8Process(parameter).createData();
    }

    /**
     * 指定された請求対象ユーザで実行
     *
     * @param parameter
     * @param billInfoUser
     * @throws UnitException
     * @throws DBException
     */
    public static void execute(BillParameters parameter,
            BillInfoUser billInfoUser) throws UnitException, DBException {
        new Style8Process(parameter, billInfoUser).createData();
    }

}

/*
 * Runs the style-4 insurance bill for one user, office and service date as a fixed sequence of
 * units. createData acts only when isTargetService accepts the parameter's service kind. It fills
 * in the billing record if none was given, builds the units with it, runs each unit in array order
 * and gathers their query results into one list. Update counts are summed per unit only for debug
 * logging. The static execute methods are entry points that discard the gathered list.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit;
import net.welrorix.apps.bill.care.insurance.Preprocessor;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.log.Logger;

/**
 * 保険請求のスタイル４
 */
public class Style4Process extends AbstractUnit4Style4 {

    private static Logger logger = Logger.getLogger(Style4Process.class);

    public Style4Process(BillParameters parameter) {
        super(parameter);
    }

    public Style4Process(BillParameters parameter, BillInfoUser billInfoUser) {
        super(parameter, billInfoUser);
    }

    @Override
    public List<QueryResult> createData() throws UnitException, DBException {
        List<QueryResult> result = new ArrayList<QueryResult>();

        // For a service kind that isTargetService rejects, nothing runs and an empty list is
        // returned.
        if (this.isTargetService(parameter.getCareServiceKbn())) {

            // The lookup happens before the units are built, so every unit receives the record
            // found here.
            if (this.billInfoUser == null) {
                this.billInfoUser = getBillInfoUser();
            }

            // Array order is execution order: Preprocessor runs first and TotalUnit last. An
            // exception from any unit stops the remaining ones, and the results gathered so far
            // are not returned.
            AbstractInsuranceUnit units[] = new AbstractInsuranceUnit[] {
                    new Preprocessor(parameter), //
                    new DetailUnit(parameter, billInfoUser), //
                    new StayUnit(parameter, billInfoUser), //
                    new EmerUnit(parameter, billInfoUser), //
                    new MedicalUnit(parameter, billInfoUser), //
                    new BaseUnit(parameter, billInfoUser), //
                    new TotalUnit(parameter, billInfoUser) };

            for (AbstractInsuranceUnit unit : units) {
                int totalCount = 0;

                List<QueryResult> results = unit.createData();

                // A unit returning null adds nothing and is logged with UpdateCount=0.
                if (results != null) {
                    result.addAll(results);
                    for (QueryResult queryResult : results) {
                        totalCount += queryResult.getUpdateCount();
                    }
                }

                if (logger.isDebugEnabled()) {
                    logger.debug(String.format("%1$s, UpdateCount=%2$d", unit.getClass().getName(), totalCount));
                }
            }
        }

        return result;
    }

    private BillInfoUser getBillInfoUser() throws DBException {
        // The lookup condition combines the parameter's service date, office and user id with the
        // fixed bill kind "10". It is passed with "04" and the common info to the inherited
        // lookup.
        BillInfoUser condition = new BillInfoUser();
        condition.setService_date(parameter.getCareServiceDate());
        condition.setCareoffice_id(parameter.getCareOffice());
        condition.setUser_id(parameter.getUserId());
        condition.setBill_kbn("10");

        return super.getBillInfoUser("04", parameter.getCommonInfo(), condition);
    }

    /**
     * 表スタイル４実行
     * 
     * @param parameter プロセスオプション
     * 
     * @throws UnitException ユニット処理エラー
     * @throws DBException DBアクセスに失敗しました。
     */
    public static void execute(BillParameters parameter) throws UnitException, DBException {
        // No billing record is given here, so createData fetches it through getBillInfoUser.
        Style4Process unit = new Style4Process(parameter);
        unit.createData();
    }

    /**
     * 表スタイル４実行
     * 
     * @param parameter プロセスオプション
     * @param billInfoUser 明細書情報
     * 
     * @throws UnitException ユニット処理エラー
     * @throws DBException DBアクセスに失敗しました。
     */
    public static void execute(BillParameters parameter, BillInfoUser billInfoUser) throws UnitException, DBException {
        // The given billing record is used as is; createData only looks one up when this is null.
        Style4Process unit = new Style4Process(parameter, billInfoUser);
        unit.createData();
    }
}

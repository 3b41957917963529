/*
 * Base for the CSV builders of each insurance style: subclasses share the parameter object and
 * build rows through the createData overload that takes the per-office billing map.
 * getTargetExpenseNo queries, once per service kind in the parameters, the expense services of
 * service kbn "10" and "11" at the end of that parameter's service month, and keeps each distinct
 * two-character prefix of their expense kbn.
 */
package net.welrorix.apps.bill.care.insurance.csv;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.welrorix.apps.bill.BillInfoCareoffice;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.ExpenseService;
import net.welrorix.apps.bill.ExpenseServiceDao;
import net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;

/**
 * CSVデータを作成するクラスです。
 */
public abstract class AbstractCreateCsv extends AbstractInsuranceUnit {

    /**
     * Shared with subclasses; supplies the billing parameter list and the common info used to
     * build the DAO.
     */
    protected Parameter4CreateCsv parameter;

    protected AbstractCreateCsv(Parameter4CreateCsv parameter) {
        this.parameter = parameter;
    }

    /**
     * Final so subclasses cannot use the list-returning form; callers must use the overload that
     * takes the billing map.
     */
    @Override
    public final List<QueryResult> createData() throws UnitException, DBException  {
        throw new UnsupportedOperationException("このメソッドはサポートされていません");
    }

    /**
     *
     * @param billInfoCareoffice 実行区分、出力回数が含まれた介護支援事業所情報
     * @return CSVデータ片
     * @throws UnitException
     * @throws DBException
     */
    public abstract CsvDataPiece createData(Map<String, BillInfoCareoffice> billInfoCareoffice) throws UnitException, DBException;

    /**
     * 費用対象の費用区分番号の配列を返します。
     * @return 費用対象の費用区分番号の配列
     * @throws DBException
     */
    public String[] getTargetExpenseNo() throws DBException {
        // A list keeps the first-seen order while the contains check drops repeats: "0312" and
        // "0345" both give "03" once. Each expense kbn needs at least two characters or substring
        // throws.
        List<String> list = new ArrayList<String>();
        for(ExpenseService[] exps : getExpenseConditionMap().values()) {
            for(ExpenseService exp : exps) {
                String no = exp.getExpense_kbn().substring(0, 2); // 先頭2桁のみ使用する
                if(!list.contains(no)) {
                    list.add(no);
                }
            }
        }
        return list.toArray(new String[0]);
    }

    /**
     * サービス種類コードごとの費用サービス情報を取得します。
     * @return サービス種類コードをキーとした費用サービス情報のマップ
     * @throws DBException
     */
    private Map<String, ExpenseService[]> getExpenseConditionMap() throws DBException {
        Map<String, ExpenseService[]> map = new HashMap<String, ExpenseService[]>();
        List<BillParameters> parameters = this.parameter.getParameter();
        ExpenseServiceDao dao = new ExpenseServiceDao(this.parameter.getCommonInfo());

        // One condition object serves every query; all four fields this class sets on it are set
        // again for each kind, so nothing carries over from the previous one.
        ExpenseService cond = new ExpenseService();
        for(BillParameters param : parameters) {
            // Only the first parameter of each service kind is queried; later ones with that kind,
            // even for another month, reuse its result.
            if(!map.containsKey(param.getCareServiceKbn())) {
                if(isTargetService(param.getCareServiceKbn())) {
                    cond.setService_kbn_cd(param.getCareServiceKbn());
                    Date date = DateUtil.getDate("yyyyMM",param.getCareServiceDate());
                    date = DateUtil.getMonthEndDay(date);
                    // From and to get the same month-end value, so the range passed to the DAO is
                    // that single point.
                    cond.setDate_from(DateUtil.getFormatDate("yyyyMMddHHmmss", date));
                    cond.setDate_to(DateUtil.getFormatDate("yyyyMMddHHmmss", date));
                    map.put(param.getCareServiceKbn(), getExpenseServices(dao, cond));
                }
            }
        }
        return map;
    }

    /**
     * サービス区分"10"と"11"の費用サービス情報を取得し、結合して返します。
     * @param dao 費用サービスのDAO
     * @param cond 検索条件
     * @return 結合した費用サービス情報
     * @throws DBException
     */
    private ExpenseService[] getExpenseServices(ExpenseServiceDao dao, ExpenseService cond) throws DBException {
        // The shared condition is switched between the two queries and still holds "11"
        // afterwards; the "10" results come first in the joined array.
        cond.setService_kbn("10");
        ExpenseService[] expenses1 = dao.getExpenseService(cond);
        cond.setService_kbn("11");
        ExpenseService[] expenses2 = dao.getExpenseService(cond);

        ExpenseService[] dest = new ExpenseService[expenses1.length + expenses2.length];
        System.arraycopy(expenses1, 0, dest, 0, expenses1.length);
        System.arraycopy(expenses2, 0, dest, expenses1.length, expenses2.length);
        return dest;
    }

    /**
     * 対象となる予防総合事業のサービス区分を持っているかどうかを決定します。<br>
     * @param serviceKbn 判定する予防総合事業のサービス区分
     * @return 予防総合事業のサービス区分を持っている場合はtrue、そうでない場合はfalse
     */
    @Override
    public boolean isTargetService(String serviceKbn) {
        // Returns true for every code, so each service kind in the parameters is queried unless a
        // subclass overrides this.
        return true;
    }
}

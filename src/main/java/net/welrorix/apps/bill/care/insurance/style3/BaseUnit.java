/*
 * Produces the style-3 base bill record for one user. createData first deletes the user's stored
 * base record through BaseDao. It then loads office, insurance, funding-priority, user and
 * office-user data, throwing Style3Exception as soon as any lookup returns null. It ends by
 * inserting the new record and returning a list holding only that insert's result.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * <p>タイトル: BaseUnit</p>
 *
 */

public class BaseUnit extends AbstractUnit4Style3 {

    /**
     *
     * @param parameter BillParameters
     * @param billInfoUser BillInfoUser
     */
    public BaseUnit(BillParameters parameter, BillInfoUser billInfoUser) {
        super(parameter, billInfoUser);
    }

    /**
     * 作成
     *
     * @return List
     * @throws UnitException
     * @throws DBException
     */
    @Override
    public List<QueryResult> createData() throws UnitException, DBException {

        // The DAO is given the same parameters this unit was built with, so its queries target the
        // same office, user and service date.
        BaseDao baseDao = new BaseDao(parameter);

        // 削除
        baseDao.delete(billInfoUser);

        // 介護事業所情報の取得
        CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
        // When any of these checks throws, the delete above has already been executed.
        if (careOfficeInfo == null) {
            throw new Style3Exception("\u4ecb\u8b77\u4e8b\u696d\u6240\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
        }

        // ユーザ介護保険情報の取得
        UserCareInsurance userCareInsurance = getUserCareInsurance();
        if (userCareInsurance == null) {
            throw new Style3Exception("\u30e6\u30fc\u30b6\u4ecb\u8b77\u4fdd\u967a\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
        }

        // 優先順位毎公費情報の取得
        ExpensePriority[] expensePriority = getExpensePriorities();
        // An empty array passes this check; insert then leaves the priority columns unset and uses
        // zero rates and costs.
        if (expensePriority == null) {
            throw new Style3Exception("\u512a\u5148\u9806\u4f4d\u9806\u516c\u8cbb\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
        }

        // ユーザ情報取得
        UserInfo userInfo = getUserInfo();
        if (userInfo == null) {
            throw new Style3Exception("\u30e6\u30fc\u30b6\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
        }

        // 介護事業所ユーザ情報の取得
        CareOfficeUser careOfficeUser = getCareOfficeUser();
        if (careOfficeUser == null) {
            throw new Style3Exception("\u4ecb\u8b77\u4e8b\u696d\u6240\u30e6\u30fc\u30b6\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
        }

        // 登録
        QueryResult result1 = baseDao.insert(
                    billInfoUser,
                    userCareInsurance,
                    careOfficeInfo,
                    userInfo,
                    careOfficeUser,
                    expensePriority);

        // 結果
        List<QueryResult> results = new ArrayList<QueryResult>();
        // The delete's result is not added; the list holds only the insert result.
        results.add(result1);

        return results;
    }

}

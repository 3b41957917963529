/*
 * Rebuilds the base record for one billed user. It deletes that user's existing rows through
 * BaseDao, then gathers six lookups from the superclass and inserts one new row built from them.
 * Each lookup is checked for null, and a missing one stops the run with a Style4Exception whose
 * message names the missing item.
 */
package net.welrorix.apps.bill.care.insurance.style4;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

public class BaseUnit extends AbstractUnit4Style4 {

  public BaseUnit(BillParameters param,BillInfoUser billInfoUser) {
    super(param,billInfoUser);
  }
  
  @Override
  public List<QueryResult> createData() throws UnitException, DBException {

    BaseDao dao = new BaseDao(parameter);
    // The delete runs before any lookup is checked, so it has already been executed when one of
    // the null checks below throws.
    QueryResult result = dao.delete(billInfoUser);

    CareOfficeInfo careOfficeInfo = getCareOfficeInfo();
    if (careOfficeInfo == null) throw new Style4Exception("介護事業所情報が取得できません。");
    
    UserCareInsurance userCareInsurance = getUserCareInsurance();
    if (userCareInsurance == null) throw new Style4Exception("ユーザ介護保険情報が取得できません。");
    
    ExpensePriority[] priorities = getExpensePriorities();
    if (priorities == null) throw new Style4Exception("優先順位順公費情報が取得できません。");
    
    UserInfo userInfo = getUserInfo();
    if (userInfo == null) throw new Style4Exception("ユーザ情報が取得できません。");
    
    CareOfficeUser careOfficeUser = getCareOfficeUser();
    if (careOfficeUser == null) throw new Style4Exception("介護事業所ユーザ情報が取得できません。");
    
    AddRate addRate = getAddRate();
    if (addRate == null) throw new Style4Exception("加算掛率情報が取得できません。");
    
    // This reassigns result, so the returned single-element list carries only the insert's outcome
    // and not the delete's.
    result = dao.insert(billInfoUser, userCareInsurance, careOfficeInfo, userInfo,
        careOfficeUser, priorities, addRate);

    List<QueryResult> resultList = new ArrayList<QueryResult>();
    resultList.add(result);
    
    return resultList;
  }
}

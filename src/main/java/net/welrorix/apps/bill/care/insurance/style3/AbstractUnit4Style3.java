package net.welrorix.apps.bill.care.insurance.style3;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.Expense;
import net.welrorix.apps.bill.ExpenseService;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.UserExpense;
import net.welrorix.apps.bill.UserInfo;
import net.welrorix.apps.bill.UserReduction;
import net.welrorix.apps.bill.UserStay;
import net.welrorix.apps.bill.care.insurance.AbstractInsuranceUnit;
import net.welrorix.apps.bill.care.insurance.ExpensePriority;
import net.welrorix.apps.bill.care.insurance.ExpensePriorityDao;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;

/**
 * 
 * <pre>
 * 
 * このクラスにユニットへの共通処理を記述する
 * 
 * 
 * </pre>
 */
public abstract class AbstractUnit4Style3 extends AbstractInsuranceUnit {

  protected BillParameters parameter;

  protected BillInfoUser billInfoUser;

  public AbstractUnit4Style3(BillParameters parameter) {
    // billInfoUser stays null with this constructor.
    this(parameter, null);
  }

  /**
   * コンストラクタ
   * 
   * @param parameter 請求パラメータ
   * @param billInfoUser 単位ごとの請求対象情報を保持します
   */
  public AbstractUnit4Style3(BillParameters parameter, BillInfoUser billInfoUser) {

    this.parameter = parameter;
    this.billInfoUser = billInfoUser;
  }

  /**
   * 
   * <pre>
   * 
   * 作成ユニットが対象とするサービス区分かを判断する。 <br/>
   * 【条件】 <br/>
   * 　　　サービス区分 ＝　"21"　or "24"<br/>
   * 
   * 【利用パラメータ】<br/>
   * 　serviceKbn
   * 
   * 【利用テーブル項目】
   * 　無し
   * 
   * 【取得項目】
   * 　無し
   * 
   * 【返却項目】
   * 　boolean
   * 
   * 
   * 【除外データ】
   * 　無し
   * 
   * </pre>
   * 
   * @param serviceKbn サービス区分
   * 
   * @return boolean
   */
  @Override
  public boolean isTargetService(String serviceKbn) {

    // Only service categories "21" and "24" are handled; null or any other value returns false.
    if ("21".equals(serviceKbn) || "24".equals(serviceKbn)) {
      return true;
    }
    return false;
  }

  /**
   * 
   * <pre>
   * 
   * ユーザ介護保険情報を取得する。 <br/>
   * 
   * 【利用テーブル/View情報】 <br/>
   * <br/>
   * V_USER_CARE_INSURANCE
   * 
   * 【利用パラメータ】
   * parameter.getCareServiceDate()
   * parameter.getUserId()
   * 
   * 【取得項目】<br/>
   * UserCareInsurance<br/>
   * 
   * 【共通仕様】
   * 無し
   * 
   * <br/>
   * 
   * </pre>
   * 
   * @return
   */
  protected UserCareInsurance getUserCareInsurance() throws DBException {

    UserCareInsurance[] userCareInsurance = getUserCareInsurance(parameter.getCommonInfo()
        , parameter.getUserId(), parameter.getCareServiceDate());

    // Only the first element is used; any further matches are ignored.
    if (userCareInsurance.length == 0) {
      return null;
    }
    return userCareInsurance[0];
  }

  /**
   * 
   * <pre>
   * 
   * ユーザの事業所請求情報を返却する。 <br/>
   * 【利用テーブル/View情報】<br/>
   * CareOfficeInfo<br/>
   * 
   * 【利用パラメータ】<br/>
   * parameter.getCareOffice(), <br/>
   * parameter.getCareServiceDate(), <br/>
   * parameter.getCareServiceKbn()<br/>
   * 
   * 【取得項目】<br/>
   * CareOfficeInfo
   * 
   * </pre>
   * 
   * @return
   */
  protected CareOfficeInfo getCareOfficeInfo() throws DBException {

    CareOfficeInfo[] careOfficeInfo = getCareOfficeInfo(parameter.getCommonInfo()
        , parameter.getCareOffice(), parameter.getCareServiceDate(), parameter.getCareServiceKbn());

    if (careOfficeInfo.length == 0) {
      return null;
    }
    return careOfficeInfo[0];
  }

  /**
   * 
   * <pre>
   * ユーザの滞在日数情報を取得する。 <br/>
   * 
   * 【利用テーブル/View】<br/>
   * 　UserStay<br/>
   * <br/>
   * 【利用パラメータ】<br/>
   * 　getUserId()<br/>
   * 　getCareServiceDate()
   * <br/>
   * 【取得項目】<br/>
   * 　UserStay<br/>
   * 
   * </pre>
   * 
   */
  protected UserStay getUserStay() throws DBException {

    UserStay[] userStay = getUserStay(parameter.getCommonInfo(), parameter.getUserId()
        , parameter.getCareServiceDate());

    if (userStay.length == 0) {
      return null;
    }
    return userStay[0];

  }

  /**
   * 
   * <pre>
   * ユーザ情報を取得する。
   * 【利用テーブル/View】<br/>
   * V_USER_INFO <br/>
   * 
   * 【利用パラメータ】 <br/>
   * 　getUserId() <br/>
   * 　getCareServiceDate() <br/>
   * 
   * 【取得項目】 <br/>
   * 　UserInfo <br/>
   * 
   * 【補足】<br/>
   * 　無し<br/>
   * 
   * 
   * </pre>
   * 
   * @return
   */
  protected UserInfo getUserInfo() throws DBException {

    UserInfo[] userInfo = getUserInfo(parameter.getCommonInfo(), parameter.getUserId()
        , parameter.getCareServiceDate());

    if (userInfo.length == 0) {
      return null;
    }
    return userInfo[0];
  }

  /**
   * 
   * <pre>
   * 
   * ユーザの事業所別ユーザ情報を取得する。<br/>
   * <br/>
   * 
   * 【利用テーブル】 <br/>
   * 　V_CAREOFFICE_USER <br/>
   * 
   * 【利用パラメータ】 <br/>
   * 　careOffice<br/>
   * 　parameter.getCareServiceDate()<br/>
   * 　parameter.getUserId()<br/>
   * 
   * 【取得項目】 <br/>
   * 　careOfficeUser<br/>
   * 
   * 【補足】<br/>
   * 　なし<br/>
   * 
   * 
   * </pre>
   * 
   * @return
   */
  protected CareOfficeUser getCareOfficeUser() throws DBException {

    CareOfficeUser[] careOfficeUser = getCareOfficeUser(parameter.getCommonInfo()
        , parameter.getCareOffice(), parameter.getCareServiceDate(), parameter.getUserId());

    if (careOfficeUser.length == 0) {
      return null;
    }
    return careOfficeUser[0];
  }

  /**
   * 
   * <pre>
   * 
   * ユーザの負担軽減情報を返却する。 <br/>
   * 
   * 【利用テーブル】 <br/>
   * V_USER_REDUCTION <br/>
   * 
   * 【利用パラメータ】 <br/>
   * parameter.getCareServiceDate()
   * parameter.getUserId() <br/>
   * 
   * 【取得項目】<br/>
   * UserReduction<br/>
   * 
   * </pre>
   * 
   * @return
   */
  protected UserReduction getUserReduction() throws DBException {

    UserReduction[] userReduction = getUserReduction(parameter.getCommonInfo()
        , parameter.getUserId(), parameter.getCareServiceDate());

    if (userReduction.length == 0) {
      return null;
    }
    return userReduction[0];
  }

  /**
   * 
   * <pre>
   * 
   * 各サービス（自費、保険）の優先順位を取得する。<br/>
   * 
   * 本メソッドで返却される配列の順番に従う<br/>
   * ※　配列の添え字（順番）＝優先順位
   * 
   * 【利用パラメータ】
   * 　parameter.getCareServiceDate()
   * 　parameter.getUserId()
   * 　parameter.getCareServiceKbn()
   * 
   * </pre>
   * 
   * @return 優先順位
   */
  public ExpensePriority[] getExpensePriorities() throws DBException {

    ExpensePriorityDao dao = new ExpensePriorityDao(parameter.getCommonInfo());

    // 該当サービスのキー情報を設定する
    // サービス提供年月の月末日
    String serviceDate = DateUtil.getFormatDate("yyyyMMddHHmmss",
        DateUtil.getMonthEndDay(DateUtil.getDate("yyyyMM",
        parameter.getCareServiceDate())));
    UserExpense userExpense = new UserExpense();
    // The same month-end date is used as both start and end, so only settings valid on that single
    // day match.
    userExpense.setDate_from(serviceDate); // 適用開始日、適用終了日はサービス提供年月を設定する
    userExpense.setDate_to(serviceDate);
    userExpense.setUser_id(parameter.getUserId());
    ExpenseService service = new ExpenseService();
    // The service kind is fixed to "10", and the service code comes from the request.
    service.setService_kbn("10");
    service.setService_kbn_cd(parameter.getCareServiceKbn());

    service.setDate_from(serviceDate); // 適用開始日、適用終了日はサービス提供年月を設定する
    service.setDate_to(serviceDate);

    Expense baseExpense = new Expense();
    baseExpense.setDate_from(serviceDate); // 適用開始日、適用終了日はサービス提供年月を設定する
    baseExpense.setDate_to(serviceDate);

    // The array order returned here is the priority order; index 0 has the highest priority.
    return dao.getExpensePriority(userExpense, service, baseExpense);
  }
}

/*
 * Holds the display name of each classification group as a Japanese text constant, paired with
 * PortalGroupIdConstants by the shared suffix, for example KBN_GROUP_NAME_SEX with
 * KBN_GROUP_ID_SEX "22". PortalKbn keys its master only by group ID, so these names are not lookup
 * keys there; each row loaded by PortalKbnDao carries its own KBN_GROUP_NAME text into
 * Classification.setGroupName. Any comparison of these against loaded names is exact String
 * equality, so full-width and half-width characters count as different.
 */
package net.welrorix.framework.web.business;

/**
 * ポータル共通区分マスタグループ名リストクラス
 */
public interface PortalGroupNameConstants {
    public static final String KBN_GROUP_NAME_ORG = "法人種類";
    public static final String KBN_GROUP_NAME_LOGIN_LEVEL = "ログインレベル";
    public static final String KBN_GROUP_NAME_LOGIN_STATUS = "ログインステータス";
    public static final String KBN_GROUP_NAME_EMPLOYEE_TYPE = "雇用形態";
    public static final String KBN_GROUP_NAME_GROUP = "グループ";
    public static final String KBN_GROUP_NAME_ATTENDANCE_TYPE = "勤務区分";
    public static final String KBN_GROUP_NAME_TIME_CORRECTION = "勤怠時刻補正";
    public static final String KBN_GROUP_NAME_CITY = "都道府県名";
    public static final String KBN_GROUP_NAME_WORK_CATEGORY = "作業カテゴリ";
    public static final String KBN_GROUP_NAME_WORK_CLASS = "作業種別";
    public static final String KBN_GROUP_NAME_COMPUTE_TYPE = "算定単位種別";
    public static final String KBN_GROUP_NAME_POINT_TYPE = "単位数種別";
    public static final String KBN_GROUP_NAME_TAX_TYPE = "課税区分";
    public static final String KBN_GROUP_NAME_ATTENDANCE_RESULT = "勤怠実績区分";
    /**
     * The text mixes half-width "CSV" with full-width kana and must be matched exactly as written.
     */
    public static final String KBN_GROUP_NAME_CSV_TYPE = "勤怠CSV種類";
    public static final String KBN_GROUP_NAME_SERVICE_TYPE = "サービス種類コード";
    public static final String KBN_GROUP_NAME_AREA_ADDITION_TYPE = "地域加算区分";
    public static final String KBN_GROUP_NAME_INSTITUTION_TYPE = "事業所区分";
    public static final String KBN_GROUP_NAME_CERTIFIED_CARE_TYPE = "要介護認定区分";
    public static final String KBN_GROUP_NAME_CARE_INSURANCE_BENEFIT_RATE = "介護保険給付率";
    public static final String KBN_GROUP_NAME_ORGANIZATION_KIND = "構成種類";
    public static final String KBN_GROUP_NAME_SEX = "性別";
    public static final String KBN_GROUP_NAME_HOME_SERVICE_PLANNING_TYPE = "居宅サービス計画作成区分";
    /**
     * This value uses a full-width underscore and a full-width digit, which String.equals does not
     * treat as equal to the half-width forms.
     */
    public static final String KBN_GROUP_NAME_ABSTRACT_STYLE_3 = "摘要区分＿様式第３";
    public static final String KBN_GROUP_NAME_SYSTEM_NAME = "システム名";
    public static final String KBN_GROUP_NAME_USER_TYPE = "ユーザ区分";
    public static final String KBN_GROUP_NAME_BUIL_UNIT = "施設ユニット区分";
    public static final String KBN_GROUP_NAME_ROOM_TYPE = "居室タイプ";
    public static final String KBN_GROUP_NAME_BUIL_USAGE = "施設用途";
    public static final String KBN_GROUP_NAME_CARE_SERVICE_TYPE = "介護サービス区分";
    public static final String KBN_GROUP_NAME_BILL_STYLE = "請求様式";
    public static final String KBN_GROUP_NAME_OUT_TYPE = "退所区分";
    public static final String KBN_GROUP_NAME_DISPLAY = "表示区分";
    public static final String KBN_GROUP_NAME_CAREUSER_SEARCH_ASSUMPTION = "利用者検索条件";
    public static final String KBN_GROUP_NAME_AM_PM = "午前午後区分";
    public static final String KBN_GROUP_NAME_CONTRACT_STOP_TYPE = "契約停止区分";
    public static final String KBN_GROUP_NAME_CALC_UNIT = "きざみ値単位種別";
    public static final String KBN_GROUP_NAME_SERVICE_KBN = "サービス区分";
    public static final String KBN_GROUP_NAME_BANK_ACCOUNT_KBN = "預金種別";
    public static final String KBN_GROUP_NAME_AGENT_KBN = "口座振替代行";
    public static final String KBN_GROUP_NAME_CURE_CODE = "特定治療コード";
    public static final String KBN_GROUP_NAME_ROOMSTATUS_TYPE = "居室状況区分";
    public static final String KBN_GROUP_NAME_BILL_NAME_KBN = "請求先表示氏名区分";
    public static final String KBN_GROUP_NAME_BILL_ADDRESS_KBN = "請求先表示住所区分";
    /**
     * The ERA name on the next line follows TAX_RATE directly, so from here the order no longer
     * tracks the ID file, which places groups "46" and "47" between them.
     */
    public static final String KBN_GROUP_NAME_TAX_RATE = "消費税率";
    public static final String KBN_GROUP_NAME_ERA = "元号";
    public static final String KBN_GROUP_NAME_COST_STAGE = "利用者負担段階";
    public static final String KBN_GROUP_NAME_CERTIFIED_CARE_TYPE_STATUS = "要介護認定区分認定状態";
    public static final String KBN_GROUP_NAME_CONTRACT_STOP_TYPE_CAREUSER = "利用者契約停止区分";
    public static final String KBN_GROUP_NAME_SPCASE_TYPE = "旧措置入所者特例区分";
    public static final String KBN_GROUP_NAME_NONCONFORMANCE_KBN = "不適合の区分";
    public static final String KBN_GROUP_NAME_LOCATION = "発生場所";
    public static final String KBN_GROUP_NAME_IN_TYPE = "入所区分";
    /**
     * Pairs with KBN_GROUP_ID_ACCOUNT_KBN_ADMIN "57", the last ID that has a name constant here.
     */
    public static final String KBN_GROUP_NAME_ACCOUNT_KBN_ADMIN = "管理者アカウント区分";
}

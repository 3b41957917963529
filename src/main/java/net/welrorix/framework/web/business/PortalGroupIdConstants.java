/*
 * Maps each portal classification group to its group ID, held as decimal text from "1" to "64"
 * with no gaps. PortalKbn files every master row under the text of its KBN_GROUP_ID column and
 * looks groups up by exact String equality, so these values must match that column character for
 * character. Constants in an interface are implicitly public, static and final, and any class
 * implementing it can use them unqualified.
 */
package net.welrorix.framework.web.business;

/**
 * ポータル共通区分マスタIDリストクラス。
 */
public interface PortalGroupIdConstants {
	/**
	 * Values are Strings, not numbers: a padded text such as "01" would not find the group loaded
	 * under "1".
	 */
	public static final String KBN_GROUP_ID_ORG = "1";
	public static final String KBN_GROUP_ID_LOGIN_LEVEL = "2";
	public static final String KBN_GROUP_ID_LOGIN_STATUS = "3";
	public static final String KBN_GROUP_ID_EMPLOYEE_TYPE = "4";
	public static final String KBN_GROUP_ID_GROUP = "5";
	public static final String KBN_GROUP_ID_ATTENDANCE_TYPE = "6";
	public static final String KBN_GROUP_ID_TIME_CORRECTION = "7";
	public static final String KBN_GROUP_ID_CITY = "8";
	public static final String KBN_GROUP_ID_WORK_CATEGORY = "9";
	/**
	 * From here the IDs have two digits; as map keys they compare only as text, and iteration
	 * order comes from the master rows, not from numeric value.
	 */
	public static final String KBN_GROUP_ID_WORK_CLASS = "10";
	public static final String KBN_GROUP_ID_COMPUTE_TYPE = "11";
	public static final String KBN_GROUP_ID_POINT_TYPE = "12";
	public static final String KBN_GROUP_ID_TAX_TYPE = "13";
	public static final String KBN_GROUP_ID_ATTENDANCE_RESULT = "14";
	public static final String KBN_GROUP_ID_CSV_TYPE = "15";
	public static final String KBN_GROUP_ID_SERVICE_TYPE = "16";
	public static final String KBN_GROUP_ID_AREA_ADDITION_TYPE = "17";
	public static final String KBN_GROUP_ID_INSTITUTION_TYPE = "18";
	public static final String KBN_GROUP_ID_CERTIFIED_CARE_TYPE = "19";
	public static final String KBN_GROUP_ID_CARE_INSURANCE_BENEFIT_RATE = "20";
	public static final String KBN_GROUP_ID_ORGANIZATION_KIND = "21";
	public static final String KBN_GROUP_ID_SEX = "22";
	public static final String KBN_GROUP_ID_HOME_SERVICE_PLANNING_TYPE = "23";
	public static final String KBN_GROUP_ID_ABSTRACT_STYLE_3 = "24";
	public static final String KBN_GROUP_ID_SYSTEM_NAME = "25";
	public static final String KBN_GROUP_ID_USER_TYPE = "26";
	public static final String KBN_GROUP_ID_BUIL_UNIT = "27";
	public static final String KBN_GROUP_ID_ROOM_TYPE = "28";
	public static final String KBN_GROUP_ID_BUIL_USAGE = "29";
	public static final String KBN_GROUP_ID_CARE_SERVICE_TYPE = "30";
	public static final String KBN_GROUP_ID_BILL_STYLE = "31";
	public static final String KBN_GROUP_ID_OUT_TYPE = "32";
	public static final String KBN_GROUP_ID_DISPLAY = "33";
	public static final String KBN_GROUP_ID_CAREUSER_SEARCH_ASSUMPTION = "34";
	public static final String KBN_GROUP_ID_AM_PM = "35";
	public static final String KBN_GROUP_ID_CONTRACT_STOP_TYPE = "36";
	public static final String KBN_GROUP_ID_CALC_UNIT = "37";
	public static final String KBN_GROUP_ID_SERVICE_KBN = "38";
	public static final String KBN_GROUP_ID_BANK_ACCOUNT_KBN = "39";
	public static final String KBN_GROUP_ID_AGENT_KBN = "40";
	public static final String KBN_GROUP_ID_CURE_CODE = "41";
	public static final String KBN_GROUP_ID_ROOMSTATUS_TYPE = "42";
	public static final String KBN_GROUP_ID_BILL_NAME_KBN = "43";
	public static final String KBN_GROUP_ID_BILL_ADDRESS_KBN = "44";
	public static final String KBN_GROUP_ID_TAX_RATE = "45";
	/**
	 * Groups "46" and "47" have no counterpart in PortalGroupNameConstants, whose constants
	 * otherwise pair with these by the same suffix after KBN_GROUP_ID_ and KBN_GROUP_NAME_.
	 */
	public static final String KBN_GROUP_ID_VACANCY_MARK_DEFAULT = "46";
	public static final String KBN_GROUP_ID_VACANCY_PAGE_SETTING = "47";
	public static final String KBN_GROUP_ID_IN_OUT = "48";
	public static final String KBN_GROUP_ID_ERA = "49";
	public static final String KBN_GROUP_ID_COST_STAGE = "50";
	public static final String KBN_GROUP_ID_CERTIFIED_CARE_TYPE_STATUS = "51";
	public static final String KBN_GROUP_ID_CONTRACT_STOP_TYPE_CAREUSER = "52";
	public static final String KBN_GROUP_ID_SPCASE_TYPE = "53";
	public static final String KBN_GROUP_ID_NONCONFORMANCE_KBN = "54";
	public static final String KBN_GROUP_ID_LOCATION = "55";
	public static final String KBN_GROUP_ID_IN_TYPE = "56";
	/**
	 * The IDs "58" to "64" after this one are each tied to the division code in the comment above
	 * it, and they also have no name constant in PortalGroupNameConstants.
	 */
	public static final String KBN_GROUP_ID_ACCOUNT_KBN_ADMIN = "57";
	//事業所区分「１−２－１」
	public static final String KBN_GROUP_ID_INSTITUTION_KBN_21 = "58";
	//事業所区分「１−２－４」
	public static final String KBN_GROUP_ID_INSTITUTION_KBN_24 = "59";
	//事業所区分「１−２－２」
	public static final String KBN_GROUP_ID_INSTITUTION_KBN_22 = "60";
	// 事業所区分「1-2-5」用
	public static final String KBN_GROUP_ID_INSTITUTION_KBN_25 = "61";
	// 事業所区分（'1-5-1'）用
	public static final String KBN_GROUP_ID_INSTITUTION_KBN_51 = "62";
	// 事業所区分（'1-5-2'）用
	public static final String KBN_GROUP_ID_INSTITUTION_KBN_52 = "63";
	// 事業所区分（'1-5-4'）用
	public static final String KBN_GROUP_ID_INSTITUTION_KBN_54 = "64";
}

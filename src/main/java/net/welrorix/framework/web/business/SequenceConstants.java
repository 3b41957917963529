/*
 * Names sequences for Sequence, which passes its name unchanged to SequenceDao.applyNextVal, so
 * each value must be a name that DAO can resolve. Every String constant here has a value equal to
 * its own identifier, and the block comments only group them by master, user, link, help, facility
 * and billing tables. INI_VALUE is the lone long member. Sequence implements this interface, so it
 * and its subclasses use the names unqualified; two pairs share one table comment (KBN_ID with
 * KBN_PORTAL_ID, COOP_ID_ADMIN with COOP_ID) but are different names and so different sequences.
 */
package net.welrorix.framework.web.business;

/**
 * シーケンス定義クラス
 */
public interface SequenceConstants {

	/**
	 * シーケンスの初期値
	 */
	public static final long INI_VALUE = 1L;

	/** 基カテゴリ マスタ (M) 1XX **/

	/** ユーザーテーブル */
	public static final String USER_ID = "USER_ID";

	/** ユーザー情報テーブル */
	public static final String USER_INFO_ID = "USER_INFO_ID";

	/** 法人グループテーブル */
	public static final String ORG_GROUP_ID = "ORG_GROUP_ID";

	/** 法人テーブル */
	public static final String ORG_ID = "ORG_ID";

	/** 法人情報(市JOIN法人ID)テーブル */
	public static final String ORG_INFO_ID = "ORG_INFO_ID";

	/** 法人-ユーザ紐付けテーブル */
	public static final String O_T_U_ID = "O_T_U_ID";

	/** 社員番号テーブル */
	public static final String EMPLOYEE_ID = "EMPLOYEE_ID";

	/** 管理者アカウントテーブル */
	public static final String ACCOUNT_ID_ADMIN = "ACCOUNT_ID_ADMIN";

	/** 協力会社テーブル */
	public static final String COOP_ID_ADMIN = "COOP_ID_ADMIN";

	/** 管理者ログイン制御テーブル */
	public static final String LOGIN_CTRL_ID_ADMIN = "LOGIN_CTRL_ID_ADMIN";

	/** アカウントテーブル */
	public static final String ACCOUNT_ID = "ACCOUNT_ID";

	/** 協力会社テーブル */
	public static final String COOP_ID = "COOP_ID";

	/** ログイン制御テーブル */
	public static final String LOGIN_CTRL_ID = "LOGIN_CTRL_ID";

	/** 定時処理管理テーブル */
	public static final String SEQ = "SEQ";

	/** 市Joinスタッフテーブル */
	public static final String CICHAM_STAFF_ID = "CICHAM_STAFF_ID";

	/** ポータル共通区分マスタテーブル */
	public static final String KBN_ID = "KBN_ID";

	/** スタッフ休暇情報テーブル */
	public static final String HOLIDAY_ID = "HOLIDAY_ID";

	/** デフォルト休暇情報テーブル */
	public static final String HOLIDAY_ID_ORG = "HOLIDAY_ID_ORG";

	/** 就業パターンテーブル */
	public static final String WORK_PTN_ID = "WORK_PTN_ID";

	/** 就業パターン詳細テーブル */
	public static final String WORK_DETAIL_ID = "WORK_DETAIL_ID";

	/** スタッフ─就業パターン紐付けテーブル */
	public static final String STAFF_WORK_ID = "STAFF_WORK_ID";

	/** スタッフ─就業パターン紐付け詳細テーブル */
	public static final String STAFF_WORK_DETAIL_ID = "STAFF_WORK_DETAIL_ID";

	/** ポータル共通区分マスタテーブル */
	public static final String KBN_PORTAL_ID = "KBN_PORTAL_ID";
	
		
	/** 事業所単位ポータル共通区分マスタテーブル */
	public static final String KBN_PORTAL_CUSTOM_ID = "KBN_PORTAL_CUSTOM_ID";

	/** M_AREA_ADDテーブル */
	public static final String AREA_ADD_ID = "AREA_ADD_ID";

	/** 経費種別テーブル */
	public static final String EXPENSE_ID = "EXPENSE_ID";

	/** 扶助会社「自治体」テーブル */
	public static final String INSURER_ID = "INSURER_ID";

	/** 法人医療機関テーブル */
	public static final String POSTAL_ID = "POSTAL_ID";

	/** 事業所サービス */
	public static final String CARESERVICE_ID = "CARESERVICE_ID";

	// ========================================
	// 利用者系ID
	// ========================================

	/** 利用者-介護保険テーブル */
	public static final String USER_CARE_INSU_ID = "USER_CARE_INSU_ID";

	/** 利用者-経費テーブル */
	public static final String USER_EXPENSE_ID = "USER_EXPENSE_ID";

	/** 利用者-減免テーブル */
	public static final String USER_REDUC_ID = "USER_REDUC_ID";

	/** 利用者-入院テーブル */
	public static final String USER_STAY_ID = "USER_STAY_ID";

	// ========================================
	// 紐付けID
	// ========================================

	/** 法人-その他テーブル */
	public static final String O_T_C_ID = "O_T_C_ID";

	/** 自治体-その他テーブル */
	public static final String P_T_I_ID = "P_T_I_ID";

	/** 法人-医療機関テーブル */
	public static final String O_T_H_ID = "O_T_H_ID";

	/** 法人組織ー事業所組織(ACL)マスタ テーブル */
	public static final String ACL_ORG_ID = "ACL_ORG_ID";

	/** 法人ユーザ―(ACL)マスタ テーブル */
	public static final String ACL_USER_ID = "ACL_USER_ID";

	// ========================================
	// ユーザHelp
	// ========================================

	/** ユーザの最終更新項目テーブル */
	public static final String U_T_C_ID = "U_T_C_ID";

	// ========================================
	// 施設系ID
	// ========================================
	/** 施設テーブル(T_BUILUNIT) */
    public static final String BUILUNIT_ID= "BUILUNIT_ID";
    
    /** 施設サービス居室テーブル(T_BUILUNIT_DETAIL) */
    public static final String BUILUNIT_DETAIL_ID = "BUILUNIT_DETAIL_ID";
    
    /** 施設-その他テーブル */
	public static final String B_T_C_ID = "B_T_C_ID";
	
	/** 施設用途テーブル */
	public static final String UNIT_USAGE_ID = "UNIT_USAGE_ID";
	
	/** 経費サービステーブル(T_EXPENSE_SERVICE) */
	public static final String EXPENSE_SERVICE_ID = "EXPENSE_SERVICE_ID";
	
	/** 事業所テーブル(M_CAREOFFICE) */
	public static final String CAREOFFICE_ID = "CAREOFFICE_ID";
	
	/** 事業所情報テーブル */
	public static final String CAREOFFICE_INFO_ID = "CAREOFFICE_INFO_ID";
	
	/** M_CARESERVICE_CUSTOMに主キーIDテーブル */
	public static final String CARESERVICE_CUSTOM_ID = "CARESERVICE_CUSTOM_ID";
	
	
	// 利用者請求
	/** 利用者請求管理テーブル */
	public static final String USER_BILLING_ID = "USER_BILLING_ID";
	
	/** 利用者預金管理テーブル */
	public static final String USER_BANK_ACCOUNT_ID = "USER_BANK_ACCOUNT_ID";
	
	/** 請求設定テーブルのシーケンス */
	public static final String BILL_SETTING_ORG_ID = "BILL_SETTING_ORG_ID";
	
	/** 利用者請求詳細テーブル */
	public static final String USER_BILL_DETAIL_ID = "USER_BILL_DETAIL_ID";
	
	/** 帳票のシーケンス「サービス計画作成（第1表）」 */
	public static final String BOX_SERVICE_PLAN1_ID = "BOX_SERVICE_PLAN1_ID";
	
	/** 帳票のシーケンス「サービス計画作成（第2表＿第3表）」 */
	public static final String BOX_SERVICE_PLAN2_BS_ID = "BOX_SERVICE_PLAN2_BS_ID";
	
	/** 帳票のシーケンス「サービス計画作成（第2表＿Gr）」 */
	public static final String BOX_SERVICE_PLAN2_GR_ID = "BOX_SERVICE_PLAN2_GR_ID";
	
	/** 帳票のシーケンス「サービス計画作成（第2表＿Dt）」 */
	public static final String BOX_SERVICE_PLAN2_DT_ID = "BOX_SERVICE_PLAN2_DT_ID";
	
	/** 事故複写 */
	public static final String INCIDENT_REPORT_ID = "INCIDENT_REPORT_ID";
	//予定実績 計画 シーケンス
	public static final String USER_SCH_CARE_ID = "USER_SCH_CARE_ID";
	/**
	 * Shares the comment above with USER_SCH_CARE_ID. A constant added after it follows the same
	 * rule: its value is the exact sequence name passed to SequenceDao, written the same as the
	 * identifier.
	 */
	public static final String USER_SCH_CARE_PLAN_ID = "USER_SCH_CARE_PLAN_ID";
}

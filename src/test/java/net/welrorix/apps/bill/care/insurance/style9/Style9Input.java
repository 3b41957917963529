package net.welrorix.apps.bill.care.insurance.style9;

import java.sql.SQLException;

import net.welrorix.apps.bill.care.insurance.style4.Style4Input;

/**
 * 様式9（サービス種類 "52"）の請求データ作成の入力行。様式4と同じ利用者・実績を _09 の表に置く（付帯表はなし）。
 */
public class Style9Input {

	/**
	 * 事業所 officeId と利用者 userId の serviceMonth（yyyyMM）分の様式9の入力行を登録する。
	 */
	public static void load(String officeId, String userId, String serviceMonth) throws SQLException {
		Style4Input.load("09", "52", officeId, userId, serviceMonth);
	}
}

/*
 * Extends BillParameters with the deduction flag, deduction amount and remark that
 * UserBillDetailDao passes to the total inserts. The office ID is stored in the inherited care
 * office value, so getOrgId/setOrgId and getCareOffice/setCareOffice read and write the same
 * value.
 */
package net.welrorix.apps.bill.care.user;

import net.welrorix.apps.bill.BillParameters;

/**
 *【明細書続紙】処理
 */
public class UserBillParameters  extends BillParameters {


	// 【請求基本設定】
	private String medical_deduction_flag;
	private String medical_deduction;
	private String biko;


	/**
	 * 事業所ID
	 */
	public String getOrgId() {
		// Returns whatever setCareOffice or setOrgId last stored.
		return getCareOffice();
	}

	/**
	 * 事業所ID
	 */
	public void setOrgId(String orgId) {
		// Overwrites the care office, because both names share one value.
		setCareOffice(orgId);
	}



	/**
	 * 医療保険利用者分控除有無フラグ
	 */
	public String getMedical_deduction_flag() {
		return medical_deduction_flag;
	}

	/**
	 * 医療保険利用者分控除有無フラグ
	 */
	public void setMedical_deduction_flag(String medicalDeductionFlag) {
		medical_deduction_flag = medicalDeductionFlag;
	}

	/**
	 * 医療保険利用者負担金（控除額）
	 */
	public String getMedical_deduction() {
		return medical_deduction;
	}

	/**
	 * 医療保険利用者負担金（控除額）
	 */
	public void setMedical_deduction(String medicalDeduction) {
		medical_deduction = medicalDeduction;
	}



	/**
	 * Returned as given; it goes unchanged to the chosen total insert.
	 */
	public String getBiko() {
		return biko;
	}

	public void setBiko(String biko) {
		this.biko = biko;
	}

}

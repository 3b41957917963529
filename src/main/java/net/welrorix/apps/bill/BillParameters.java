/*
 * Plain holder that carries the care office, service date, user and billing keys of one billing
 * run, together with the shared CommonInfo. It has no logic and checks no value or format.
 */
package net.welrorix.apps.bill;

import net.welrorix.framework.web.base.CommonInfo;

/**
 * 請求処理用パラメータ
 *
 */
public class BillParameters {

  /**
   * The care office ID, kept apart from careofficeNo, just as BillInfoCareoffice keeps
   * careoffice_id and careoffice_no as separate columns.
   */
  private String careOffice;// 介護事業所ID
  private String careofficeNo;//介護事業所No
  private String careServiceDate;// サービス提供日
  private String userId;// ユーザーID
  private String careServiceKbn;// サービス区分
  /**
   * Only a reference is held; the setter stores whatever object the caller passes.
   */
  private CommonInfo commonInfo;// 共通情報
  private String billKbn;// 請求種別
  /**
   * Both counts are held as strings, like output_count and make_count in the table beans, so
   * callers parse them when they need numbers.
   */
  private String outputCount;// 出力回数
  private String makeCount;// 作成回数

  public String getCareOffice() {
    return careOffice;
  }

  public void setCareOffice(String careOffice) {
    this.careOffice = careOffice;
  }

  public String getCareServiceDate() {
    return careServiceDate;
  }

  public void setCareServiceDate(String careServiceDate) {
    this.careServiceDate = careServiceDate;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getCareServiceKbn() {
    return careServiceKbn;
  }

  public void setCareServiceKbn(String careServiceKbn) {
    this.careServiceKbn = careServiceKbn;
  }

  public CommonInfo getCommonInfo() {
    return commonInfo;
  }

  public void setCommonInfo(CommonInfo commonInfo) {
    this.commonInfo = commonInfo;
  }

  public String getBillKbn() {
    return billKbn;
  }

  public void setBillKbn(String billKbn) {
    this.billKbn = billKbn;
  }

  public String getOutputCount() {
    return outputCount;
  }

  public void setOutputCount(String outputCount) {
    this.outputCount = outputCount;
  }

  public String getMakeCount() {
    return makeCount;
  }

  public void setMakeCount(String makeCount) {
    this.makeCount = makeCount;
  }

  public String getCareofficeNo() {
    return careofficeNo;
  }

  public void setCareofficeNo(String careofficeNo) {
    this.careofficeNo = careofficeNo;
  }

}

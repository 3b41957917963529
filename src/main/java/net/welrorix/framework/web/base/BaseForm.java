/*
 * Serializable base for screen forms, holding two strings every form shares: pageID for the JSP
 * file and doAction for the method to run, both null until set.
 */
package net.welrorix.framework.web.base;

import java.io.Serializable;

/**
 * Formクラスのベースクラス各画面にて共通のフィールドを定義します<br>
 * すべてのFormクラスは本クラスを継承。<br>
 */
public class BaseForm implements Serializable {
  private String pageID; // JSPファイル指定

  public String getDoAction() {
      return doAction;
  }

  public void setDoAction(String doAction) {
      this.doAction = doAction;
  }

  private String doAction; //実行メソッド指定


  public String getPageID() {
    return pageID;
  }

  public void setPageID(String pageID) {
    this.pageID = pageID;
  }
}

/*
 * Describes the field layout, as a type and a length, of the control, data and end records; the
 * constructor fills all three through setter methods, leaving control and data to subclasses and
 * giving end a default of a one-digit number, a nine-digit number and two characters.
 */
package net.welrorix.apps.bill.care.insurance.csv;

import java.util.ArrayList;

/**
 * CSVのフォーマットクラスです。
 */
public abstract class CsvFormat {

  /** フォーマットタイプを定義する数値型を表す定数です。 */
  public static final String TYPE_NUMBER = "NUMBER";

  /** フォーマットタイプを定義する文字型を表す定数です。 */
  public static final String TYPE_CHARACTER = "CHARACTER";

  /** フォーマットの桁数を定義する制約なし */
  public static final int UNRESTRAINT = -1;

  /**
   * Controlのフォーマットリスト<br>
   */
  protected Format[] control;

  /**
   * Dataのフォーマットリスト<br>
   */
  protected Format[] data;

  /**
   * Endのフォーマットリスト<br>
   */
  protected Format[] end;

  /**
   * コンストラクタです。
   *
   */
  public CsvFormat() {
    // These run before a subclass's own field initializers, so overriding setters must not depend
    // on subclass instance fields.
    setControl();
    setData();
    setEnd();
  }

  protected abstract void setControl();

  protected abstract void setData();

  /**
   * Endフォーマットを設定します。
   */
  protected void setEnd() {
    ArrayList<Format> list = new ArrayList<Format>();
    list.add(new Format(TYPE_NUMBER, 1));
    list.add(new Format(TYPE_NUMBER, 9));
    list.add(new Format(TYPE_CHARACTER, 2));
    end = list.toArray(new Format[0]);
  }

  /**
   * Controlフォーマットを返します。
   * @return Controlフォーマットの配列
   */
  public Format[] getControl() {
    return control;
  }

  /**
   * Dataフォーマットを返します。
   * @return Dataフォーマットの配列
   */
  public Format[] getData() {
    return data;
  }

  /**
   * Endフォーマットを返します。
   * @return Endフォーマットの配列
   */
  public Format[] getEnd() {
    return end;
  }

  /**
   * CSVフォーマットオブジェクトです。
   */
  public static class Format {
    /**
     * Type and length are stored as given; neither is checked against the constants above.
     */
    private String type;

    private int length;

    public Format(String type, int length) {
      this.type = type;
      this.length = length;
    }

    public int getLength() {
      return length;
    }

    public String getType() {
      return type;
    }
  }
}

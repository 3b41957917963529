/*
 * Holds the settings for one CSV run: the billing parameter list, with office number, service
 * month and common info all taken from its first element, a media type checked against four
 * constants and kept as a string, a judging month and the styles to build. setParameter must be
 * called before the office, month and common info getters return anything but null, and at least
 * one style must be added before the style list is iterated.
 */
package net.welrorix.apps.bill.care.insurance.csv;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.welrorix.apps.bill.BillParameters;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

/**
 * CSVの作成に必要なパラメータを保持するクラスです。
 */
public class Parameter4CreateCsv implements Serializable {

    /**
     * ネットワーク
     */
    public static final int MEDIA_TYPE_NETWORK = 1;

    /**
     *
     * ＭＯ
     */
    public static final int MEDIA_TYPE_MO     = 2;

    /**
     *
     * ＭＴ
     */
    public static final int MEDIA_TYPE_MT     = 3;

    /**
     *
     * ＦＤ
     */
    public static final int MEDIA_TYPE_FLOPPY = 4;

    /**
     * Taken from the first billing parameter; used to build the expense DAO.
     */
    private CommonInfo commonInfo;

    /**
     * 事業所/施設Noです
     * @uml.property  name="careOffice"
     */
    private String careOffice;

    /**
     * サービス提供年月です。
     * @uml.property  name="careServiceDate"
     */
    private String careServiceDate;

    /**
     *
     * 判定年月です
     * @uml.property  name="judgingDate"
     */
    private String judgingDate;

    /**
     * 媒体区分です
     * @uml.property  name="mediaType"
     */
    private String mediaType;

    /**
     * Replaced wholesale by either setParameter; callers read it through getParameter.
     */
    private ArrayList<BillParameters> parameters;

    /**
     * 作成対象の様式が格納されているリストです。
     * @uml.property  name="targetStyles"
     */
    private ArrayList<String> targetStyles;

    public String getJudgingDate() {
        return judgingDate;
    }

    /**
     * Stores the current month from the system clock formatted as yyyyMM; the year argument is not
     * read, and the strict parse re-reads the value just formatted.
     */
    public void setJudgingDate(String year) {
        String date = new String();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        sdf.setLenient(false);
        try{
            date = sdf.format(new Date());
            sdf.parse(date);
        }
        catch(ParseException e){
            throw new IllegalArgumentException("年月フォーマットが不正です");
        }
        this.judgingDate = date;
    }

    public String getMediaType() {
        return mediaType;
    }

    /**
     * Accepts only 1 to 4 and stores the decimal string, e.g. 2 becomes "2", which the control
     * record writes as is; 0 or 5 throws IllegalArgumentException.
     */
    public void setMediaType(int mediaType) {
        if(
                mediaType != MEDIA_TYPE_FLOPPY &&
                mediaType != MEDIA_TYPE_MO &&
                mediaType != MEDIA_TYPE_MT &&
                mediaType != MEDIA_TYPE_NETWORK
        ) {
            throw new IllegalArgumentException("媒体区分が不正です");
        }
        this.mediaType = String.valueOf(mediaType);
    }

    /**
     * 1つ分の予防総合事業のパラメータを設定します。
     * @param param 予防総合事業のパラメータ
     * @throws DBException
     */
    public void setParameter(BillParameters param) throws DBException {
        // The list must be assigned before getCareOfficeNo, which reads its first element.
        parameters = new ArrayList<BillParameters>();
        parameters.add(param);
        careOffice = this.getCareOfficeNo();
        careServiceDate = param.getCareServiceDate();
        commonInfo = param.getCommonInfo();
    }

    /**
     * 予防給付のパラメータを設定します。
     * @param parameters 予防給付のパラメータを格納したリスト
     * @throws DBException
     */
    public void setParameter(ArrayList<BillParameters> parameters) throws DBException
    {
        // Keeps the caller's list itself, so later changes to it show here; an empty list makes
        // get(0) throw.
        this.parameters   = parameters;

        BillParameters param = parameters.get(0);
        careOffice        = this.getCareOfficeNo();
        careServiceDate   = param.getCareServiceDate();
        commonInfo        = param.getCommonInfo();
    }

    /**
     * 予防給付のパラメータを取得します。
     * @return 予防給付のリスト
     */
    public ArrayList<BillParameters> getParameter()
    {
        return parameters;
    }

    /**
     * @return careOffice
     */
    public String getCareOffice() {
        return careOffice;
    }

    public String getCareServiceDate() {
        return careServiceDate;
    }

    public CommonInfo getCommonInfo() {
        return commonInfo;
    }

    /**
     * 事業所Noの取得<br>
     *
     * @return 事業所No
     * @throws DBException
     */
    private String getCareOfficeNo() throws DBException {
        BillParameters param = parameters.get(0);
        return param.getCareofficeNo();
    }

    /**
     * @return targetStyles
     */
    ArrayList<String> getTargetStyles() {
        // Null until a style is added or a list is set; CsvFileCreater iterates it directly.
        return targetStyles;
    }

    /**
     * 様式番号のリストをセットします。
     * @param targetStyles the targetStyles to set
     */
    void setTargetStyles(ArrayList<String> targetStyles) {
        this.targetStyles = targetStyles;
    }

    /**
     * 様式番号のリストに、新しい様式番号を追加します。
     * @param targetStyle 追加する様式番号
     */
    public void addTargetStyle(String targetStyle) {
        // Created on first use so styles can be added one at a time without setting a list first.
        if(this.targetStyles == null) {
            targetStyles = new ArrayList<String>();
        }
        this.targetStyles.add(targetStyle);
    }
}

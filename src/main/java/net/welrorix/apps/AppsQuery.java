/*
 * Base for statements whose tables carry a validity window (REC_FROM/REC_TO) and insert, update
 * and delete audit columns. A subclass builds its SQL from getItemSentence and getItemBindSentence
 * for a statement type, gets the audit values from getFooterDefaultValues for the same type, and
 * binds them with bindFooterValues; the column lists and the bind order agree, so the placeholders
 * line up. getCommonFooterOf supplies the read-side condition that keeps only rows current now and
 * not logically deleted. commonInfo, when set, supplies the IDs written into the audit columns.
 */
package net.welrorix.apps;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

import net.welrorix.framework.db.manager.AbstractQuery;
import net.welrorix.framework.util.DateUtil;
import net.welrorix.framework.web.base.CommonInfo;

/**
 * SQL情報抽象クラス(Query)親クラス
 */
public abstract class AppsQuery extends AbstractQuery {

    /**
     * 【SQL文タイプ】データ取得
     */
    protected static final int TYPE_SEL = 0;
    /**
     * 【SQL文タイプ】データ登録
     */
    protected static final int TYPE_INS = 1;
    /**
     * 【SQL文タイプ】データ更新
     */
    protected static final int TYPE_UPD = 2;
    /**
     * 【SQL文タイプ】データ物理削除
     */
    protected static final int TYPE_DEL = 3;
    /**
     * 【SQL文タイプ】データ論理削除
     */
    protected static final int TYPE_LGD = 4;

    /**
     * Column names used both by the SQL builders and as keys of the footer map; bindFooterValues
     * binds the keys present in this declared order, not in map order.
     */
    public static final String REC_FROM = "REC_FROM";
    public static final String REC_TO = "REC_TO";
    public static final String INS_ID_ADMIN = "INS_ID_ADMIN";
    public static final String INS_ID = "INS_ID";
    public static final String INS_DATE = "INS_DATE";
    public static final String UPD_ID_ADMIN = "UPD_ID_ADMIN";
    public static final String UPD_ID = "UPD_ID";
    public static final String UPD_DATE = "UPD_DATE";
    public static final String DEL_ID_ADMIN = "DEL_ID_ADMIN";
    public static final String DEL_ID = "DEL_ID";
    public static final String DEL_DATE = "DEL_DATE";

    /**
     * Both are 14-digit yyyyMMddHHmmss strings, the same width as the to_char pattern in
     * getCommonFooterOf, so a plain string comparison orders them like dates; an inserted row is
     * valid from the first to the second.
     */
    public static final String MIN_DATETIME = "19000101000000";
    public static final String MAX_DATETIME = "20991231235959";

    /* 以下メンバ変数 */
    private String rec_from;
    private String rec_to;
    private String ins_id_admin;
    private String ins_id;
    private String ins_date;
    private String upd_id_admin;
    private String upd_id;
    private String upd_date;
    private String del_id_admin;
    private String del_id;
    private String del_date;
    /**
     * May be null; getFooterDefaultValues then writes 0 for every ID, which bindIdValue turns into
     * SQL NULL.
     */
    private CommonInfo commonInfo;

    
    public String getRec_from() {
        return rec_from;
    }

    public void setRec_from(String rec_from) {
        this.rec_from = rec_from;
    }

    public String getRec_to() {
        return rec_to;
    }

    public void setRec_to(String rec_to) {
        this.rec_to = rec_to;
    }

    public String getIns_id_admin() {
        return ins_id_admin;
    }

    public void setIns_id_admin(String ins_id_admin) {
        this.ins_id_admin = ins_id_admin;
    }

    public String getIns_id() {
        return ins_id;
    }

    public void setIns_id(String ins_id) {
        this.ins_id = ins_id;
    }

    public String getIns_date() {
        return ins_date;
    }

    public void setIns_date(String ins_date) {
        this.ins_date = ins_date;
    }

    public String getUpd_id_admin() {
        return upd_id_admin;
    }

    public void setUpd_id_admin(String upd_id_admin) {
        this.upd_id_admin = upd_id_admin;
    }

    public String getUpd_id() {
        return upd_id;
    }

    public void setUpd_id(String upd_id) {
        this.upd_id = upd_id;
    }

    public String getUpd_date() {
        return upd_date;
    }

    public void setUpd_date(String upd_date) {
        this.upd_date = upd_date;
    }

    public String getDel_id_admin() {
        return del_id_admin;
    }

    public void setDel_id_admin(String del_id_admin) {
        this.del_id_admin = del_id_admin;
    }

    public String getDel_id() {
        return del_id;
    }

    public void setDel_id(String del_id) {
        this.del_id = del_id;
    }

    public String getDel_date() {
        return del_date;
    }

    public void setDel_date(String del_date) {
        this.del_date = del_date;
    }

    
    public CommonInfo getCommonInfo() {
        return commonInfo;
    }

    public void setCommonInfo(CommonInfo commonInfo) {
        this.commonInfo = commonInfo;
    }

    /***********************************************************************
     * SQL文の項目部のsentenceを取得.
     * 
     * @return SQL文の項目部のsentence
     *************************************************************************/
    protected String getItemSentence(int type) {
        String ret = "";

        // %1s to %11s are minimum widths, not argument positions, so the names appear in argument
        // order, and a name shorter than its width gets leading spaces (DEL_ID under %10s gets
        // four), which SQL ignores. TYPE_DEL has no case and yields an empty string.
        switch (type) {
        case TYPE_SEL:
            ret = String
                    .format(
                            " %1s, %2s, %3s, %4s, %5s, %6s, %7s, %8s, %9s, %10s, %11s",
                            REC_FROM, REC_TO, INS_ID_ADMIN, INS_ID, INS_DATE,
                            UPD_ID_ADMIN, UPD_ID, UPD_DATE, DEL_ID_ADMIN,
                            DEL_ID, DEL_DATE);
            break;
        // Eight columns in the same order bindFooterValues uses for an insert map, matching the
        // eight marks from getItemBindSentence.
        case TYPE_INS:
            ret = String.format(
                    " %1s, %2s, %3s, %4s, %5s, %6s, %7s, %8s", REC_FROM,
                    REC_TO, INS_ID_ADMIN, INS_ID, INS_DATE, UPD_ID_ADMIN,
                    UPD_ID, UPD_DATE);
            break;
        case TYPE_UPD:
            ret = String.format(" %1s = ?, %2s = ?, %3s = ?", UPD_ID_ADMIN,
                    UPD_ID, UPD_DATE);
            break;
        // A logical delete closes the row's validity window by setting REC_TO and fills the delete
        // audit columns; these four follow the bind order REC_TO, DEL_ID_ADMIN, DEL_ID, DEL_DATE.
        case TYPE_LGD:
            ret = String.format(" %1s = ?, %2s = ?, %3s = ?, %4s = ?", REC_TO,
                    DEL_ID_ADMIN, DEL_ID, DEL_DATE);
            break;
        }
        return ret;
    }

    /***********************************************************************
     * SQL文の項目部の？部のsentenceを取得.
     * 
     * @return SQL文の項目部の？部のsentence
     *************************************************************************/
    protected String getItemBindSentence(int type) {
        String ret = "";

        // Only an insert needs a separate VALUES list; every other type returns an empty string,
        // since the update and logical-delete sentences carry their own = ? marks.
        switch (type) {
        case TYPE_INS:
            ret = "?,?,?,?,?,?,?,?";
            break;
        }
        return ret;
    }

    /****************************************************************
     * フッタのデフォルト値を取得
     * 
     * @param type
     *            SQL文のタイプ
     * @return フッタのデフォルト値のMap
     ******************************************************************/
    public Map<String, Object> getFooterDefaultValues(int type) {
        Map<String, Object> map = new HashMap<String, Object>();

        // Taken once, so every date column filled by one call holds the same string.
        String yyyyMMddHHmmss = DateUtil.getFormatDate("yyyyMMddHHmmss");
        Long cooperationID = new Long(0);
        Long adminCooperationID = new Long(0);

        /* 共通情報がない場合の対策 */
        if (commonInfo != null) {
            cooperationID = new Long(commonInfo.getCooperationID());
            adminCooperationID = new Long(commonInfo.getAdminCooperationID());
        }

        // TYPE_SEL and TYPE_DEL have no case, so they get an empty map and bindFooterValues binds
        // nothing for them.
        switch (type) {
        case TYPE_INS:
            /* SQL:INSERT */
            map.put(REC_FROM, MIN_DATETIME);
            map.put(REC_TO, MAX_DATETIME);
            map.put(INS_ID_ADMIN, adminCooperationID);
            map.put(INS_ID, cooperationID);
            map.put(INS_DATE, yyyyMMddHHmmss);
            map.put(UPD_ID_ADMIN, adminCooperationID);
            map.put(UPD_ID, cooperationID);
            map.put(UPD_DATE, yyyyMMddHHmmss);
            break;
        case TYPE_UPD:
            /* SQL:UPDATE */
            map.put(UPD_ID_ADMIN, adminCooperationID);
            map.put(UPD_ID, cooperationID);
            map.put(UPD_DATE, yyyyMMddHHmmss);
            break;
        case TYPE_LGD:
            /* SQL:DELETE(論理削除) */
            map.put(REC_TO, yyyyMMddHHmmss);
            map.put(DEL_ID_ADMIN, adminCooperationID);
            map.put(DEL_ID, cooperationID);
            map.put(DEL_DATE, yyyyMMddHHmmss);
            break;
        }

        return map;
    }

    /***********************************************************************
     * フッタの情報をプレースホルダに対して値のバインド
     * 
     * @param pstmt
     * @param footerData
     * @param bindIndex
     * @return
     * @throws SQLException
     *************************************************************************/
    protected int bindFooterValues(PreparedStatement pstmt,
            Map<String, Object> footerData, int bindIndex) throws SQLException {
        // Binds in a fixed column order, skipping absent keys, so the HashMap's order does not
        // matter. Values must be String for REC_* and *_DATE keys and Long for ID keys, or the
        // cast throws ClassCastException. Returns the next free index: an insert map with
        // bindIndex 3 fills 3 to 10 and returns 11, ready for the subclass's own parameters.
        int pstmtIdx = bindIndex;

        if (footerData.containsKey(REC_FROM)) {
            pstmt
                    .setString(pstmtIdx++, (String) footerData
                            .get(REC_FROM));
        }
        if (footerData.containsKey(REC_TO)) {
            pstmt.setString(pstmtIdx++, (String) footerData.get(REC_TO));
        }
        if (footerData.containsKey(INS_ID_ADMIN)) {
            bindIdValue(pstmt, pstmtIdx++, (Long) footerData.get(INS_ID_ADMIN));
        }
        if (footerData.containsKey(INS_ID)) {
            bindIdValue(pstmt, pstmtIdx++, (Long) footerData.get(INS_ID));
        }
        if (footerData.containsKey(INS_DATE)) {
            pstmt.setString(pstmtIdx++, (String) footerData.get(INS_DATE));
        }
        if (footerData.containsKey(UPD_ID_ADMIN)) {
            bindIdValue(pstmt, pstmtIdx++, (Long) footerData.get(UPD_ID_ADMIN));
        }
        if (footerData.containsKey(UPD_ID)) {
            bindIdValue(pstmt, pstmtIdx++, (Long) footerData.get(UPD_ID));
        }
        if (footerData.containsKey(UPD_DATE)) {
            pstmt.setString(pstmtIdx++, (String) footerData.get(UPD_DATE));
        }
        if (footerData.containsKey(DEL_ID_ADMIN)) {
            bindIdValue(pstmt, pstmtIdx++, (Long) footerData.get(DEL_ID_ADMIN));
        }
        if (footerData.containsKey(DEL_ID)) {
            bindIdValue(pstmt, pstmtIdx++, (Long) footerData.get(DEL_ID));
        }
        if (footerData.containsKey(DEL_DATE)) {
            pstmt.setString(pstmtIdx++, (String) footerData.get(DEL_DATE));
        }

        return pstmtIdx;
    }

    /**************************************************************
     * IDの値をバインド
     * 
     * @param pstmt
     * @param index
     * @param idValue
     * @throws SQLException
     ****************************************************************/
    protected void bindIdValue(PreparedStatement pstmt, int index, long idValue) throws SQLException {
        // Example: an unset cooperation ID of 0, or any negative value, goes in as NULL of type
        // NUMERIC; 1 and above are bound as numbers.
        if (idValue < 1) {
            pstmt.setNull(index, Types.NUMERIC);
        } else {
            pstmt.setLong(index, idValue);
        }
    }

    /****************************************************************
     * エイリアステーブル用共通フッタSQL文追加
     * 
     * @param alias
     *            エイリアス
     * @return SQL文
     ******************************************************************/
    protected String getCommonFooterOf(String alias) {
        StringBuilder sb = new StringBuilder();

        // Compares the current database time, formatted as a 14-digit string, against the row's
        // window, with both ends inclusive. Each column is qualified by alias, and the text starts
        // without where or and, so the caller must place it after one of them.
        sb.append(" to_char(sysdate, 'yyyymmddhh24miss') between ").append(alias).append(".REC_FROM and ")
                .append(alias).append(".REC_TO ");
        sb.append(" and ").append(alias).append(".DEL_ID_ADMIN is null ");
        sb.append(" and ").append(alias).append(".DEL_ID is null ");
        sb.append(" and ").append(alias).append(".DEL_DATE is null ");

        return sb.toString();
    }
    
    /****************************************************************
     * 共通フッタSQL文追加
     * 
     * @return SQL文
     ******************************************************************/
    protected String getCommonFooterOf() {
        StringBuilder sb = new StringBuilder();

        // The same condition without a qualifier, for queries where the columns need no alias.
        sb.append(" to_char(sysdate, 'yyyymmddhh24miss') between REC_FROM and REC_TO ");
        sb.append(" and DEL_ID_ADMIN is null ");
        sb.append(" and DEL_ID is null ");
        sb.append(" and DEL_DATE is null ");

        return sb.toString();
    }


    /************************************************************
     * エスケープ処理する結果値を渡す
     * 
     * @return エスケープ処理する結果値
     ***********************************************************/
    protected String getEscapeResultValue() {
        // Returns two quoted SQL string literals joined by a comma, a shape that fits inside an IN
        // (...) list.
        return "'C','H'";
    }

    
}

/*
 * Loads the whole portal classification master once into a lazily created singleton and answers
 * lookups from memory. getInstance runs init, which reads every row through PortalKbnDao and files
 * it under its group ID, then its classification ID, in a list because several rows may share one
 * ID. getGroup and getCode take that list, drop rows for which isDisabled is true, and default the
 * reference date to DateUtil.getCurrent() when none is given.
 */
package net.welrorix.framework.web.business;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DateUtil;

/**
 * ポータル共通区分マスタのインスタンスを提供するクラス。<br>
 * <p>
 * 共通区分は頻繁に参照され、後から更新する事は希なテーブルなので、シングルトンインスタンスを使用して全て<br>
 * 読み込んでデータを保持する事にする。<br>
 *
 */
public class PortalKbn implements Serializable {

    /** シングルトン・インスタンス */
    private static volatile PortalKbn instance;

    /**
     * 構造は<code>Map[グループID][区分ID][共通区分ベースBean]</code>
     */
    private Map<String,Map<String,List<Classification>>> kbnMaster;

    /**
     * LinkedHashMap keeps the DAO's row order, so groups and IDs iterate in the order their first
     * row arrived.
     */
    private PortalKbn() {
        kbnMaster = new LinkedHashMap<String,Map<String,List<Classification>>>();
    }

    /**
     * シングルトンインスタンスを取得します。
     * 初回の取得時には、データベースに接続し、マスタをメモリにロードします。
     * @throws DBException
     */
    public static PortalKbn getInstance() throws DBException {
        // Double-checked locking on a volatile field; the outer check skips the lock
        // once instance is set.
        if (instance == null) {
            // init throws before instance is assigned; clearing it and rethrowing leaves nothing
            // cached, so the next call retries the load.
            try {
                synchronized (PortalKbn.class) {
                    if (instance == null) {
                        PortalKbn loaded = new PortalKbn();
                        // instance is assigned only after init finishes, so another thread passing the
                        // outer check never sees a partly loaded master.
                        loaded.init();
                        instance = loaded;
                    }
                }
            } catch (DBException e) {
                instance = null;
                throw e;
            }
        }

        return instance;
    }

    /**
     * Rows sharing a group ID and ID land in the same list in row order, and that order decides
     * which row the lookups pick.
     */
    private void init() throws DBException {
        PortalKbnDao dao = new PortalKbnDao();
        for (Classification classification : dao.getClassifications()) {
            String groupId = classification.getGroupId();
            String id = classification.getId();
            Map<String, List<Classification>> idMap = kbnMaster.get(groupId);
            if (idMap == null) {
                idMap = new LinkedHashMap<String, List<Classification>>();
                kbnMaster.put(groupId, idMap);
            }
            List<Classification> list = idMap.get(id);
            if (list == null) {
                list = new ArrayList<>();
                idMap.put(id, list);
            }
            list.add(classification);
        }
    }

    /**
     * 指定したグループIDで特定されるグループから、有効な共通区分のみを
     * 区分ID毎に格納したMapを返す。
     *
     * @param groupId 区分グループID
     * @return 指定したグループに属する有効な共通区分のMap
     */
    public Map<String, Classification> getGroup(String groupId) {
        return getGroup(groupId, DateUtil.getCurrent());
    }
    
    /**
     * 指定したグループIDで特定されるグループから、有効な共通区分のみを
     * 区分ID毎に格納したMapを返す。
     *
     * @param groupId 区分グループID
     * @param date 日付を指定
     * @return 指定したグループに属する有効な共通区分のMap
     */
    public Map<String, Classification> getGroup(String groupId, Date date) {
        Map<String, Classification> result = new LinkedHashMap<String, Classification>();
        // groupId must be a loaded group: for an unknown one idMap is null and keySet throws
        // NullPointerException, whereas getCode returns an empty Classification.
        Map<String, List<Classification>> idMap = kbnMaster.get(groupId);
        for (String id : idMap.keySet()) {
            for (Classification classification : idMap.get(id)) {
                if (isDisabled(classification, date)) continue;
                // Later enabled rows overwrite earlier ones for the same ID, so with rows A then B
                // both valid the map holds B, while getCode would return A.
                result.put(id, classification);
            }
        }
        return result;
    }

    /**
     * 指定したグループID、区分IDで特定される共通区分を返す。
     * 対象の共通区分が存在しない場合、もしくは無効な場合は、インスタンスを新規作成して返す。
     *
     * @param groupId 区分グループID
     * @param id 区分ID
     * @return 指定した共通区分
     */
    public Classification getCode(String groupId, String id) {
        return getCode(groupId, id, DateUtil.getCurrent());
    }
    
    /**
     * 指定したグループID、区分IDで特定される共通区分を返す。
     * 対象の共通区分が存在しない場合、もしくは無効な場合は、インスタンスを新規作成して返す。
     *
     * @param groupId 区分グループID
     * @param id 区分ID
     * @param date 日付を指定
     * @return 指定した共通区分
     */
    public Classification getCode(String groupId, String id, Date date) {
        // An unknown groupId or an unknown id within a known group falls back to an empty
        // Classification.
        Map<String, List<Classification>> idMap = kbnMaster.get(groupId);
        List<Classification> list = idMap == null ? null : idMap.get(id);
        if (list == null || list.isEmpty()) {
            return new Classification();
        } else {
            for (Classification classification : list) {
                if (!isDisabled(classification, date)) {
                    return classification;
                }
            }
        }
        // All rows being disabled gives the same empty result as a missing ID.
        return new Classification();
    }

    /**
     * The record period REC_FROM to REC_TO is always checked against the current time, even when a
     * date is passed; the business period DATE_FROM to DATE_TO is checked against date. Both are
     * parsed as yyyyMMddHHmmss and compared with strict after/before, so bounds are inclusive: a
     * DATE_TO equal to date stays enabled, one a second earlier disables the row.
     */
    private boolean isDisabled(Classification classification, Date date) {
        Date current = DateUtil.getCurrent();

        Date dateFrom = DateUtil.getDate("yyyyMMddHHmmss", classification.getDate_from());
        Date dateTo = DateUtil.getDate("yyyyMMddHHmmss", classification.getDate_to());
        Date recFrom = DateUtil.getDate("yyyyMMddHHmmss", classification.getRec_from());
        Date recTo = DateUtil.getDate("yyyyMMddHHmmss", classification.getRec_to());
        boolean result = false;

        // A null parsed record bound disables the row in every case, including when date is null.
        if (recFrom == null || recTo == null) {
            result = true;
        } else if (recFrom.after(current) || recTo.before(current)) {
            result = true;
        } else {
            // With no date the business period is skipped, so rows lacking DATE_FROM or DATE_TO
            // still pass.
            if (date == null) {
                result = false;
            } else if (dateFrom == null || dateTo == null) {
                result = true;
            } else if (dateFrom.after(date) || dateTo.before(date)) {
                result = true;
            }
        }

        return result;
    }
}

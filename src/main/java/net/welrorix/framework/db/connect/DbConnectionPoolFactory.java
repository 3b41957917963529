/*
 * Keeps one ObjectPool per IDbConnect implementation class in a static map shared by all callers.
 * The first request for a class instantiates that connector through its no-argument constructor,
 * wraps it in DbConnectFactory and DBConnectionPoolFilter, and caches the result. Later requests
 * for the same class return the cached pool.
 */
package net.welrorix.framework.db.connect;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.pool.ObjectPool;

/**
 * DBコネクションを管理するクラスです。
 *
 */
public class DbConnectionPoolFactory {

    private static Map<Class, ObjectPool> pools = new ConcurrentHashMap();

    /**
     * プールインスタンスを取得します。
     *
     * @param clazz 接続処理クラス
     * @return プールインスタンス
     * @throws DBException 例外
     */
    public static ObjectPool getPoolInstance(Class<? extends IDbConnect> clazz) throws DBException{
        ObjectPool pool = pools.get(clazz);
        if (pool == null) {
            try {
                // A failing newInstance, for example on a class with no accessible no-argument
                // constructor, becomes DBException. Nothing is cached in that case, so the next
                // call tries again.
                pool = new DBConnectionPoolFilter(new DbConnectFactory(clazz.newInstance()));
            } catch (Exception e) {
                throw new DBException("DBコネクションプールの生成に失敗しました。", e);
            }
            pools.put(clazz, pool);
        }
        return pool;
    }

    /**
     * プールの生存状態を返します。現在は常にnullを返します。
     *
     * @return プールインスタンス
     */
    public static ObjectPool[] getLivePools(){
        return null;
    }

    /**
     * プールのリフレッシュを行います。現在は何も行いません。
     */
    public static void refresh() {
    }
}

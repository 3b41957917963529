package net.welrorix.framework.db.connect;

import java.sql.Connection;

/**
 * DBへの接続処理の必要な機能を提供します。
 *
 */
public interface IDbConnect {
    /**
     * DBへの接続を行います。
     *
     * @throws Exception
     *             接続に関わる例外です。
     * @return コネクション
     */
    public Connection getConnection() throws Exception;
}

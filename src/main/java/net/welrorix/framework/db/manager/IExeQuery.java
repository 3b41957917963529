package net.welrorix.framework.db.manager;

import net.welrorix.framework.exception.db.DBException;

/**
 * SQL実行結果のインターフェースを定義します。
 *
 */
public interface IExeQuery {

    /**
     * SQL実行をします。
     * @throws DBException
     *             データベース例外です。SQLExceptionなど発生した場合にこの例外でラップされてスローされます。
     */
    public void execute() throws DBException;
}

/*
 * Base for a single SQL statement. A subclass supplies the SQL text, binds its parameters and
 * picks the result type through setQueryType. The container injects the connection via the
 * package-private setConnection and then calls execute. execute prepares, binds and runs the
 * statement according to the type, and stores a QueryResult that getResult exposes afterwards. The
 * connection and the type must both be set before execute; transaction control belongs to the
 * caller.
 */
package net.welrorix.framework.db.manager;

import com.sun.rowset.CachedRowSetImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.log.Logger;

/**
 * SQL実行のための、抽象クエリクラスです。
 *
 * 本クラスはすべてのクエリ実行クラスが継承すべきクラスです。
 *
 */
public abstract class AbstractQuery implements IExeQuery {

    /**
     * Static, so one logger serves all subclasses.
     */
    protected static Logger logger = Logger.getLogger(AbstractQuery.class);

    /** SQL実行結果タイプ：問い合わせ */
    public static final String TYPE_QUERY = "query";
    /** SQL実行結果タイプ：Update */
    public static final String TYPE_UPDATE = "update";
    /** SQL実行結果タイプ：BLOB取得 */
    public static final String TYPE_GETBLOB = "getBlob";

    /** DB接続 */
    private Connection connection;
    /** SQLのタイプ */
    private String queryType;
    /** SQL実行結果 */
    private QueryResult result;
    /** プリペアドステートメント */
    private PreparedStatement pstmt;

    /**
     * 接続を設定します。
     * @param connection 接続情報
     */
    void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * SQLタイプを設定します。
     * @param type SQLタイプ
     */
    protected void setQueryType(String type) {
        this.queryType = type;
    }

    /**
     * SQL実行結果を取得します。
     * @return SQL実行結果
     */
    public QueryResult getResult() {
        return result;
    }

    /**
     * SQLを組み立てます。
     * @return SQL
     */
    protected abstract String queryStringBuilder();

    /**
     * プリペアドステートメントのバインド変数リストを組み立てます
     * @param prepStatement PreparedStatement
     * @throws SQLException 例外
     */
    protected abstract void queryParamBuilder(PreparedStatement prepStatement)
            throws SQLException;

    /* (非 Javadoc)
     * @see net.welrorix.framework.db.manager.IExeQuery#execute()
     */
    @Override
    public void execute() throws DBException {

        // Built locally and stored only at the end, so a failed run leaves the previous result
        // (null on the first run) in place.
        QueryResult result = new QueryResult();

        try {
            // queryStringBuilder is called once per execute, before queryParamBuilder binds values
            // to the same statement.
            pstmt = connection.prepareStatement(queryStringBuilder());

            queryParamBuilder(pstmt);
            if (TYPE_QUERY.equals(queryType)) {
                ResultSet rs = pstmt.executeQuery();
                // populate copies every row into memory, so the rows remain readable after the
                // statement is closed below.
                CachedRowSet crs = new CachedRowSetImpl();
                crs.populate(rs);
                result.setQueryCachedRowSet(crs);
                result.setSucceeded(true);
            } else if (TYPE_UPDATE.equals(queryType)) {
                result.setUpdateCount(pstmt.executeUpdate());
                result.setSucceeded(true);
            } else if (TYPE_GETBLOB.equals(queryType)) {
                ResultSet rs = pstmt.executeQuery();
                // Only column 1 of the first row is read. With no rows the blob stays null, yet
                // the result is still marked succeeded.
                if (rs.next()) {
                    result.setQueryBlob(rs.getBlob(1));
                }
                result.setSucceeded(true);
            } else {
                // Reached when the type is null or not one of the three constants. The
                // SQLException thrown here becomes DBException, so this result is never stored.
                result.setSucceeded(false);
                throw new SQLException("実行SQLタイプが設定されていません。");
            }
        } catch (SQLException e) {
            throw new DBException("Exception occured while executing", e);
        } finally {
            // A close failure is only logged, so it cannot replace the outcome or the exception of
            // the run.
            if (pstmt != null) {
                try {
                    pstmt.close();
                } catch (SQLException e) {
                    logger.warn("Faild to close preparedstatement!：" + e.toString());
                }
            }
        }
        this.result = result;
    }

}

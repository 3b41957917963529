/*
 * Gives DAO subclasses two ways to run queries. Each way builds a fresh ExeQueryContainerImpl,
 * binds it to the connection pool that DbConnectionPoolFactory returns for the given database
 * class, adds the queries, runs them and returns the results. The single-query form returns only
 * the first result, and the list form returns every result. No container or pool reference is kept
 * between calls.
 */
package net.welrorix.framework.web.base;

import java.util.ArrayList;

import net.welrorix.framework.db.connect.DbConnectionPoolFactory;
import net.welrorix.framework.db.manager.AbstractQuery;
import net.welrorix.framework.db.manager.ExeQueryContainerImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.log.Logger;

/**
 * Daoオブジェクトの基底クラスです <br>
 * 本クラスはDaoオブジェクト利用コード促進のための機能を提供します。<br>
 * すべてのDaoオブジェクトはこのクラスを継承して特化すること。<br>
 * 特化する内容は以下の通りとする。<br>
 * １． 実行用Queryオブジェクト（Updateような）の定義<br>
 * ２．　１を使用した実行用メソッドを定義<br>
 * ３． 実行結果Queryオブジェクト（Selectような）の定義<br>
 * ４．　２の実行結果を引数とする実行結果メソッドを定義<br>
 * 
 * 本クラスは下記の機能を最低限提供します<br>
 * １．クエリオブジェクトの実行をサポートします<br>
 * 
 */
public class BaseDao {

    protected static Logger logger = Logger.getLogger(BaseDao.class);

    /**
     * クエリ用のオブジェクトを生成し、指定したQueryObject
     * を実行します。
     * 本メソッドの主担処理は接続先のコネクションプールの取得と、クエリの実行です。
     * 生成するクエリコンテイナーオブジェクトは１つです。
     * @param pQueryObject 実行するクエリ
     * @param pDataBase 接続先のデータベースクラス
     * @return 実行結果。本メソッドではQueryResultを返却します。実行には１つのQueryObjectだけを指定することを想定しています
     * @exception クエリ実行時に例外が発生した場合
     */
    protected QueryResult doExecute(AbstractQuery pQueryObject,Class pDataBase)
    throws DBException{
        ExeQueryContainerImpl quContainer = new ExeQueryContainerImpl();

        // The pool must be set before execute; it is looked up again on every call.
        quContainer.setPool(DbConnectionPoolFactory.getPoolInstance(pDataBase));
        quContainer.addQuery(pQueryObject);
        quContainer.execute();
        ArrayList result = quContainer.getResultArray();
        // Index 0 is the result of the only query added above.
        return (QueryResult)result.get(0);
    }

    /**
     * 同一データベースに対するクエリを複数実行します。
     * 生成するクエリコンテイナーオブジェクトは1つです。<br>
     * 本メソッドの主担処理は接続先のコネクションプールの取得と、クエリの実行です。
     * @param pQueryObjectArray 実行するAbstractQueryのリスト
     * @param pDataBase 接続先のデータクラス
     * @return 実行結果。本メソッドではQueryResultを返却します。実行には予め引数のQueryObjectの型や順序が決まっていることを想定しています
     * @exception クエリ実行時に例外が発生した場合
     */
    protected ArrayList<QueryResult> doExecute(ArrayList<? extends AbstractQuery> pQueryObjectArray, Class pDataBase)
    throws DBException  {
        ExeQueryContainerImpl quContainer = new ExeQueryContainerImpl();

        quContainer.setPool(DbConnectionPoolFactory.getPoolInstance(pDataBase));

        // Queries are added in list order; CareofficeSequenceDao reads results by position in the
        // same way, taking index 1 as its second query.
        for (int i = 0; i < pQueryObjectArray.size(); i++) {
            AbstractQuery tmp = (AbstractQuery)pQueryObjectArray.get(i);
            quContainer.addQuery(tmp);
        }

        quContainer.execute();

        // Returns the container's own list. An empty input list still calls execute.
        return quContainer.getResultArray();
    }
}

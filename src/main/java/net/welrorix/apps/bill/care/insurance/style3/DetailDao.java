/*
 * Handles the style-3 detail table for one set of BillParameters: it deletes a user's detail rows,
 * reads service summary rows, and turns each summary row into an insert query. DetailUnit calls
 * these in the order delete, select, insert. The constructor's parameter is set on the delete and
 * select queries, and its common info on the delete and on every insert query.
 */
package net.welrorix.apps.bill.care.insurance.style3;

import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.DeleteT_CARE_INSU_BILL_03_DETAIL2clearImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.InsertT_CARE_INSU_BILL_03_DETAIL2insImpl;
import net.welrorix.apps.bill.care.insurance.style3.sqlImpl.SelectT_CARE_INSU_BILL_03_DETAIL2summaryImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Function: 明細情報のDAO <br/>
 */
public class DetailDao extends AppsDao {

    /** 処理パラメータ */
    private BillParameters parameter;

    /**
     * Kept for the life of the DAO and read by every method, so one DAO serves one parameter set.
     */
    public DetailDao(BillParameters parameter) {
        this.parameter = parameter;
    }

    /**
     * 
     * 明細情報をすべて削除する。
     * 
     * @param condition
     * @return
     * @throws DBException
     */
    public QueryResult delete(BillInfoUser condition) throws DBException {
        // Deletion is keyed by the common info, the stored parameter and the given user condition.
        DeleteT_CARE_INSU_BILL_03_DETAIL2clearImpl impl = new DeleteT_CARE_INSU_BILL_03_DETAIL2clearImpl();
        impl.setCommonInfo(parameter.getCommonInfo());
        impl.setParameter(parameter);
        impl.setInsurance(condition);
        QueryResult result = doExecute(impl);
        return result;
    }

    /**
     * 
     * 生成されたサービスごとの集計データを取得する。
     * 
     * @return QueryResult
     * @throws DBException
     */
    public QueryResult select(BillInfoUser condition, UserCareInsurance criteria, CareOfficeInfo careOffice)
            throws DBException {

        SelectT_CARE_INSU_BILL_03_DETAIL2summaryImpl impl = new SelectT_CARE_INSU_BILL_03_DETAIL2summaryImpl();
        impl.setParameter(parameter);
        impl.setCareOfficeInsurance(condition);
        impl.setUserCareInsurance(criteria);
        impl.setCareOfficeInfo(careOffice);
        QueryResult result = doExecute(impl);
        return result;
    }
    
    public ArrayList<QueryResult> insert(RowSet rowSet)
            throws DBException{
        // Builds every insert query first and then executes the whole list in one doExecute call;
        // if building fails, nothing is executed.
        return  doExecute(createInsertQueries(rowSet));
    }
    
    /**
     * 
     * createInsertQueries:作成したサービス実績情報を登録する。
     * 
     * @param rowSet
     * @return
     * @throws DBException
     */
    public ArrayList<AppsQuery> createInsertQueries(RowSet rowSet)
            throws DBException {
        
        // An empty RowSet gives an empty list.
        ArrayList<AppsQuery> queries = new ArrayList<AppsQuery>();
        
        try {
            ResultSetMetaData meta = rowSet.getMetaData();
            while (rowSet.next()) {
                // データ登録
                InsertT_CARE_INSU_BILL_03_DETAIL2insImpl impl = new InsertT_CARE_INSU_BILL_03_DETAIL2insImpl();
                // 共通データの設定
                impl.setCommonInfo(parameter.getCommonInfo());
                // Each row becomes one insert query: every column is copied as a string onto the
                // bean property named by its lowercased column name, so a column COL_001 sets the
                // property col_001. Columns are numbered from 1 as in JDBC.
                for (int i = 1; i <= meta.getColumnCount(); i++) {
                    BeanUtils.setProperty(impl, meta.getColumnName(i).toLowerCase(),
                            rowSet.getString(i));
                }
                queries.add(impl);
            }
        } catch (SQLException e) {
            // SQL errors and the reflection failures from BeanUtils are all reported as
            // DBException.
            throw new DBException(e);
        } catch (IllegalAccessException e) {
            throw new DBException(e);
        } catch (InvocationTargetException e) {
            throw new DBException(e);
        } finally {
            // The RowSet is closed here even though the caller passed it in, so it cannot be read
            // again after this call.
            closeResultSet(rowSet);
        }
        
        return queries;
    }

    /**
     * Same null-skipping close as in the other classes of this package; an SQLException from close
     * is discarded.
     */
    private void closeResultSet(ResultSet rs){
        if(rs == null){
            return;
        }
        try {
            rs.close();
        } catch (SQLException e) {}
    }
}

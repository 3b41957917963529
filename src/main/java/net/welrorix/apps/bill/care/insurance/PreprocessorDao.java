/*
 * Builds and runs the three queries the preprocessor needs: planned points for a given style,
 * in/out information for styles 03 and 04, and in/out information for styles 08 and 09. Each
 * method sets the bill parameters on its query object, runs it through the inherited doExecute,
 * and returns the cached row set. The caller is responsible for closing that row set.
 */
package net.welrorix.apps.bill.care.insurance;

import javax.sql.RowSet;

import net.welrorix.apps.AppsDao;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectT_USER_SCHEDULE_CARE2longspanImpl;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectT_USER_SCHEDULE_CARE2planpointImpl;
import net.welrorix.apps.bill.care.insurance.sqlImpl.SelectT_USER_SCHEDULE_CARE2shortspanImpl;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.CommonInfo;

/**
 * <pre>
 * 	前処理でのDBアクセス（ケアマネ）
 * </pre>
 *
 */
public class PreprocessorDao extends AppsDao {

	private CommonInfo commonInfo;

	public PreprocessorDao(CommonInfo commonInfo) {
		super();
		this.commonInfo = commonInfo;
	}

	/**
	 * 計画単位数の取得
	 * @param param
	 * @param interTargetKbn
	 * @return RowSet
	 * @throws DBException
	 */
	RowSet getPlanPoint(final BillParameters param, final String interTargetKbn) throws DBException {
		SelectT_USER_SCHEDULE_CARE2planpointImpl sql = new SelectT_USER_SCHEDULE_CARE2planpointImpl();
		sql.setAssumption(param);
		// The style is given to the query as well, so the same user and month can yield different
		// planned points for different styles.
		sql.setStyle(interTargetKbn);

		QueryResult qr = doExecute(sql);
		// The caller must close the returned row set; Preprocessor does this in its finally block.
		return qr.getQueryCachedRowSet();
	}

	/**
	 * 介護事業所利用者の入退所・入院情報取得（様式03・04）
	 * @param param
	 * @return RowSet
	 * @throws DBException
	 */
	RowSet getInOutInfo4Short(final BillParameters param)	throws DBException {
		// Only the bill parameters are set on this query, so the rows depend on the office, date
		// and user they carry.
		SelectT_USER_SCHEDULE_CARE2shortspanImpl sql = new SelectT_USER_SCHEDULE_CARE2shortspanImpl();
		sql.setAssumption(param);
		QueryResult qr = doExecute(sql);
		return qr.getQueryCachedRowSet();
	}

	/**
	 *介護事業所利用者の入退所・入院情報取得（様式08・09）
	 * @param param
	 * @return RowSet
	 * @throws DBException
	 */
	RowSet getInOutInfo4Long(final BillParameters param) throws DBException {
		// This matches the short-stay query except for the query class, which serves styles 08 and
		// 09.
		SelectT_USER_SCHEDULE_CARE2longspanImpl sql = new SelectT_USER_SCHEDULE_CARE2longspanImpl();
		sql.setAssumption(param);
		QueryResult qr = doExecute(sql);
		return qr.getQueryCachedRowSet();
	}

}

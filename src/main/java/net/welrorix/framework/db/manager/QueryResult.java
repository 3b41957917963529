package net.welrorix.framework.db.manager;

import java.sql.Blob;

import javax.sql.rowset.CachedRowSet;

/**
 * SQL実行結果
 *
 */
public class QueryResult {

	/** SQL実行成否 */
	private boolean succeeded;

	/** SQL実行結果　行数 */
	private int updateCount;

	/** SQL実行結果 CachedRowSet */
	private CachedRowSet queryCachedRowSet;

	/** SQL実行結果 Blob */
	private Blob queryBlob;

	/**
	 * SQLの成否を取得します
	 *
	 * @return SQL実行結果
	 */
	public boolean isSucceeded() {
		// With the shown callers this is false only on the unknown-type path, which then throws
		// instead.
		return succeeded;
	}

	/**
	 * SQLの成否を設定します
	 *
	 * @param succeeded
	 *            成否
	 */
	void setSucceeded(boolean succeeded) {
		this.succeeded = succeeded;
	}

	/**
	 * 検索結果を取得します
	 *
	 * @return 検索結果
	 */
	public CachedRowSet getQueryCachedRowSet() {
		return queryCachedRowSet;
	}

	/**
	 * 検索結果を設定します
	 *
	 * @param queryCachedRowSet
	 *            CachedRowSet
	 */
	void setQueryCachedRowSet(CachedRowSet queryCachedRowSet) {
		this.queryCachedRowSet = queryCachedRowSet;
	}

	/**
	 * 更新結果を取得します
	 *
	 * @return 更新結果
	 */
	public int getUpdateCount() {
		// Set only for update queries; for other types it stays 0.
		return updateCount;
	}

	/**
	 * 更新結果を設定します
	 *
	 * @param updateCount
	 *            数
	 */
	void setUpdateCount(int updateCount) {
		this.updateCount = updateCount;
	}

	/**
	 * BLOBを取得します。
	 *
	 * @return BLOB
	 */
	public Blob getQueryBlob() {
		// Null when the BLOB query found no rows or the query was not of the BLOB type.
		return queryBlob;
	}

	/**
	 * BLOBを設定します。
	 *
	 * @param queryBlob
	 *            blob
	 */
	void setQueryBlob(Blob queryBlob) {
		this.queryBlob = queryBlob;
	}

}

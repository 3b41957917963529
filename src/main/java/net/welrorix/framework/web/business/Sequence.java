/*
 * Binds a sequence name and delegates each next-value request to SequenceDao.applyNextVal with
 * that name; the static nextVal builds a new Sequence, and so a new SequenceDao, per call.
 */
package net.welrorix.framework.web.business;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.BaseBusiness;

/**
 * シーケンスのDBアクセスを提供するクラス 採番テーブルからデータの取得、インクリメント等を担当します。
 */
public class Sequence extends BaseBusiness implements SequenceConstants {

	private String name;

	private SequenceDao dao;

	/**
	 * コンストラクタ
	 * 
	 * @param name シーケンスの名前
	 */
	public Sequence(String name) {
		this.name = name;
		this.dao = new SequenceDao();
	}

	/**
	 * シーケンスの名前を取得します。
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * DBのシーケンスの次の値を取得します。
	 * 
	 * @throws DBException 
	 */
	public long nextVal() throws DBException {
		
		// Each call asks the DAO for a fresh value; the instance caches nothing.
		return this.dao.applyNextVal(this.name);
		
	}
	
	/**
	 * DBのシーケンスの次の値を取得します。
	 * 
	 * @throws DBException 
	 */
	public static long nextVal(String name) throws DBException {
		return (new Sequence(name)).nextVal();		
	}

}

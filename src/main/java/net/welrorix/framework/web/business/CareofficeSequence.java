/*
 * Numbers one named sequence for one care office id. nextVal hands the name and office id to
 * CareofficeSequenceDao, which runs an update with quantity 1 and then a select, and returns the
 * selected value. The static nextVal builds a throwaway instance for a single call. The setters
 * let a caller change the name, office or DAO before calling the instance method.
 */
package net.welrorix.framework.web.business;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.base.BaseBusiness;

public class CareofficeSequence extends BaseBusiness implements SequenceConstants {
	//シーケンス名
	private String name;
	//事業所ID
	private long careoffice_id;
	//DAO
	private CareofficeSequenceDao dao;

	public CareofficeSequence(String name, long careoffice_id){
		this.name = name;
		this.careoffice_id = careoffice_id;
		this.dao = new CareofficeSequenceDao();
	}

	public String getName(){
		return this.name;
	}

	/**
	 * 事業所＆シーケンス名で次の採番をします
	 * @return 事業所＆シーケンスで最新の数値
	 * @throws DBException
	 */
	public long nextVal() throws DBException {
		// Each call runs the DAO's update and select once, so every call advances the stored
		// counter before it is read.
		return this.dao.applyNextValCareoffice(this.name, this.careoffice_id);
	}

	public static long nextVal(String name, long careoffice_id) throws DBException {
		CareofficeSequence seq = new CareofficeSequence(name, careoffice_id);
		return seq.nextVal();
	}

	public long getCareoffice_id() {
		return careoffice_id;
	}

	public void setCareoffice_id(long careoffice_id) {
		this.careoffice_id = careoffice_id;
	}

	public CareofficeSequenceDao getDao() {
		return dao;
	}

	public void setDao(CareofficeSequenceDao dao) {
		this.dao = dao;
	}

	public void setName(String name) {
		this.name = name;
	}

}

/*
 * Adds quantity to SEQ in the M_SEQ row for col_name and sets UPD_DATE, reusing only the col_name
 * field of the select class it extends. SequenceDao runs it with quantity 1 just before the select
 * that reads the new value.
 */
package net.welrorix.framework.web.business.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * M_SEQクエリ。
 * シーケンスを指定数だけ加算する。
 */
public class UpdateM_SEQ2sequence extends SelectM_SEQ2sequence {

	private int quantity;

	private String updDate;

	public int getQuantity() {
		return this.quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	public String getUpdDate() {
		return this.updDate;
	}
	public void setUpdDate(String updDate) {
		this.updDate = updDate;
	}

	@Override
	protected void queryParamBuilder(PreparedStatement pst)
			throws SQLException {
		setQueryType("update");
		// Three placeholders in SQL order: amount, timestamp, counter name.
		pst.setInt(1, quantity);
		pst.setString(2, updDate);
		pst.setString(3, getCol_name());
	}

	@Override
	protected String queryStringBuilder() {
		StringBuilder str = new StringBuilder();
		str.append(" update M_SEQ set");
		// The update is relative to the stored value, so an unset quantity of 0 leaves SEQ
		// unchanged and only refreshes UPD_DATE.
		str.append(" SEQ = SEQ + ?");
		str.append(",UPD_DATE = ?");
		str.append(" where COL_NAME = ?");
		return str.toString();
	}
}

/*
 * Carries one style's CSV rows, each row a list of cell values.
 */
package net.welrorix.apps.bill.care.insurance.csv;

import java.util.List;

/**
 * 様式毎に作成したCSVのデータ行.
 */
public class CsvDataPiece {

	/** データ行 */
	private List<List<Object>> data;

	public List<List<Object>> getData() {
		return data;
	}

	public void setData(List<List<Object>> data) {
		this.data = data;
	}

}

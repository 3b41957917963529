/*
 * Mutable validation outcome built up by the caller: flag and text are set directly, while the two
 * pushResult overloads append to separate lists.
 */
package net.welrorix.framework.validator;

import java.util.LinkedList;
import java.util.List;

/**
 * 入力値検証の結果.
 */
public class ResultOfValidate {

	/**
	 * Defaults to false until setValid is called.
	 */
	private boolean valid;
	private String message;
	private String targetName;
	/** 失敗したバリデータの位置 */
	private List<Integer> indexes = new LinkedList<Integer>();
	/** コンテナ毎の結果 */
	private List<ResultOfValidate> results = new LinkedList<ResultOfValidate>();

	public boolean isValid() {
		return valid;
	}

	public void setValid(final boolean valid) {
		this.valid = valid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(final String targetName) {
		this.targetName = targetName;
	}

	/**
	 * The field itself is returned, so changes made through it show up here.
	 */
	public List<Integer> getIndexes() {
		return indexes;
	}

	/**
	 * Overload is chosen by argument type: an int goes to indexes, a ResultOfValidate to results.
	 */
	public void pushResult(final int index) {
		this.indexes.add(index);
	}

	public List<ResultOfValidate> getResults() {
		return results;
	}

	public void pushResult(final ResultOfValidate result) {
		this.results.add(result);
	}

}

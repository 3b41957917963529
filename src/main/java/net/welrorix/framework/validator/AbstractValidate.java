/*
 * Base for single validators. A caller supplies one target value, or a list of values when
 * isMultiSet is true. executeValidate then runs the subclass's validateLogic and copies its
 * boolean and the current resultMessage into a new ResultOfValidate.
 */
package net.welrorix.framework.validator;

import java.util.LinkedList;
import java.util.List;

import net.welrorix.framework.exception.db.DBException;

/**
 * 入力値検証アダプタクラス.
 */
public abstract class AbstractValidate implements IExeValidate {

	protected String targetValue;
	/**
	 * setTargetValue(String[]) appends to this list, so repeated calls on the same instance
	 * accumulate values.
	 */
	protected List<String> targetValues = new LinkedList<String>();
	protected String resultMessage;
	/**
	 * Decides which setter ExeValidateContainerImpl calls: true selects the array overload, false
	 * the single value.
	 */
	protected boolean isMultiSet = false;

	public String getTargetValue() {
		return this.targetValue;
	}

	public String[] getTargetValues() {
		return this.targetValues.toArray(new String[this.targetValues.size()]);
	}

	public void setTargetValue(final String[] targetValues) {
		if (targetValues == null) {
			return;
		}
		for (String values : targetValues) {
			this.targetValues.add(values);
		}
	}

	public void setTargetValue(final String targetValue) {
		this.targetValue = targetValue;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessageById(final String id) {
		return;
	}

	public void setResultMessage(final String resultMessage) {
		this.resultMessage = resultMessage;
	}

	protected String getDefaultMessage() {
		return null;
	}

	/**
	 * @return isMultiSet
	 */
	public boolean isMultiSet() {
		return isMultiSet;
	}

	/**
	 * @param isMultiSet
	 *            セットする isMultiSet
	 */
	public void setMultiSet(final boolean isMultiSet) {
		this.isMultiSet = isMultiSet;
	}

	/**
	 * ロジックの実行部
	 * @return ロジックの実行結果
	 * @throws DBException
	 *            DB関連の例外
	 */
	protected abstract boolean validateLogic() throws DBException;

	/**
	 * ロジックの実行を行う
	 * @return ロジックの実行結果クラス
	 * @throws DBException
	 *            DB関連の例外
	 */
	@Override
	public ResultOfValidate executeValidate() throws DBException {
		final ResultOfValidate result = new ResultOfValidate();
		// validateLogic runs before the message is read, so a subclass may set resultMessage
		// inside it and have that appear in the result; if it throws DBException no result is
		// built.
		final boolean isValid = validateLogic();
		result.setValid(isValid);
		result.setMessage(this.getResultMessage());
		return result;
	}

}

/*
 * Applies a list of validators to one named input. Each validator receives either the container's
 * single value or its value array, chosen by its isMultiSet flag, and they run in insertion order.
 * On the first failure the result records the target name, that validator's message and its index,
 * and the remaining validators are skipped.
 */
package net.welrorix.framework.validator;

import java.util.LinkedList;
import java.util.List;

import net.welrorix.framework.exception.db.DBException;

/**
 * 入力値検証コンテナ.
 * 
 * コンテナ単位でのバリデータ実行クラスです。
 * 内部のバリデータが失敗する時点で実行自体は終了します。
 */
public class ExeValidateContainerImpl implements IExeValidate {

	private String targetValue;
	private String targetName;
	/**
	 * setTargetValue(String[]) appends here, so values from repeated calls accumulate rather than
	 * replace.
	 */
	private List<String> targetValues = new LinkedList<String>();
	private List<AbstractValidate> validators = new LinkedList<AbstractValidate>();
	private ResultOfValidate resultOfContainer;

	public String getTargetValue() {
		return targetValue;
	}

	/**
	 * ターゲットの取得
	 * @return ターゲットリスト
	 */
	public String[] getTargetValues() {
		return this.targetValues.toArray(new String[this.targetValues.size()]);
	}

	/**
	 * ターゲット名の取得
	 * @return ターゲット名
	 */
	public String getTargetName() {
		return targetName;
	}

	/**
	 * ターゲットの設定
	 * @param targetValue 設定するターゲット
	 */
	public void setTargetValue(final String targetValue) {
		this.targetValue = targetValue;
	}

	/**
	 * @param targetValues
	 *            セットする targetValue
	 */
	public void setTargetValue(final String[] targetValues) {
		if (targetValues == null) {
			return;
		}
		for (String values : targetValues) {
			this.targetValues.add(values);
		}
	}

	/**
	 * ターゲット名の設定
	 * @param targetName 設定するターゲット名
	 */
	public void setTargetName(final String targetName) {
		this.targetName = targetName;
	}

	/**
	 * バリデータの取得
	 * @return バリデータのリスト
	 */
	public List<AbstractValidate> getValidators() {
		return validators;
	}

	/**
	 * バリデータの追加
	 * @param validate 追加するバリデータ
	 */
	public void pushValidator(final AbstractValidate validate) {
		this.validators.add(validate);
	}

	/**
	 * コンテナで包まれたバリデータの実行を行う
	 * @return バリデータの実行結果
	 */
	@Override
	public ResultOfValidate executeValidate() throws DBException {
		ResultOfValidate result = null;
		ResultOfValidate validatorResult = null;
		result = new ResultOfValidate();
		result.setValid(true);
		for (int index = 0; index < validators.size(); index++) {
			final AbstractValidate validator = validators.get(index);
			// The value is pushed into the validator right before it runs, so a validator shared
			// across containers sees the current container's data; through the array overload it
			// also keeps values from earlier runs.
			if (validator.isMultiSet) {
				validator.setTargetValue(this.getTargetValues());
			} else {
				validator.setTargetValue(this.getTargetValue());
			}
			validatorResult = validator.executeValidate();
			if (!validatorResult.isValid()) {
				result.setTargetName(targetName);
				result.setValid(validatorResult.isValid());
				result.setMessage(validatorResult.getMessage());
				// Records the failing validator's position, e.g. 2 when the third one fails; a
				// valid result carries no index and no message.
				result.pushResult(index);
				break;
			}
		}
		// 実行結果を保存
		this.resultOfContainer = result;
		return this.resultOfContainer;
	}
}

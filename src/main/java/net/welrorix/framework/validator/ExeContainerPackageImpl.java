/*
 * Runs every held container in insertion order and merges their results. The package result starts
 * valid, turns invalid with one fixed generic message as soon as any container fails, and collects
 * each container's result whatever its outcome.
 */
package net.welrorix.framework.validator;

import java.util.LinkedList;
import java.util.List;

import net.welrorix.framework.exception.db.DBException;

/**
 * 入力値検証パッケージ実行部.
 * 保持している全てのコンテナを実行し、その結果をまとめます。
 */
public class ExeContainerPackageImpl implements IExeValidate {

	private List<ExeValidateContainerImpl> containers = new LinkedList<ExeValidateContainerImpl>();
	private ResultOfValidate resultOfPackage;

	/**
	 * 実行コンテナの取得
	 * @return 実行コンテナ
	 */
	public List<ExeValidateContainerImpl> getContainers() {
		return containers;
	}

	/**
	 * 実行コンテナの追加
	 * @param container 追加するコンテナ
	 */
	public void pushContainers(final ExeValidateContainerImpl container) {
		this.containers.add(container);
	}

	/**
	 * コンテナの実行
	 * @return バリデータの実行結果
	 */
	@Override
	public ResultOfValidate executeValidate() throws DBException {
		ResultOfValidate result = null;
		ResultOfValidate validatorResult = null;
		result = new ResultOfValidate();
		result.setValid(true);
		// All containers run even after a failure, unlike validators inside a container, so each
		// failing field contributes its own result; an empty list yields a valid result.
		for (ExeValidateContainerImpl container : containers) {
			validatorResult = container.executeValidate();
			if (!validatorResult.isValid()) {
				result.setValid(validatorResult.isValid());
				result.setMessage("入力内容に適切でない記入があります。");
			}
			result.pushResult(validatorResult);
		}
		// 実行結果を保存
		this.resultOfPackage = result;
		return this.resultOfPackage;
	}
}

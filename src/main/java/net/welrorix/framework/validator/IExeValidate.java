package net.welrorix.framework.validator;

import net.welrorix.framework.exception.db.DBException;

/**
 * 入力値検証処理の実行クラス.
 * 
 * @see AbstractValidate
 * @see ExeValidateContainerImpl
 * @see ExeContainerPackageImpl
 */
public interface IExeValidate {

	/**
	 * 入力値検証を行う。
	 * @return 検証結果クラス
	 * @throws DBException
	 *             DB関連の例外
	 */
	ResultOfValidate executeValidate() throws DBException;
}

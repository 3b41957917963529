package net.welrorix.framework.web.base;

/**
 * 基軸オブジェクトクラス<br>
 *
 * DAOクラス
 * ビジネスロジッククラス<br>
 * が継承して使用します。<br>
 */
public class BaseBusiness{



}

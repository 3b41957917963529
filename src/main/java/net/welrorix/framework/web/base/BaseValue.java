package net.welrorix.framework.web.base;

import java.io.Serializable;

/**
 * バリューオブジェクトクラスの基底クラス<br>
 */
public class BaseValue implements Serializable{



}

/*
 * Style-8 parameters; adds nothing to BillParameters but a no-argument constructor.
 */
package net.welrorix.apps.bill.care.insurance.style8;

import net.welrorix.apps.bill.BillParameters;

/**
 * スタイル８用のパラメータをもつクラス。
 * 
 *
 */
public class Parameter extends BillParameters {

	public Parameter() {
		super();
	}
}

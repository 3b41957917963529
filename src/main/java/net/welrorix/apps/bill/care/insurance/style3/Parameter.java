package net.welrorix.apps.bill.care.insurance.style3;

import net.welrorix.apps.bill.BillParameters;

/**
 * Function: 処理のパラメータ <br/>
 */
public class Parameter extends BillParameters {

}

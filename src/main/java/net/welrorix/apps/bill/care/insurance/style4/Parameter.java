package net.welrorix.apps.bill.care.insurance.style4;

import net.welrorix.apps.bill.BillParameters;

/**
 * スタイル４用のプロセスオプション
 */
public class Parameter extends BillParameters {
}

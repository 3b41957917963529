/*
 * Style-9 bill parameters, adding nothing to BillParameters.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import net.welrorix.apps.bill.BillParameters;

public class Parameter extends BillParameters {
}

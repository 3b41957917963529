/*
 * Amounts for one payer in a cost split: service points, total charge, amount claimed, the user's
 * own cost, and a benefit rate in percent that ExpenseCareCalculator multiplies by 0.01 and
 * compares with 100.
 */
package net.welrorix.apps.bill.care.insurance;

public class ExpenseInfoDetail {
	private long service_point;
	private long total_charge;
	private long charge;
	private long user_cost;
	private int benefitsrate;

	public long getService_point() {
		return service_point;
	}
	public void setService_point(long service_point) {
		this.service_point = service_point;
	}

	public long getTotal_charge() {
		return total_charge;
	}

	public void setTotal_charge(long total_charge) {
		this.total_charge = total_charge;
	}

	public long getCharge() {
		return charge;
	}

	public void setCharge(long charge) {
		this.charge = charge;
	}

	public long getUser_cost() {
		return user_cost;
	}

	public void setUser_cost(long user_cost) {
		this.user_cost = user_cost;
	}

	public int getBenefitsrate() {
		return benefitsrate;
	}

	public void setBenefitsrate(int benefitsrate) {
		this.benefitsrate = benefitsrate;
	}
}

package net.welrorix.apps.bill.care.insurance;

import net.welrorix.apps.bill.UserExpense;

/**
 * <pre>
 * 優先順位情報
 * </pre>
 *
 */
public class ExpensePriority extends UserExpense {

	/**
	 * Public field filled by column name through BeanUtils in ExpensePriorityDao, so the getter
	 * and setter names must match the lowercased query column.
	 */
	public String benefitsrate;

	/**
	 * benefitsrateを返します。
	 * @return Returns the benefitsrate.
	 */
	public String getBenefitsrate() {
		return benefitsrate;
	}

	/**
	 * benefitsrateを設定します。
	 * @param benefitsrate The benefitsrate to set.
	 */
	public void setBenefitsrate(String benefitsrate) {
		this.benefitsrate = benefitsrate;
	}


}

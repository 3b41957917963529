/*
 * Splits one service's cost between care insurance and up to three public expense programs, each
 * program paying only the rate gap above the payers it overlaps. Point columns a to i come from
 * ExpenseCalculatorDao. The insurance, first, second and third details are computed in that order,
 * each reading totals fixed by earlier steps, and the leftover becomes the insurance user cost.
 * The result is a new ExpenseInfo, but the user costs on the passed-in program details are reduced
 * in place.
 */
package net.welrorix.apps.bill.care.insurance;

import java.util.ArrayList;
import java.util.List;

import net.welrorix.apps.bill.BillParameters;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.util.DoText;

import org.apache.commons.beanutils.BeanUtils;

public class ExpenseCareCalculator implements ExpenseCalculator {

	/**
	 * Returns null, leaving insuranceExpenseInfo untouched, when no point row exists or its
	 * point_a is null.
	 */
	public ExpenseInfo calculate(BillParameters billParams, ExpenseInfo insuranceExpenseInfo) throws DBException {

		ExpenseInfo result = null;

		ExpensePointInfo pointInfo = getExpensePointInfo(billParams);
		if (pointInfo == null || pointInfo.getPoint_a() == null)
			return result;

		result = calculate(billParams, insuranceExpenseInfo, pointInfo);

		return result;
	}
	
	public ExpensePointInfo getExpensePointInfo(BillParameters billParams) throws DBException {
		ExpenseCalculatorDao dao = new ExpenseCalculatorDao(billParams.getCommonInfo());
		ExpensePointInfo pointInfo = dao.getPointInfo(billParams);
		return pointInfo;
	}
	/**
	 * insuranceExpenseInfo must hold four details. The property copy brings unit_price across; the
	 * copied details list is then replaced by a new one, so the caller's list is not shared.
	 */
	public ExpenseInfo calculate(BillParameters billParams, ExpenseInfo insuranceExpenseInfo, ExpensePointInfo pointInfo) throws DBException {
		ExpenseInfo result = new ExpenseInfo();

		try {
			BeanUtils.copyProperties(result, insuranceExpenseInfo);
		} catch(Exception e) {
			throw new DBException(e);
		}

		// Indexes 0 to 8 hold columns a to i; a feeds insurance, and the others feed the programs
		// in the combinations below.
		long[] points = new long[9];

		points[0] = DoText.toLongPad0(pointInfo.getPoint_a());
		points[1] = DoText.toLongPad0(pointInfo.getPoint_b());
		points[2] = DoText.toLongPad0(pointInfo.getPoint_c());
		points[3] = DoText.toLongPad0(pointInfo.getPoint_d());
		points[4] = DoText.toLongPad0(pointInfo.getPoint_e());
		points[5] = DoText.toLongPad0(pointInfo.getPoint_f());
		points[6] = DoText.toLongPad0(pointInfo.getPoint_g());
		points[7] = DoText.toLongPad0(pointInfo.getPoint_h());
		points[8] = DoText.toLongPad0(pointInfo.getPoint_i());

		// Details are added in DETAIL_INSU, EXP1, EXP2, EXP3 order so getDetail indexes stay valid
		// on the result.
		List<ExpenseInfoDetail> details = new ArrayList<ExpenseInfoDetail>();
		result.setDetails(details);

		//
		// 公費総合請求
		//
		ExpenseInfoDetail detail = createDetail(insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_INSU));
		detail.setService_point(     points[0]);
		// Example: 1000 points at unit price 10.0 give a total of 10000, and a rate of 90 gives a
		// charge of 9000; the long casts truncate fractions.
		detail.setTotal_charge((long)(points[0] * insuranceExpenseInfo.getUnit_price()));
		detail.setCharge(      (long)(detail.getTotal_charge() * (insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_INSU).getBenefitsrate() * 0.01)));

		details.add(detail);

		//
		// 第一公費請求
		//
		ExpenseInfoDetail detail1 = createDetail(insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_EXP1));
		// The first program covers columns b, c, d and e.
		detail1.setService_point(     points[1] + points[2] + points[3] + points[4]);

		// At 100% with f, g, h and i all zero it takes what insurance leaves; otherwise it pays
		// only the gap above insurance, e.g. 10000 at 100 minus 90 gives 1000.
		if (detail1.getBenefitsrate() == 100 && (points[5] + points[6] + points[7] + points[8]) == 0) {
			detail1.setTotal_charge(detail.getTotal_charge() - detail.getCharge());
		} else {
			long[] pointByBenefitratePart = new long[1];
			pointByBenefitratePart[0] = (long)((long)(detail1.getService_point() * insuranceExpenseInfo.getUnit_price()) * ((detail1.getBenefitsrate() - detail.getBenefitsrate()) * 0.01));
			detail1.setTotal_charge(     pointByBenefitratePart[0]);
		}

		// The copied user cost is capped at the total, so the charge never goes negative.
		detail1.setUser_cost(detail1.getTotal_charge() < detail1.getUser_cost() ? detail1.getTotal_charge() : detail1.getUser_cost());
		detail1.setCharge(detail1.getTotal_charge() - detail1.getUser_cost());

		details.add(detail1);


		//
		// 第二公費請求
		//
		ExpenseInfoDetail detail2 = createDetail(insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_EXP2));
		// The second program covers columns c, e, f and g.
		detail2.setService_point(     points[2] + points[4] + points[5] + points[6]);

		// At 100% with b, d, h and i zero it takes the remainder; otherwise c and e pay the gap
		// above the first program, and f and g the gap above insurance.
		if (detail2.getBenefitsrate() == 100 && (points[1] + points[3] + points[7] + points[8]) == 0) {
			detail2.setTotal_charge(detail.getTotal_charge()
							        - detail.getCharge()
							        - detail1.getTotal_charge());
		} else {
			long[] pointByBenefitrate = new long[2];
			pointByBenefitrate[0] = (long)((long)((points[2] + points[4]) * insuranceExpenseInfo.getUnit_price()) * ((detail2.getBenefitsrate() - detail1.getBenefitsrate()) * 0.01));
			pointByBenefitrate[1] = (long)((long)((points[5] + points[6]) * insuranceExpenseInfo.getUnit_price()) * ((detail2.getBenefitsrate() - detail.getBenefitsrate()) * 0.01));
			detail2.setTotal_charge(     pointByBenefitrate[0] + pointByBenefitrate[1]);
		}
		detail2.setUser_cost(detail2.getTotal_charge() < detail2.getUser_cost() ? detail2.getTotal_charge() : detail2.getUser_cost());

		detail2.setCharge(detail2.getTotal_charge() - detail2.getUser_cost());
		details.add(detail2);


		//
		// 第三公費請求
		//
		ExpenseInfoDetail detail3 = createDetail(insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_EXP3));
		// The third program covers columns d, e, g and h.
		detail3.setService_point(     points[4] + points[6] + points[3] + points[7]);

		// At 100% with b, c, f and i zero it takes the remainder; otherwise e and g pay the gap
		// above the second program, d above the first, h above insurance.
		if (detail3.getBenefitsrate() == 100 && (points[1] + points[2] + points[5] + points[8]) == 0) {
			detail3.setTotal_charge(detail.getTotal_charge()
			        - detail.getCharge()
			        - detail1.getTotal_charge()
			        - detail2.getTotal_charge());
		} else {
			long[] pointByBenefitrate = new long[3];
			pointByBenefitrate[0] = (long)((long)((points[4] + points[6]) * insuranceExpenseInfo.getUnit_price()) * ((detail3.getBenefitsrate() - detail2.getBenefitsrate()) * 0.01));
			pointByBenefitrate[1] = (long)((long)(points[3] * insuranceExpenseInfo.getUnit_price()) * ((detail3.getBenefitsrate() - detail1.getBenefitsrate()) * 0.01));
			pointByBenefitrate[2] = (long)((long)(points[7] * insuranceExpenseInfo.getUnit_price()) * ((detail3.getBenefitsrate() - detail.getBenefitsrate()) * 0.01));
			detail3.setTotal_charge(     pointByBenefitrate[0] + pointByBenefitrate[1] + pointByBenefitrate[2]);
		}

		detail3.setUser_cost(detail3.getTotal_charge() < detail3.getUser_cost() ? detail3.getTotal_charge() : detail3.getUser_cost());
		detail3.setCharge(detail3.getTotal_charge() - detail3.getUser_cost());
		details.add(detail3);

		//
		// 残りの自己負担
		//
		detail.setUser_cost(detail.getTotal_charge()
						    - detail.getCharge()
						    - detail1.getTotal_charge()
						    - detail2.getTotal_charge()
						    - detail3.getTotal_charge());

		//
		// 公費確定後の自己負担
		//
		ExpenseInfoDetail insuranceDetail1 = insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_EXP1);
		ExpenseInfoDetail insuranceDetail2 = insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_EXP2);
		ExpenseInfoDetail insuranceDetail3 = insuranceExpenseInfo.getDetail(ExpenseInfo.DETAIL_EXP3);
		// These write to the caller's object, not result: each program's remaining user cost drops
		// by what was taken here.
		insuranceDetail1.setUser_cost(insuranceDetail1.getUser_cost() - detail1.getUser_cost());
		insuranceDetail2.setUser_cost(insuranceDetail2.getUser_cost() - detail2.getUser_cost());
		insuranceDetail3.setUser_cost(insuranceDetail3.getUser_cost() - detail3.getUser_cost());

		return result;

	}

	// 元の明細をプロパティごとに複製する
	private ExpenseInfoDetail createDetail(ExpenseInfoDetail detailFrom) throws DBException {

		ExpenseInfoDetail createdInstance = new ExpenseInfoDetail();
		try {
			BeanUtils.copyProperties(createdInstance, detailFrom);
		} catch(Exception e) {
			throw new DBException(e);
		}
		return createdInstance;

	}

}

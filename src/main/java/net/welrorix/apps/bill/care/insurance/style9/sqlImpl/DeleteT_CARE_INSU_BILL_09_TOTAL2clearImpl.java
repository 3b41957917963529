/*
 * Builds a parameterized delete on T_CARE_INSU_BILL_09_TOTAL keyed by office, service date, make
 * count, user and service category. setParameter and setInsurance must be called first, because
 * queryParamBuilder dereferences both fields. queryStringBuilder writes five placeholders, and
 * they are bound positionally in the same order.
 */
package net.welrorix.apps.bill.care.insurance.style9.sqlImpl;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.welrorix.apps.AppsQuery;
import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;

/**
 * 事業所別に総括表サービス別利用者数を削除します。
 */
public class DeleteT_CARE_INSU_BILL_09_TOTAL2clearImpl extends AppsQuery {
	//クエリー生成のための情報
	private BillParameters parameter;
	/** 請求書関連の事業所情報 */
	private BillInfoUser insurance;

	@Override
	/**
	 * 3 クエリパラメータの作成
	 */
	protected void queryParamBuilder(PreparedStatement statement)
			throws SQLException {

		//クエリー種別の指定
		setQueryType("update");

		//連番
		int dbIndex = 1;
		//事業所ID指定
		statement.setString(dbIndex++, parameter.getCareOffice());
		//サービス提供日指定
		statement.setString(dbIndex++, parameter.getCareServiceDate());
		//処理回数指定
		statement.setString(dbIndex++, insurance.getMake_count());
		//利用者ID指定
		statement.setString(dbIndex++, parameter.getUserId());
		//サービス区分指定
		statement.setString(dbIndex++, parameter.getCareServiceKbn());

	}

	@Override
	/**
	 * 1 Impl格納クエリーの作成
	 */
	protected String queryStringBuilder() {
		StringBuilder query = new StringBuilder();
		query.append(" delete");
		query.append(" from T_CARE_INSU_BILL_09_TOTAL");
		query.append(" where");
		query.append(" CAREOFFICE_ID = ?");
		query.append(" and SERVICE_DATE = ?");
		query.append(" and MAKE_COUNT = ?");
		query.append(" and USER_ID = ?");
		query.append(" and CARESERVICE_KBN_CD = ?");
		return query.toString();
	}

	public void setParameter(BillParameters parameter) {
		this.parameter = parameter;
	}

	public void setInsurance(BillInfoUser insurance) {
		this.insurance = insurance;
	}

}

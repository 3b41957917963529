/*
 * Prepares the care office user record for one office, service month and user before billing.
 * createData runs setupCareofficeUser, which takes the style code of the service type and reads
 * the in/out dates for that style. It then adds the planned points, sets the keys and a
 * not-imported flag, and inserts a new record or updates one that is still not imported.
 */
package net.welrorix.apps.bill.care.insurance;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.RowSet;

import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.CareOfficeUserDao;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.web.business.PortalGroupIdConstants;
import net.welrorix.framework.web.business.PortalKbn;

/**
 * <pre>
 * 介護請求の前処理（ケアマネ）
 * </pre>
 *
 */
public class Preprocessor extends AbstractInsuranceUnit {

	/**
	 * Supplies the office, service date, user, service type and common info for every query and
	 * for the record keys.
	 */
	private BillParameters parameter;

	private PreprocessorDao dao;

	public Preprocessor(BillParameters param) {
		super();
		this.parameter = param;
		this.dao = new PreprocessorDao(param.getCommonInfo());
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {

		// 介護事業所利用者情報のセットアップ
		setupCareofficeUser();

		// Callers always get null here, not a list of query results.
		return null;
	}

	/**
	 * 介護事業所利用者情報のセットアップ
	 * <p>
	 * 登録（INSERT）の条件：介護事業所利用者情報に同一キーの該当レコードがない場合
	 * 更新（UPDATE）の条件：介護事業所利用者情報に同一キーの該当レコードがあり、未取込の場合
	 *
	 * @throws DBException
	 */
	protected void setupCareofficeUser() throws DBException {

		// 入退所・入院情報の取得
		String interTargetKbn = PortalKbn.getInstance().getCode(PortalGroupIdConstants.KBN_GROUP_ID_SERVICE_TYPE, parameter.getCareServiceKbn()).getReserve_col_3();
		// The style code comes from the third reserve column of the service type entry, and it
		// chooses both the in/out query and the planned point query.
		CareOfficeUser careOfficeUser = getInOutInfo(interTargetKbn);

		// 計画単位数のセットアップ
		careOfficeUser.setPlan_point(getPlanPoint(interTargetKbn));

		// 介護事業所利用者情報のセットアップ
		careOfficeUser.setCareoffice_id(parameter.getCareOffice());
		careOfficeUser.setService_date(parameter.getCareServiceDate());
		careOfficeUser.setUser_id(parameter.getUserId());

		// 実績取込フラグ ０：未取込 １：取込済
		careOfficeUser.setInput_flag("0");

		// 特別対応「ケアマネについては平成２１年４月以降のみ」
		if ("200904".compareTo(parameter.getCareServiceDate()) > 0) {
			careOfficeUser.setIn_kbn(null);
		}

		// 滞在期間の日付を8桁に切り詰め
		String stay_date_from = careOfficeUser.getStay_date_from();
		// A value such as "20090415123000" becomes "20090415". Null values and values shorter than
		// eight characters are kept as they are.
		careOfficeUser.setStay_date_from((stay_date_from != null && stay_date_from.length() >= 8) ? stay_date_from.substring(0, 8) : stay_date_from);
		String stay_date_to = careOfficeUser.getStay_date_to();
		careOfficeUser.setStay_date_to((stay_date_to != null && stay_date_to.length() >= 8) ? stay_date_to.substring(0, 8) : stay_date_to);


		// 介護事業所利用者情報DB登録・更新
		CareOfficeUser[] rel = getCareOfficeUser(parameter.getCommonInfo(), parameter.getCareOffice(), parameter.getCareServiceDate(), parameter.getUserId());
		CareOfficeUserDao careOfficeUserDao = new CareOfficeUserDao(parameter.getCommonInfo());
		if(rel.length == 0) { // 該当キー無し
			careOfficeUserDao.insert(careOfficeUser);
		} else if("0".equals(rel[0].getInput_flag())) { // 該当キーあり＆未取込
			careOfficeUserDao.update(careOfficeUser, rel[0]);
		}

	}

	/**
	 * The two style checks are separate, but a code can match only one pair, so at most one query
	 * runs.
	 */
	private CareOfficeUser getInOutInfo(String interTargetKbn) throws DBException {
		// When the style is none of 03, 04, 08 or 09, no query runs and rel[0] stays null, so an
		// empty user is returned.
		CareOfficeUser[] rel = new CareOfficeUser[1];
		CareOfficeUserDao dao = new CareOfficeUserDao(parameter.getCommonInfo());
		if (InsuranceStyle.STYLE_3.value().equals(interTargetKbn) ||
				InsuranceStyle.STYLE_4.value().equals(interTargetKbn)	) {
			rel = dao.repack(this.dao.getInOutInfo4Short(parameter));
		}
		if (InsuranceStyle.STYLE_8.value().equals(interTargetKbn) ||
				InsuranceStyle.STYLE_9.value().equals(interTargetKbn)) {
			rel = dao.repack(this.dao.getInOutInfo4Long(parameter));
		}
		// Only the first row is used. Both queries aggregate without group by, so they return a row
		// even when the user has no in/out records.
		if (rel[0] == null) {
			return new CareOfficeUser();
		}
		return rel[0];
	}

	private String getPlanPoint(String interTargetKbn) throws DBException {
		RowSet rs = null;
		// When the query returns no row the result is "", and when the column is null in the first
		// row the result is null.
		String rel = "";
		try {
			rs = dao.getPlanPoint(parameter, interTargetKbn);
			if(rs.next()) {
				rel = rs.getString("PLAN_POINT");
			}
		} catch (SQLException e) {
			throw new DBException(e);
		} finally {
			// The row set is closed here in the finally block, because the DAO hands it back open.
			closeResultSet(rs);
		}
		return rel;
	}

	/**
	 * リソースの解放を行うメソッドを持ったリソースのクローズ
	 * @param rs
	 */
	private void closeResultSet(ResultSet rs) {
		// rs stays null when the query itself throws, so this guard prevents a second failure
		// inside the finally block.
		if (rs == null) {
			return;
		}
		try {
			rs.close();
		} catch (SQLException e1) {
		}
	}

}

/*
 * Creates the Style9 total rows for one billing user: it clears existing totals, loads four pieces
 * of master data, reads the summary through TotalDao and inserts the rows built from it. Missing
 * master data stops the run with a Style9Exception before any summary is read, after the delete
 * has already run.
 */
package net.welrorix.apps.bill.care.insurance.style9;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import javax.sql.rowset.CachedRowSet;

import net.welrorix.apps.bill.BillInfoUser;
import net.welrorix.apps.bill.BillParameters;
import net.welrorix.apps.bill.CareOfficeInfo;
import net.welrorix.apps.bill.CareOfficeUser;
import net.welrorix.apps.bill.UserCareInsurance;
import net.welrorix.apps.bill.care.insurance.AddRate;
import net.welrorix.apps.bill.care.insurance.UnitException;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.exception.db.DBException;

/**
 * 給付費単位数等サービス提供証明書II
 * 集計データ作成業務ロジック実装クラスです。
 * 
 *
 */
public class TotalUnit extends AbstractUnit4Style9 {

	/**
	 * constructor
	 * 
	 * @param parameter 給付パラメータ
	 * @param billInfoUser 給付費対象利用者情報
	 */
	public TotalUnit(BillParameters parameter, BillInfoUser billInfoUser) {
		super(parameter, billInfoUser);
	}

	@Override
	public List<QueryResult> createData() throws UnitException, DBException {
		QueryResult qr;
		// Bound to the same parameter as this unit; the delete that follows clears this user's
		// totals before anything is checked or inserted.
		TotalDao dao = new TotalDao(parameter);
		// 給付費単位数等サービス提供証明書II集計情報を削除します。
		dao.delete(billInfoUser);

		// ユーザ介護保険情報
		UserCareInsurance userCareInsurance;
		// Each lookup is inherited; a null result ends the run with a Style9Exception and nothing
		// is inserted.
		userCareInsurance = getUserCareInsurance();
		if (userCareInsurance == null) {
			throw new Style9Exception("\u30e6\u30fc\u30b6\u4ecb\u8b77\u4fdd\u967a\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
		}
		
		// 介護事業所情報
		CareOfficeInfo careOfficeInfo;
		careOfficeInfo = getCareOfficeInfo();
		if (careOfficeInfo == null) {
			throw new Style9Exception("\u4ecb\u8b77\u4e8b\u696d\u6240\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
		}
		
		// 介護事業所別ユーザ情報
		CareOfficeUser careOfficeUser;
		careOfficeUser = getCareOfficeUser();
		if (careOfficeUser == null) {
			throw new Style9Exception("\u4ecb\u8b77\u4e8b\u696d\u6240\u30e6\u30fc\u30b6\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
		}
		
		// 加算率情報
		AddRate addRate;
		addRate = getAddRate();
		if (addRate == null) {
			throw new Style9Exception("\u52a0\u7b97\u639b\u7387\u60c5\u5831\u304c\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002");
		}
		
		// 加算単位明細トランザクションから対象者の集計を行います。
		qr = dao.select(billInfoUser);
		// Declared outside try so finally can close it even if fetching it fails.
		CachedRowSet rowset = null;
		try {
			rowset = qr.getQueryCachedRowSet();
			// 集計結果に事業所・保険者情報を設定して登録します。
			return dao.insert(rowset, billInfoUser, careOfficeInfo, userCareInsurance, careOfficeUser, addRate);
		} finally {
			// Runs after dao.insert has already read every row, so closing does not cut the insert
			// short.
			closeResultSet(rowset);
		}
	}

	/**
	 * JDBCリソースを解放します。
	 * 
	 * @param resultSet 結果セット
	 */
	private void closeResultSet(ResultSet resultSet) {
		if (resultSet == null) {
			return;
		}
		// Close errors are ignored so they do not hide the returned results or an exception from
		// insert.
		try {
			resultSet.close();
		} catch (SQLException e) {
			// 処理を継続します。
		}
	}

}

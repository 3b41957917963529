/*
 * Handles billing requests by the doAction parameter. For create, each posted userId in turn has
 * its billing status registered, style data built by the process chosen from the style parameter,
 * and user billing created, and one summary line per user is written as plain text. For csv,
 * parameters for all users plus the service date, media type and styles go into one CSV creation,
 * and the result is forwarded for download. Other doAction values produce nothing here.
 */
package net.welrorix.apps.bill;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.welrorix.apps.AppsExceptionHandler;
import net.welrorix.apps.bill.care.insurance.InsuranceStyle;
import net.welrorix.apps.bill.care.insurance.csv.CsvFileCreater;
import net.welrorix.apps.bill.care.insurance.csv.Parameter4CreateCsv;
import net.welrorix.apps.bill.care.insurance.style3.Style3Process;
import net.welrorix.apps.bill.care.insurance.style4.Style4Process;
import net.welrorix.apps.bill.care.insurance.style8.Style8Process;
import net.welrorix.apps.bill.care.insurance.style9.Style9Process;
import net.welrorix.apps.bill.care.user.UserBillDetailDao;
import net.welrorix.apps.bill.care.user.UserBillParameters;
import net.welrorix.apps.bill.care.user.UserBillProcess;
import net.welrorix.framework.db.manager.QueryResult;
import net.welrorix.framework.web.base.BaseAction;
import net.welrorix.framework.web.base.CommonInfo;
import net.welrorix.framework.web.exception.ExceptionHandler;

/**
 * 請求アクション.
 * doAction=create: 利用者毎に請求状態を登録し、様式の請求データと利用者請求を作成する。
 * doAction=csv: 請求CSVを作成し、DownloadServletで出力する。
 */
@SuppressWarnings("serial")
public class BillAction extends BaseAction {

	/** ダウンロードサーブレットのサーブレット名 */
	private static final String DOWNLOAD = "DownloadServlet";

	/** セッションの共通情報の属性名 */
	private static final String ATB_COMMON_INFO = "CommonInfo";

	@Override
	protected ExceptionHandler getExceptionHandler() {
		// Failures routed to this handler are logged and answered with a 500 plain-text message
		// while the response is still open.
		return new AppsExceptionHandler();
	}

	/**
	 * この部分にはログインがないため、すべて通す。
	 */
	@Override
	protected boolean doAuth(HttpServletRequest pRequest, HttpServletResponse pResponse) throws Exception {
		return true;
	}

	@Override
	protected void doExecute(HttpServletRequest pRequest, HttpServletResponse pResponse) throws Exception {
		String style = pRequest.getParameter("style");
		String doAction = pRequest.getParameter("doAction");
		if ("create".equals(doAction)) {
			StringBuilder summary = new StringBuilder();
			// The count of userId values sets how many users are processed; index i picks the
			// matching userId and, when several are posted, the matching careServiceKbn.
			for (int i = 0; i < pRequest.getParameterValues("userId").length; i++) {
				UserBillParameters param = getParameters(pRequest, i);
				String userId = param.getUserId();
				// The returned status feeds the style process and user billing, and its status and
				// make_count are echoed in the summary line.
				BillInfoUserStatus status = BillInfoUserDao.entryBillInfoUser(style, param.getCommonInfo(),
						param.getCareServiceDate(), param.getCareOffice(), userId, param.getBillKbn());
				// The style figure is the sum of update counts, so it is 0 when the process
				// returns null.
				int styleCount = count(createStyleData(style, param, status));
				// 利用者請求は作成し直した行を消してから書くため、書いた行数は作成後の行数になる
				new UserBillProcess().createData(param, status);
				summary.append(String.format("user=%s status=%s make_count=%s style%s=%d user_bill=%d%n", userId,
						status.getStatus(), status.getMake_count(), style, styleCount,
						new UserBillDetailDao(param).countBill(status)));
			}
			pResponse.setContentType("text/plain; charset=utf-8");
			pResponse.getWriter().print(summary);
		} else if ("csv".equals(doAction)) {
			Parameter4CreateCsv csvParam = new Parameter4CreateCsv();
			ArrayList<BillParameters> params = new ArrayList<BillParameters>();
			for (int i = 0; i < pRequest.getParameterValues("userId").length; i++) {
				params.add(getParameters(pRequest, i));
			}
			csvParam.setParameter(params);
			// 判定年月（処理年月）は当月になる
			csvParam.setJudgingDate(pRequest.getParameter("careServiceDate"));
			// Throws NumberFormatException if mediaType is absent or not an integer.
			csvParam.setMediaType(Integer.parseInt(pRequest.getParameter("mediaType")));
			// Here every posted style value becomes a target, whereas create uses only the first
			// one via getParameter.
			for (String targetStyle : pRequest.getParameterValues("style")) {
				csvParam.addTargetStyle(targetStyle);
			}
			pRequest.setAttribute("DownloadInfo", new CsvFileCreater(csvParam).createFile());
			// The forward name is read from the servlet context attribute named by DOWNLOAD; the
			// created file info travels in the DownloadInfo request attribute.
			setForwardName(pRequest, (String) getServletContext().getAttribute(DOWNLOAD));
		}
	}

	/**
	 * 様式の請求データを作成する。
	 */
	private List<QueryResult> createStyleData(String style, BillParameters param, BillInfoUser billInfoUser)
			throws Exception {
		// Any style that maps to something other than STYLE_3, STYLE_4 or STYLE_8 falls to the
		// Style9 process.
		switch (InsuranceStyle.getInstance(style)) {
		case STYLE_3:
			return new Style3Process(param, billInfoUser).createData();
		case STYLE_4:
			return new Style4Process(param, billInfoUser).createData();
		case STYLE_8:
			return new Style8Process(param, billInfoUser).createData();
		default:
			return new Style9Process(param, billInfoUser).createData();
		}
	}

	/**
	 * index 番目の利用者のパラメータ。サービス種類は index 番目のもの、1つだけならその全利用者のもの。
	 */
	private UserBillParameters getParameters(HttpServletRequest pRequest, int index) {
		String[] careServiceKbns = pRequest.getParameterValues("careServiceKbn");
		UserBillParameters param = new UserBillParameters();
		param.setCareOffice(pRequest.getParameter("careOffice"));
		param.setCareofficeNo(pRequest.getParameter("careofficeNo"));
		param.setCareServiceDate(pRequest.getParameter("careServiceDate"));
		// With one careServiceKbn value every user shares it; otherwise values pair with userId by
		// position, e.g. index 2 takes the third.
		param.setCareServiceKbn(careServiceKbns[careServiceKbns.length == 1 ? 0 : index]);
		param.setBillKbn(pRequest.getParameter("billKbn"));
		param.setMakeCount(pRequest.getParameter("makeCount"));
		param.setOutputCount(pRequest.getParameter("outputCount"));
		param.setUserId(pRequest.getParameterValues("userId")[index]);
		// getSession(false) creates no session, so without one the common info is null.
		HttpSession session = pRequest.getSession(false);
		param.setCommonInfo(session == null ? null : (CommonInfo) session.getAttribute(ATB_COMMON_INFO));
		return param;
	}

	/**
	 * A null list yields 0.
	 */
	private int count(List<QueryResult> results) {
		int count = 0;
		if (results != null) {
			for (QueryResult result : results) {
				count += result.getUpdateCount();
			}
		}
		return count;
	}

}

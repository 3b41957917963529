/*
 * Runs every POST request through one fixed sequence. The steps are setup, an authority check that
 * may stop the request, session recovery, a log write, the action itself, and an include of the
 * forward target that the action stored on the request. Subclasses must supply doAuth, doExecute
 * and getExceptionHandler, and may override the empty hooks. An exception from any step goes to
 * the subclass's handler instead of the container, and cleanup runs afterwards in every case. Only
 * doPost is overridden, so other HTTP methods keep HttpServlet's default handling.
 */
package net.welrorix.framework.web.base;

import java.io.IOException;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.welrorix.framework.exception.db.DBException;
import net.welrorix.framework.exception.sys.SysException;
import net.welrorix.framework.log.Logger;
import net.welrorix.framework.web.exception.ExceptionHandler;

/**
 * WEBアクションの基底クラス<br>
 */
public abstract class BaseAction extends HttpServlet implements Servlet {

  /**
   * Static, so one logger is shared by every subclass; clean uses it to mark the start and end of
   * cleanup.
   */
  protected static Logger logger = Logger.getLogger(BaseAction.class);
    
  // atribute
  /**
   * フォワード先を保持するリクエスト属性名
   */
  protected final static String ATB_FOWARD_NAME = "sForwardName";

  /**
   * フォワード先をリクエストに設定する。
   * 
   * @param pRequest
   * @param pForwardName
   */
  protected void setForwardName(HttpServletRequest pRequest, String pForwardName)
  throws DBException {
	  // doPost reads this attribute only after doExecute returns, so the target must be set during
	  // doExecute or an earlier step for the include to happen.
	  pRequest.setAttribute(ATB_FOWARD_NAME,pForwardName);
  }

  /**
   * @param pRequest
   */
  protected String getForwardName ( HttpServletRequest pRequest ) throws SysException {
    // Returns null when no target was set; storing a non-String under this name makes the cast
    // throw ClassCastException.
    return (String)pRequest.getAttribute(ATB_FOWARD_NAME);
  }
  
  /**
   * @param reqeust Httpリクエスト
   * @return 存在しない場合は、true 存在する場合は、false
   */
  protected final boolean isNewSession(HttpServletRequest reqeust){
    // getSession(false) never creates a session, so this check has no side effect on the request.
    if( reqeust.getSession(false) == null) return true;
    return false;
  }
  
  /**
   * 例外処理に実装するハンドラを返却します。
   * @return 例外を処理するハンドラ
   */
  protected abstract ExceptionHandler getExceptionHandler(); 



  protected void doPost(HttpServletRequest pRequest, HttpServletResponse
  pResponse)
    throws ServletException, IOException {

    // フォワード先
    Object fw;
    
    // This private init(request, response) is an overload with a different signature from the
    // servlet lifecycle init, and is called once per request.
    try {
      // 初期化処理
      init(pRequest, pResponse);

      // 権限チェック
      if (doAuth(pRequest, pResponse) == false) {
        // Returning here still runs the finally block, so clean is called even when authority is
        // refused.
        return;
      }

      // セッション復帰処理
      sessionRecover(pRequest);

		//log書込（インクルード済みのリクエストでは書き込まない）
		if (pRequest.getAttribute("dispached") == null) {
          // The include below shares this request object, so a BaseAction reached through the
          // include sees the marker and skips its own log write.
          doLogWrite(pRequest);
		}

	  // 処理実行
      doExecute(pRequest, pResponse);
      
      // Both null and "" mean that nothing is included.
      fw = getForwardName(pRequest);
      // フォワード先が存在し、レスポンスが未コミットならインクルード処理
      if (fw != null && !"".equals(fw) && !pResponse.isCommitted()) {
    	    //文字コードutf-8とする
          pResponse.setCharacterEncoding("utf-8");
          
    	  // インクルード先でログ書き込みされないよう印を付ける
    	  pRequest.setAttribute("dispached", "true");
	      
          // The include writes the target's output into this response; the isCommitted check skips
          // it when doExecute has already committed the response.
          pRequest.getRequestDispatcher((String) fw).include(pRequest, pResponse);
      }

    }catch(Exception e){
        // Every Exception, including an IOException from the include, is passed to the handler and
        // not rethrown from here.
        hanlderException(e, pRequest, pResponse);
    }finally {
      // 最終処理
      clean(pRequest, pResponse);
    }
  }

  /**
   * アクション開始時の初期化処理を行う。
   */
  private void init(HttpServletRequest pRequest, 
                    HttpServletResponse pResponse) throws Exception {
    // The base setup runs first, so actionInit in a subclass always runs after it.
    baseInit(pRequest,pResponse);
    actionInit(pRequest,pResponse);
  }

  /**
   * アクション基底クラスのアクション開始時の初期化処理を行う。
   */
  private void baseInit(HttpServletRequest pRequest, 
                        HttpServletResponse pResponse)throws Exception {

  }

  /**
   * ActionのActionに実装されたアクション開始時の初期化処理を行う。<br>
   * アクション個別に制御が必要な場合は本メソッドにて実装とする。
   */
  protected void actionInit(HttpServletRequest pRequest, 
                    HttpServletResponse pResponse)throws Exception{

  }

  /**
   * ユーザ権限チェック結果を取得する。<br>
   * すべてのアクションにおいてユーザ権限チェックを行う必要がある場合は、
   * すべてのアクションクラスに本メソッドを実装すること。
   * @param pRequest リクエスト
   * @param pResponse レスポンス
   * @return 処理実行可否<br>
   * true:処理継続<br>
   * false:処理を継続させない(エラーページ遷移等の制御、検索結果0件等)<br>
   */
  protected abstract boolean  doAuth(HttpServletRequest pRequest,
          HttpServletResponse pResponse) throws Exception;

  /**
   * セッション復帰処理を行う。<br>
   * セッションの復帰処理を行う必要がある場合は本メソッドを実装すること。<br>
   * @param pRequest リクエスト
   */
  protected void  sessionRecover(HttpServletRequest pRequest)
  throws Exception {
    // do nothing
  }



  /**
   * Action実行処理を行う
   * @param pRequest 
   * @param pResponse
   * @exception Exception
   */

  protected abstract void doExecute(HttpServletRequest pRequest,
          HttpServletResponse pResponse) throws Exception;


  /**
   * 例外処理を行う。<br>
   * 
   * @param pError　Exception
   * @param pRequest リクエスト
   * @param pResponse レスポンス
   */

  private void hanlderException(Exception pError,
                                HttpServletRequest pRequest,
                                HttpServletResponse pResponse){
    ExceptionHandler eh = getExceptionHandler();
    eh.handling(pRequest,pResponse,pError);
  }

  /**
   * アクション終了時のクリーン処理を行う
   * @param pRequest リクエスト
   * @param pResponse レスポンス
   */
  private void clean(HttpServletRequest pRequest, HttpServletResponse pResponse) {
    // The logger records this cleanup under the name "cleanAction".
    final String methodName = "cleanAction";

    logger.startMethod(methodName);

    try {
      // 共通クリーン処理
      cleanBaseAction(pRequest,pResponse);
      // 個別アクションクリーン処理
      cleanAction();
    }catch (Exception e) {
      // This handler call is separate from the one in doPost, so a request whose action and
      // cleanup both fail reaches the handler twice.
      hanlderException(e, pRequest, pResponse);
    }

    // Reached even after a failed cleanup, because the catch above swallows the exception.
    logger.endMethod(methodName);
  }
  /**
   * アクション基底クラスのクリーン処理
   */
  private void cleanBaseAction(HttpServletRequest pRequest,
                               HttpServletResponse pResponse)throws Exception{
    
  }

  /**
   * ActionのActionに実装されたクリーン処理を行う。<br>
   * エラー発生時も呼び出される。<br>
   * 個別アクションにおいてクリーン処理が必要な場合はオーバーライドすること
   * 
   * @exception Exception
   */
  protected void cleanAction() throws Exception {

  }
  
  /**
   * アクションのログ書き込み処理
   * 
   * @exception Exception
   */
  protected void doLogWrite(HttpServletRequest pRequest)throws Exception {

  }

}

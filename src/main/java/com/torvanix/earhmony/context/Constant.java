/*
 * Gathers the app's shared string constants in one place: key names for user, login and account
 * values, action names, and the server addresses in the nested URL class. Nothing here holds state
 * or runs logic; every member is a compile-time constant, so Java copies the value into each class
 * that uses it, and changing one needs those classes rebuilt. Endpoint paths in URL begin with a
 * slash and sit under the commented common interface address, BaseURL, which has no slash at its
 * end. The site root and the two page addresses are complete on their own.
 */
package com.torvanix.earhmony.context;

/**
 * Being final with only static members, it works as a namespace; callers write Constant.KEY or
 * Constant.URL.Name.
 */
public final class Constant {

	// -------------------------------------key------------------------------------------------

	
	public static final String BASE_URL = "base_url";
	/**
	 * These are key names only, not stored values, so any code that writes under one of them and
	 * any code that reads it must use the same string.
	 */
	public static final String GUIDE_VERSION = "guide_version";
	public static final String SHOW_GUIDE = "show_guide";
	public static final String IS_FIRST_IN_APP = "is_first_in_app";
	
	// 用户信息
	public static final String UID = "uid";
	public static final String UNAME = "uname";

	// 登录态
	public static final String LOGIN_STATE = "loginState";
	// 动态密码
	public static final String PSW_STATUS = "psw_status";
	/**
	 * A plain action label placed in the dynamic-password group; it is not a key for the password
	 * itself.
	 */
	public static final String FINISH_ACTION = "finish";
	// account参数
	public static final String CLIENT = "client";
	/**
	 * CLIENT, AUTH_KEY, SESSION_KEY and ACCOUNT are the account parameter names named by the
	 * comment above; their strings, not the Java names, are what leave the app, so keep the values
	 * when renaming.
	 */
	public static final String AUTH_KEY = "auth_key";
	public static final String SESSION_KEY = "session_key";
	public static final String ACCOUNT = "account";
	// 刷新登录
	public static final String ACTION_REFRESH_LOAN_LIST = "refresh_loan_list";
	/**
	 * Action labels, unlike the keys above, name events; logout and login success share the
	 * refresh group with the loan-list refresh.
	 */
	public static final String ACTION_LOGIN_OUT = "login_out";
	public static final String ACTION_LOGIN_SUCCESS = "login_success";

	// 动态密码
	public static final String PSW_KEY = "lock_key";
	// 动态密码本地文件名
	public static final String PSW_SHAREDPREFERENCES_NAME = "lock";
	// 本地文件名
	public static final String SHAREDPREFERENCES_NAME = "ehjinrong";
	// 加载的url
	public static final String WEBVIEW_URL = "WEBVIEW_URL";
	// 提现金额
	public static final String Amt_cash = "amt_cash";

	
	/**
	 * These two keys use mixed case and equal their own constant names, unlike the lower
	 * snake_case keys above, so the exact casing must be kept.
	 */
	public static final String UsrCustId = "UsrCustId";
	public static final String UsrId = "UsrId";

	/**
	 * 接口地址
	 */
	public class URL {

		// 相对网站的根路径
		public static final String RootURL = "https://www.lendhub.example";
		/**
		 * Full page addresses under the site root rather than paths for BaseURL; putting BaseURL
		 * in front of them would repeat the host.
		 */
		public static final String ServepactURL = "https://www.lendhub.example/pact/servepact.html";
		public static final String PrivacyURL = "https://www.lendhub.example/pact/privacy.html";

		/**
		 * 接口地址
		 * 
		 * 公用部分
		 * 
		 */
		public static final String BaseURL = "https://www.lendhub.example/newApi";

		// 首页
		public static final String HomeDataURL = "/main/index";
		// 公告公告列表
		public static final String NoticeListURL = "/main/queryNoticeList";
		/**
		 * Ends with a slash so that an id can follow directly, e.g. BaseURL, then this path, then
		 * 42 gives a path ending in /viewNotemp/id/42.
		 */
		public static final String NoticeDetailsURL = "/weixin/list/viewNotemp/id/";
		// 新闻动态
		public static final String NewsListURL = "/main/QueryCompanyList";

		// 网站数据
		public static final String PlatformFinaceURL = "/main/platformFinance";

		// 服务器时间
		public static final String GetTimeURL = "/main/getServiceTime";
		// 投资计算器
		public static final String CalculatorURL = "/main/calculator";

		// 登录
		public static final String LoginURL = "/user/login";
		// 注册发送验证码
		public static final String SendRegMsgURL = "/user/registerSms";
		// 注册
		public static final String RegisterURL = "/user/register";
		// 注册完善信息
		public static final String Register2URL = "/user/registerFinish";
		// 忘记密码，找回密码发送验证码
		public static final String SendFindPwdMsgURL = "/user/findPasswordSms";
		// 忘记密码
		public static final String FindPwdURL = "/user/findPassword";
		// 忘记密码第二步
		public static final String FindPwd2URL = "/user/findPasswordFinish";

		// 出借列表
		public static final String LoanListURL = "/loan/queryLoanList";
		// 出借信息
		public static final String LoanDetailURL = "/loan/queryLoanDetail";
		// 出借检查
		public static final String InvestCheckURL = "/loan/investCheck";
		// 出借
		public static final String InvestURL = "/loan/invest";
		// 出借支付
		public static final String InvestPayURL = "/loan/investPay";
		// 出借取消
		public static final String InvestCancleURL = "/loan/investCancel";

		// 打开托管账户
		public static final String ApplyCPRURL = "/user/applyCPR";
		// 充值
		public static final String RechargeURL = "/user/recharge";
		// 提现
		public static final String DrawcashInfoURL = "/user/queryDrawcash";
		/**
		 * DrawcashInfoURL above maps to a query path; this one is the withdrawal action path
		 * itself.
		 */
		public static final String DrawcashURL = "/user/drawcash";
		// 绑卡
		public static final String BankListURL = "/user/queryBankList";
		/**
		 * Paired with BankListURL above: that path queries the bank list, this one binds a card.
		 */
		public static final String BindCardURL = "/user/bindCard";
		// 用户信息
		public static final String UserInfoURL = "/user/queryUserInfo";
		// 资金状况
		public static final String FundsConditionURL = "/user/queryFundsCondition";
		// 出借状况
		public static final String TendeConditionURL = "/user/queryTendeCondition";
		// 账户流水
		public static final String FundsRecordURL = "/user/queryFundsList";
		// 激活红包
		public static final String ActiveCouponURL = "/user/activeCoupon";
		// 红包记录
		public static final String CouponRecordURL = "/user/queryCouponList";
		// 出借记录
		public static final String InvestRecordURL = "/user/queryTendeList";
		// 回款记录
		public static final String PaymentRecordURL = "/user/receivedPaymentList";
		// 充值记录
		public static final String RechargeRecordURL = "/user/queryRechargeList";
		// 提现记录
		public static final String DrawcashRecordURL = "/user/queryDrawcashList";
		// 还款记录
		public static final String RepayRecordURL = "/user/queryRepayList";
		// 可转让列表
		public static final String TransferableListURL = "/loan/queryAssigningList";
		// 自动投标
		public static final String AutoInvestURL = "/user/queryAutobid";
		/**
		 * Setting and closing auto-bid use their own paths, separate from AutoInvestURL, which
		 * maps to the query path.
		 */
		public static final String SetAutoInvestURL = "/user/setAutobid";
		public static final String CloseAutoInvestURL = "/user/closeAutobid";
		// 承接列表
		public static final String CarryOnListURL = "/loan/queryUndertakeList";
		// 转让列表
		public static final String TransferListURL = "/loan/queryTransferList";
		// 已转让列表
		public static final String TransferedListURL = "/loan/queryAssignList";
		// 转让信息校验
		public static final String TransferCheckURL = "/loan/transferCheck";
		// 转让设置
		public static final String TransferAssignURL = "/loan/transferAssign";
		// 转让支付
		public static final String TransferPayURL = "/loan/transferPay";
		// 版本更新
		public static final String CheckVersionURL = "/main/checkVersion";
		// 借款合同
		public static final String ContractURL = "/loan/openContract";
		// 修改密码
		public static final String ModifyPwdURL = "/user/alertLoginPassword";
	}
}

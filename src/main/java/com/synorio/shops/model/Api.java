package com.synorio.shops.model;

/**
 * Collects the server endpoint paths the app calls as compile-time String constants. Every path
 * starts with a slash and has no scheme or host; most are built by prefixing PRE, giving paths
 * under /sapi, while a few sit under /api. Because these are constant expressions, javac copies
 * their values into each class that reads them, so changing a path or prefix needs those classes
 * recompiled too.
 */
public class Api {
    /**
     * sapi前缀
     */
    private final static String PRE = "/sapi";

    /**
     * api前缀
     */
    private final static String API_PRE = "/api";

    /**
     * The only path built from API_PRE, giving /api/sendSms; the other /api paths below are
     * written as literals.
     */
    public final static String API_SENDSMS = API_PRE + "/sendSms";//短信验证码
    /**
     * PRE + "/settle/apply" yields /sapi/settle/apply; every PRE constant joins the same way with
     * no separator added, so each suffix must start with a slash.
     */
    public final static String API_REGISER = PRE + "/settle/apply";//商户登录入驻,注册提交信息
    public final static String API_UPLOADYEZZ = PRE + "/settle/license";//上传营业执照
    public final static String API_UPLOADSFZ = PRE + "/settle/card";//上传身份证
    public final static String API_UPLOADXKZ = PRE + "/settle/permit";//上传许可证
    public final static String API_SHOP_USER_LOGIN = PRE + "/shop/user/login";//商铺用户登录

    public final static String API_SUBACCOUNT_LIST = PRE + "/subAccount/list";//子账号列表
    public final static String API_SUBACCOUNT_ADD = PRE + "/subAccount/add";//添加修改指定子账号
    /**
     * Unlike API_SPREAD_USER_DEL and API_PRINTER_DEL, this path already ends in a literal segment,
     * so as stored it is /sapi/subAccount/del/1.
     */
    public final static String API_SUBACCOUNT_DEL = PRE + "/subAccount/del/1";//删除指定子账号
    public final static String API_SUBACCOUNT_AUTH = PRE + "/subAccount/auth";//子账号权限


    public final static String API_SHOP_EDIT = PRE + "/shop/edit";//编辑商铺信息
    public final static String API_SHOP_DETAIL = PRE + "/shop/detail";//查看商铺信息
    public final static String API_LOGOUT = PRE + "/logout";//退出登录
    public final static String API_GET_THIS_SHOP = PRE + "/get-this-shop";//获取shopID
    /**
     * Same path as API_SHOP_GETVERIFY near the end of the class, /sapi/shop/get-verify.
     */
    public final static String API_SHOP_GETPVERIFY = PRE + "/shop/get-verify";//获取当前验证状体
    public final static String API_SHOP_VERIFY = PRE + "/shop/verify";//更换手机号
    public final static String API_SHOP_CLASE = PRE + "/shop/close";//店铺开关闭

    /**
     * Both linkage constants reuse the paths of API_SHOP_DETAIL and API_SHOP_EDIT, so these names
     * reach the same two endpoints.
     */
    public final static String API_SHOP_LINKAGE_AREA = PRE + "/shop/detail";//查看店铺配送信息
    public final static String API_SHOP_LINKAGE_AREA_CHANGE = PRE + "/shop/edit";//编辑商铺信息


    public final static String API_ORDER_DETAIL = PRE + "/order/detail";//订单详情
    public final static String API_ORDER_ORDER = PRE + "/order/order";//订单打印凭证

    public final static String API_ORDER_HISTORY = PRE + "/order/history";//历史订单-商铺订单档案

    public final static String API_ORDER_REFUSE = PRE + "/order/refuse";//拒接订单
    public final static String API_ORDER_JIEDAN = PRE + "/order/jiedan";//接单
    public final static String API_ORDER_QUANT = PRE + "/order/quant";//订单配货完成
    public final static String API_ORDER_REFUND = PRE + "/order/refund";//订单退款
    /**
     * Despite the ORDER name this resolves under /sapi/peiorder, the same group as
     * API_PEIORDERFINISH.
     */
    public final static String API_ORDER_CREATE = PRE + "/peiorder/create";//创建跑腿订单
    public final static String API_ORDER_AGAIN = PRE + "/order/again";
    public final static String API_PEISONG_AMOUNT = PRE + "/peisong/amount";//订单可选配送员
    public final static String API_PEIORDERFINISH = PRE + "/peiorder/finish";//跑腿单完成 发放金额给申请人

    /**
     * Written as full literals rather than with API_PRE, yet they land under the same /api prefix
     * as API_SENDSMS; only the trailing number differs between the two.
     */
    public final static String API_ARTICLE1 = "/api/article/1";//资讯中心、关于我们
    public final static String API_ARTICLE2 = "/api/article/2";//关于我们


    public final static String API_APPVERSIONS = PRE + "/app/versions";//版本更新状态

    public final static String API_BIND_PAYLIST = PRE + "/bind/paylist";//商户支付方式列表
    public final static String API_BIND_ALIBIND = PRE + "/bind/alibind";//解绑支付宝
    public final static String API_BIND_ALIBINDVERIFY = PRE + "/bind/alibindverify";//支付宝绑定确定接口
    public final static String API_BIND_ALIINFO = PRE + "/bind/aliinfo";//获取支付宝绑定状态接口
    public final static String API_BIND_WXCODE = PRE + "/bind/wxCode";//获取二维码

    public final static String API_CASH_INFO = PRE + "/cash/info";//提现信息
    public final static String API_CASH_RECORDS = PRE + "/cash/records";//提现记录
    public final static String API_CASEAPPLY = PRE + "/cash/apply";//提现申请接口

    /**
     * Billing paths nest two levels, for example /sapi/bill/sale/count, with tripartite and sale
     * as sibling groups.
     */
    public final static String API_BILL_TRIPARTITE_LIST = PRE + "/bill/tripartite/list";//三方送货账单列表接口
    public final static String API_BILL_TRIPARTITE_DETAIL = PRE + "/bill/tripartite/detail";//三方送货账单详情接口
    public final static String API_BILL_SALE_LIST = PRE + "/bill/sale/list";//销售账单列表接口
    public final static String API_BILL_SALE_DETAIL = PRE + "/bill/sale/detail";//销售账单详情接口
    public final static String API_BILL_SALE_COUNT = PRE + "/bill/sale/count";//销售账单统计接口

    public final static String API_PRINTER_LIST = PRE + "/printer/list";//获取打印机列表
    public final static String API_PRINTER_INFO = PRE + "/printer/info";//获取打印机信息
    public final static String API_PRINTER_FACTORY_LIST = PRE + "/printer/factory/list";//打印机品牌列表
    public final static String API_PRINTER_CHANGE = PRE + "/printer/change";//添加/修改打印机
    public final static String API_PRINTER_DEL = PRE + "/printer/del";//删除打印机

    public final static String API_DELIVER_LIST = PRE + "/deliver/list";//配送机构列表
    public final static String API_DELIVER_CATE = PRE + "/deliver/cate";//三方配送机构类型选择
    public final static String API_DELIVER_INFO = PRE + "/deliver/info";//机构信息查看
    public final static String API_DELIVER_BIND = PRE + "/deliver/bind";//机构绑定

    public final static String API_ISAUTOPRINT = PRE + "/printer/isautoprint";//是否开启自动打印
    public final static String API_PRINTERPRINT = PRE + "/printer/print";//发送打印请求
    public final static String API_PRINTERAUTH = PRE + "/printer/auth";//授权
    /**
     * Nested one level below API_PRINTERPRINT: /sapi/printer/print/test.
     */
    public final static String API_PRINTERTEST = PRE + "/printer/print/test";//测试打印

    public final static String API_GETUI_BIND = PRE + "/push/bind";//个推id 绑定接口

    /**
     * Resolves to the same /sapi/smsLogin path as SAPI_SMSLOGIN below.
     */
    public final static String API_SMSLOGIN = PRE + "/smsLogin";//短信登录
    /**
     * Another /api literal, /api/upload/file, outside the /sapi group.
     */
    public static final String API_UPLOAD_FILE ="/api/upload/file";


    public static final String API_SPREAD_USER_LIST = PRE+"/spread/user/list";//推广员列表
    public static final String API_SPREAD_USER_DETAIL = PRE+"/spread/user/detail";//推广员详情
    public static final String API_SPREAD_USER_CHANGE = PRE+"/spread/user/change";//推广员编辑
    public static final String API_SPREAD_USER_DEL = PRE+"/spread/user/del";//推广员删除


    //采购单
    public static final String API_PURCHASEPRODUCTLIST=PRE+"/shop/purchaseProductList";//库存搜索
    public static final String API_PRODUCT_CHANGESTATUS=PRE+"/product/changeStatus";
    public static final String API_PRODUCT_UPSTOCK=PRE+"/product/up-stock";//快速修改库存
    /**
     * The constant names say SHOPPING but the paths spell shipping: /sapi/shop/shipping/change and
     * /sapi/shop/shipping/detail.
     */
    public static final String API_SHOP_SHOPPING_CHANGE=PRE+"/shop/shipping/change";//工费
    public static final String API_SHOP_SHOPPING_DETAIL=PRE+"/shop/shipping/detail";//工费
    /**
     * Segments mix underscores and hyphens, for example detail_new_log here and purchase-after
     * below, so copying a suffix between groups needs care.
     */
    public static final String API_PURCHASE_LOG=PRE+"/purchase/detail_new_log";//采购记录-采购单流转日志

    public static final String API_SHOP_PRODUCTLIST=PRE+"/shop/productList";//商品管理
    public static final String API_SHOP_INDEXCATE=PRE+"/shop/indexCate";//品牌大类


    public static final String API_PURCHASEAPPLYNEW=PRE+"/purchase/apply_new";//采购记录-采购单申请
    public static final String API_PURCHASEDTAITNEW=PRE+"/purchase/detail_new";//采购记录-采购单详情
    public static final String API_PURCHASE_LISTNEW=PRE+"/purchase/list_new";//采购记录-采购单列表

    public static final String API_PURCHASEAFTERAPPLYNEW=PRE+"/purchase-after/apply_new";//售后记录-售后申请
    public static final String API_PURCHASEAFTERDETAILNEW=PRE+"/purchase-after/detail_new";//售后记录-售后单详情
    public static final String API_PURCHASEAFTERDETAILNEWLOG=PRE+"/purchase-after/detail_new_log";//售后记录-售后单流转日志
    public static final String API_PURCHASEAFTERLISTNEW=PRE+"/purchase-after/list_new";//售后记录-售后单列表


    /**
     * This group uses both SAPI_ and API_ name prefixes, yet every constant in it is built from
     * PRE.
     */
    public static final String SAPI_SMSLOGIN =PRE + "/smsLogin";//短信登录
    public static final String SAPI_AFACE_CHECKBANKRESULT =PRE + "/aface/checkBankResult";//校验银行卡认证结果
    public static final String SAPI_AFACE_GETBANKINFO =PRE + "/aface/getBankInfo";//获取银行卡信息
    public static final String SAPI_AFACE_GETBANKRESULT =PRE + "/aface/getBankResult";//获取银行卡认证结果
    public static final String API_AFACE_GETPERSONTOKEN =PRE + "/aface/getPersonToken";//获取人脸认证token
    public static final String API_AFACE_GETPERSONRESLT =PRE + "/aface/getPersonResult";//获取人脸认证结果


    /**
     * Same /sapi/shop/get-verify path as API_SHOP_GETPVERIFY.
     */
    public static final String API_SHOP_GETVERIFY =PRE+"/shop/get-verify";//获取验证码
}

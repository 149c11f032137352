package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTML pages of the stand-in server (it stands in for the shop back end's web pages): the
 * user agreement and privacy policy, the about pages, the buyer mall page the purchasing tab's
 * WebView loads (/user_h5/#/pages/index/index?token=...), and the cloud printer vendor's
 * authorisation page.
 */
class Pages {

    static void serve(StubServer srv, HttpExchange ex, String path) throws IOException {
        String title;
        String body;
        if (path.startsWith("/pages/agreement") || path.equals("/agreement")) {
            title = "用户协议";
            body = "<p>欢迎使用商家端。本协议是您与平台之间关于使用商家端服务的约定。</p>"
                    + "<p>1. 您应保证入驻信息真实、准确、完整。</p>"
                    + "<p>2. 您应按平台规则接单、配送并处理售后。</p>"
                    + "<p>3. 平台按约定结算订单收入，您可申请提现。</p>";
        } else if (path.startsWith("/pages/privacy") || path.equals("/privacy")) {
            title = "隐私政策";
            body = "<p>我们仅为提供服务收集必要信息：手机号、店铺与证件信息、订单信息、位置信息。</p>"
                    + "<p>我们不会向第三方出售您的个人信息。</p>"
                    + "<p>您可在“注销账号”中注销账户。</p>";
        } else if (path.equals("/api/article/1") || path.equals("/api/article/2")) {
            title = "关于我们";
            body = "<p>商家端：接单、配送、采购与结算。</p>";
        } else if (path.startsWith("/user_h5")) {
            title = "采购商城";
            body = "<p id=\"info\">采购商城首页</p><ul><li>精选商品</li><li>我的订单</li></ul>"
                    + "<script>var h=location.hash||'';var i=h.indexOf('token=');"
                    + "document.getElementById('info').innerText='采购商城首页 '+(i>=0?'已登录':'未登录');</script>";
        } else if (path.startsWith("/pages/printer-auth")) {
            String platId = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery().replaceAll(".*plat_id=([^&]*).*", "$1");
            synchronized (srv.state()) {
                JSONObject p = srv.state().printer(platId);
                if (p != null) {
                    p.put("authorized", "1");
                }
            }
            title = "打印机授权";
            body = "<p>打印机 " + platId + " 已授权，可返回应用。</p>";
        } else {
            StubServer.send(ex, 404, "text/html; charset=utf-8",
                    page("页面不存在", "<p>" + path + "</p>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        StubServer.send(ex, 200, "text/html; charset=utf-8", page(title, body).getBytes(StandardCharsets.UTF_8));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }
}

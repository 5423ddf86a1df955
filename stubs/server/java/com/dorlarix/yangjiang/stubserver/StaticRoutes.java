// Stand-in of the app's backend (the real server can't be had): the static web pages the app opens in
// its web views (HttpUrl.getBaseWeb() + "agreement.html" and the like).
package com.dorlarix.yangjiang.stubserver;

import com.google.gson.JsonObject;

/**
 * GET /static/html/&lt;name&gt; (and /app/static/html/&lt;name&gt;, which the visa QR code names) answers
 * a plain HTML page for each page stored in the "pages" collection ({name, title, body}), the query
 * string ignored; an unknown name is a 404 page.
 */
final class StaticRoutes {

    private StaticRoutes() {
    }

    static void register(Router router) {
        router.addPublic("GET", "/static/html/**", StaticRoutes::page);
        router.addPublic("GET", "/app/static/html/**", StaticRoutes::page);
    }

    static StubReply page(StubCall call) {
        String name = call.param("**");
        JsonObject page = call.store().first("pages", "name", name);
        if (page == null) {
            return StubReply.html(404, html("页面不存在", "没有这个页面：" + escape(name)));
        }
        return StubReply.html(200, html(Json.str(page, "title"), Json.str(page, "body")));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html lang=\"zh-CN\">\n<head>\n<meta charset=\"utf-8\">\n"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n"
                + "<title>" + escape(title) + "</title>\n</head>\n<body>\n<h1>" + escape(title) + "</h1>\n"
                + "<p>" + body + "</p>\n</body>\n</html>\n";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}

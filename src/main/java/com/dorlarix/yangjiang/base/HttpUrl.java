/*
 * Resolves the server base addresses the app talks to and hands out one Retrofit instance per base
 * address. Each URL getter reads the environment name from UserCacheManager.getServer, and most
 * also read the domain or web address of the stored user, which wins over the built-in constants
 * whenever it is non-empty. Callers pass the resulting string to getRetrofit. It builds a
 * Gson-converting client with 15-second timeouts and the header and log interceptors, then caches
 * it in a static map keyed by that exact string.
 */
package com.dorlarix.yangjiang.base;

import android.text.TextUtils;

import com.dorlarix.yangjiang.httpinterface.interceptor.HeaderInterceptor;
import com.dorlarix.yangjiang.httpinterface.interceptor.LogInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpUrl {
    /**
     * Cache of built Retrofit instances keyed by the exact base URL string, so a base and the same
     * base plus "ship/" are separate keys with separate OkHttp clients. Entries are never removed,
     * so a changed user domain adds a new entry rather than replacing the old one.
     */
    private static Map<String, Retrofit> retrofitInstance = new HashMap<>();

    public static final String SERVER = "TEST";

    /**
     * 正式环境 测试环境 内网环境 公用接口
     * */
    //线上环境地址
    public static String offBaseWeb = "https://web.pilot-app.example/static/html/";
    /**
     * The environment constants all end in "/", which Retrofit requires of a base URL and which
     * lets the suffix methods below append segments such as "ship/" directly. They are public and
     * non-final, so any code may repoint an environment at run time.
     */
    public static String offBaseUrl = "http://api.pilot-app.example/app/";
    //测试环境接口地址
    public static String testBaseWeb = "http://web-test.pilot-app.example/static/html/";
    public static String devBaseWeb = "http://web-dev.pilot-app.example/static/html/";
    public static String testBaseUrl = "http://api-test.pilot-app.example/app/";
    //内网环境接口地址
    public static String devBaseUrl = "http://dev.api-test.pilot-app.example/app/";
    //测试环境用户地址
    public static String testUserUrl = "http://user.api-test.pilot-app.example/app/";
    //内网环境用户地址
    public static String devUserUrl = "http://dev.api-test.pilot-app.example/app/";
    //正式环境用户地址
    public static String offUserUrl = "http://user.api.pilot-app.example/app/";

    //测试环境朋友圈地址
    public static String testMomentUrl = "http://moment.api-test.pilot-app.example/app/";
    //正式环境朋友圈地址
    public static String offMomentUrl = "http://moment.api.pilot-app.example/app/";
    //给航海家发送通告
    public static final String WEB_NOTICE_MARINERS = "pages/page/notice2Mariners/notice2Mariners?officeSender=长江海事局";

    /**
     * Picks the web page root: the stored user's web_address when non-empty, otherwise the
     * constant for the environment. The environment test is case-sensitive ("TEST" upper case,
     * "dev" lower case). Every other value, including the empty string getServer returns when
     * nothing was saved, falls through to the production constant. Because getUser never returns
     * null, each branch turns on whether web_address is empty.
     */
    public static String getBaseWeb() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getWeb_address())) {
                return UserCacheManager.getUser().getWeb_address();
            } else {
                return testBaseWeb;
            }
        }
        else if("dev".equals(UserCacheManager.getServer()))
        {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getWeb_address())) {
                return UserCacheManager.getUser().getWeb_address();
            } else {
                return devBaseWeb;
            }
        } else {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getWeb_address())) {
                return UserCacheManager.getUser().getWeb_address();
            } else {
                return offBaseWeb;
            }
        }
    }

    /**
     * Same selection as getBaseWeb, but using the user's domain. Example: server "dev" with an
     * empty domain gives devBaseUrl. A non-empty domain is returned unchanged in all three
     * environments, so it must itself end in "/" for getRetrofit to accept it.
     */
    public static String getBaseUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain();
            } else {
                return testBaseUrl;
            }
        }
        else if("dev".equals(UserCacheManager.getServer()))
        {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain();
            } else {
                return devBaseUrl;
            }
        } else {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain();
            } else {
                return offBaseUrl;
            }
        }
    }

    /**
     * Ignores the stored user entirely and chooses only by environment, appending "user/" to that
     * environment's user host.
     */
    public static String getBaseUserUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            return testUserUrl + "user/";
        }
        else if("dev".equals(UserCacheManager.getServer())){
            return devUserUrl + "user/";
        }else {
            return offUserUrl + "user/";
        }
    }

    /**
     * Like getBaseUserUrl, the result depends only on the server setting and never on the user's
     * domain; "moment/" is appended to the chosen host.
     */
    public static String getBaseMomentUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            return testMomentUrl + "moment/";
        }
        else if("dev".equals(UserCacheManager.getServer())){
            return testMomentUrl + "moment/";
        }else {
            return offMomentUrl + "moment/";
        }
    }

    /**
     * Domain-or-environment base plus "calculator/". Trace: server "TEST" with no saved user
     * (getUser yields an empty User) gives testBaseUrl + "calculator/". The same call after a user
     * with a domain is saved gives that domain + "calculator/".
     */
    public static String getBaseCalculateUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "calculator/";
            } else {
                return testBaseUrl + "calculator/";
            }
        }
        else if("dev".equals(UserCacheManager.getServer()))
        {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "calculator/";
            } else {
                return devBaseUrl + "calculator/";
            }
        } else {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "calculator/";
            } else {
                return offBaseUrl + "calculator/";
            }
        }
    }

    /**
     * Same rule as getBaseCalculateUrl with the "basic/" segment. Every call re-reads the server
     * and the user from preferences, so a newly saved user takes effect on the next call.
     */
    public static String getBaseDataUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "basic/";
            } else {
                return testBaseUrl + "basic/";
            }
        }
        else if("dev".equals(UserCacheManager.getServer()))
        {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "basic/";
            } else {
                return devBaseUrl + "basic/";
            }
        } else {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "basic/";
            } else {
                return offBaseUrl + "basic/";
            }
        }
    }
    /**
     * Same domain-first rule with the "ship/" segment appended.
     */
    public static String getBaseShipUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "ship/";
            } else {
                return testBaseUrl + "ship/";
            }
        }
        else if("dev".equals(UserCacheManager.getServer()))
        {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "ship/";
            } else {
                return devBaseUrl + "ship/";
            }
        } else {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "ship/";
            } else {
                return offBaseUrl + "ship/";
            }
        }
    }
    /**
     * Same domain-first rule with the "job/" segment appended.
     */
    public static String getBaseJobUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "job/";
            } else {
                return testBaseUrl + "job/";
            }
        }
        else if("dev".equals(UserCacheManager.getServer()))
        {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "job/";
            } else {
                return devBaseUrl + "job/";
            }
        } else {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "job/";
            } else {
                return offBaseUrl + "job/";
            }
        }
    }

    /**
     * Same domain-first rule with the "biz/" segment. Like the others, resolve it before calling
     * getRetrofit, because the cache key is the finished string.
     */
    public static String getBaseBizUrl() {
        if ("TEST".equals(UserCacheManager.getServer())) {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "biz/";
            } else {
                return testBaseUrl + "biz/";
            }
        }
        else if("dev".equals(UserCacheManager.getServer()))
        {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "biz/";
            } else {
                return devBaseUrl + "biz/";
            }
        } else {
            if (UserCacheManager.getUser() != null && !TextUtils.isEmpty(UserCacheManager.getUser().getDomain())) {
                return UserCacheManager.getUser().getDomain() + "biz/";
            } else {
                return offBaseUrl + "biz/";
            }
        }
    }

    /**
     * Returns the cached Retrofit for baseUrl or builds a new one. Retrofit's builder throws for a
     * base URL that does not end in "/". Because put runs only after build succeeds, a failing URL
     * leaves no cache entry.
     */
    public static Retrofit getRetrofit(String baseUrl) {
        // On a hit the same instance is returned every time, so all its callers share one
        // OkHttpClient and one pair of interceptor objects.
        if (retrofitInstance.containsKey(baseUrl) && retrofitInstance.get(baseUrl) != null) {
            return retrofitInstance.get(baseUrl);
        }

        // Each new base URL gets its own OkHttpClient built from a fresh builder, so connection
        // pools are not shared between bases.
        final OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(15, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(15, TimeUnit.SECONDS);

        // OkHttp runs application interceptors in the order they were added, so LogInterceptor
        // receives the request after HeaderInterceptor has handled it.
        okHttpBuilder.addInterceptor(new HeaderInterceptor());
        okHttpBuilder.addInterceptor(new LogInterceptor());

        Retrofit.Builder retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create());

        Retrofit retrofitBuild = retrofit.build();
        // Stored only after a successful build, so later calls with the identical string return
        // from the check above.
        retrofitInstance.put(baseUrl, retrofitBuild);
        return retrofitBuild;
    }
}

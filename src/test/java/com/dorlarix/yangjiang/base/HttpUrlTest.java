/*
 * Checks how HttpUrl picks its bases from the server setting held by UserCacheManager, and how a
 * logged-in user's domain and web address replace the business and web bases while the user base
 * stays put. Also checks that the token, user id and user are read back from preferences.
 */
package com.dorlarix.yangjiang.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.dorlarix.yangjiang.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUrlTest {

    @Test
    public void serverSettingPicksTheBases() {
        UserCacheManager.setServer("TEST");
        assertEquals(HttpUrl.testBaseUrl, HttpUrl.getBaseUrl());
        // Path getters add their own segment ("user/", "biz/", "job/", "moment/") to the chosen
        // base. getBaseUrl and getBaseWeb return the base as it is.
        assertEquals(HttpUrl.testUserUrl + "user/", HttpUrl.getBaseUserUrl());
        assertEquals(HttpUrl.testBaseUrl + "biz/", HttpUrl.getBaseBizUrl());
        assertEquals(HttpUrl.testBaseWeb, HttpUrl.getBaseWeb());

        UserCacheManager.setServer("dev");
        assertEquals(HttpUrl.devBaseUrl + "job/", HttpUrl.getBaseJobUrl());
        assertEquals(HttpUrl.devUserUrl + "user/", HttpUrl.getBaseUserUrl());

        UserCacheManager.setServer("");
        assertEquals(HttpUrl.offBaseUrl, HttpUrl.getBaseUrl());
        assertEquals(HttpUrl.offMomentUrl + "moment/", HttpUrl.getBaseMomentUrl());
    }

    @Test
    public void userDomainOverridesBusinessBasesButNotTheUserBase() {
        UserCacheManager.setServer("TEST");
        User user = new User();
        user.setDomain("http://127.0.0.1:9/app/");
        user.setWeb_address("http://127.0.0.1:9/static/html/");
        // Setting the user is enough for its domain and web address to take effect on the next URL
        // lookup.
        UserCacheManager.setUser(user);

        assertEquals("http://127.0.0.1:9/app/", HttpUrl.getBaseUrl());
        // The calculator base is the user's domain plus "calculator/".
        assertEquals("http://127.0.0.1:9/app/calculator/", HttpUrl.getBaseCalculateUrl());
        assertEquals("http://127.0.0.1:9/static/html/", HttpUrl.getBaseWeb());
        // The user base still follows the server setting and ignores the user's domain.
        assertEquals(HttpUrl.testUserUrl + "user/", HttpUrl.getBaseUserUrl());
    }

    @Test
    public void sessionIsKeptInThePreferences() {
        UserCacheManager.setToken("tok-1");
        UserCacheManager.setUserId("u-1");
        User user = new User();
        user.setUser_id("u-1");
        user.setDomain("http://127.0.0.1:9/app/");
        UserCacheManager.setUser(user);

        // The token is stored under the preference key "setToken".
        assertEquals("tok-1", UserPreferences.getStringNormal("setToken", ""));
        assertEquals("u-1", UserCacheManager.getUserId());
        User read = UserCacheManager.getUser();
        // getUser returns a new object rebuilt from storage, not the instance that was passed in.
        assertNotSame(user, read);
        assertEquals("u-1", read.getUser_id());
        assertEquals("http://127.0.0.1:9/app/", read.getDomain());
    }
}

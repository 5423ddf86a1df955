/*
 * Tests the help list, a help entry's detail screen, and the feedback form reached from the help
 * list, all as u-pilot-1 against a per-test stub server. openFeedback waits for the upload-token
 * request before returning. pick fakes the picture picker: it writes a small PNG to the cache
 * directory, returns it as a LocalMedia result built with PictureSelector.putIntentResult, and
 * waits until the server's uploads list grows. A submitted form is read back as the last entry of
 * the "feedbacks" list, and its content, contact fields, channel, user and picture address are
 * checked.
 */
package com.dorlarix.yangjiang.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {

    private StubServer server;

    @Before
    public void startServer() {
        server = AppHarness.startServer();
    }

    @After
    public void stopServer() {
        AppHarness.stop(server);
    }

    /**
     * A known entry's title must show before the list is returned, which confirms the help data
     * has loaded.
     */
    private HelpListActivity_ openHelp() {
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName())
                .getView().findViewById(R.id.lin_help));
        HelpListActivity_ help = AppHarness.open(main, HelpListActivity_.class);
        assertTrue(MainScreens.shows(help, "如何设置登录密码"));
        return help;
    }

    private AddBackActivity_ openFeedback() {
        HelpListActivity_ help = openHelp();
        MainScreens.click(help, R.id.fankuiwenti);
        AddBackActivity_ feedback = AppHarness.open(help, AddBackActivity_.class);
        // the upload token is fetched as the screen opens
        assertTrue(AppHarness.idleUntil(() -> server.lastRequest("GET", "/app/user/qiniu/token") != null));
        // The condition is never true and the result is ignored, so this is a plain 1000 ms settle
        // after the token request.
        AppHarness.idleUntil(() -> false, 1000);
        return feedback;
    }

    /** Plays the picker: hands the screen the picture PictureSelector returns. */
    private void pick(AddBackActivity_ screen) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Storage and camera permissions are granted on the application shadow before the click
        // that starts the picker.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        MainScreens.click(screen, R.id.add_image);
        Intent picker = AppHarness.nextScreen(screen);
        // The started intent must target a class in PictureSelector's package, which shows the
        // add_image button opened the picker.
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        File photo = new File(app.getCacheDir(), "feedback.png");
        // A 32×20 single-colour bitmap is compressed to PNG so a real, readable image sits at the
        // returned path.
        Bitmap bitmap = Bitmap.createBitmap(32, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(236, 32, 32));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        picked.setMimeType("image/png");
        // The upload count is taken before the result is delivered, so the wait below only passes
        // on an upload caused by this pick.
        int uploads = server.store().list("uploads").size();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        // The preview shows straight after the result is received, before any upload has finished.
        assertTrue(screen.findViewById(R.id.port_image).isShown());
        assertTrue(AppHarness.idleUntil(() -> server.store().list("uploads").size() > uploads));
        // the screen keeps the picture's address when the upload host has answered
        AppHarness.idleUntil(() -> false, 1000);
    }

    private static void fill(AddBackActivity_ screen, String advice, String name, String phone) {
        AppHarness.type((EditText) screen.findViewById(R.id.port_advice), advice);
        AppHarness.type((EditText) screen.findViewById(R.id.port_name), name);
        AppHarness.type((EditText) screen.findViewById(R.id.port_phone), phone);
    }

    /**
     * Returns null when no feedback is stored; otherwise it returns the list's last element.
     */
    private JsonObject lastFeedback() {
        java.util.List<JsonObject> all = server.store().list("feedbacks");
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Test
    public void aHelpEntryOpensWithItsText() {
        HelpListActivity_ help = openHelp();
        PullLoadMoreRecyclerView list = help.findViewById(R.id.listView);
        // The list holds three entries. Scrolling to position 2, the third, lays out that row so
        // its text can be found and tapped.
        assertEquals(3, list.getRecyclerView().getAdapter().getItemCount());
        list.getRecyclerView().scrollToPosition(2);
        assertTrue(MainScreens.shows(help, "引航员使用指南"));
        MainScreens.tapText(help, "引航员使用指南");
        Intent next = AppHarness.nextScreen(help);
        assertEquals(HelpFormActivity_.class.getName(), next.getComponent().getClassName());
        HelpFormActivity_ form = Robolectric.buildActivity(HelpFormActivity_.class, next).setup().get();
        assertEquals("引航员使用指南", MainScreens.text(form, R.id.title));
        assertEquals("首页显示当日作业，作业开始和结束时点击作业卡片上的按钮打卡，结束后填写签证单。", MainScreens.text(form, R.id.content));
        // This entry has no video, so the video view is GONE.
        assertEquals(View.GONE, form.findViewById(R.id.videoview).getVisibility());
    }

    @Test
    public void feedbackWithAPictureIsSent() throws IOException {
        AddBackActivity_ screen = openFeedback();
        // nothing is sent without the text
        MainScreens.click(screen, R.id.port_submit);
        assertEquals("请输入您的意见", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.lastRequest("POST", "/app/biz/mine/back"));

        fill(screen, "锚地引航登轮点指示不清晰，建议增加灯标。", "李海生", "13800000001");
        // The typed advice is 20 characters long, counting both punctuation marks, and the counter
        // shows "20", the length typed so far.
        assertEquals("20", MainScreens.text(screen, R.id.tv_input_number));
        pick(screen);
        MainScreens.click(screen, R.id.port_submit);
        assertTrue(AppHarness.idleUntil(() -> "提交反馈问题成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppHarness.idleUntil(screen::isFinishing));
        JsonObject sent = lastFeedback();
        assertEquals("锚地引航登轮点指示不清晰，建议增加灯标。", Json.str(sent, "content"));
        assertEquals("李海生", Json.str(sent, "name"));
        assertEquals("13800000001", Json.str(sent, "phone"));
        assertEquals("Android", Json.str(sent, "channel"));
        assertEquals("u-pilot-1", Json.str(sent, "user_id"));
        // Takes the key of the newest upload. It must sit under image/visa/ plus the user id, and
        // the sent pic must equal the upload host prefix followed by that key.
        String key = Json.str(server.store().list("uploads").get(server.store().list("uploads").size() - 1), "key");
        assertTrue(key, key.startsWith("image/visa/u-pilot-1/"));
        assertEquals("http://images.example/" + key, Json.str(sent, "pic"));
    }

    @Test
    public void aDeletedPictureIsNotSent() throws IOException {
        AddBackActivity_ screen = openFeedback();
        fill(screen, "港口通知推送太晚。", "李海生", "13800000001");
        pick(screen);
        // Deleting the picture brings back add_image and hides the preview. The form is then sent
        // with pic as an empty string.
        MainScreens.click(screen, R.id.btn_cert_image_del);
        assertTrue(screen.findViewById(R.id.add_image).isShown());
        assertTrue(!screen.findViewById(R.id.port_image).isShown());
        MainScreens.click(screen, R.id.port_submit);
        assertTrue(AppHarness.idleUntil(() -> "提交反馈问题成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("港口通知推送太晚。", Json.str(lastFeedback(), "content"));
        assertEquals("", Json.str(lastFeedback(), "pic"));
    }

    @Test
    public void aNumberStartingWith19IsTakenAndTheFeedbackSent() {
        AddBackActivity_ screen = openFeedback();
        fill(screen, "引航调度电话经常占线。", "李海生", "19912345678");
        MainScreens.click(screen, R.id.port_submit);
        boolean sent = AppHarness.idleUntil(() -> "提交反馈问题成功".equals(ShadowToast.getTextOfLatestToast()));
        // The latest toast is used as the failure message, so a rejected phone number shows the
        // validation text the screen raised.
        assertTrue(ShadowToast.getTextOfLatestToast(), sent);
        assertEquals("19912345678", Json.str(lastFeedback(), "phone"));
    }
}

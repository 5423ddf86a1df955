/*
 * Checks the personal-data screen opened from the mine tab for u-pilot-1. The test reads the shown
 * fields, edits the name and ID number through the text editor, and picks the sex from a dialog
 * sheet. Each change must reach the user record in the server store and show again when the screen
 * is reopened from the same main activity. A second test hands back a cropped avatar from a faked
 * picker. It then checks that the upload's stored bytes equal the written PNG, that photo_url
 * points at the upload, and that the IM client's user info carries the new portrait.
 */
package com.dorlarix.yangjiang.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.dorlarix.yangjiang.AppHarness;
import com.dorlarix.yangjiang.R;
import com.dorlarix.yangjiang.activity.MainActivity_;
import com.dorlarix.yangjiang.activity.UpdateTextActivity_;
import com.dorlarix.yangjiang.fragment.MainScreens;
import com.dorlarix.yangjiang.fragment.MineFragment_;
import com.dorlarix.yangjiang.stubserver.Json;
import com.dorlarix.yangjiang.stubserver.StubServer;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import io.rong.imkit.RongIM;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataTest {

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
     * Waits for a non-empty phone field as the sign that the user's data has loaded. The same main
     * activity can open the screen more than once.
     */
    private PersonalDataActivity_ open(MainActivity_ main) {
        MainScreens.click(main.getSupportFragmentManager().findFragmentByTag(MineFragment_.class.getName())
                .getView().findViewById(R.id.lin_my_info));
        PersonalDataActivity_ screen = AppHarness.open(main, PersonalDataActivity_.class);
        assertTrue(AppHarness.idleUntil(() -> !MainScreens.text(screen, R.id.personaldata_phone).isEmpty()));
        return screen;
    }

    /**
     * Reads the record again on every call, so lambdas passed to idleUntil see later updates.
     */
    private JsonObject user() {
        return server.store().first("users", "user_id", "u-pilot-1");
    }

    /** Edits the text on the screen that the row opens, saves it, and hands the result back. */
    private void edit(PersonalDataActivity_ screen, int row, String title, String before, String after) {
        MainScreens.click(screen, row);
        Intent started = AppHarness.nextScreen(screen);
        UpdateTextActivity_ editor = Robolectric.buildActivity(UpdateTextActivity_.class, started).setup().get();
        assertEquals(title, MainScreens.text(editor, R.id.tv_title));
        EditText text = editor.findViewById(R.id.et_text);
        // The editor is given the full current value, such as the unmasked 18-digit ID, even
        // though the screen shows it masked.
        assertEquals(before, text.getText().toString());
        AppHarness.type(text, after);
        MainScreens.tapText(editor, "保存");
        // The test waits for the editor to finish so its result code and intent are set before
        // they are handed back.
        assertTrue(AppHarness.idleUntil(editor::isFinishing));
        shadowOf(screen).receiveResult(started, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    @Test
    public void nameIdAndSexAreEditedSavedAndShownAgain() {
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        PersonalDataActivity_ screen = open(main);
        assertEquals("李海生", MainScreens.text(screen, R.id.personaldara_name));
        assertEquals("男", MainScreens.text(screen, R.id.personaldata_sex));
        assertEquals("13800000001", MainScreens.text(screen, R.id.personaldata_phone));
        // The 18-digit ID shows its first and last digits around 16 asterisks: 1 + 16 + 1 = 18.
        assertEquals("4****************0", MainScreens.text(screen, R.id.personaldata_id));

        edit(screen, R.id.rl_personaldara_name, "修改真实姓名", "李海生", "李海升");
        assertEquals("李海升", MainScreens.text(screen, R.id.personaldara_name));
        // The saved name reaches the store after the screen updates, so the test waits for it.
        assertTrue(AppHarness.idleUntil(() -> "李海升".equals(Json.str(user(), "real_name"))));

        // the ID screen gets the whole number; a 15-digit one is shown masked as 1 + 13 + 1
        edit(screen, R.id.ll_personaldata_id, "修改身份证号", "441702199001010000", "441702900101001");
        assertEquals("4*************1", MainScreens.text(screen, R.id.personaldata_id));
        assertTrue(AppHarness.idleUntil(() -> "441702900101001".equals(Json.str(user(), "idCard"))));

        MainScreens.click(screen, R.id.rl_sex);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(MainScreens.findText(sheet.getWindow().getDecorView(), "请选择性别"));
        MainScreens.tapText(sheet.getWindow().getDecorView(), "女");
        assertEquals("女", MainScreens.text(screen, R.id.personaldata_sex));
        // Choosing the second option stores sex 2. The default of 0 makes a missing field fail the
        // wait.
        assertTrue(AppHarness.idleUntil(() -> Json.integer(user(), "sex", 0) == 2));
        // Saving the sex leaves the edited name in place.
        assertEquals("李海升", Json.str(user(), "real_name"));

        // opened again, the screen shows what the stand-in kept
        PersonalDataActivity_ again = open(main);
        assertEquals("李海升", MainScreens.text(again, R.id.personaldara_name));
        assertEquals("女", MainScreens.text(again, R.id.personaldata_sex));
        assertEquals("4*************1", MainScreens.text(again, R.id.personaldata_id));
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Location is granted along with the storage and camera permissions before the picker is
        // started.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity_ main = MainScreens.mine(server, "u-pilot-1");
        PersonalDataActivity_ screen = open(main);

        MainScreens.click(screen, R.id.personaldata_image);
        Intent picker = AppHarness.nextScreen(screen);
        assertTrue(picker.getComponent().getClassName().startsWith("com.luck.picture.lib."));

        // the picker hands back the cropped picture, as PictureSelector does
        File photo = new File(app.getCacheDir(), "avatar-crop.png");
        Bitmap bitmap = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(26, 136, 255));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        picked.setRealPath(photo.getPath());
        // The result is marked as cut with a cut path, the way PictureSelector reports a cropped
        // picture.
        picked.setCut(true);
        picked.setCutPath(photo.getPath());
        picked.setMimeType("image/png");
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));

        assertTrue(AppHarness.idleUntil(() -> Json.str(user(), "photo_url").startsWith("http://images.example/")));
        // The object key is what remains of photo_url after the upload host prefix. It must sit
        // under image/main/android/ plus the user id.
        String key = Json.str(user(), "photo_url").substring("http://images.example/".length());
        assertTrue(key, key.startsWith("image/main/android/u-pilot-1/"));
        // The bytes stored under that key must match the PNG written above exactly.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), server.store().file(key));
        // Saving the avatar leaves the real name untouched.
        assertEquals("李海生", Json.str(user(), "real_name"));
        // the IM client shows the new avatar for the user
        assertTrue(AppHarness.idleUntil(() -> RongIM.getInstance().getUserInfo("u-pilot-1") != null
                && Json.str(user(), "photo_url").equals(String.valueOf(RongIM.getInstance().getUserInfo("u-pilot-1").getPortraitUri()))));
    }
}

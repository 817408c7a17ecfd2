/*
 * Robolectric tests of the first-login path, which runs from password login through the ID card
 * upload screen and the student notice to the forced password change. The card photo and the
 * recognised words are read from files in a temporary folder, and the `stubs.input` system
 * property publishes that folder's root. `cardPhoto` must run before `cardWords`, because it
 * creates the `idcard` folder the words file is written into. The stub server's store holds the
 * account flags and password, so a later login in the same test sees the changes made by earlier
 * screens.
 */
package com.fs.ulearning.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.fragment.LoginTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

public class FirstLoginTest extends AppTestBase {
    @Rule
    public TemporaryFolder input = new TemporaryFolder();

    /**
     * Runs before every test. It places the card image as `idcard/front.jpg`, points `stubs.input`
     * at the folder root, and grants camera and storage permissions up front.
     */
    @Before
    public void cardPhoto() throws Exception {
        File dir = input.newFolder("idcard");
        Files.copy(Paths.get("stubs/server/static/idcard-front.png"), new File(dir, "front.jpg").toPath());
        System.setProperty("stubs.input", input.getRoot().getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * Writes `idcard/words.json` as the recognised card text. `Files.write` replaces any earlier
     * file, so calling this again in a test changes what the next photograph yields. A test that
     * never calls it leaves no words file, and the photograph then fails recognition, as the
     * second test checks.
     */
    void cardWords(String name, String idNumber) throws Exception {
        JSONObject words = new JSONObject();
        words.put("name", name);
        words.put("idNumber", idNumber);
        Files.write(new File(input.getRoot(), "idcard/words.json").toPath(), words.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** Taps the card picture, lets the camera stand-in answer and hands its result back. */
    static void photograph(UploadIDCardV2Activity upload) {
        upload.idfront.performClick();
        CameraActivity camera = next(CameraActivity.class);
        // Robolectric does not return results between activities by itself. The camera's result
        // code and intent are handed to the upload screen's result handling here.
        shadowOf(upload).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
    }

    @Test
    public void firstLoginChecksIdCardShowsNoticeAndForcesNewPassword() throws Exception {
        // The card name written here matches the name that the upload screen pre-fills, which the
        // next assertions rely on for the name check to pass.
        cardWords("李四", "110101199505052345");
        LoginActivity login = LoginTest.openLogin();
        LoginTest.passwordLogin(login, "13800000002", "12345678");
        UploadIDCardV2Activity upload = next(UploadIDCardV2Activity.class);
        assertEquals("李四", upload.name_input.getText().toString());
        photograph(upload);
        // Submit gets a click listener only after recognition succeeds, so the test waits for the
        // listener instead of clicking at once.
        waitFor(() -> upload.commit.hasOnClickListeners());
        upload.commit.performClick();

        StudentInfoActivity info = next(StudentInfoActivity.class);
        // The notice text arrives asynchronously, and checking the box before it is shown would
        // race the load.
        waitFor(() -> info.info.getText().length() > 0);
        info.check.setChecked(true);
        info.next.performClick();
        ForceChangePswActivity force = next(ForceChangePswActivity.class);
        force.input_psw1.setText("lisi2024x");
        force.input_psw2.setText("lisi2024x");
        force.ok.performClick();
        // The screen finishes only after the server accepts the new password, so the success toast
        // is read after that.
        waitFor(force::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The same login screen is reused, and the new password must now lead to `MainActivity`,
        // which proves the change reached the store.
        LoginTest.passwordLogin(login, "13800000002", "lisi2024x");
        next(MainActivity.class);
    }

    @Test
    public void cardCheckAndFlagsPickTheScreen() throws Exception {
        LoginActivity login = LoginTest.openLogin();
        LoginTest.passwordLogin(login, "13800000002", "12345678");
        UploadIDCardV2Activity upload = next(UploadIDCardV2Activity.class);
        // no words: the OCR error is shown and submit stays off
        photograph(upload);
        // Without a words file recognition fails. The test waits for the error toast, then
        // confirms submit still has no listener.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(upload.commit.hasOnClickListeners());
        // another name on the card
        cardWords("王五", "110101199505052345");
        Thread.sleep(510); // the picture ignores a second tap within 500 ms
        photograph(upload);
        waitFor(() -> upload.commit.hasOnClickListeners());
        upload.commit.performClick();
        // The card now carries a different name from the account's, so submit is refused with a
        // mismatch toast and the screen stays open.
        assertEquals("身份证姓名不匹配", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());

        // a first login whose card is already on record goes straight to the notice
        StubServer.start().store.find("students", "phone", "13800000002").put("isFrontCardImg", true);
        LoginTest.passwordLogin(login, "13800000002", "12345678");
        next(StudentInfoActivity.class);
    }

    @Test
    public void olderUploadScreenOpens() throws Exception {
        startLoggedIn();
        // Builds the older upload screen directly after a logged-in start. It checks only that the
        // card picture view is inflated and shown.
        Activity old = Robolectric.buildActivity(UploadIDCardActivity.class).setup().get();
        assertTrue(old.findViewById(com.fs.ulearning.R.id.idfront).isShown());
    }
}

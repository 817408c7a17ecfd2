/*
 * Opens the certificates screen from the Me tab and checks its pages and the download of the shown
 * certificate. open waits until the pager has an adapter, which appears once the certificate list
 * has loaded. A download writes the image into DCIM, named mypaper0.png for the first page, and
 * posts a notification. With no certificates the pager holds one placeholder page and the download
 * button has no visible effect.
 */
package com.fs.ulearning.activity.me;

import static com.fs.ulearning.fragment.me.MeTest.openMe;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.os.Environment;

import com.fs.ulearning.AppTestBase;
import com.fs.ulearning.R;
import com.fs.ulearning.fragment.me.MeFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

public class MyPaperTest extends AppTestBase {

    static MyPaperActivity open() throws Exception {
        MeFragment me = openMe(startLoggedIn());
        me.getView().findViewById(R.id.wdzs).performClick();
        MyPaperActivity paper = next(MyPaperActivity.class);
        waitFor(() -> paper.pager.getAdapter() != null);
        return paper;
    }

    @Test
    public void certificatesAndDownload() throws Exception {
        // As on a device, DCIM lies in the external storage (the FileProvider's external-path root).
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The external storage root is set to DCIM's parent so the saved file lies under the path
        // the FileProvider shares.
        ShadowEnvironment.setExternalStorageDirectory(dcim.getParentFile().toPath());
        MyPaperActivity paper = open();
        assertEquals(2, paper.pager.getAdapter().getCount());
        // Each certificate URL is the server host followed by its static path.
        assertEquals(StubServer.start().host + "/static/diploma-kj-1.png", paper.paperArrayList.get(0));

        paper.download.performClick();
        waitFor(() -> "下载成功".equals(ShadowToast.getTextOfLatestToast()));
        File saved = new File(dcim, "mypaper0.png");
        // The saved bytes must equal the server's source image exactly.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/static/diploma-kj-1.png")), Files.readAllBytes(saved.toPath()));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The download notice is the first notification posted.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("证书下载", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您的证书已下载完成！", n.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void withoutCertificatesOnePlaceholderPageAndNoDownload() throws Exception {
        StubServer.start().store.list("diplomas").clear();
        MyPaperActivity paper = open();
        assertEquals(1, paper.pager.getAdapter().getCount());
        paper.download.performClick();
        // settle gives any request or toast time to appear; none does, so the latest toast stays
        // null.
        settle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}

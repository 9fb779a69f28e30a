package com.cyverio.menusetting.driver.activity;

import static com.cyverio.dfcxdriver.beta.AppTestSupport.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.cyverio.dfcxdriver.beta.AppTestSupport;
import com.cyverio.dfcxdriver.beta.commonlib.service.DownloadService;
import com.cyverio.menusetting.driver.R;
import com.cyverio.standin.server.StandInServer;
import com.liulishuo.filedownloader.services.FileDownloadService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** About's "check for updates" asks the server, offers the new version and downloads it, or says the app is up to date; each check asks again. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void aNewerServerVersionIsOfferedAndDownloaded() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000027");
        AppTestSupport.agreePrivacy();
        server.drivers.publishVersion(700, "7.0.0", "更快的派单", new byte[]{1, 2, 3});
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.rl_check_update).performClick();
        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(DownloadService.class, check).create();
        idleUntil("the update dialog", () -> about.getSupportFragmentManager().findFragmentByTag("") != null);
        Dialog dialog = ((DialogFragment) about.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals("7.0.0", ((TextView) dialog.findViewById(com.cyverio.dfcxdriver.beta.R.id.tv_update_version)).getText().toString());
        TextView update = dialog.findViewById(com.cyverio.dfcxdriver.beta.R.id.btn_update);
        // Android brings the downloader's service up when the app binds it; Robolectric is handed it.
        Intent bind = new Intent(about, FileDownloadService.SeparateProcessService.class);
        FileDownloadService downloader = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(bind.getComponent(), downloader.onBind(bind));
        update.performClick();
        idleUntil("the download", () -> "立即安装".contentEquals(update.getText()));
        File apk = new File(DownloadService.downloadPath);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));
        // Not a build of this app: it is not installed but deleted, and the download is offered again.
        update.performClick();
        assertFalse(apk.exists());
        assertEquals("重新下载", update.getText().toString());
    }

    @Test
    public void aSecondCheckOffersAVersionPublishedAfterTheFirst() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        AppTestSupport.signIn(server, "13900000027");
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.rl_check_update).performClick();
        AppTestSupport.startServices();
        shadowOf(Looper.getMainLooper()).idle();
        idleUntil("the first check's answer", () -> about.getSupportFragmentManager().getFragments().isEmpty());
        // Nothing newer on the server: the app store is asked too, and the driver is told the app is up to date.
        assertEquals(about.getString(R.string.toast_newest_version), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        server.drivers.publishVersion(700, "7.0.0", "更快的派单", new byte[]{1, 2, 3});
        about.findViewById(R.id.rl_check_update).performClick();
        AppTestSupport.startServices();
        idleUntil("the update dialog", () -> about.getSupportFragmentManager().findFragmentByTag("") != null);
    }
}

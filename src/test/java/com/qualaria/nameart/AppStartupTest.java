/*
 * Checks what application start-up leaves behind: all four storage folders and a single request
 * header.
 */
package com.qualaria.nameart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualaria.nameart.View.Object.AppConfig;
import com.qualaria.nameart.util.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Robolectric starts NameArtApplication from the manifest before each test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartupTest {

    @Test
    public void startMakesFoldersAndSetsHeaders() {
        for (String folder : new String[]{ImageUtils.appFolder, ImageUtils.downloadFolder,
                ImageUtils.tempFolder, ImageUtils.outputFolder}) {
            // The folder path is the failure message, so a failing run names the missing folder.
            assertTrue(folder, new File(folder).isDirectory());
        }
        // Exactly one header is allowed, so any extra entry fails the test.
        assertEquals(1, AppConfig.headers.size());
        assertTrue(AppConfig.headers.get("User-Agent").startsWith("Mozilla/5.0"));
    }
}

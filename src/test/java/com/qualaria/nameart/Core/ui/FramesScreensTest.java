/*
 * Drives the category list, the frames grid and frame downloads. Remote frames come from a JDK
 * HttpServer on the loopback interface, on a port the system picks; each test starts its own
 * server and the @After method stops it. Local frames are read from assets, remote ones are
 * downloaded into the download folder, and in both cases the resulting intent is fed to the editor
 * to prove the frame loads.
 */
package com.qualaria.nameart.Core.ui;

import static com.qualaria.nameart.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.mocolara.blurimageedit.R;
import com.qualaria.nameart.util.ImageUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The categories screen, the frames screen and the frame download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesScreensTest {
    private HttpServer server;

    @After
    public void stopServer() {
        // Tests that use no server leave it null.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void tappedCategoryOpensFramesScreenOnceUntilShownAgain() {
        ActivityController<CategoryFramesActivity> controller =
                Robolectric.buildActivity(CategoryFramesActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listCategory);
        list.getChildAt(1).performClick();
        // The second tap must be ignored: after one started activity, the queue is empty.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ChooseFramesActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Online Frames", intent.getStringExtra("name"));
        assertEquals("remote", intent.getStringExtra("folder"));
        assertEquals("frame", intent.getStringExtra("type"));
        assertEquals("thumbs/remote/", intent.getStringExtra("preFixThum"));
        assertEquals("http://127.0.0.1:8765/frames/remote/", intent.getStringExtra("preFix"));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        // Pausing and resuming lets a tap start a screen again; item 0 is the local category.
        controller.pause().resume();
        list.getChildAt(0).performClick();
        assertEquals("local", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("folder"));

        controller.get().findViewById(R.id.btnBack).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void localFrameOpensEditorWithIt() {
        ChooseFramesActivity activity = framesScreen("local", "frames/local/");
        GridView grid = activity.findViewById(R.id.gridFrames);
        assertEquals(2, grid.getAdapter().getCount());
        // frame2.png is the second of the two local frames, so tapping item 1 opens it by its
        // asset path.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("frames/local/frame2.png", intent.getStringExtra("path"));
        // No download happened, so the busy flag is not left set.
        assertFalse(activity.isBusy);
        assertEditorShowsFrame(intent);
    }

    @Test
    public void urlFrameIsDownloadedThenOpened() throws Exception {
        // Read from the project's stubs folder, resolved against the working directory.
        final byte[] png = Files.readAllBytes(Paths.get("stubs/frames/remote/frame3.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under /frames/ gets the same PNG bytes, so whichever frame is requested
        // downloads successfully.
        server.createContext("/frames/", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        server.start();
        final ChooseFramesActivity activity = framesScreen("remote",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/frames/remote/");
        File file = new File(ImageUtils.downloadFolder, "frame3.png");
        // Deleted first so that a file left by an earlier run cannot pass the check below.
        file.delete();
        GridView grid = activity.findViewById(R.id.gridFrames);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Busy is set right after the tap, while the download runs, and cleared when it ends.
        assertTrue(activity.isBusy);
        waitFor(() -> !activity.isBusy);
        assertTrue(file.isFile());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The editor gets the downloaded file's absolute path, which loadBitmap reads as a file
        // rather than an asset.
        assertEquals(file.getPath(), intent.getStringExtra("path"));
        assertEditorShowsFrame(intent);
    }

    @Test
    public void failedDownloadToastsAndFreesTheGrid() throws Exception {
        // No context is registered, so the server has no handler for the frame's path and the
        // download fails.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        final ChooseFramesActivity activity = framesScreen("remote",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/missing/");
        GridView grid = activity.findViewById(R.id.gridFrames);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(() -> !activity.isBusy);
        assertFalse(activity.isBusy);
        assertEquals("Download fail...", ShadowToast.getTextOfLatestToast());
        // Nothing opens after a failed download.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static ChooseFramesActivity framesScreen(String folder, String preFix) {
        // Mirrors the extras the category screen sends: thumbnails under thumbs/<folder>/, a name
        // equal to the folder, and the type frame.
        Intent intent = new Intent().putExtra("folder", folder).putExtra("preFix", preFix)
                .putExtra("preFixThum", "thumbs/" + folder + "/").putExtra("name", folder).putExtra("type", "frame");
        return Robolectric.buildActivity(ChooseFramesActivity.class, intent).setup().get();
    }

    private static void assertEditorShowsFrame(Intent intent) {
        AddStickerFrameActivity editor = Robolectric.buildActivity(AddStickerFrameActivity.class, intent).setup().get();
        // Idling the main looper runs work the editor posted during setup, after which a sticker
        // must be selected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(editor.stickerView.getSelectedBitmap());
    }
}

/*
 * Opens the workspace dialog over a fresh coding screen, checks that its image shows the start
 * block, then checks that the save button closes the dialog and leaves a PNG file behind.
 */
package org.sytenia.studio.stack.workspace;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;
import school.hamster.android.stack.activity.CodingActivity;
import school.hamster.android.stack.activity.CodingScreen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WorkspaceDialogTest {
    @After
    public void closeCodingScreen() {
        CodingScreen.closeAll();
    }

    @Test
    public void picturesTheScriptsAndSavesIt() throws Exception {
        CodingActivity activity = CodingScreen.open().get();
        Workspace workspace = activity.findViewById(R.id.workspace);
        WorkspaceDialog dialog = WorkspaceDialog.create(activity, 11, workspace);
        dialog.show();
        // Idling lets the dialog lay out and fill its image before it is read.
        ShadowLooper.idleMainLooper();

        Bitmap picture = ((android.graphics.drawable.BitmapDrawable)
                ((ImageView) dialog.findViewById(R.id.image)).getDrawable()).getBitmap();
        View start = workspace.getChildAt(0);
        // A pixel 4 px inside start's top-left corner must not be white, so the picture holds the
        // block at its workspace position.
        assertTrue(picture.getPixel((int) start.getX() + 4, (int) start.getY() + 4) != Color.WHITE);

        dialog.findViewById(R.id.button_save).performClick();
        // Polls at most 100 rounds of 20 ms, about 2 s of real time, idling the looper each round,
        // until the dialog closes.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        File file = dialog.getFile();
        assertTrue(!dialog.isShowing());
        byte[] png = java.nio.file.Files.readAllBytes(file.toPath());
        // Bytes 1 to 3 of the PNG file signature spell PNG.
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
    }
}

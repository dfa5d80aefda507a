/*
 * Renders the workspace's scripts into one bitmap when the dialog is created, shows it, and on the
 * save button writes that same bitmap to a timestamped PNG in the captures directory through a
 * BitmapSaver. The saver reports back to onComplete, which either submits result 1 or re-enables
 * the button for another try. Dismissing the dialog cancels the saver before the base class closes
 * it.
 */
package org.sytenia.studio.stack.workspace;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.sytenia.studio.stack.dialog.ActivityDialog;
import org.sytenia.studio.stack.util.BitmapSaver;
import org.sytenia.studio.stack.util.SaveListener;
import org.sytenia.studio.stack.util.StorageDirs;
import org.sytenia.studio.stack.view.Workspace;

import school.hamster.android.stack.R;

/**
 * Shows a picture of all the scripts in the workspace, and saves it as a PNG in the captures
 * folder. The dialog closes with result 1 once the picture is saved.
 */
public final class WorkspaceDialog extends ActivityDialog implements View.OnClickListener, SaveListener {
    private final Workspace workspace;
    /**
     * One saver per dialog, so dismiss cancels only this dialog's save.
     */
    private final BitmapSaver saver = new BitmapSaver();
    private Bitmap picture;
    /**
     * Null until the save button is pressed, and set before the save finishes, so getFile may
     * return a file whose save is still running or has failed.
     */
    private File file;

    private WorkspaceDialog(Activity activity, int dialogId, Workspace workspace) {
        super(activity, dialogId, false);
        this.workspace = workspace;
    }

    public static WorkspaceDialog create(Activity activity, int dialogId, Workspace workspace) {
        return new WorkspaceDialog(activity, dialogId, workspace);
    }

    /**
     * Draws the whole canvas, unscaled, on white.
     */
    static Bitmap capture(Workspace workspace) {
        // Clamped to at least 1 because Bitmap.createBitmap throws for a zero width or height, so
        // an empty workspace gives a 1x1 white bitmap instead.
        int width = Math.max(1, workspace.getEffectiveWidth());
        int height = Math.max(1, workspace.getEffectiveHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        workspace.draw(canvas);
        canvas.setBitmap(null);
        return bitmap;
    }

    public File getFile() {
        return file;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.workspace_dialog, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title)).setText(R.string.menu_screenshot);
        // Captured once here, so the saved PNG is exactly what the dialog shows, not a redraw made
        // at the time of saving.
        picture = capture(workspace);
        ((ImageView) findViewById(R.id.image)).setImageBitmap(picture);
        findViewById(R.id.button_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_save) {
            // Stays disabled until onComplete so a second tap cannot start another save; only a
            // failed save enables it again.
            view.setEnabled(false);
            // Locale.US keeps the timestamp in ASCII digits whatever the device locale is.
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
            file = new File(StorageDirs.getCapturesDir(getContext()), "workspace_" + name + ".png");
            saver.save(getContext(), picture, file, this);
        }
    }

    @Override
    public void onComplete(boolean result) {
        Toast.makeText(getContext(), result ? R.string.message_screenshot_saved : R.string.message_screenshot_failed,
                Toast.LENGTH_SHORT).show();
        if (result) {
            submitResult(1);
        } else {
            findViewById(R.id.button_save).setEnabled(true);
        }
    }

    @Override
    public void dismiss() {
        saver.cancel();
        super.dismiss();
    }
}

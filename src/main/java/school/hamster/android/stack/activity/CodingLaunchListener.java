/*
 * Receives the result of a project load started from MainActivity and, when it succeeds, opens
 * CodingActivity with a fade transition.
 */
package school.hamster.android.stack.activity;

import android.content.Intent;

import org.sytenia.studio.stack.ProjectLoadListener;
import org.sytenia.studio.stack.StackProject;

import school.hamster.android.stack.R;

class CodingLaunchListener implements ProjectLoadListener {
    final MainActivity activity;

    CodingLaunchListener(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public void onProjectLoaded(StackProject project) {
        // Clears the loading highlight first, so it goes away even when the load fails.
        activity.adapter.setLoadingItem(null);
        // Mode 3 is set when a stack item is tapped, so if the user moved on meanwhile the loaded
        // project is not opened. Mode 4 then makes MainActivity ignore the settings and delete
        // buttons.
        if(project != null && activity.mode == 3) {
            activity.mode = 4;
            Intent codingIntent = new Intent(activity, CodingActivity.class);
            codingIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(codingIntent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}

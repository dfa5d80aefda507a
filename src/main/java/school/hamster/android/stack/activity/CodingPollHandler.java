/*
 * Repeats a zoom step every 100 ms: message 1 zooms in and message 2 zooms out. Each message
 * reposts itself while the activity's zoom call returns true, so the loop ends when zooming can go
 * no further or the activity is gone.
 */
package school.hamster.android.stack.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class CodingPollHandler extends Handler {
    /**
     * The weak reference keeps queued messages from holding the activity alive; once it is
     * collected, get returns null and the loop stops.
     */
    private final WeakReference activityRef;

    CodingPollHandler(CodingActivity activity) {
        activityRef = new WeakReference(activity);
    }

    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                CodingActivity activity = (CodingActivity)activityRef.get();
                if(activity != null && activity.zoomIn())
                    sendEmptyMessageDelayed(1, 100L);
                break;
            case 2:
                CodingActivity activity2 = (CodingActivity)activityRef.get();
                if(activity2 != null && activity2.zoomOut())
                    sendEmptyMessageDelayed(2, 100L);
                break;
            default:
                break;
        }
    }
}

package school.hamster.android.stack.activity;

import android.os.Bundle;

import school.hamster.android.stack.R;

/**
 * Explains the coding screen: making, running and editing scripts, and the project menu. It opens
 * on the first run of the coding screen and from its help menu.
 */
public final class HelpActivity extends CloseableActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_page);
        setTitleText(R.string.title_help);
    }
}

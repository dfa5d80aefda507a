/*
 * Fills a translation help page with three numbered items: one text carries a download link and
 * another a contact address.
 */
package school.hamster.android.stack.activity;

import android.os.Bundle;
import android.widget.TextView;

import school.hamster.android.stack.R;

public final class TranslationActivity extends CloseableActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_page);

        // Find views
        TextView vText1 = (TextView) findViewById(R.id.text1);
        TextView vText3 = (TextView) findViewById(R.id.text3);

        // Apply color theme
        setTitlebarColor(0xFF607D8B);
        setTitleText(R.string.title_translation);

        // Setup items
        ((TextView) findViewById(R.id.number1)).setText("1");
        ((TextView) findViewById(R.id.number2)).setText("2");
        ((TextView) findViewById(R.id.number3)).setText("3");
        // The localized text and the link are joined with a newline, so the link sits on its own
        // line.
        vText1.setText(getString(R.string.setting_translation1) + "\n" + "http://edu-robots.example/translate/" + "stack" + ".zip");
        // The address fills the format placeholder in the string resource.
        vText3.setText(getString(R.string.setting_translation3, "contact@edu-robots.example"));
    }

    @Override
    protected void close() {
        finish();
    }
}

/*
 * Shows three license cards, for open-source code, images and sounds, under a gray title bar. Each
 * card gets a title string and a body built as HTML, which HtmlCompat.toSpanned turns into styled
 * text. Item names come from localized string resources, while license names, credits and links
 * are fixed in the code.
 */
package school.hamster.android.stack.activity;

import android.os.Bundle;

import org.sytenia.studio.stack.util.HtmlCompat;
import org.sytenia.studio.stack.view.CardView;

import school.hamster.android.stack.R;

public final class LicenseActivity extends CloseableActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.license_page);

        // Find views
        CardView vOpenSource = (CardView) findViewById(R.id.open_source);
        // The casts assume these layout views are CardView; any other type throws
        // ClassCastException here.
        CardView vImage = (CardView) findViewById(R.id.image);
        CardView vSound = (CardView) findViewById(R.id.sound);

        // Apply color theme
        setTitleText(R.string.title_license);
        // Read as an ARGB color int: the FF top byte is full opacity and the three equal 9E
        // channels give a gray, the same value PrivacyActivity uses.
        setTitlebarColor(0xFF9E9E9E);

        // Setup items
        vOpenSource.setTitle(R.string.license_title_open_source);
        // Each entry starts with a bullet and the localized item name, then the license name. HTML
        // collapses runs of plain spaces, so the continuation lines are indented with &nbsp;
        // entities. Entries are separated by two <br/> tags, which leaves one blank line between
        // them.
        vOpenSource.setContents(HtmlCompat.toSpanned(
            "&bull; " + getString(R.string.license_item_open_source_android) +
            " Apache License<br/>" +
            " &nbsp;&nbsp;&nbsp;android.googlesource.com" +
            "<br/>" +
            "<br/>" +
            "&bull; " + getString(R.string.license_item_open_source_popup) +
            " Apache License<br/>" +
            " &nbsp;&nbsp;&nbsp;Developed by Alex Morgan<br/>" +
            " &nbsp;&nbsp;&nbsp;github.com/amorgan/NewQuickAction3D" +
            "<br/>" +
            "<br/>" +
            "&bull; " + getString(R.string.license_item_open_source_websocket) +
            " MIT License<br/>" +
            " &nbsp;&nbsp;&nbsp;Developed by Sam Taylor<br/>" +
            " &nbsp;&nbsp;&nbsp;github.com/staylor/Java-WebSocket" +
            "<br/>" +
            "<br/>" +
            "&bull; " + getString(R.string.license_item_open_source_camera_color_picker) +
            " Apache License<br/>" +
            " &nbsp;&nbsp;&nbsp;Developed by Chris Lane<br/>" +
            " &nbsp;&nbsp;&nbsp;github.com/clane/CameraColorPicker"
        ));
        // This card has a single entry, so its body needs none of the double <br/> separators.
        vImage.setTitle(R.string.license_title_image);
        // Localized names are joined straight into the HTML, so they must not hold markup
        // characters such as < or &.
        vImage.setContents(HtmlCompat.toSpanned(
            "&bull; " + getString(R.string.license_item_image_icon) +
            " CC-BY<br/>" +
            " &nbsp;&nbsp;&nbsp;www.google.com/design/icons"
        ));
        vSound.setTitle(R.string.license_title_sound);
        // Three entries in the same bullet, license and indented credit layout as the open-source
        // card.
        vSound.setContents(HtmlCompat.toSpanned(
            "&bull; " + getString(R.string.license_item_sound_block) +
            " Attribution 3.0<br/>" +
            " &nbsp;&nbsp;&nbsp;Recorded by Pat Reed<br/>" +
            " &nbsp;&nbsp;&nbsp;soundbible.com/1294-Button-Click-Off.html" +
            "<br/>" +
            "<br/>" +
            "&bull; " + getString(R.string.license_item_sound_trash) +
            " Public Domain<br/>" +
            " &nbsp;&nbsp;&nbsp;Recorded by Robin Hale<br/>" +
            " &nbsp;&nbsp;&nbsp;soundbible.com/1953-Neck-Snap.html" +
            "<br/>" +
            "<br/>" +
            "&bull; " + getString(R.string.license_item_sound_done) +
            " Public Domain<br/>" +
            " &nbsp;&nbsp;&nbsp;Recorded by Robin Hale<br/>" +
            " &nbsp;&nbsp;&nbsp;soundbible.com/1953-Neck-Snap.html"
        ));
    }
}

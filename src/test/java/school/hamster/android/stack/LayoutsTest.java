/*
 * Checks the app's layout and drawable resources against what the code expects, by reflection over
 * the generated R classes. The first test inflates every layout in R.layout and, for those listed
 * in SPECS, compares the root's type, each named id's view type and the nine-patch backgrounds,
 * gathering every mismatch instead of stopping at the first. type turns the short names used in
 * SPECS into classes. The second test checks that block, gamepad button and graph bar drawables
 * load as nine-patches.
 */
package school.hamster.android.stack;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.NinePatchDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.hamster.android.stack.application.StackApplication;

/**
 * Every layout inflates under the app theme, and holds the ids the code looks up with the view
 * types it casts them to ("@" marks the root, "#9" a background that must be a nine-patch).
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private static final String[] SPECS = {
        "main_page main:View button_delete:View button_cancel:View button_setting:View items:w.ScalableGridView",
        "project_item image:ImageView progress:ProgressBar title:TextView delete:View",
        "license_page titlebar:View title:TextView button_close:View open_source:v.CardView image:v.CardView sound:v.CardView",
        "privacy_page titlebar:View title:TextView button_close:View webview:WebView progress:View",
        "translation_page title:TextView button_close:View number1:TextView number2:TextView number3:TextView text1:TextView text3:TextView",
        "coding_page drag_space:s.dnd.DragSpace drag_layer:s.dnd.DragLayer palette_panel:s.palette.BlockPalette palette_items:ListView"
            + " button_run:View button_stop:View titlebar_script:View count:TextView language:ImageView titlebar_hardware:View"
            + " hardware_logo:View hardware_icon:ImageView hardware_index:TextView hardware_title:TextView project_name:TextView"
            + " background:FrameLayout scroll:v.ScriptScrollView rubber:v.RubberPanel workspace:v.Workspace trash:v.TrashView"
            + " running:View button_graph:View button_zoom_out:View button_zoom_reset:View button_zoom_in:View button_menu:View"
            + " category_panel:s.palette.CategoryPanel categories:ListView category_dropdown:s.palette.CategoryDropDown"
            + " category_fold:View category_unfold:View category_icon:ImageView category_title:TextView grid_menu:s.menu.GridMenu"
            + " led_pattern_panel:s.dashboard.LedPatternPanel led_pattern_viewer:s.dashboard.LedPatternViewer"
            + " gamepad_panel:s.dashboard.GamePadPanel viewer:s.dashboard.GamePadViewer button_gamepad:View",
        "ask_save_dialog button_save:View button_not_save:View button_close:View",
        "boolean_selection_dialog title:TextView button_true:View button_false:View button_close:View",
        "color_picker_dialog title:TextView items:GridView button_close:View",
        "color_picker_item item:View",
        "data_delete_item icon:ImageView button_delete:View label:TextView",
        "message_delete_item icon:ImageView button_delete:View label:TextView",
        "item_list_dialog title:TextView items:ListView button_close:View",
        "error_message_dialog message:TextView button_close:View",
        "icon_selection_dialog title:TextView items:GridView button_close:View",
        "icon_selection_item item:View icon:ImageView",
        "message_dialog title:TextView message:TextView button_positive:Button button_negative:Button",
        "number_edit_dialog title:TextView range:TextView unit:TextView value:TextView mode_title:TextView sign:View dot:View"
            + " number0:View number5:View number9:View delete:View button_clear:View button_ok:View mode:View button_close:View",
        "number_selection_dialog title:TextView number0:Button number9:Button more:View button_close:View",
        "popup_menu_dialog title:TextView items:ListView",
        "popup_menu_item icon:ImageView label:TextView",
        "save_dialog title:TextView name_panel:View progress_panel:View retry_panel:View name:EditText button_save:View"
            + " button_clear:View button_retry:View",
        "main_setting_dialog setting_sound_effect:View setting_auto_stop:View setting_block_level:View"
            + " setting_hardware_default_values:View checkbox:v.ImageCheckBox button_auto_stop:View button_level:View"
            + " auto_stop:TextView level:TextView setting_translation:View setting_license:View setting_privacy:View version:TextView",
        "coding_setting_dialog setting_sound_effect:View setting_auto_stop:View setting_block_level:View"
            + " setting_hardware_default_values:View checkbox:v.ImageCheckBox button_auto_stop:View button_level:View"
            + " auto_stop:TextView level:TextView",
        "string_edit_dialog title:TextView value:EditText button_ok:View button_clear:View button_close:View",
        "sound_add_dialog items:ListView button_select_all:View button_deselect_all:View button_add:View progress:View",
        "sound_add_item checkbox:v.ImageCheckBox button_play:View button_stop:View label:TextView",
        "sound_delete_item icon:ImageView button_delete:View button_play:View button_stop:View label:TextView",
        "sound_file_delete_dialog titlebar:View button_help:View items:ListView",
        "sound_record_dialog timer:TextView unit:TextView button_start_recording:View button_stop_recording:View"
            + " button_start_playing:View button_stop_playing:View button_save:View",
        "chat_server_dialog titlebar:View button_help:View port:View button_minus:View port_number:TextView button_plus:View"
            + " button_start:View button_stop:View button_connect:View message:TextView participants:ListView ips:ListView",
        "chat_server_item icon:ImageView label:TextView",
        "hardware_setting_dialog hardware:View hardware_icon:ImageView hardware_title:TextView title:TextView items:ListView",
        "hardware_setting_help_dialog message:TextView container:s.hardware.HardwareSettingHelpLayout blocks:ViewGroup",
        "hardware_setting_item icon:ImageView help:View unit:TextView value:TextView label:TextView",
        "graph_item title:TextView image:ImageView button_delete:View button_share:View",
        "function_dialog block:LinearLayout#9 button_ok:View button_cancel:View title:TextView",
        "function_label name:TextView delete:View",
        "function_number_parameter name:TextView delete:View",
        "function_string_parameter name:TextView delete:View",
        "function_boolean_parameter name:TextView delete:View",
        "palette_item @HorizontalScrollView",
        "block_category_item icon:ImageView label:TextView",
        "grid_menu_item icon:ImageView label:TextView",
        "coding_hardware_menu_item @ViewGroup icon:ImageView index:TextView label:TextView",
        "titlebar_hardware_menu_item @ViewGroup logo:View icon:ImageView index:TextView label:TextView",
        "titlebar_hardware_setting_menu_item @ViewGroup icon:ImageView label:TextView",
        "titlebar_menu_item @ViewGroup label:TextView",
        "titlebar_color_menu_item @ViewGroup color:View label:TextView",
        "titlebar_menu_popup container:w.ScalableLinearLayout",
        "titlebar_help_popup text:TextView",
        "block_dropdown_popup container:LinearLayout",
        "block_dropdown_menu_separator @ViewGroup",
        "block_string_dropdown_item @ViewGroup label:TextView",
        "block_icon_dropdown_item @ViewGroup icon:ImageView label:TextView",
        "block_color_dropdown_item @ViewGroup color:View label:TextView",
        "block_brick @v.BrickView block:LinearLayout#9 highlight_top:View highlight_bottom:View",
        "block_hat @v.HatBrickView block:LinearLayout#9 highlight_top:View highlight_bottom:View",
        "block_function @v.FunctionBrickView block:LinearLayout#9 highlight_top:View highlight_bottom:View",
        "block_control_top @v.ControlTopBrickView block:LinearLayout#9 highlight_top:View highlight_bottom:View",
        "block_control_middle @v.ControlMiddleBrickView block:LinearLayout#9 label:TextView",
        "block_control_bottom @v.ControlBottomBrickView block:LinearLayout#9 label:TextView arrow:View",
        "block_control_bridge @v.ControlBridgeBlockView block:LinearLayout#9",
        "block_number_data @v.NumberDataBlockView block:LinearLayout#9 highlight:View",
        "block_number_parameter @v.NumberParameterBlockView block:LinearLayout#9 highlight:View",
        "block_boolean_data @v.BooleanDataBlockView block:LinearLayout#9 highlight:View",
        "block_boolean_parameter @v.BooleanParameterBlockView block:LinearLayout#9 highlight:View",
        "block_number_button @v.NumberButtonEditView text:TextView highlight:View",
        "block_number_button_with_dropdown @v.NumberButtonWithDropDownEditView text:TextView highlight:View button:View",
        "block_boolean_button @v.BooleanButtonEditView text:TextView highlight:View",
        "block_color_button @v.ColorButtonEditView text:TextView highlight:View color:View",
        "block_color_dropdown @v.ColorDropDownEditView text:TextView highlight:View color:View background:View",
        "block_coordinate_button @v.CoordinateButtonEditView text:TextView highlight:View",
        "block_icon_button @v.IconButtonEditView text:TextView highlight:View icon:ImageView",
        "block_icon_dropdown @v.IconDropDownEditView text:TextView highlight:View icon:ImageView",
        "block_ip_address_button @v.IpAddressButtonEditView text:TextView highlight:View",
        "block_led_pattern_button @v.LedPatternButtonEditView text:TextView highlight:View pattern:v.LedPatternView",
        "block_string_button @v.StringButtonEditView text:TextView highlight:View",
        "block_string_button_with_menu @v.StringButtonWithMenuEditView text:TextView highlight:View",
        "block_string_dropdown @v.StringDropDownEditView text:TextView highlight:View",
        "block_string_dropdown_without_arrow @v.StringDropDownWithoutArrowEditView text:TextView highlight:View",
        "block_label @v.LabelView",
        "block_icon @v.IconView",
        "block_indexed_icon @v.IndexedIconView",
        "block_action @v.ActionView",
        "block_animation @v.AnimationView",
        "block_button @v.ButtonView label:TextView",
        "block_separator @v.SeparatorView",
        "block_monitoring_label @v.MonitoringLabelView label:v.MonitoringTextView",
        "gamepad_edit_dialog color:View color_image:View row_count:View row_count_title:TextView column_count:View"
            + " column_count_title:TextView layout:View layout_title:TextView background:View panel:s.dashboard.GamePadLayout"
            + " menu_bar_top:s.dashboard.MenuBar menu_bar_bottom:s.dashboard.MenuBar container:LinearLayout button_all:View"
            + " toggle_all:ImageView button_done:View separator:View grid:View items:GridView style:View text_size_value:TextView"
            + " button_decrease_text:View button_increase_text:View button_bold:View checkbox_bold:v.ImageCheckBox"
            + " button_italic:View checkbox_italic:v.ImageCheckBox",
        "gamepad_menu_bar_item @ViewGroup icon:ImageView title:TextView",
        "gamepad_item button:View image:ImageView text:TextView selector:View",
        "gamepad_button_item image:View selector:View",
        "gamepad_image_item image:ImageView",
        "gamepad_color_item color:View",
        "gamepad_select_button_dialog buttons:TableLayout",
        "gamepad_select_button_item background:View text:TextView",
        "led_pattern_edit_dialog dialog:View title:TextView pattern:TableLayout palette:TableLayout panel:View button_ok:View",
        "led_pattern_item color:View",
        "led_pattern_color_item check:ImageView color:View",
    };

    /**
     * Maps a short type name to a class: v., w. and s. prefixes select the app's own packages,
     * View and ViewGroup come from android.view, WebView from android.webkit, and anything else is
     * looked up in android.widget, so TextView becomes android.widget.TextView. An unknown name
     * throws ClassNotFoundException, which the test records as a failure of that layout.
     */
    private static Class<?> type(String name) throws ClassNotFoundException {
        if (name.startsWith("v.")) return Class.forName("org.sytenia.studio.stack.view." + name.substring(2));
        if (name.startsWith("w.")) return Class.forName("org.sytenia.android.widget." + name.substring(2));
        // The sub-package stays in the name: s.dnd.DragLayer becomes
        // org.sytenia.studio.stack.dnd.DragLayer.
        if (name.startsWith("s.")) return Class.forName("org.sytenia.studio.stack." + name.substring(2));
        // Tested after the prefixes, so a bare View or ViewGroup never reaches the android.widget
        // fallback.
        if (name.equals("View") || name.equals("ViewGroup")) return Class.forName("android.view." + name);
        if (name.equals("WebView")) return Class.forName("android.webkit.WebView");
        return Class.forName("android.widget." + name);
    }

    /**
     * Fails once at the end with all mismatches gathered; each entry names the layout, and the id
     * when one is involved, with the class that was actually found.
     */
    @Test
    public void everyLayoutInflatesWithTheViewsTheCodeLooksUp() throws Exception {
        StackApplication application = (StackApplication) RuntimeEnvironment.getApplication();
        application.initialize();
        // Inflating through the app theme lets the layouts resolve theme attributes as they would
        // in the running app.
        Context context = new ContextThemeWrapper(application, R.style.AppTheme);
        Map<String, String[]> specs = new HashMap<>();
        // Indexes SPECS by layout name; parts[0] is the name itself, so the checks later start at
        // index 1.
        for (String spec : SPECS) {
            String[] parts = spec.split(" ");
            specs.put(parts[0], parts);
        }
        List<String> failures = new ArrayList<>();
        // Every public field of R.layout is one layout resource, so layouts missing from SPECS are
        // inflated too.
        for (Field field : R.layout.class.getFields()) {
            String name = field.getName();
            try {
                // A FrameLayout parent lets the root's layout attributes be read, while
                // attachToRoot false returns the layout's own root rather than the parent.
                View root = LayoutInflater.from(context).inflate(field.getInt(null), new FrameLayout(context), false);
                // A layout without a spec gets just its name, so the loop below checks nothing and
                // only inflation must succeed.
                String[] parts = specs.containsKey(name) ? specs.get(name) : new String[] {name};
                // Walks the remaining tokens in order; in SPECS every root token comes right after
                // the layout name.
                for (int i = 1; i < parts.length; i++) {
                    // Splitting on the colon gives [id, Type]; a root token such as @v.BrickView
                    // has no colon and yields a single element.
                    String[] idType = parts[i].split(":");
                    if (idType[0].startsWith("@")) {
                        // The root token checks the inflated root's class, and continue skips the
                        // id lookup, which has no id to use for it.
                        if (!type(idType[0].substring(1)).isInstance(root)) failures.add(name + " root is " + root.getClass());
                        continue;
                    }
                    // The #9 marker is stripped before resolving the type, so LinearLayout#9
                    // resolves as LinearLayout.
                    String typeName = idType[1].replace("#9", "");
                    // The id is looked up by name in R.id; an id missing there throws
                    // NoSuchFieldException, which ends this layout's remaining checks through the
                    // catch below.
                    View view = root.findViewById(R.id.class.getField(idType[0]).getInt(null));
                    // isInstance is false for null, so an id absent from this layout is reported
                    // as null rather than throwing.
                    if (!type(typeName).isInstance(view)) {
                        failures.add(name + "/" + idType[0] + " is " + (view == null ? null : view.getClass()));
                    } else if (idType[1].endsWith("#9") && !(view.getBackground() instanceof NinePatchDrawable)) {
                        // For example, block_number_data requires its block view to carry a
                        // NinePatchDrawable background.
                        failures.add(name + "/" + idType[0] + " background is not a nine-patch");
                    }
                }
            } catch (Exception e) {
                // Catching per layout keeps one broken layout from hiding problems in the rest.
                failures.add(name + ": " + e);
            }
        }
        // The message lists every failure, one per line, so a single run shows all of them.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }

    @Test
    public void blockAndGraphBackgroundsAreNinePatches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reads R.drawable the same way the first test reads R.layout, so newly added drawables
        // whose names match are checked without edits here.
        for (Field field : R.drawable.class.getFields()) {
            String name = field.getName();
            // Selects every drawable whose name starts with bg_block_ or bg_btn_gamepad_, plus
            // bg_graph_bar.
            if (name.startsWith("bg_block_") || name.startsWith("bg_btn_gamepad_") || name.equals("bg_graph_bar")) {
                // Compares classes exactly, so a subclass of NinePatchDrawable or any other
                // drawable fails, with the drawable's name as the message.
                assertEquals(name, NinePatchDrawable.class, context.getDrawable(field.getInt(null)).getClass());
            }
        }
    }
}

/*
 * Shows the editable default values of one hardware type from HardwareRegistry. A header button
 * opens a menu of all registered types, and the chosen index goes to selectItem. showHardware then
 * fills the title, icon, category and the item list behind the adapter. When opened with an
 * initial type, the dialog shows that type and hides the header button so no other type can be
 * picked.
 */
package org.sytenia.studio.stack.hardware;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.studio.stack.dialog.CloseableDialog;
import org.sytenia.studio.stack.menu.HardwareSettingMenu;
import org.sytenia.studio.stack.menu.ItemSelectListener;

import school.hamster.android.stack.R;

public final class HardwareSettingDialog extends CloseableDialog implements View.OnClickListener,
        ItemSelectListener {
    private TextView titleView;
    private TextView categoryView;
    private ImageView iconView;
    private HardwareSettingAdapter adapter;

    private View hardwareButton;

    /**
     * This list is shared with the adapter; showHardware replaces its contents and notifies the
     * adapter.
     */
    private final ArrayList items = new ArrayList();

    /**
     * -1 starts from the current hardware. Any other value is looked up through
     * HardwareRegistry.findByCode.
     */
    private final int initialType;

    public static HardwareSettingDialog newInstance(Context context, int id) {
        return new HardwareSettingDialog(context, id, -1);
    }

    public static HardwareSettingDialog newInstance(Context context, int id, int initialType) {
        return new HardwareSettingDialog(context, id, initialType);
    }

    /** Constructor. */
    private HardwareSettingDialog(Context context, int id, int initialType) {
        super(context, id, false);
        this.initialType = initialType;
    }

    /**
     * Selects an item.
     * 
     * @param index the selected hardware index
     */
    private void selectItem(int index) {
        final ArrayList hardwares = HardwareRegistry.getTypes();
        // A negative index means following the current hardware. No current item, or a virtual
        // one, shows the first type; otherwise the dialog picks the type whose getHardwareType
        // equals the current getType. If no type matches, the index stays negative and no settings
        // are shown.
        if (index < 0) {
            HardwareItem current = HardwareManager.getCurrent();
            if (current == null || current.isVirtual()) {
                index = 0;
            } else {
                int type = current.getType();
                for (int i = 0, size = hardwares.size(); i < size; i++) {
                    if (type == ((HardwareSettings) hardwares.get(i)).getHardwareType()) {
                        index = i;
                        break;
                    }
                }
            }
        }

        HardwareSettings hardware = null;
        // An out-of-range index leaves null, which sets the generic title and keeps the previous
        // icon, category and items.
        if (index >= 0 && index < hardwares.size()) {
            hardware = (HardwareSettings) hardwares.get(index);
        }
        showHardware(hardware);
    }

    /**
     * Displays the hardware attributes.
     * 
     * @param settings the hardware attributes
     */
    private void showHardware(HardwareSettings settings) {
        if (settings == null) {
            titleView.setText(R.string.title_hardware_default_values);
        } else {
            try {
                // A missing title resource is ignored and the previous title stays, while the
                // icon, category and items are still updated.
                titleView.setText(settings.getTitleId());
            } catch (Resources.NotFoundException e) {
            }

            iconView.setImageResource(settings.getIconId());
            categoryView.setText(settings.getCategoryId());

            items.clear();
            items.addAll(settings.getItems());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.hardware_setting_dialog, root, false);
    }

    @Override
    public void onItemSelected(int group, int child) {
        // The menu is filled from HardwareRegistry.getTypes, so child is an index into that same
        // list.
        selectItem(child);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.hardware:
            HardwareSettingMenu menu = new HardwareSettingMenu(getContext(), 1);
            // The choice comes back through onItemSelected.
            menu.setListener(this);
            menu.setItems(HardwareRegistry.getTypes());
            menu.showAnchored(hardwareButton);
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hardwareButton = findViewById(R.id.hardware);
        iconView = (ImageView) hardwareButton.findViewById(R.id.hardware_icon);
        categoryView = (TextView) hardwareButton.findViewById(R.id.hardware_title);
        titleView = (TextView) findViewById(R.id.title);

        hardwareButton.setOnClickListener(this);

        final ListView list = (ListView) findViewById(R.id.items);
        // The adapter must exist before selectItem runs, because showHardware notifies it.
        adapter = new HardwareSettingAdapter(this, getContext(), items);
        list.setAdapter(adapter);

        // The index of findByCode's page goes through selectItem, so an unknown code (-1) falls
        // back to the current hardware.
        if (initialType < 0) {
            selectItem(-1);
        } else {
            final int index = HardwareRegistry.getTypes()
                    .indexOf(HardwareRegistry.findByCode(initialType));
            selectItem(index);

            // INVISIBLE keeps the button's layout space while blocking any switch of type.
            hardwareButton.setVisibility(View.INVISIBLE);
        }
    }
}

/*
 * Dialog that builds or edits a function's parameter list, showing each parameter as a row inside
 * a block-coloured layout. It keeps the parameters list and blockLayout's children in step: one
 * leading add button, then each parameter's row followed by its own add button. Because of this,
 * halving an add button's child index gives the list index for a new parameter. An add button
 * opens the dropdown; MenuListener turns the choice into a label or name dialog, and that dialog's
 * listener inserts into both the list and the layout. The open flag lets only one child dialog
 * show at a time. OK returns the block and this same list in a FunctionEditResult.
 */
package org.sytenia.studio.stack.function;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.StringEditDialog;
import org.sytenia.studio.stack.menu.ListDropdown;
import org.sytenia.studio.stack.menu.MenuItem;

import school.hamster.android.stack.R;

public final class FunctionDialog extends BaseDialog implements View.OnClickListener
{
	/**
	 * The listener classes change this list directly, and OK hands it out by reference, so its
	 * contents are exactly what the result carries.
	 */
	final ArrayList<FunctionParameter> parameters = new ArrayList<FunctionParameter>();

	private final FunctionBlock block;

	private int titleRes;

	/**
	 * Assigned in createView, so insertParameter and createAddButton need the view created first,
	 * as does the stored inflater.
	 */
	LinearLayout blockLayout;

	private LayoutInflater inflater;
	ListDropdown menu;
	/**
	 * True while a label or name dialog is showing; the four dialog-opening methods check it so a
	 * second dialog cannot stack on the first.
	 */
	boolean open;

	private FunctionDialog(Context context, int theme, int titleRes, FunctionBlock block)
	{
		super(context, theme, false);

		this.titleRes = titleRes;
		this.block = block;

		parameters.clear();
		// A new function starts with one parameter of type 0, the type the label menu entry also
		// creates, named with the default name.
		if (block == null) {
			FunctionParameter defaultParameter = FunctionParameter.create(0, BlockDefaults.getDefaultName(context));
			parameters.add(defaultParameter);
		} else {
			// The list is this dialog's own, but its parameter objects are the block's, so renames
			// reach them directly while adds and removes stay here.
			parameters.addAll(block.getParameters());
		}
	}

	public static FunctionDialog create(Context context, int theme, int titleRes)
	{
		return new FunctionDialog(context, theme, titleRes, null);
	}

	public static FunctionDialog create(Context context, int theme, int titleRes, FunctionBlock block)
	{
		return new FunctionDialog(context, theme, titleRes, block);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container)
	{
		View view = inflater.inflate(R.layout.function_dialog, container, false);
		this.inflater = inflater;

		blockLayout = (LinearLayout) view.findViewById(R.id.block);

		view.findViewById(R.id.button_ok).setOnClickListener(this);
		view.findViewById(R.id.button_cancel).setOnClickListener(this);

		Drawable bg = blockLayout.getBackground();
		if (bg instanceof NinePatchDrawable) {
			((NinePatchDrawable) bg).setColorFilter(BlockColors.normalFilterOf(10));
		}

		// The leading add button goes in before the rows so a new parameter can be inserted in
		// front of the first one.
		addAddButton();

		for (FunctionParameter parameter : parameters) {
			addParameter(parameter);
		}

		return view;
	}

	void showMenu(View parent)
	{
		ListDropdown m = menu;
		if (m == null) {
			m = new ListDropdown(getContext(), 0);
			menu = m;
			m.setWidthUnit(9);
			m.setHeightUnit(9);
			m.setMarginUnit(12);
			m.setPaddingUnit(12);
			m.setItems(createMenuItems());
			m.setOnItemSelectedListener(new MenuListener(this));
		}
		// MenuListener reads this tag to learn which add button, and therefore which position, the
		// chosen item applies to.
		m.setTag(parent);
		m.showAnchored(parent);
	}

	void addParameter(FunctionParameter parameter)
	{
		insertParameter(parameter, -1);
	}

	void insertParameter(FunctionParameter parameter, int prev)
	{
		// FunctionParameter.create can return null, as the listeners check; a null parameter gets
		// no row.
		if (parameter == null) return;

		int layoutId = parameter.getLayoutId();
		View view = inflater.inflate(layoutId, blockLayout, false);

		TextView name = (TextView) view.findViewById(R.id.name);
		name.setText(parameter.getName());

		View add = createAddButton();

		// Appending is used while the view is first built. Otherwise prev is the child index of
		// the clicked add button and the new pair goes right after it; for example, the button at
		// index 2 puts the row at 3 and its add button at 4.
		if (prev < 0) {
			blockLayout.addView(view);
			blockLayout.addView(add);
		} else {
			blockLayout.addView(view, prev + 1);
			blockLayout.addView(add, prev + 2);
		}

		// One holder serves as the tag of both the row and its delete button, so both click
		// listeners can reach the parameter, the label and the paired add button.
		ParameterViewHolder holder = new ParameterViewHolder(view, name, add, parameter);
		View deleteButton = view.findViewById(R.id.delete);
		deleteButton.setTag(holder);
		deleteButton.setOnClickListener(new DeleteParameterClickListener(this));

		view.setTag(holder);
		view.setOnClickListener(new EditParameterClickListener(this));
	}

	private void addAddButton()
	{
		View addLayout = createAddButton();
		blockLayout.addView(addLayout);
	}

	private View createAddButton()
	{
		View button = inflater.inflate(R.layout.function_add_parameter_button, blockLayout, false);

		button.setOnClickListener(new AddParameterClickListener(this));
		return button;
	}

	void showAddLabelDialog(int prev)
	{
		if (!open) {
			StringEditDialog dialog = createLabelDialog("");
			dialog.setListener(new AddParameterListener(this, prev));
			// Set before show so a second tap cannot open another dialog; DialogDismissListener
			// clears it on confirm.
			open = true;
			dialog.show();
		}
	}

	private StringEditDialog createLabelDialog(String name)
	{
		StringEditDialog dialog = StringEditDialog.create(getContext(), 1, R.string.title_label, name);
		dialog.setConfirmListener(new DialogDismissListener(this));
		return dialog;
	}

	void editParameter(ParameterViewHolder holder)
	{
		if (!open) {
			FunctionParameter parameter = holder.parameter;
			TextView name = holder.label;

			ParameterNameDialog dialog = createParameterDialog(parameter.getName());
			dialog.setListener(new ParameterEditListener(this, parameter, name));
			open = true;
			dialog.show();
		}
	}

	void editLabel(ParameterViewHolder holder)
	{
		if (!open) {
			FunctionParameter parameter = holder.parameter;
			TextView name = holder.label;

			StringEditDialog dialog = createLabelDialog(parameter.getName());
			dialog.setListener(new LabelEditListener(this, parameter, name));
			open = true;
			dialog.show();
		}
	}

	void showAddParameterDialog(int type, int prev)
	{
		if (!open) {
			ParameterNameDialog dialog = createParameterDialog("");
			dialog.setListener(new ParameterAddListener(this, type, prev));
			open = true;
			dialog.show();
		}
	}

	private ParameterNameDialog createParameterDialog(String text)
	{
		ParameterNameDialog dialog = ParameterNameDialog.create(getContext(), 2, parameters, text);
		dialog.setConfirmListener(new DismissListener(this));
		return dialog;
	}

	private ArrayList<MenuItem> createMenuItems()
	{
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();

		// MenuListener forwards these ids: 0 opens the label dialog, and any other id becomes the
		// parameter type, such as 1 for BooleanParameterType. The display order differs from the
		// id order.
		items.add(new MenuItem(0, R.string.menu_add_label));
		items.add(new MenuItem(2, R.string.menu_add_number_parameter));
		items.add(new MenuItem(3, R.string.menu_add_string_parameter));
		items.add(new MenuItem(1, R.string.menu_add_boolean_parameter));

		return items;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.button_ok:
				// The result holds this list object itself, and its block is null when the dialog
				// was creating a new function.
				sendResult(1, new FunctionEditResult(block, parameters));
				break;
			case R.id.button_cancel:
				closeDialog();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// If titleRes names no string resource, setText throws NotFoundException; it is swallowed,
		// so the layout's own title text stays.
		try {
			TextView title = (TextView) findViewById(R.id.title);
			title.setText(titleRes);
		} catch (Resources.NotFoundException e) {
			// noop
		}
	}
}

/*
 * Keeps two static caches that the private builders fill lazily: lists, keyed only by the labels
 * array id, and menuItems, keyed by menu id. The list builders differ in what they read beside the
 * labels (keys alone, keys and icons, keys with colors and codes, or nothing) and in which option
 * type they create. Many public getters pass the same array ids, so they hand out one shared list
 * instance. init has to run before any getter that reads appContext, and release empties both
 * caches so that the next call rebuilds from resources.
 */
package org.sytenia.studio.stack;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.SparseArray;

import java.util.ArrayList;

import org.sytenia.studio.stack.menu.MenuItem;
import org.sytenia.studio.stack.model.FloatOption;
import org.sytenia.studio.stack.model.IntOption;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.Option;
import org.sytenia.studio.stack.model.RangeOption;
import org.sytenia.studio.stack.model.SimpleOption;

import school.hamster.android.stack.R;

/**
 * Default texts, choice lists and menu items of the blocks. Texts and lists come from
 * res/values/block_defaults.xml: a list is built on first use from its label array and its array of
 * saved keys (the option name written to a project file), and kept until release. Methods without
 * a Context read the resources of the context given to init.
 */
public final class BlockDefaults
{
	/** Shared empty list, returned when no project is open. */
	public static final ArrayList emptyList = new ArrayList();
	/**
	 * Same instance as emptyList, not a second list, so anything changed through one name shows
	 * through the other.
	 */
	public static final ArrayList emptyOptions = emptyList;

	/**
	 * Null before init and after release. Text getters that read it then throw
	 * NullPointerException, and a list getter without a Context throws only while its list is not
	 * cached yet.
	 */
	private static Context appContext;
	/**
	 * Builders of every kind store here under their labels id alone, so the first builder to fill
	 * an id decides the list that every later call for that id receives.
	 */
	private static final SparseArray<ArrayList> lists = new SparseArray<ArrayList>();
	/**
	 * Once an id is stored, later requests for the same id get the first item, whatever icon or
	 * label they pass.
	 */
	private static final SparseArray<MenuItem> menuItems = new SparseArray<MenuItem>();

	/**
	 * Never instantiated; every member is static.
	 */
	private BlockDefaults()
	{
	}

	public static void init(Context context)
	{
		// Keeps the application context rather than the one passed in, so a static field does not
		// hold on to a shorter-lived context. A second init swaps the context but leaves both
		// caches, and lists already built keep the texts they were built with.
		appContext = context.getApplicationContext();
	}

	public static void release()
	{
		// The next getter after clearing rebuilds from resources; lists and items already handed
		// out are not emptied and stay usable by whoever holds them.
		lists.clear();
		menuItems.clear();
		appContext = null;
	}

	// ===========================================
	// list builders
	// ===========================================

	private static ArrayList options(Context context, int labelsId, int keysId)
	{
		// The cache lookup uses labelsId only, so keysId and context matter only on the first
		// call; later calls return that same instance with texts from the first context.
		ArrayList list = lists.get(labelsId);
		if (list == null) {
			Resources res = context.getResources();
			String[] labels = res.getStringArray(labelsId);
			// keys needs at least as many entries as labels, or keys[i] throws
			// ArrayIndexOutOfBoundsException; extra keys are ignored.
			String[] keys = res.getStringArray(keysId);
			// Presized to the label count; an empty labels array yields an empty list, which is
			// still cached.
			list = new ArrayList(labels.length);
			for (int i = 0; i < labels.length; ++i) {
				// Label and key are paired by position, so both arrays must list their items in
				// the same order; a shift in one mislabels every entry after it.
				list.add(new SimpleOption(keys[i], labels[i]));
			}
			lists.put(labelsId, list);
		}
		return list;
	}

	/**
	 * The minimum of each option is the drawable shown for it.
	 */
	private static ArrayList iconOptions(Context context, int labelsId, int keysId, int iconsId)
	{
		// Same labelsId-only lookup as options, so a cached list ignores the keys and icons arrays
		// passed on later calls.
		ArrayList list = lists.get(labelsId);
		if (list == null) {
			Resources res = context.getResources();
			String[] labels = res.getStringArray(labelsId);
			String[] keys = res.getStringArray(keysId);
			// A TypedArray is needed to read drawable references from an array resource;
			// getResourceId gives 0 for an entry that is not a resource reference.
			TypedArray icons = res.obtainTypedArray(iconsId);
			list = new ArrayList(labels.length);
			for (int i = 0; i < labels.length; ++i) {
				list.add(new IntRangeOption(keys[i], labels[i], icons.getResourceId(i, 0)));
			}
			// Recycled after the loop, as TypedArray expects, and before the list is cached, so
			// the TypedArray is not used again after this point.
			icons.recycle();
			lists.put(labelsId, list);
		}
		return list;
	}

	/**
	 * The minimum of each option is the RGB color shown for it and the maximum the code sent to the
	 * robot. Dark colors are marked cyclic, which the views read as "draw white on it".
	 */
	private static ArrayList colorOptions(Context context, int labelsId, int keysId, int colorsId, int codesId)
	{
		// Needs colors and codes arrays at least as long as labels; both are read as plain ints
		// through getIntArray.
		ArrayList list = lists.get(labelsId);
		if (list == null) {
			Resources res = context.getResources();
			String[] labels = res.getStringArray(labelsId);
			String[] keys = res.getStringArray(keysId);
			int[] colors = res.getIntArray(colorsId);
			int[] codes = res.getIntArray(codesId);
			list = new ArrayList(labels.length);
			for (int i = 0; i < labels.length; ++i) {
				int c = colors[i];
				// Brightness is computed as the weighted sum 299, 587 and 114 per mille over 0–255
				// channels, with alpha ignored and the integer division truncating. Pure red gives
				// 255·299/1000 = 76, below 128, so it is dark; pure green gives 149 and white
				// gives 255, both light; pure blue gives 29, dark.
				boolean dark = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000 < 128;
				list.add(new RangeOption(keys[i], labels[i], c, dark, codes[i]));
			}
			lists.put(labelsId, list);
		}
		return list;
	}

	/**
	 * Labels serve as both saved key and shown text. Each must parse as a float, e.g. "0.5" gives
	 * 0.5f and "2" gives 2.0f; a non-numeric label throws NumberFormatException before anything is
	 * cached, so the next call tries again.
	 */
	private static ArrayList floatOptions(Context context, int labelsId)
	{
		ArrayList list = lists.get(labelsId);
		if (list == null) {
			String[] labels = context.getResources().getStringArray(labelsId);
			list = new ArrayList(labels.length);
			for (String label : labels) {
				list.add(new FloatOption(label, label, Float.parseFloat(label)));
			}
			lists.put(labelsId, list);
		}
		return list;
	}

	/**
	 * Each label must parse as a decimal int, e.g. "16" gives 16, while "1.5" throws
	 * NumberFormatException and nothing is cached. IntOption receives the label and its value,
	 * with no separate key array.
	 */
	private static ArrayList intOptions(Context context, int labelsId)
	{
		ArrayList list = lists.get(labelsId);
		if (list == null) {
			String[] labels = context.getResources().getStringArray(labelsId);
			list = new ArrayList(labels.length);
			for (String label : labels) {
				list.add(new IntOption(label, Integer.parseInt(label)));
			}
			lists.put(labelsId, list);
		}
		return list;
	}

	/**
	 * A second call with the same id returns the first item, even if iconRes or labelRes differ;
	 * this is why the fresh-item menus further down do not go through here.
	 */
	private static MenuItem menuItem(int id, int iconRes, int labelRes)
	{
		MenuItem item = menuItems.get(id);
		if (item == null) {
			item = new MenuItem(id, iconRes, labelRes);
			menuItems.put(id, item);
		}
		return item;
	}

	/**
	 * Copies the given items into a new list sized to their count; the list is new on each call,
	 * but the items are whatever the caller passed, cached ones included.
	 */
	private static ArrayList<MenuItem> menu(MenuItem... items)
	{
		ArrayList<MenuItem> list = new ArrayList<MenuItem>(items.length);
		for (MenuItem item : items) {
			list.add(item);
		}
		return list;
	}

	// ===========================================
	// default texts
	// ===========================================

	/** Default item of lists and default text of the text operators. */
	public static String defaultText(Context context)
	{
		// Read through the caller's context on every call and not cached, so that context's
		// current resources apply.
		return context.getString(R.string.defaults_text);
	}

	/**
	 * Alias of defaultText.
	 */
	public static String getDefaultText(Context context)
	{
		return defaultText(context);
	}

	/**
	 * The remaining default texts also read through the passed context and are never cached.
	 */
	public static String defaultJoinText(Context context)
	{
		return context.getString(R.string.defaults_join_text);
	}

	public static String getDefaultSayText(Context context)
	{
		return context.getString(R.string.defaults_say_text);
	}

	public static String getDefaultRecognitionText(Context context)
	{
		return context.getString(R.string.defaults_recognition_text);
	}

	/** First message of a new project. */
	public static String defaultMessageName(Context context)
	{
		// Used by defaultMessageName and, through it, by getMessageName, so both return the same
		// string.
		return context.getString(R.string.defaults_message_name);
	}

	/** Default message of the network blocks. */
	public static String getMessageName(Context context)
	{
		return defaultMessageName(context);
	}

	public static String getReceiverName(Context context)
	{
		return context.getString(R.string.defaults_receiver_name);
	}

	public static String getUserName(Context context)
	{
		return context.getString(R.string.defaults_user_name);
	}

	/** Name of the built-in sound. */
	public static String getDefaultName()
	{
		// Overload trap: without a Context this reads the sound name through appContext and needs
		// init, while the overload below with a Context returns the function name, a different
		// string.
		return appContext.getString(R.string.defaults_sound_name);
	}

	/** First label of a new function. */
	public static String getDefaultName(Context context)
	{
		return context.getString(R.string.defaults_function_name);
	}

	/** The entry the data-name dialogs add when the project has no matrix yet. */
	public static IntRangeOption defaultMatrix(Context context)
	{
		// Built fresh on each call and not cached; it passes a name and two drawable ids to an
		// IntRangeOption constructor that differs from the one iconOptions uses.
		return new IntRangeOption(context.getString(R.string.defaults_matrix_name), R.drawable.ic_block_matrix,
				R.drawable.ic_menu_matrix);
	}

	// ===========================================
	// true / false and number texts
	// ===========================================

	public static String booleanText(boolean value)
	{
		// Reads through appContext, so it throws before init; true and false map to two separate
		// string resources.
		return appContext.getString(value ? R.string.defaults_true : R.string.defaults_false);
	}

	/**
	 * Alias of booleanText, as is toText below.
	 */
	public static String formatBoolean(boolean value)
	{
		return booleanText(value);
	}

	public static String toText(boolean value)
	{
		return booleanText(value);
	}

	/**
	 * The infinity and not-a-number texts also read through appContext and need init.
	 */
	public static String positiveInfinityText()
	{
		return appContext.getString(R.string.defaults_positive_infinity);
	}

	public static String negativeInfinityText()
	{
		return appContext.getString(R.string.defaults_negative_infinity);
	}

	public static String notANumberText()
	{
		return appContext.getString(R.string.defaults_not_a_number);
	}

	/**
	 * Alias of positiveInfinityText; the next two wrap the other two texts in the same way.
	 */
	public static String positiveInfinity()
	{
		return positiveInfinityText();
	}

	public static String negativeInfinity()
	{
		return negativeInfinityText();
	}

	public static String notANumber()
	{
		return notANumberText();
	}

	// ===========================================
	// menu items (ids as BlockView.handleMenuAction, BasicBlock.inflate and the function blocks
	// read them)
	// ===========================================

	/** Shown while a block is flagged; opens the error message. */
	public static MenuItem flagMarker()
	{
		// Goes through the cache, so every caller receives the same MenuItem object for id 9.
		return menuItem(9, R.drawable.ic_menu_help, R.string.defaults_menu_show_error);
	}

	/**
	 * Cached under id 10, while stopMonitoringMenuItem uses 11, so both can sit in one menu as
	 * distinct items.
	 */
	public static MenuItem startMonitoringMenuItem()
	{
		return menuItem(10, R.drawable.ic_menu_show_value, R.string.defaults_menu_show_value);
	}

	public static MenuItem stopMonitoringMenuItem()
	{
		return menuItem(11, R.drawable.ic_menu_hide_value, R.string.defaults_menu_hide_value);
	}

	public static MenuItem functionMenuItem()
	{
		// The edit-function and go-to-function items both use the transparent icon, so only their
		// labels tell them apart.
		return menuItem(12, R.drawable.ic_menu_transparent, R.string.defaults_menu_edit_function);
	}

	public static MenuItem callFunctionMenuItem()
	{
		return menuItem(13, R.drawable.ic_menu_transparent, R.string.defaults_menu_go_to_function);
	}

	/** Copy (3) and duplicate (5) of the block alone. */
	public static ArrayList<MenuItem> getBrickMenuItems()
	{
		// Each call returns a new two-item list, but items 3 and 5 are cached objects shared with
		// highlightMenuItems.
		return menu(menuItem(3, R.drawable.ic_menu_transparent, R.string.defaults_menu_copy_block),
				menuItem(5, R.drawable.ic_menu_transparent, R.string.defaults_menu_duplicate_block));
	}

	/** Copy (0) and duplicate (2) of the block with the blocks below it. */
	public static ArrayList<MenuItem> getFollowingMenuItems()
	{
		// Ids 0 and 2 are cached here, so once this has run, any menuItem call with id 0 or 2
		// returns these copy and duplicate items.
		return menu(menuItem(0, R.drawable.ic_menu_transparent, R.string.defaults_menu_copy_blocks),
				menuItem(2, R.drawable.ic_menu_transparent, R.string.defaults_menu_duplicate_blocks));
	}

	/**
	 * Returns a new list holding the same cached items as getBrickMenuItems.
	 */
	public static ArrayList<MenuItem> highlightMenuItems()
	{
		return getBrickMenuItems();
	}

	/** Ids are the "auto_stop" preference values. */
	public static ArrayList<MenuItem> autoStopItems()
	{
		// Built with new MenuItem instead of menuItem: ids 0 to 2 would otherwise hit the cache
		// and return whatever was stored first under them, such as the copy-blocks item once
		// getFollowingMenuItems has run.
		return menu(new MenuItem(0, R.drawable.ic_menu_transparent, R.string.setting_auto_stop_immediately),
				new MenuItem(1, R.drawable.ic_menu_transparent, R.string.setting_auto_stop_after_a_second),
				new MenuItem(2, R.drawable.ic_menu_transparent, R.string.setting_auto_stop_sustain));
	}

	/** Ids are the "block_level" preference values. */
	public static ArrayList<MenuItem> levelItems()
	{
		// Ids run from 1 to 4; new objects are built on each call, so these ids do not clash with
		// cached menu ids 1 to 4.
		return menu(new MenuItem(1, R.drawable.ic_menu_transparent, R.string.setting_block_level_1),
				new MenuItem(2, R.drawable.ic_menu_transparent, R.string.setting_block_level_2),
				new MenuItem(3, R.drawable.ic_menu_transparent, R.string.setting_block_level_3),
				new MenuItem(4, R.drawable.ic_menu_transparent, R.string.setting_block_level_4));
	}

	/** Ids are the edit modes: 0 enters a new value, 1 edits the previous one. */
	public static ArrayList<MenuItem> getNumberModeItems()
	{
		// Fresh items on each call, independent of the cache, with mode ids 0 and 1.
		return menu(new MenuItem(0, R.drawable.ic_menu_transparent, R.string.menu_enter_new_number),
				new MenuItem(1, R.drawable.ic_menu_transparent, R.string.menu_edit_previous_number));
	}

	/**
	 * Same 0 and 1 mode ids as getNumberModeItems, with IP labels instead of number labels.
	 */
	public static ArrayList<MenuItem> getIpModeItems()
	{
		return menu(new MenuItem(0, R.drawable.ic_menu_transparent, R.string.menu_enter_new_ip),
				new MenuItem(1, R.drawable.ic_menu_transparent, R.string.menu_edit_previous_ip));
	}

	/** Items of a text slot's menu: 6 edits it as text, 7 as a number. */
	public static ArrayList<MenuItem> getMenuStyle()
	{
		// Ids 6 and 7 are built fresh here and not cached, so later menuItem calls with these ids
		// are unaffected.
		return menu(new MenuItem(6, R.drawable.ic_menu_text_size, R.string.defaults_menu_edit_text),
				new MenuItem(7, R.drawable.ic_menu_transparent, R.string.defaults_menu_edit_number));
	}

	// "New ..." rows under the data, message and sound drop-downs

	public static ArrayList<MenuItem> variableOptions()
	{
		// Each of these single-row lists is built fresh on each call and uses id 0, so a caller
		// tells them apart by which getter it called, not by the id.
		return menu(new MenuItem(0, R.drawable.ic_menu_variable, R.string.menu_add_variable));
	}

	public static ArrayList<MenuItem> getListMenuItems()
	{
		return menu(new MenuItem(0, R.drawable.ic_menu_list, R.string.menu_add_list));
	}

	public static ArrayList<MenuItem> getMatrixMenuItems()
	{
		return menu(new MenuItem(0, R.drawable.ic_menu_matrix, R.string.menu_add_matrix));
	}

	public static ArrayList<MenuItem> getStackOptions()
	{
		return menu(new MenuItem(0, R.drawable.ic_menu_stack, R.string.menu_add_stack));
	}

	public static ArrayList<MenuItem> getQueueMenuItems()
	{
		return menu(new MenuItem(0, R.drawable.ic_menu_queue, R.string.menu_add_queue));
	}

	public static ArrayList<MenuItem> messageOptions()
	{
		// The message and sound rows take their labels from button_ strings; the other rows here
		// use menu_ strings.
		return menu(new MenuItem(0, R.drawable.ic_menu_message_red, R.string.button_add_message));
	}

	public static ArrayList<MenuItem> getSoundMenuItems()
	{
		return menu(new MenuItem(0, R.drawable.ic_menu_file, R.string.button_add_sound));
	}

	// ===========================================
	// gamepad images (the minimum of each option is the drawable)
	// ===========================================

	public static ArrayList<IntRangeOption> getIconChoices()
	{
		// Needs init because it reads through appContext until the list is cached. The raw cached
		// list is returned under an unchecked conversion and holds the IntRangeOption objects that
		// iconOptions built.
		return iconOptions(appContext, R.array.defaults_gamepad_images, R.array.defaults_gamepad_images_keys,
				R.array.defaults_gamepad_images_icons);
	}

	/**
	 * Alias of getIconChoices, returning the same list instance, as do the next two getters.
	 */
	public static ArrayList<IntRangeOption> getImageOptions()
	{
		return getIconChoices();
	}

	public static ArrayList<IntRangeOption> getIntRangeOptions()
	{
		return getIconChoices();
	}

	public static ArrayList<IntRangeOption> getGamepadImages()
	{
		return getIconChoices();
	}

	// ===========================================
	// choice lists
	// ===========================================

	public static ArrayList<Option> arithmeticOperatorItems(Context context) {
		// From here on, each getter is a single builder call. Getters that pass the same array ids
		// get one shared cached list, so a change made to it shows through every alias.
		return options(context, R.array.defaults_arithmetic_operator_items, R.array.defaults_arithmetic_operator_items_keys);
	}

	/**
	 * Each list below is built from the context passed on the first call for its ids; the context
	 * passed on later calls is not used.
	 */
	public static ArrayList<Option> compareOperatorItems(Context context) {
		return options(context, R.array.defaults_compare_operator_items, R.array.defaults_compare_operator_items_keys);
	}

	public static ArrayList<Option> andOrOperatorItems(Context context) {
		return options(context, R.array.defaults_and_or_operator_items, R.array.defaults_and_or_operator_items_keys);
	}

	public static ArrayList<Option> getOperatorItems(Context context) {
		return options(context, R.array.defaults_get_operator_items, R.array.defaults_get_operator_items_keys);
	}

	public static ArrayList<Option> getConditionTypes(Context context) {
		return options(context, R.array.defaults_get_condition_types, R.array.defaults_get_condition_types_keys);
	}

	public static ArrayList<Option> getBreakContinueChoices(Context context) {
		return options(context, R.array.defaults_get_break_continue_choices, R.array.defaults_get_break_continue_choices_keys);
	}

	public static ArrayList<Option> getParallelUntilChoices(Context context) {
		return options(context, R.array.defaults_get_parallel_until_choices, R.array.defaults_get_parallel_until_choices_keys);
	}

	/**
	 * Same ids as getConditionTypes, so it returns that exact list.
	 */
	public static ArrayList<Option> getExecuteConditionChoices(Context context) {
		return options(context, R.array.defaults_get_condition_types, R.array.defaults_get_condition_types_keys);
	}

	public static ArrayList<Option> getStopOptions(Context context) {
		return options(context, R.array.defaults_get_stop_options, R.array.defaults_get_stop_options_keys);
	}

	public static ArrayList<Option> getTimerActionLabels(Context context) {
		return options(context, R.array.defaults_get_timer_action_labels, R.array.defaults_get_timer_action_labels_keys);
	}

	public static ArrayList<Option> getTimeFieldLabels(Context context) {
		return options(context, R.array.defaults_get_time_field_labels, R.array.defaults_get_time_field_labels_keys);
	}

	/**
	 * One of four getters on the index-selection arrays, with getIndexChoices, getListItems and
	 * letterIndexItems; all four return one list.
	 */
	public static ArrayList<Option> indexSelectionLabels(Context context) {
		return options(context, R.array.defaults_index_selection_labels, R.array.defaults_index_selection_labels_keys);
	}

	public static ArrayList<Option> getIndexChoices(Context context) {
		return options(context, R.array.defaults_index_selection_labels, R.array.defaults_index_selection_labels_keys);
	}

	public static ArrayList<Option> getListItems(Context context) {
		return options(context, R.array.defaults_index_selection_labels, R.array.defaults_index_selection_labels_keys);
	}

	/**
	 * Uses the separate get_index_items arrays, so unlike the index-selection getters it has a
	 * list of its own.
	 */
	public static ArrayList<Option> getIndexItems(Context context) {
		return options(context, R.array.defaults_get_index_items, R.array.defaults_get_index_items_keys);
	}

	public static ArrayList<Option> letterIndexItems(Context context) {
		return options(context, R.array.defaults_index_selection_labels, R.array.defaults_index_selection_labels_keys);
	}

	public static ArrayList<Option> getRowsColumnsItems(Context context) {
		return options(context, R.array.defaults_get_rows_columns_items, R.array.defaults_get_rows_columns_items_keys);
	}

	public static ArrayList<Option> rowColumnLabels(Context context) {
		return options(context, R.array.defaults_row_column_labels, R.array.defaults_row_column_labels_keys);
	}

	public static ArrayList<Option> getMatrixOperatorItems(Context context) {
		return options(context, R.array.defaults_get_matrix_operator_items, R.array.defaults_get_matrix_operator_items_keys);
	}

	/**
	 * Returns the matrix operator options, the same list as getMatrixOperatorItems, as Option
	 * entries rather than MenuItem objects.
	 */
	public static ArrayList<Option> getMenuItems(Context context) {
		return options(context, R.array.defaults_get_matrix_operator_items, R.array.defaults_get_matrix_operator_items_keys);
	}

	public static ArrayList<Option> getShowHideChoices(Context context) {
		return options(context, R.array.defaults_get_show_hide_choices, R.array.defaults_get_show_hide_choices_keys);
	}

	/**
	 * Same list as getShowHideChoices.
	 */
	public static ArrayList<Option> getShowHideCameraChoices(Context context) {
		return options(context, R.array.defaults_get_show_hide_choices, R.array.defaults_get_show_hide_choices_keys);
	}

	public static ArrayList<Option> getButtonStateChoices(Context context) {
		return options(context, R.array.defaults_get_button_state_choices, R.array.defaults_get_button_state_choices_keys);
	}

	public static ArrayList<Option> getButtonEventChoices(Context context) {
		return options(context, R.array.defaults_get_button_event_choices, R.array.defaults_get_button_event_choices_keys);
	}

	/**
	 * Shared with getOutputChoices, getOutputItems and outputChoices, all on the channel_provider
	 * arrays.
	 */
	public static ArrayList<Option> channelProvider(Context context) {
		return options(context, R.array.defaults_channel_provider, R.array.defaults_channel_provider_keys);
	}

	/**
	 * Shared with getDirectionChoices and getSignChoices.
	 */
	public static ArrayList<Option> directionChoices(Context context) {
		return options(context, R.array.defaults_direction_choices, R.array.defaults_direction_choices_keys);
	}

	public static ArrayList<Option> eyeModes(Context context) {
		return options(context, R.array.defaults_eye_modes, R.array.defaults_eye_modes_keys);
	}

	public static ArrayList<Option> followingGainChoices(Context context) {
		return options(context, R.array.defaults_following_gain_choices, R.array.defaults_following_gain_choices_keys);
	}

	/**
	 * Takes no Context and reads through appContext, so init has to come first; speedChoices and
	 * speedProvider return the same list.
	 */
	public static ArrayList<Option> followingSpeedChoices() {
		return options(appContext, R.array.defaults_following_speed_choices, R.array.defaults_following_speed_choices_keys);
	}

	public static ArrayList<Option> getBatteryStateChoices(Context context) {
		return options(context, R.array.defaults_get_battery_state_choices, R.array.defaults_get_battery_state_choices_keys);
	}

	/**
	 * Same list as getBatteryStateChoices.
	 */
	public static ArrayList<Option> getBatteryStateItems(Context context) {
		return options(context, R.array.defaults_get_battery_state_choices, R.array.defaults_get_battery_state_choices_keys);
	}

	public static ArrayList<Option> getButtonStateOptions(Context context) {
		return options(context, R.array.defaults_get_button_state_options, R.array.defaults_get_button_state_options_keys);
	}

	/**
	 * Shared with getTurnDegSecUnits, getTurnUnitChoices, getTurnUnits and getTurnUnitsBasic.
	 */
	public static ArrayList<Option> getDegSecModes(Context context) {
		return options(context, R.array.defaults_get_deg_sec_modes, R.array.defaults_get_deg_sec_modes_keys);
	}

	public static ArrayList<Option> getDirectionChoices(Context context) {
		return options(context, R.array.defaults_direction_choices, R.array.defaults_direction_choices_keys);
	}

	public static ArrayList<Option> getExtensionInputItems(Context context) {
		return options(context, R.array.defaults_get_extension_input_items, R.array.defaults_get_extension_input_items_keys);
	}

	/**
	 * Same list as eyeModes.
	 */
	public static ArrayList<Option> getEyeNames(Context context) {
		return options(context, R.array.defaults_eye_modes, R.array.defaults_eye_modes_keys);
	}

	public static ArrayList<Option> getFloorSensorItems(Context context) {
		return options(context, R.array.defaults_get_floor_sensor_items, R.array.defaults_get_floor_sensor_items_keys);
	}

	public static ArrayList<Option> getGripperItems(Context context) {
		return options(context, R.array.defaults_get_gripper_items, R.array.defaults_get_gripper_items_keys);
	}

	public static ArrayList<Option> getIntersectionItems(Context context) {
		return options(context, R.array.defaults_get_intersection_items, R.array.defaults_get_intersection_items_keys);
	}

	public static ArrayList<Option> getLineColorItems(Context context) {
		return options(context, R.array.defaults_get_line_color_items, R.array.defaults_get_line_color_items_keys);
	}

	/**
	 * Same list as getLineColorItems.
	 */
	public static ArrayList<Option> getLineFollowModeItems(Context context) {
		return options(context, R.array.defaults_get_line_color_items, R.array.defaults_get_line_color_items_keys);
	}

	public static ArrayList<Option> getModeChoices(Context context) {
		return options(context, R.array.defaults_get_mode_choices, R.array.defaults_get_mode_choices_keys);
	}

	/**
	 * Shared with getMoveCmSecUnits and getMoveUnitItems; getModeChoices uses different arrays.
	 */
	public static ArrayList<Option> getModeProvider(Context context) {
		return options(context, R.array.defaults_get_mode_provider, R.array.defaults_get_mode_provider_keys);
	}

	public static ArrayList<Option> getMoveCmSecUnits(Context context) {
		return options(context, R.array.defaults_get_mode_provider, R.array.defaults_get_mode_provider_keys);
	}

	public static ArrayList<Option> getMoveUnitItems(Context context) {
		return options(context, R.array.defaults_get_mode_provider, R.array.defaults_get_mode_provider_keys);
	}

	public static ArrayList<Option> getMoveUnits(Context context) {
		return options(context, R.array.defaults_get_move_units, R.array.defaults_get_move_units_keys);
	}

	/**
	 * Same list as getMoveUnits.
	 */
	public static ArrayList<Option> getMoveUnitsWithPulse(Context context) {
		return options(context, R.array.defaults_get_move_units, R.array.defaults_get_move_units_keys);
	}

	/**
	 * Shared with noteChoices and notePitches.
	 */
	public static ArrayList<Option> getNoteNames(Context context) {
		return options(context, R.array.defaults_get_note_names, R.array.defaults_get_note_names_keys);
	}

	/**
	 * Reads through appContext; octaveChoices and octaves return this same list.
	 */
	public static ArrayList<Option> getOctaves() {
		return options(appContext, R.array.defaults_get_octaves, R.array.defaults_get_octaves_keys);
	}

	/**
	 * Shared with getRadiusDirections and leftRightChoices.
	 */
	public static ArrayList<Option> getOidPorts(Context context) {
		return options(context, R.array.defaults_get_oid_ports, R.array.defaults_get_oid_ports_keys);
	}

	public static ArrayList<Option> getOutputChoices(Context context) {
		return options(context, R.array.defaults_channel_provider, R.array.defaults_channel_provider_keys);
	}

	public static ArrayList<Option> getOutputItems(Context context) {
		return options(context, R.array.defaults_channel_provider, R.array.defaults_channel_provider_keys);
	}

	public static ArrayList<Option> getPhoneSensorChoices(Context context) {
		return options(context, R.array.defaults_get_phone_sensor_choices, R.array.defaults_get_phone_sensor_choices_keys);
	}

	public static ArrayList<Option> getTurtleSensorChoices(Context context) {
		return options(context, R.array.defaults_get_turtle_sensor_choices, R.array.defaults_get_turtle_sensor_choices_keys);
	}

	public static ArrayList<Option> getHamsterSSoundChoices(Context context) {
		return options(context, R.array.defaults_get_hamster_s_sound_choices, R.array.defaults_get_hamster_s_sound_choices_keys);
	}

	public static ArrayList<Option> getPivotCenters(Context context) {
		return options(context, R.array.defaults_get_pivot_centers, R.array.defaults_get_pivot_centers_keys);
	}

	public static ArrayList<Option> getPivotWheels(Context context) {
		return options(context, R.array.defaults_get_pivot_wheels, R.array.defaults_get_pivot_wheels_keys);
	}

	public static ArrayList<Option> getPortChoices(Context context) {
		return options(context, R.array.defaults_get_port_choices, R.array.defaults_get_port_choices_keys);
	}

	public static ArrayList<Option> getPortModeChoices(Context context) {
		return options(context, R.array.defaults_get_port_mode_choices, R.array.defaults_get_port_mode_choices_keys);
	}

	/**
	 * Shared with getSideChoices, getSideItems and leftRightBothChoices.
	 */
	public static ArrayList<Option> getProvider(Context context) {
		return options(context, R.array.defaults_get_provider, R.array.defaults_get_provider_keys);
	}

	public static ArrayList<Option> getRadiusDirections(Context context) {
		return options(context, R.array.defaults_get_oid_ports, R.array.defaults_get_oid_ports_keys);
	}

	public static ArrayList<Option> getSensorNames(Context context) {
		return options(context, R.array.defaults_get_sensor_names, R.array.defaults_get_sensor_names_keys);
	}

	public static ArrayList<Option> getSerialWriteChoices(Context context) {
		return options(context, R.array.defaults_get_serial_write_choices, R.array.defaults_get_serial_write_choices_keys);
	}

	public static ArrayList<Option> getSideChoices(Context context) {
		return options(context, R.array.defaults_get_provider, R.array.defaults_get_provider_keys);
	}

	public static ArrayList<Option> getSideItems(Context context) {
		return options(context, R.array.defaults_get_provider, R.array.defaults_get_provider_keys);
	}

	public static ArrayList<Option> getSignChoices(Context context) {
		return options(context, R.array.defaults_direction_choices, R.array.defaults_direction_choices_keys);
	}

	/**
	 * Uses the tilt_choices arrays, so its list is separate from the one shared by getTiltOptions.
	 */
	public static ArrayList<Option> getTiltChoices(Context context) {
		return options(context, R.array.defaults_get_tilt_choices, R.array.defaults_get_tilt_choices_keys);
	}

	/**
	 * Shared with getWhenTiltChoices and tiltOptions.
	 */
	public static ArrayList<Option> getTiltOptions(Context context) {
		return options(context, R.array.defaults_get_tilt_options, R.array.defaults_get_tilt_options_keys);
	}

	public static ArrayList<Option> getTurnDegSecUnits(Context context) {
		return options(context, R.array.defaults_get_deg_sec_modes, R.array.defaults_get_deg_sec_modes_keys);
	}

	public static ArrayList<Option> getTurnUnitChoices(Context context) {
		return options(context, R.array.defaults_get_deg_sec_modes, R.array.defaults_get_deg_sec_modes_keys);
	}

	/**
	 * Shared with getTurnUnitsExtended, getTurnUnitsWithPulse, getUnitModes and turnUnitChoices.
	 */
	public static ArrayList<Option> getTurnUnitWithPulseChoices(Context context) {
		return options(context, R.array.defaults_get_turn_unit_with_pulse_choices, R.array.defaults_get_turn_unit_with_pulse_choices_keys);
	}

	public static ArrayList<Option> getTurnUnits(Context context) {
		return options(context, R.array.defaults_get_deg_sec_modes, R.array.defaults_get_deg_sec_modes_keys);
	}

	public static ArrayList<Option> getTurnUnitsBasic(Context context) {
		return options(context, R.array.defaults_get_deg_sec_modes, R.array.defaults_get_deg_sec_modes_keys);
	}

	public static ArrayList<Option> getTurnUnitsExtended(Context context) {
		return options(context, R.array.defaults_get_turn_unit_with_pulse_choices, R.array.defaults_get_turn_unit_with_pulse_choices_keys);
	}

	public static ArrayList<Option> getTurnUnitsWithPulse(Context context) {
		return options(context, R.array.defaults_get_turn_unit_with_pulse_choices, R.array.defaults_get_turn_unit_with_pulse_choices_keys);
	}

	/**
	 * Same list as getButtonStateOptions, not the getButtonStateChoices list.
	 */
	public static ArrayList<Option> getTurtleButtonChoices(Context context) {
		return options(context, R.array.defaults_get_button_state_options, R.array.defaults_get_button_state_options_keys);
	}

	public static ArrayList<Option> getUnitModes(Context context) {
		return options(context, R.array.defaults_get_turn_unit_with_pulse_choices, R.array.defaults_get_turn_unit_with_pulse_choices_keys);
	}

	/**
	 * Shared with getWheelItems, getWheelModes, getWheels and wheelModes, while wheelChoices
	 * returns the pivot-wheel list instead.
	 */
	public static ArrayList<Option> getWheelChoices(Context context) {
		return options(context, R.array.defaults_get_wheel_choices, R.array.defaults_get_wheel_choices_keys);
	}

	public static ArrayList<Option> getWheelItems(Context context) {
		return options(context, R.array.defaults_get_wheel_choices, R.array.defaults_get_wheel_choices_keys);
	}

	public static ArrayList<Option> getWheelModes(Context context) {
		return options(context, R.array.defaults_get_wheel_choices, R.array.defaults_get_wheel_choices_keys);
	}

	public static ArrayList<Option> getWheels(Context context) {
		return options(context, R.array.defaults_get_wheel_choices, R.array.defaults_get_wheel_choices_keys);
	}

	public static ArrayList<Option> getWhenTiltChoices(Context context) {
		return options(context, R.array.defaults_get_tilt_options, R.array.defaults_get_tilt_options_keys);
	}

	public static ArrayList<Option> intersectionAngles(Context context) {
		return options(context, R.array.defaults_intersection_angles, R.array.defaults_intersection_angles_keys);
	}

	/**
	 * ledProvider returns this same list.
	 */
	public static ArrayList<Option> ledChoices(Context context) {
		return options(context, R.array.defaults_led_choices, R.array.defaults_led_choices_keys);
	}

	public static ArrayList<Option> ledProvider(Context context) {
		return options(context, R.array.defaults_led_choices, R.array.defaults_led_choices_keys);
	}

	public static ArrayList<Option> leftRightBothChoices(Context context) {
		return options(context, R.array.defaults_get_provider, R.array.defaults_get_provider_keys);
	}

	public static ArrayList<Option> leftRightChoices(Context context) {
		return options(context, R.array.defaults_get_oid_ports, R.array.defaults_get_oid_ports_keys);
	}

	public static ArrayList<Option> noteChoices(Context context) {
		return options(context, R.array.defaults_get_note_names, R.array.defaults_get_note_names_keys);
	}

	public static ArrayList<Option> notePitches(Context context) {
		return options(context, R.array.defaults_get_note_names, R.array.defaults_get_note_names_keys);
	}

	public static ArrayList<Option> octaveChoices() {
		return options(appContext, R.array.defaults_get_octaves, R.array.defaults_get_octaves_keys);
	}

	public static ArrayList<Option> octaves() {
		return options(appContext, R.array.defaults_get_octaves, R.array.defaults_get_octaves_keys);
	}

	/**
	 * Same list as getButtonStateChoices.
	 */
	public static ArrayList<Option> onOffChoices(Context context) {
		return options(context, R.array.defaults_get_button_state_choices, R.array.defaults_get_button_state_choices_keys);
	}

	public static ArrayList<Option> outputChoices(Context context) {
		return options(context, R.array.defaults_channel_provider, R.array.defaults_channel_provider_keys);
	}

	public static ArrayList<Option> portProvider(Context context) {
		return options(context, R.array.defaults_port_provider, R.array.defaults_port_provider_keys);
	}

	public static ArrayList<Option> sensorChoices(Context context) {
		return options(context, R.array.defaults_sensor_choices, R.array.defaults_sensor_choices_keys);
	}

	public static ArrayList<Option> sensorTypes(Context context) {
		return options(context, R.array.defaults_sensor_types, R.array.defaults_sensor_types_keys);
	}

	public static ArrayList<Option> serialDelimiterChoices(Context context) {
		return options(context, R.array.defaults_serial_delimiter_choices, R.array.defaults_serial_delimiter_choices_keys);
	}

	/**
	 * Reads through appContext, so it needs init until its list is cached.
	 */
	public static ArrayList<Option> serialRateProvider() {
		return options(appContext, R.array.defaults_serial_rate_provider, R.array.defaults_serial_rate_provider_keys);
	}

	/**
	 * soundFiles returns this same list.
	 */
	public static ArrayList<Option> soundChoices(Context context) {
		return options(context, R.array.defaults_sound_choices, R.array.defaults_sound_choices_keys);
	}

	public static ArrayList<Option> soundFiles(Context context) {
		return options(context, R.array.defaults_sound_choices, R.array.defaults_sound_choices_keys);
	}

	public static ArrayList<Option> speedChoices() {
		return options(appContext, R.array.defaults_following_speed_choices, R.array.defaults_following_speed_choices_keys);
	}

	public static ArrayList<Option> speedProvider() {
		return options(appContext, R.array.defaults_following_speed_choices, R.array.defaults_following_speed_choices_keys);
	}

	public static ArrayList<Option> tiltOptions(Context context) {
		return options(context, R.array.defaults_get_tilt_options, R.array.defaults_get_tilt_options_keys);
	}

	public static ArrayList<Option> turnUnitChoices(Context context) {
		return options(context, R.array.defaults_get_turn_unit_with_pulse_choices, R.array.defaults_get_turn_unit_with_pulse_choices_keys);
	}

	/**
	 * Same list as getPivotWheels, not the one getWheelChoices returns.
	 */
	public static ArrayList<Option> wheelChoices(Context context) {
		return options(context, R.array.defaults_get_pivot_wheels, R.array.defaults_get_pivot_wheels_keys);
	}

	public static ArrayList<Option> wheelModes(Context context) {
		return options(context, R.array.defaults_get_wheel_choices, R.array.defaults_get_wheel_choices_keys);
	}

	/**
	 * The seven board-turn getters that follow pass the same three arrays, so all of them return
	 * one cached list of IntRangeOption.
	 */
	public static ArrayList<IntRangeOption> getBoardTurnItems(Context context) {
		return iconOptions(context, R.array.defaults_get_board_turn_items, R.array.defaults_get_board_turn_items_keys, R.array.defaults_get_board_turn_items_icons);
	}

	public static ArrayList<IntRangeOption> getDirections(Context context) {
		return iconOptions(context, R.array.defaults_get_board_turn_items, R.array.defaults_get_board_turn_items_keys, R.array.defaults_get_board_turn_items_icons);
	}

	public static ArrayList<IntRangeOption> getTurnDirections(Context context) {
		return iconOptions(context, R.array.defaults_get_board_turn_items, R.array.defaults_get_board_turn_items_keys, R.array.defaults_get_board_turn_items_icons);
	}

	public static ArrayList<IntRangeOption> getLeftRightChoices(Context context) {
		return iconOptions(context, R.array.defaults_get_board_turn_items, R.array.defaults_get_board_turn_items_keys, R.array.defaults_get_board_turn_items_icons);
	}

	public static ArrayList<IntRangeOption> getTurnChoices(Context context) {
		return iconOptions(context, R.array.defaults_get_board_turn_items, R.array.defaults_get_board_turn_items_keys, R.array.defaults_get_board_turn_items_icons);
	}

	public static ArrayList<IntRangeOption> getTurnDirectionChoices(Context context) {
		return iconOptions(context, R.array.defaults_get_board_turn_items, R.array.defaults_get_board_turn_items_keys, R.array.defaults_get_board_turn_items_icons);
	}

	public static ArrayList<IntRangeOption> turnDirections(Context context) {
		return iconOptions(context, R.array.defaults_get_board_turn_items, R.array.defaults_get_board_turn_items_keys, R.array.defaults_get_board_turn_items_icons);
	}

	/**
	 * Overload of the private builder; returns the same list as getTouchColorOptions.
	 * colorProvider's separate arrays give it a list of its own.
	 */
	public static ArrayList<RangeOption> colorOptions(Context context) {
		return colorOptions(context, R.array.defaults_color_options, R.array.defaults_color_options_keys, R.array.defaults_color_options_colors, R.array.defaults_color_options_codes);
	}

	/**
	 * Shared with ledColorChoices.
	 */
	public static ArrayList<RangeOption> colorProvider(Context context) {
		return colorOptions(context, R.array.defaults_color_provider, R.array.defaults_color_provider_keys, R.array.defaults_color_provider_colors, R.array.defaults_color_provider_codes);
	}

	public static ArrayList<RangeOption> getEyeColors(Context context) {
		return colorOptions(context, R.array.defaults_get_eye_colors, R.array.defaults_get_eye_colors_keys, R.array.defaults_get_eye_colors_colors, R.array.defaults_get_eye_colors_codes);
	}

	/**
	 * The three follow-line getters each pass their own arrays, so each gets its own list.
	 */
	public static ArrayList<RangeOption> getFollowLineChoices(Context context) {
		return colorOptions(context, R.array.defaults_get_follow_line_choices, R.array.defaults_get_follow_line_choices_keys, R.array.defaults_get_follow_line_choices_colors, R.array.defaults_get_follow_line_choices_codes);
	}

	public static ArrayList<RangeOption> getFollowLineUntilBlackChoices(Context context) {
		return colorOptions(context, R.array.defaults_get_follow_line_until_black_choices, R.array.defaults_get_follow_line_until_black_choices_keys, R.array.defaults_get_follow_line_until_black_choices_colors, R.array.defaults_get_follow_line_until_black_choices_codes);
	}

	public static ArrayList<RangeOption> getFollowLineUntilChoices(Context context) {
		return colorOptions(context, R.array.defaults_get_follow_line_until_choices, R.array.defaults_get_follow_line_until_choices_keys, R.array.defaults_get_follow_line_until_choices_colors, R.array.defaults_get_follow_line_until_choices_codes);
	}

	/**
	 * Shared with getTurtleColorChoices.
	 */
	public static ArrayList<RangeOption> getPatternColorOptions(Context context) {
		return colorOptions(context, R.array.defaults_get_pattern_color_options, R.array.defaults_get_pattern_color_options_keys, R.array.defaults_get_pattern_color_options_colors, R.array.defaults_get_pattern_color_options_codes);
	}

	public static ArrayList<RangeOption> getTouchColorOptions(Context context) {
		return colorOptions(context, R.array.defaults_color_options, R.array.defaults_color_options_keys, R.array.defaults_color_options_colors, R.array.defaults_color_options_codes);
	}

	public static ArrayList<RangeOption> getTurtleColorChoices(Context context) {
		return colorOptions(context, R.array.defaults_get_pattern_color_options, R.array.defaults_get_pattern_color_options_keys, R.array.defaults_get_pattern_color_options_colors, R.array.defaults_get_pattern_color_options_codes);
	}

	public static ArrayList<RangeOption> headLedColors(Context context) {
		return colorOptions(context, R.array.defaults_head_led_colors, R.array.defaults_head_led_colors_keys, R.array.defaults_head_led_colors_colors, R.array.defaults_head_led_colors_codes);
	}

	public static ArrayList<RangeOption> ledColorChoices(Context context) {
		return colorOptions(context, R.array.defaults_color_provider, R.array.defaults_color_provider_keys, R.array.defaults_color_provider_colors, R.array.defaults_color_provider_codes);
	}

	/**
	 * Uses its own get_color_options arrays, so it is separate from the list colorOptions returns.
	 */
	public static ArrayList<RangeOption> getColorOptions(Context context) {
		return colorOptions(context, R.array.defaults_get_color_options, R.array.defaults_get_color_options_keys, R.array.defaults_get_color_options_colors, R.array.defaults_get_color_options_codes);
	}

	/**
	 * beatCounts and getBeats return this same list; each entry's value is its label parsed as a
	 * float.
	 */
	public static ArrayList<FloatOption> beatChoices(Context context) {
		return floatOptions(context, R.array.defaults_beat_choices);
	}

	public static ArrayList<FloatOption> beatCounts(Context context) {
		return floatOptions(context, R.array.defaults_beat_choices);
	}

	public static ArrayList<FloatOption> getBeats(Context context) {
		return floatOptions(context, R.array.defaults_beat_choices);
	}

	/**
	 * Reads through appContext; getBoardSizes returns this same list of IntOption.
	 */
	public static ArrayList<IntOption> boardSizes() {
		return intOptions(appContext, R.array.defaults_board_sizes);
	}

	public static ArrayList<IntOption> getBoardSizes() {
		return intOptions(appContext, R.array.defaults_board_sizes);
	}
}

/*
 * Runs the block-coding screen for the current project: a palette of block categories, a
 * scrollable workspace, a hardware title bar, run and stop controls, zoom buttons and a grid menu.
 * onCreate takes the shared managers from the application, binds the views, wires the drag
 * controller to the workspace and trash, and loads the project and first category. Menus, palette
 * events and dialogs are routed by numeric id: openDialog(id) leads to createDialog, and outcomes
 * come back through onDialogResult, onDialogData and onDialogDismissed, which often chain to
 * another id. Run mode locks the editing controls and hands the project to the program runner,
 * while onStart and onStop connect and release the hardware service.
 */
package school.hamster.android.stack.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.sytenia.android.ServiceListener;
import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.api.Robot;
import org.sytenia.api.Sequence;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.IndexListener;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackRepository;
import org.sytenia.studio.stack.StepListener;
import org.sytenia.studio.stack.block.function.FunctionBlock;
import org.sytenia.studio.stack.category.BlockCategory;
import org.sytenia.studio.stack.category.CategoryRegistry;
import org.sytenia.studio.stack.chat.ChatServerDialog;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dashboard.GamePadEditDialog;
import org.sytenia.studio.stack.dashboard.GamePadPanel;
import org.sytenia.studio.stack.dashboard.LedPatternPanel;
import org.sytenia.studio.stack.dashboard.Refreshable;
import org.sytenia.studio.stack.devices.DeviceManager;
import org.sytenia.studio.stack.dialog.AskSaveDialog;
import org.sytenia.studio.stack.dialog.BaseDialog;
import org.sytenia.studio.stack.dialog.CodingSettingDialog;
import org.sytenia.studio.stack.dialog.DeleteDataDialog;
import org.sytenia.studio.stack.dialog.DeleteMessageDialog;
import org.sytenia.studio.stack.dialog.HelpDialog;
import org.sytenia.studio.stack.dialog.NameEditDialog;
import org.sytenia.studio.stack.dialog.NewNameDialog;
import org.sytenia.studio.stack.dialog.ProjectDescriptionDialog;
import org.sytenia.studio.stack.dialog.ProjectNameDialog;
import org.sytenia.studio.stack.dialog.ProjectTitleDialog;
import org.sytenia.studio.stack.dialog.SaveProjectDialog;
import org.sytenia.studio.stack.dialog.TitleEditDialog;
import org.sytenia.studio.stack.dnd.DragController;
import org.sytenia.studio.stack.dnd.DragLayer;
import org.sytenia.studio.stack.dnd.DragSpace;
import org.sytenia.studio.stack.function.FunctionDialog;
import org.sytenia.studio.stack.function.FunctionEditResult;
import org.sytenia.studio.stack.graph.GraphScreen;
import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.menu.AddDataMenu;
import org.sytenia.studio.stack.menu.AddSoundMenu;
import org.sytenia.studio.stack.menu.BlockMenu;
import org.sytenia.studio.stack.menu.BlockSelectListener;
import org.sytenia.studio.stack.menu.DismissListener;
import org.sytenia.studio.stack.menu.GridMenu;
import org.sytenia.studio.stack.menu.HelpMenu;
import org.sytenia.studio.stack.menu.ItemSelectListener;
import org.sytenia.studio.stack.menu.LanguageMenu;
import org.sytenia.studio.stack.menu.MenuItem;
import org.sytenia.studio.stack.palette.BlockPalette;
import org.sytenia.studio.stack.palette.CategoryDropDown;
import org.sytenia.studio.stack.palette.CategoryPanel;
import org.sytenia.studio.stack.palette.CategoryPanelListener;
import org.sytenia.studio.stack.sound.SaveSoundDialog;
import org.sytenia.studio.stack.sound.SoundAddDialog;
import org.sytenia.studio.stack.sound.SoundDeleteDialog;
import org.sytenia.studio.stack.sound.SoundDeleteDialog2;
import org.sytenia.studio.stack.sound.SoundRecordDialog;
import org.sytenia.studio.stack.view.DismissCallback;
import org.sytenia.studio.stack.view.RubberPanel;
import org.sytenia.studio.stack.view.ScriptScrollView;
import org.sytenia.studio.stack.view.TouchTarget;
import org.sytenia.studio.stack.view.TrashView;
import org.sytenia.studio.stack.view.Workspace;
import org.sytenia.studio.stack.workspace.WorkspaceDialog;

import school.hamster.android.stack.R;
import school.hamster.android.stack.application.StackApplication;

/**
 * One activity serves as the listener for views, menus, the hardware service, the runner and the
 * palette, so each callback below must be checked against which of these calls it.
 */
public final class CodingActivity extends DialogActivity implements View.OnClickListener, View.OnTouchListener,
        ServiceListener, StepListener, Refreshable, BlockSelectListener, DismissListener, ItemSelectListener,
        CategoryPanelListener, IndexListener, DismissCallback, TouchTarget {

    /**
     * Raw list of HardwareItem objects, rebuilt from the hardware manager on each onDataReceived;
     * onUpdate2 walks it to stop every item.
     */
    private final ArrayList robots = new ArrayList();
    /**
     * Receives delayed messages 1 and 2 from onTouch while a zoom button is held; pending messages
     * are dropped in onPause, resetZoom and on touch release.
     */
    private final CodingPollHandler handler = new CodingPollHandler(this);

    private org.sytenia.studio.stack.StackProject project;
    private BlockCategory category;
    /**
     * Block level read from the "block_level" preference (default 3); it is passed to every
     * library load or reload, to the palette and to AddDataMenu.
     */
    private int blockLevel;
    /**
     * Tracks whether the category panel is expanded, so the dropdown click toggles it and back
     * closes it first.
     */
    private boolean categoryOpen;
    /**
     * True while a code language other than 0 is chosen in the language menu; onReset and
     * onRefresh only pause or resume the coder when it is set.
     */
    private boolean coderSelected;
    /**
     * Guards onReset so monitoring is paused only once per pause; onRefresh clears it.
     */
    private boolean paused;
    /**
     * Open hardware menu, kept so hardware state changes can repopulate it; null once the menu
     * reports dismissal.
     */
    private BlockMenu hardwareMenu;
    /**
     * Optional external listener: onDataReceived passes it the manifest and onUpdate2 calls its
     * onCancel.
     */
    private ResultListener listener;
    /**
     * Four scaled pixels, computed in onCreate and used to pad the hardware logo and icon.
     */
    private int padding;

    private StackApplication application;
    private StackRepository projectManager;
    private CategoryRegistry blockLibrary;
    private HardwareManager hardwareManager;
    private DeviceManager dataManager;
    private StackController programRunner;
    private TextView projectNameView;
    private DragLayer dragLayer;
    private CategoryDropDown categoryDropDown;
    private CategoryPanel categoryPanel;
    private BlockPalette blockPalette;
    private View runButton;
    private View stopButton;
    private View menuButton;
    private TextView blockCountView;
    private ImageView languageIcon;
    private View hardwareTitleBar;
    private View hardwareLogo;
    private ImageView hardwareIcon;
    private TextView hardwareIndex;
    private TextView hardwareNameView;
    private View background;
    private ScriptScrollView scrollView;
    private RubberPanel rubberPanel;
    private Workspace workspace;
    private TrashView trashView;
    private View runningView;
    private View zoomInButton;
    private View zoomOutButton;
    private GridMenu gridMenu;
    /**
     * Given the runner's LED player in onCreate.
     */
    LedPatternPanel ledPatternPanel;
    /**
     * Given the runner's dashboard in onCreate; its closed listener is set only during run mode.
     */
    GamePadPanel gamePadPanel;
    private View gamePadButton;

    /**
     * Order matters: the workspace and title get the project first, then the library is rebuilt
     * for the current hardware and block level before the panel receives the selected categories.
     * No category is chosen here; onCreate follows with selectCategory(0) and refreshProject
     * reapplies the previous one.
     */
    private void setProject(final org.sytenia.studio.stack.StackProject aProject) {
        project = aProject;
        workspace.setProject(aProject);
        updateProjectName(aProject);
        blockLibrary.load(application, hardwareManager, blockLevel);
        categoryPanel.setCategories(blockLibrary.getSelectedBlocks());
    }

    /**
     * A null category is ignored, so the dropdown and palette keep showing whatever was there
     * before.
     */
    private void setCategory(final BlockCategory aCategory) {
        if (aCategory != null) {
            category = aCategory;
            categoryDropDown.setCategory(aCategory);
            blockPalette.showCategory(aCategory, blockLevel);
        }
    }

    /**
     * Shows the project's path as its name and falls back to the untitled string when the path is
     * null or empty; a null project leaves the title unchanged.
     */
    private void updateProjectName(final org.sytenia.studio.stack.StackProject aProject) {
        if (aProject != null) {
            String name = aProject.getPath();
            if ((name == null) || name.isEmpty()) {
                name = getString(R.string.untitled);
            }
            projectNameView.setText(name);
        }
    }

    /**
     * Only a count of exactly 1 uses the singular string; 0, 2 and every other count use the
     * plural one.
     */
    final void updateBlockCount(final int count) {
        final String message;
        if (count == 1) {
            message = getString(R.string.label_block_count, count);
        } else {
            message = getString(R.string.label_blocks_count, count);
        }
        blockCountView.setText(message);
    }

    /**
     * Looks the category up by position; an index the library maps to null changes nothing,
     * because setCategory skips null.
     */
    private void selectCategory(final int aIndex) {
        setCategory(blockLibrary.getBlock(aIndex));
    }

    /**
     * Resets the runner, hardware list and device data and drops cached block colors; it is called
     * both from onDestroy and when back leaves an unmodified project.
     */
    private void releaseResources() {
        programRunner.reset();
        hardwareManager.clear();
        dataManager.reset();
        BlockColors.clearCache();
    }

    /**
     * Listeners on the dropdown, menu and hardware bar are removed so categories, menu and robot
     * cannot change while a program runs. The gamepad closed listener routes to refresh(), which
     * brings the gamepad button back.
     */
    private void enterRunMode() {
        background.setBackgroundColor(0xFFDCDCDC);
        categoryDropDown.setOnClickListener(null);
        menuButton.setOnClickListener(null);
        hardwareTitleBar.setOnClickListener(null);
        runButton.setVisibility(View.GONE);
        stopButton.setVisibility(View.VISIBLE);
        trashView.setVisibility(View.INVISIBLE);
        runningView.setVisibility(View.VISIBLE);
        gamePadPanel.setOnGamePadClosedListener(this);

        // The runner gets a scene only when a current project exists; without one the screen still
        // shows run mode.
        org.sytenia.studio.stack.StackProject aProject = org.sytenia.studio.stack.StackProject.current();

        if (aProject != null) {
            programRunner.setListener(this);
            programRunner.setScene(aProject);
        }
    }

    /**
     * Reverses enterRunMode and also hides the gamepad button. The step listener is detached
     * before teardown so the runner does not call back into this activity while stopping. Reached
     * from the stop button and from onUpdate.
     */
    private void exitRunMode() {
        background.setBackgroundColor(0xFFFFFFFF);
        categoryDropDown.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        hardwareTitleBar.setOnClickListener(this);
        runButton.setVisibility(View.VISIBLE);
        stopButton.setVisibility(View.GONE);
        trashView.setVisibility(View.VISIBLE);
        runningView.setVisibility(View.GONE);
        gamePadPanel.setOnGamePadClosedListener(null);
        gamePadButton.setVisibility(View.GONE);

        programRunner.setListener((StepListener) null);
        programRunner.teardown();
    }

    /**
     * Replaces the project with a new one from the repository and reapplies the current category,
     * so the palette stays on the same category after setProject rebuilds the library.
     */
    private void refreshProject() {
        org.sytenia.studio.stack.StackProject newProject = projectManager.createProject();
        setProject(newProject);
        setCategory(category);
    }

    /**
     * The project's clip code follows the selected hardware: -1 when nothing is selected,
     * otherwise the hardware type. A negative hardware index hides the number badge and pads the
     * logo on both sides. An index of 0 or more shows it as text, for example index 2 shows "2",
     * pads the icon on all sides and drops the logo's left padding.
     */
    private void updateHardwareView() {
        final HardwareItem hardware = HardwareManager.getCurrent();
        org.sytenia.studio.stack.StackProject aProject = org.sytenia.studio.stack.StackProject.current();
        int paddingDipX = padding;
        if (hardware == null) {
            if (aProject != null) {
                aProject.setClipCode(-1);
            }
            hardwareIcon.setImageResource(R.drawable.ic_hardware_single_white);
            hardwareLogo.setPadding(paddingDipX, 0, paddingDipX, 0);
            hardwareIcon.setBackgroundResource(0);
            hardwareIcon.setPadding(0, 0, 0, 0);
            hardwareIndex.setVisibility(View.INVISIBLE);
            hardwareNameView.setText(R.string.menu_single_robot);
        } else {
            if (aProject != null) {
                aProject.setClipCode(hardware.getType());
            }
            hardwareIcon.setImageResource(hardware.getDefaultModel());
            updateHardwareBackground();
            final int index = hardware.getIndex();
            if (index < 0) {
                hardwareLogo.setPadding(paddingDipX, 0, paddingDipX, 0);
                hardwareIcon.setPadding(0, 0, 0, 0);
                hardwareIndex.setVisibility(View.INVISIBLE);
            } else {
                hardwareLogo.setPadding(0, 0, paddingDipX, 0);
                hardwareIcon.setPadding(paddingDipX, paddingDipX, paddingDipX, paddingDipX);
                hardwareIndex.setText("" + index);
                hardwareIndex.setVisibility(View.VISIBLE);
            }
            // The name is set from a resource; if the resource is not found the previous name
            // stays on screen.
            try {
                hardwareNameView.setText(hardware.getSubIndex());
            } catch (Resources.NotFoundException e) {
                // do nothing
            }
        }
        // The workspace is redrawn after every hardware change because the clip code set above can
        // change how blocks appear.
        workspace.refresh();
    }

    /**
     * Clears the icon background when no hardware is current, otherwise uses the hardware's
     * background resource; it is called again on each hardware state change.
     */
    private void updateHardwareBackground() {
        final HardwareItem hardware = HardwareManager.getCurrent();
        if (hardware == null) {
            hardwareIcon.setBackgroundResource(0);
        } else {
            hardwareIcon.setBackgroundResource(hardware.getBackgroundId());
        }
    }

    /**
     * The flag, the dropdown arrow and the panel's visibility are always changed together here and
     * in closeCategories.
     */
    private void openCategories() {
        categoryOpen = true;
        categoryDropDown.expand();
        categoryPanel.setVisibility(View.VISIBLE);
    }

    private void closeCategories() {
        categoryOpen = false;
        categoryDropDown.collapse();
        categoryPanel.setVisibility(View.GONE);
    }

    /**
     * Shares the project's "main.sc" from its info path as text/xml through a chooser with read
     * permission granted. Nothing happens without a project or path, and any exception while
     * building or starting the intent shows a failure toast.
     */
    private void shareProject() {
        org.sytenia.studio.stack.StackProject aProject = org.sytenia.studio.stack.StackProject.current();
        if (aProject != null) {
            String projectRoot = aProject.getInfo().getPath();
            if (projectRoot != null) {
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    final Uri uri = Uri.fromFile(new File(projectRoot, "main.sc"));
                    shareIntent.setType("text/xml");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.title_share_project)));
                } catch (Exception e) {
                    Toast.makeText(this, R.string.message_share_failed, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Starts the help screen without a transition animation.
     */
    private void showHelp() {
        Intent help = new Intent(this, HelpActivity.class);
        startActivity(help);
        overridePendingTransition(0, 0);
    }

    /**
     * Nothing to do when hardware finishes loading; onDataReceived handles the refresh.
     */
    @Override
    public void onHardwareLoaded() {
        // do nothing
    }

    @Override
    public void onIndexChanged(final int resId) {
        // maps palette and dashboard events to dialogs and tasks
        switch (resId) {
            // Palette ids 1 to 9 and 11 to 15 each open a fixed dialog id between 20 and 36; the
            // matching results in onDialogResult and onDialogDismissed re-prepare the palette
            // category the dialog changed.
            case 1:
                openDialog(20);
                break;
            case 2:
                openDialog(21);
                break;
            case 3:
                openDialog(22);
                break;
            case 4:
                openDialog(26);
                break;
            case 5:
                openDialog(27);
                break;
            case 6:
                openDialog(28);
                break;
            case 7:
                openDialog(34);
                break;
            case 8:
                openDialog(35);
                break;
            case 9:
                openDialog(36);
                break;
            case 10:
                // Opens no dialog: it scrolls the workspace to the selected function, and does so
                // only when both a block container and a selected function exist.
                final BlockContainer workspaceBlocks = BlockContainer.getCurrent();
                if (workspaceBlocks != null) {
                    final FunctionBlock function = workspaceBlocks.getFunctions().getSelectedFunction();
                    if (function != null) {
                        workspace.focusBlock(function);
                    }
                }
                break;
            case 11:
                openDialog(29);
                break;
            case 12:
                openDialog(30);
                break;
            case 13:
                openDialog(31);
                break;
            case 14:
                openDialog(32);
                break;
            case 15:
                openDialog(33);
                break;
            case 100:
                // Ids 100 to 105 run engine and runner tasks through runOnUiThread, which runs
                // them at once on the UI thread or posts them from any other thread; 102 and 106
                // open the gamepad editor and chat dialogs instead.
                runOnUiThread(new CodingEngineStartTask(this));
                break;
            case 101:
                runOnUiThread(new CodingEngineStopTask(this));
                break;
            case 102:
                openDialog(12);
                break;
            case 103:
                runOnUiThread(new CodingRunnerStartTask(this));
                break;
            case 104:
                runOnUiThread(new CodingRunnerStopTask(this));
                break;
            case 105:
                runOnUiThread(new CodingRunnerResetTask(this));
                break;
            case 106:
                openDialog(14);
                break;
            default:
                break;
        }
    }

    /**
     * Grid menu choices. Item 1 starts a new project, asking to save first (dialog 4) only when
     * the current project is modified. Item 2 saves, 3 and 4 both show the same "next version"
     * message, 5 opens settings and 6 opens the help menu.
     */
    @Override
    public void onItemSelected(int aGroupId, int aItemId) {
        switch (aItemId) {
            case 1:
                org.sytenia.studio.stack.StackProject aProject = org.sytenia.studio.stack.StackProject.current();
                if ((aProject != null) && aProject.isModified()) {
                    openDialog(4);
                } else {
                    refreshProject();
                }
                break;
            case 2:
                openDialog(1);
                break;
            case 3:
                openDialog(15);
                break;
            case 4:
                openDialog(15);
                break;
            case 5:
                openDialog(9);
                break;
            case 6:
                openDialog(10);
                break;
            default:
                break;
        }
    }

    /**
     * Result code 1 is the positive answer in every case. The save chains are: back on a modified
     * project opens dialog 2, where yes leads to save dialog 3 and no finishes; a successful save
     * then finishes. A new project goes through 4, then save 5, then refresh. Sharing goes through
     * 6, then save 7, then share. Dialog results 20 to 33 re-prepare palette categories 1, 5 and
     * 9.
     */
    @Override
    protected void onDialogResult(final int id, final int resId, final Object data) {
        switch (id) {
            case 1:
                // A successful plain save returns the saved project, whose path becomes the new
                // title.
                if (resId == 1 && data instanceof org.sytenia.studio.stack.StackProject) {
                    updateProjectName((org.sytenia.studio.stack.StackProject) data);
                }
                break;
            case 2:
                if (resId == 1) {
                    openDialog(3);
                } else {
                    finish();
                }
                break;
            case 3:
                if (resId == 1) {
                    finish();
                }
                break;
            case 4:
                if (resId == 1) {
                    openDialog(5);
                } else {
                    refreshProject();
                }
                break;
            case 5:
                if (resId == 1) {
                    refreshProject();
                }
                break;
            case 6:
                if (resId == 1) {
                    openDialog(7);
                } else {
                    shareProject();
                }
                break;
            case 7:
                if (resId == 1) {
                    shareProject();
                }
                break;
            case 20:
                if (resId == 1) {
                    blockPalette.prepareCategory(1);
                }
                break;
            case 23:
                if (resId == 1) {
                    blockPalette.prepareCategory(5);
                }
                break;
            case 24:
                // Record-sound success goes on to the save-sound dialog (25) instead of touching
                // the palette directly.
                if (resId == 1) {
                    openDialog(25);
                }
                break;
            case 25:
                if (resId == 1) {
                    blockPalette.prepareCategory(5);
                }
                break;
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
                if (resId == 1) {
                    blockPalette.prepareCategory(9);
                }
                break;
            // For a positive result, data is expected to be a FunctionEditResult; a new function
            // block is built from its parameters, added to the current container and scrolled into
            // view.
            case 35:
                if (resId == 1) {
                    final BlockContainer workspaceBlocks = BlockContainer.getCurrent();
                    if (workspaceBlocks != null) {
                        final FunctionEditResult result = (FunctionEditResult) data;
                        final FunctionBlock block = FunctionBlock.create(workspaceBlocks.getFunctions(),
                                result.getParameters());
                        workspaceBlocks.addBlock(block);
                        workspace.showBlock(block);
                    }
                }
                break;
            // Editing keeps the block's function id and applies the new parameters to it. The
            // block is redrawn and palette category 10 is refreshed so any copies in the palette
            // match.
            case 36:
                if (resId == 1) {
                    final BlockContainer workspaceBlocks = BlockContainer.getCurrent();
                    if (workspaceBlocks != null) {
                        final FunctionEditResult result = (FunctionEditResult) data;
                        final FunctionBlock oldBlock = result.getBlock();
                        if (oldBlock != null) {
                            workspaceBlocks.getFunctions().applyParameters(oldBlock.getFunctionId(),
                                    result.getParameters());
                            workspace.updateBlock(oldBlock);
                            blockPalette.refreshCategory(10);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called by the hardware BlockMenu. It makes the chosen robot current, redraws the title bar,
     * refreshes palette categories 0 and 2 and marks the project dirty.
     */
    @Override
    public void onSelected(int id, HardwareItem robot) {
        HardwareManager.setCurrent(robot);
        updateHardwareView();
        blockPalette.refreshCategory(0);
        blockPalette.refreshCategory(2);
        if (project != null) {
            project.markDirty();
        }
    }

    @Override
    public void onDoubleTap(final MotionEvent event) {
        // Touch coordinates are relative to the scroll view, so its offsets are added to reach
        // workspace coordinates before the workspace handles the double tap.
        final int x = (int) event.getX() + scrollView.getTouchOffsetX();
        final int y = (int) event.getY() + scrollView.getTouchOffsetY();
        workspace.updateTouch(x, y);
    }

    /**
     * A connection change can alter the icon background and the entries of an open hardware menu,
     * so both are refreshed.
     */
    @Override
    public void onHardwareStateChanged(Robot robot, int state) {
        updateHardwareBackground();
        if (hardwareMenu != null) {
            hardwareMenu.populate();
        }
    }

    /**
     * The steps run in dependency order: the manifest is loaded into the hardware manager, the
     * robot list is rebuilt from it, and the library is reloaded for that hardware at the current
     * level. Only then are the category panel and title bar updated and the external listener told
     * about the manifest.
     */
    @Override
    public void onDataReceived(Sequence manifest) {
        // refresh hardware environment
        hardwareManager.load(manifest);
        robots.clear();
        robots.addAll(hardwareManager.getAllItems());
        blockLibrary.reload(hardwareManager, blockLevel);
        categoryPanel.setCategories(blockLibrary.getSelectedBlocks());
        updateHardwareView();
        if (listener != null) {
            listener.onResult(manifest);
        }
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDisconnected() {
    }

    /**
     * The panel is closed before the category changes so the palette is visible when it updates.
     */
    @Override
    public void onCategorySelected(final int index) {
        closeCategories();
        selectCategory(index);
    }

    /**
     * Dialogs that report a choice without closing the flow. For the language menu (8), the
     * default branch is listed before case 0, but Java still matches 0 first. Result 0 turns code
     * view off and resumes the coder, while any other result installs the SyntaxGenerator for that
     * index and shows the item's icon.
     */
    @Override
    protected void onDialogData(final int id, final int result, final Object data) {
        switch (id) {
            case 8:
                switch (result) {
                    default:
                        coderSelected = true;
                        MenuItem item = (MenuItem) data;
                        languageIcon.setImageResource(item.getIconId());
                        languageIcon.setVisibility(View.VISIBLE);
                        workspace.setCoder(SyntaxGenerator.getInstance(result));
                        break;
                    case 0:
                        coderSelected = false;
                        languageIcon.setVisibility(View.GONE);
                        workspace.resumeCoder();
                        break;
                }
                break;
            case 10:
                // The help menu's 1 opens the help screen and 2 opens the workspace dialog (11).
                switch (result) {
                    case 1:
                        showHelp();
                        break;
                    case 2:
                        openDialog(11);
                        break;
                    default:
                        break;
                }
                break;
            case 22:
                // The add-sound menu's 0 opens the add-from-file dialog (23) and 1 opens the
                // recorder (24).
                switch (result) {
                    case 0:
                        openDialog(23);
                        break;
                    case 1:
                        openDialog(24);
                        break;
                    default:
                        break;
                }
                break;
            case 28:
                // Add-data menu choices 0 to 4 map one-to-one onto name dialogs 29 to 33, titled
                // variable, list, matrix, stack and queue.
                switch (result) {
                    case 0:
                        openDialog(29);
                        break;
                    case 1:
                        openDialog(30);
                        break;
                    case 2:
                        openDialog(31);
                        break;
                    case 3:
                        openDialog(32);
                        break;
                    case 4:
                        openDialog(33);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the dialog for an id and returns null for any id not listed. Odd ids 1, 3, 5 and 7
     * share SaveProjectDialog and even ids 2, 4 and 6 share AskSaveDialog; the id passed in lets
     * results be routed back to the right chain.
     */
    @Override
    protected BaseDialog createDialog(final int id) {
        BaseDialog dialog = null;
        switch (id) {
            default:
                break;
            case 1:
            case 3:
            case 5:
            case 7:
                dialog = SaveProjectDialog.create(this, id, scrollView);
                break;
            case 2:
            case 4:
            case 6:
                dialog = AskSaveDialog.create(this, id);
                break;
            case 20:
                dialog = NewNameDialog.create(this, id);
                break;
            case 21:
                dialog = DeleteMessageDialog.create(this, id);
                break;
            case 22:
                dialog = AddSoundMenu.create(this, id);
                break;
            case 23:
                dialog = SoundAddDialog.create(this, id);
                break;
            case 24:
                dialog = SoundRecordDialog.create(this, id);
                break;
            case 25:
                dialog = SaveSoundDialog.create(this, id);
                break;
            case 26:
                dialog = SoundDeleteDialog.create(this, id);
                break;
            case 27:
                dialog = SoundDeleteDialog2.create(this, id);
                break;
            case 28:
                dialog = AddDataMenu.create(this, id, blockLevel);
                break;
            case 29:
                dialog = ProjectDescriptionDialog.create(this, id, R.string.title_variable_name);
                break;
            case 30:
                dialog = NameEditDialog.create(this, id, R.string.title_list_name);
                break;
            case 31:
                dialog = TitleEditDialog.create(this, id, R.string.title_matrix_name);
                break;
            case 32:
                dialog = ProjectTitleDialog.create(this, id, R.string.title_stack_name);
                break;
            case 33:
                dialog = ProjectNameDialog.create(this, id, R.string.title_queue_name);
                break;
            case 34:
                dialog = DeleteDataDialog.create(this, id, project);
                break;
            case 35:
                dialog = FunctionDialog.create(this, id, R.string.title_new_function);
                break;
            case 36:
                // Edit-function (36) yields null unless a container exists and has a selected
                // function, which becomes the block being edited.
                final BlockContainer workspaceBlocks = BlockContainer.getCurrent();
                if (workspaceBlocks != null) {
                    FunctionBlock oldBlock = workspaceBlocks.getFunctions().getSelectedFunction();
                    if (oldBlock != null) {
                        dialog = FunctionDialog.create(this, id, R.string.title_edit_function, oldBlock);
                    }
                }
                break;
            case 8:
                dialog = LanguageMenu.create(this, id);
                break;
            case 10:
                dialog = HelpMenu.create(this, id);
                break;
            case 9:
                dialog = CodingSettingDialog.create(this, id);
                break;
            case 13:
                dialog = GraphScreen.create(this, id);
                break;
            case 11:
                dialog = WorkspaceDialog.create(this, id, workspace);
                break;
            case 12:
                dialog = GamePadEditDialog.create(this, id);
                break;
            case 14:
                dialog = ChatServerDialog.create(this, id);
                break;
            case 15:
                dialog = HelpDialog.create(this, id, R.string.message_next_version);
                break;
        }
        return dialog;
    }

    /**
     * Advances the runner one step, cancels the external listener and calls onStop on every known
     * robot. The size is read once, before the loop starts.
     */
    @Override
    public void onUpdate2() {
        programRunner.tick();
        if (listener != null) {
            listener.onCancel();
        }
        for (int i = 0, size = robots.size(); i < size; ++i) {
            HardwareItem item = (HardwareItem) robots.get(i);
            item.onStop();
        }
    }

    @Override
    public void onConnectionLost() {
    }

    /**
     * Settings (9) re-read both preferences when they close. If the block level changed, the
     * library is reloaded and the palette jumps to category 0. The auto-stop delay mode is always
     * reapplied. Ids 21, 26, 34 and 27 re-prepare or refresh the palette categories their dialogs
     * edit.
     */
    @Override
    protected void onDialogDismissed(final int id) {
        switch (id) {
            case 9:
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
                final int level = preferences.getInt("block_level", 3);
                if (level != blockLevel) {
                    blockLevel = level;
                    blockLibrary.reload(hardwareManager, level);
                    categoryPanel.setCategories(blockLibrary.getSelectedBlocks());
                    selectCategory(0);
                }
                programRunner.setDelayMode(preferences.getInt("auto_stop", 1));
                break;
            case 21:
                blockPalette.prepareCategory(1);
                break;
            case 26:
                blockPalette.prepareCategory(5);
                break;
            case 27:
                blockPalette.refreshCategory(5);
                break;
            case 34:
                blockPalette.prepareCategory(9);
                break;
            default:
                break;
        }
    }

    /**
     * Runner callback that leaves run mode.
     */
    @Override
    public void onUpdate() {
        exitRunMode();
    }

    /**
     * Shows the gamepad button again; enterRunMode sets this as the gamepad panel's closed
     * listener.
     */
    @Override
    public void refresh() {
        gamePadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The grid menu was opened by hiding the menu button, so its closing shows the button again.
     */
    @Override
    public void onDismiss() {
        menuButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPanelTouched() {
        closeCategories();
    }

    /**
     * Pauses workspace monitoring, and the coder when a language is chosen, only on the first
     * reset after running; later resets change nothing until onRefresh.
     */
    @Override
    public void onReset() {
        if (!paused) {
            paused = true;
            workspace.setPauseMonitoring(true);
            if (coderSelected) {
                workspace.pauseCoder();
            }
        }
    }

    @Override
    public void onDismissed() {
        hardwareMenu = null;
    }

    /**
     * Resumes only after a pause, but always clears the flag so the next onReset pauses again.
     */
    @Override
    public void onRefresh() {
        if (paused) {
            workspace.setPauseMonitoring(false);
            if (coderSelected) {
                workspace.resumeCoder();
            }
        }
        paused = false;
    }

    /**
     * Zoom runs from -10 to 10. Stepping up from -10 re-enables zoom out, and setZoomLevel returns
     * the level actually applied, which is then saved, laid out and applied to the palette. The
     * result says whether another step is possible: from 9 the level becomes 10, so it returns
     * false, disables zoom in and onTouch schedules no repeat.
     */
    boolean zoomIn() {
        int zoom = ScreenScaler.getZoomLevel();
        if (zoom == -10) {
            zoomOutButton.setEnabled(true);
        }
        zoom = ScreenScaler.setZoomLevel(zoom + 1);
        ScreenScaler.saveZoomLevel(this);
        rubberPanel.requestLayout();
        blockPalette.refreshItems();
        boolean repeatable = zoom < 10;
        if (!repeatable) {
            zoomInButton.setEnabled(false);
        }
        return repeatable;
    }

    /**
     * Mirror of zoomIn: stepping down from 10 re-enables zoom in. Reaching -10 returns false and
     * disables zoom out, for example from -9.
     */
    boolean zoomOut() {
        int zoom = ScreenScaler.getZoomLevel();
        if (zoom == 10) {
            zoomInButton.setEnabled(true);
        }
        zoom = ScreenScaler.setZoomLevel(zoom - 1);
        ScreenScaler.saveZoomLevel(this);
        rubberPanel.requestLayout();
        blockPalette.refreshItems();
        boolean repeatable = zoom > -10;
        if (!repeatable) {
            zoomOutButton.setEnabled(false);
        }
        return repeatable;
    }

    /**
     * Pending repeat messages are removed first so a held zoom button cannot step away from 0
     * after the reset; level 0 is inside the range, so both buttons are enabled.
     */
    void resetZoom() {
        handler.removeCallbacksAndMessages(null);
        ScreenScaler.setZoomLevel(0);
        ScreenScaler.saveZoomLevel(this);
        zoomInButton.setEnabled(true);
        zoomOutButton.setEnabled(true);
        rubberPanel.requestLayout();
        blockPalette.refreshItems();
    }

    /**
     * Back closes the topmost overlay first, in order: gamepad panel, category panel, grid menu.
     * Only then does it ask to save a modified project (dialog 2) or release resources and leave.
     */
    @Override
    public void onBackPressed() {
        if (gamePadPanel.isShown()) {
            gamePadPanel.hide();
        } else if (categoryOpen) {
            closeCategories();
        } else if (gridMenu.isShown()) {
            gridMenu.hide();
        } else {
            org.sytenia.studio.stack.StackProject aProject = org.sytenia.studio.stack.StackProject.current();
            if ((aProject != null) && aProject.isModified()) {
                openDialog(2);
            } else {
                releaseResources();
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_run:
                enterRunMode();
                break;
            case R.id.button_stop:
                exitRunMode();
                break;
            case R.id.button_menu:
                // The menu button stays hidden until the grid menu reports dismissal through
                // onDismiss.
                menuButton.setVisibility(View.GONE);
                gridMenu.show();
                break;
            case R.id.trash:
                trashView.showMenu();
                break;
            case R.id.category_dropdown:
                if (categoryOpen) {
                    closeCategories();
                } else {
                    openCategories();
                }
                break;
            case R.id.titlebar_hardware:
                // The menu is kept in hardwareMenu so state changes can repopulate it until
                // onDismissed clears it.
                BlockMenu menu = new BlockMenu(this, 1, hardwareManager);
                hardwareMenu = menu;
                menu.setOnSelectedListener(this);
                menu.setDismissListener(this);
                menu.populate();
                menu.showAnchored(hardwareTitleBar);
                break;
            case R.id.button_gamepad:
                // The button stays hidden until the gamepad panel reports closing through
                // refresh().
                gamePadButton.setVisibility(View.GONE);
                programRunner.getDashboard().sendOpen();
                break;
            case R.id.button_graph:
                openDialog(13);
                break;
            case R.id.button_zoom_reset:
                resetZoom();
                break;
            default:
                break;
        }
    }

    /**
     * Managers come from the application before any view uses them, and views are bound before
     * listeners are attached. The drag controller drops any earlier providers so only the
     * workspace receives drops and only the trash draws overlays. The empty hardware is made
     * current before setProject, so the first library load sees it. With no current project the
     * activity finishes, but the help check below still runs.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        application = (StackApplication) getApplication();

        projectManager = application.getFileManager();
        blockLibrary = application.getProjectCache();
        hardwareManager = application.getHardwareManager();
        dataManager = application.getProjectLoader();
        programRunner = application.getSessionManager();

        setContentView(R.layout.coding_page);

        DragSpace dragSpace = (DragSpace) findViewById(R.id.drag_space);
        dragLayer = (DragLayer) findViewById(R.id.drag_layer);

        blockPalette = (BlockPalette) findViewById(R.id.palette_panel);
        runButton = blockPalette.findViewById(R.id.button_run);
        stopButton = blockPalette.findViewById(R.id.button_stop);

        View topPanel = findViewById(R.id.titlebar_script);
        blockCountView = (TextView) topPanel.findViewById(R.id.count);
        languageIcon = (ImageView) topPanel.findViewById(R.id.language);
        hardwareTitleBar = topPanel.findViewById(R.id.titlebar_hardware);
        hardwareLogo = topPanel.findViewById(R.id.hardware_logo);
        hardwareIcon = (ImageView) topPanel.findViewById(R.id.hardware_icon);
        hardwareIndex = (TextView) topPanel.findViewById(R.id.hardware_index);
        hardwareNameView = (TextView) topPanel.findViewById(R.id.hardware_title);
        projectNameView = (TextView) topPanel.findViewById(R.id.project_name);

        background = findViewById(R.id.background);
        scrollView = (ScriptScrollView) background.findViewById(R.id.scroll);
        rubberPanel = (RubberPanel) background.findViewById(R.id.rubber);
        workspace = (Workspace) background.findViewById(R.id.workspace);
        trashView = (TrashView) background.findViewById(R.id.trash);
        runningView = background.findViewById(R.id.running);
        final View graphButton = background.findViewById(R.id.button_graph);
        zoomOutButton = background.findViewById(R.id.button_zoom_out);
        final View zoomResetButton = background.findViewById(R.id.button_zoom_reset);
        zoomInButton = background.findViewById(R.id.button_zoom_in);

        menuButton = findViewById(R.id.button_menu);

        categoryPanel = (CategoryPanel) findViewById(R.id.category_panel);
        categoryDropDown = (CategoryDropDown) findViewById(R.id.category_dropdown);

        gridMenu = (GridMenu) findViewById(R.id.grid_menu);
        ledPatternPanel = (LedPatternPanel) findViewById(R.id.led_pattern_panel);
        gamePadPanel = (GamePadPanel) findViewById(R.id.gamepad_panel);
        gamePadButton = findViewById(R.id.button_gamepad);

        hardwareTitleBar.setOnClickListener(this);
        runButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        scrollView.setOnGestureListener(this);
        trashView.setOnClickListener(this);
        gamePadButton.setOnClickListener(this);
        graphButton.setOnClickListener(this);
        zoomOutButton.setOnTouchListener(this);
        zoomResetButton.setOnClickListener(this);
        zoomInButton.setOnTouchListener(this);
        menuButton.setOnClickListener(this);
        categoryPanel.setCategoryPanelListener(this);
        categoryDropDown.setOnClickListener(this);

        gridMenu.setOnMenuClosedListener(this);
        gridMenu.setOnMenuSelectedListener(this);

        // Buttons start disabled when the saved zoom is already at a limit, matching what zoomIn
        // and zoomOut do at the bounds.
        int zoom = ScreenScaler.getZoomLevel();
        zoomOutButton.setEnabled(zoom > -10);
        zoomInButton.setEnabled(zoom < 10);

        DragController dragController = dragLayer.getDragController();

        blockPalette.setDragController(dragController);
        dragController.setDragSpace(dragSpace);
        dragController.setRootView(workspace);
        dragController.clearDropProviders();
        dragController.clearOverlayProviders();
        dragController.addDropProvider(workspace);
        dragController.addOverlayProvider(trashView);
        workspace.init(dragController, programRunner, blockPalette);
        workspace.setOnBlockCountChangedListener(new CodingCallbackAdapter(this));
        trashView.setWorkspace(workspace);

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        blockLevel = preferences.getInt("block_level", 3);
        programRunner.setDelayMode(preferences.getInt("auto_stop", 1));
        programRunner.setWorkspace(workspace);
        ledPatternPanel.setLedPatternPlayer(programRunner.getDashboardPanel());
        gamePadPanel.setGamePadPlayer(programRunner.getDashboard());

        padding = ScreenScaler.scalePixels(4.0F);

        HardwareManager.setCurrent(hardwareManager.getEmptyHardware());

        org.sytenia.studio.stack.StackProject aProject = org.sytenia.studio.stack.StackProject.current();
        if (aProject == null) {
            finish();
        } else {
            setProject(aProject);
            selectCategory(0);
        }

        // show description on the first run
        if (preferences.getBoolean("help", true)) {
            // The flag is written false before help opens, so help appears only on the first run.
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean("help", false);
            edit.commit();
            showHelp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * Stops any held-button zoom repeat and any drag in progress when the screen loses focus, and
     * turns off long press in the workspace.
     */
    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);
        dragLayer.cancelDrag();
        workspace.setAllowLongPress(false);
    }

    /**
     * Connects the hardware service with this as its listener and registers this globally for the
     * visible period; onStop undoes both in reverse order.
     */
    @Override
    protected void onStart() {
        super.onStart();
        org.sytenia.android.HardwareManager.connect(application, this);
        ListenerHolder.setListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ListenerHolder.setListener(null);
        org.sytenia.android.HardwareManager.release();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On press, a zoom button takes one step and, if another step is possible, schedules
        // message 1 (in) or 2 (out) after 500 ms. Release, cancel or moving outside removes every
        // pending message. Returning false lets the view handle the event itself as well.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                switch (v.getId()) {
                    case R.id.button_zoom_in:
                        if (zoomIn()) {
                            handler.sendEmptyMessageDelayed(1, 500L);
                        }
                        break;
                    case R.id.button_zoom_out:
                        if (zoomOut()) {
                            handler.sendEmptyMessageDelayed(2, 500L);
                        }
                        break;
                    default:
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacksAndMessages(null);
                break;
            default:
                break;
        }
        return false;
    }

}

/*
 * Abstract Android view that shows one program block and its inline parts, builds them from the
 * order array given by BlockCache.loadBlock, tints its nine-patch background by state and run
 * status, and handles touch, press and double-tap menu gestures. buildViews fills separate lists
 * of labels, slots, icons, animations and action views, and the later refresh, visibility, drag
 * and long-click calls walk those lists. Attaching sets the shared workspace field, adds the view,
 * binds the block back to it and hands the workspace to each slot; the public attach methods also
 * register long-click and drop-provider handling. Touch feedback runs through pressRunnable,
 * longPressed and the state field, where state 1 selects the plain tint and state 2 the pressed
 * tint.
 */
package org.sytenia.studio.stack.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockSelection;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.HatBlock;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.block.control.ControlDoubleStack;
import org.sytenia.studio.stack.block.control.ControlStack;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.blocks.BaseBlock2;
import org.sytenia.studio.stack.blocks.BlockCache;
import org.sytenia.studio.stack.blocks.ConstantBlock;
import org.sytenia.studio.stack.blocks.NumberedBlock;
import org.sytenia.studio.stack.blocks.TextSlots;
import org.sytenia.studio.stack.blocks.ValueBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.dnd.DragEvent;
import org.sytenia.studio.stack.dnd.DropHandler;
import org.sytenia.studio.stack.dnd.DropHandlerProvider;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.menu.CompactMenu;

import school.hamster.android.stack.R;

public abstract class BlockView extends RelativeLayout
{
    /**
     * Found by R.id.block in onFinishInflate; while it is null, setBlockBackground and
     * rebuildViews do nothing.
     */
    private LinearLayout blockLayout;
    /**
     * Set only for a type 11 slot whose block type is 6; its visibility then follows
     * HardwareManager.isCurrentVirtual rather than the rest of the block.
     */
    private View trailingView;
    private Workspace workspace;
    /**
     * Receives the color filters; it stays null when the layout background is not a
     * NinePatchDrawable, and then applyColorFilter does nothing.
     */
    private NinePatchDrawable background;
    /**
     * The four tints are chosen in setupView from whether the block is connected; applyColorFilter
     * applies one of them.
     */
    private ColorFilter normalFilter;
    private ColorFilter pressedFilter;
    private ColorFilter disabledFilter;
    private ColorFilter darkFilter;

    /**
     * Last state given to applyColorFilter while a background existed; pressBlock and unpressBlock
     * replay it.
     */
    private int state;
    /**
     * Resource id now on blockLayout, so setBlockBackground skips a repeat of the same id; it
     * starts at 0.
     */
    private int blockBackgroundRes;
    private GestureDetector gestureDetector;
    /**
     * Only read while StackController reports running, where it picks the normal tint over the
     * dark or disabled one.
     */
    private boolean running;
    /**
     * True while a block menu is open; it stops touch release and unpressing from returning the
     * block to state 1.
     */
    private boolean longPressed;

    private Block block;
    /**
     * Index i here holds the text source for label view i in labelViews; BlockCache.loadBlock
     * fills it.
     */
    private final ArrayList labelData = new ArrayList();
    private final ArrayList labelViews = new ArrayList();
    /**
     * Slots get every workspace, drag, position, state and visibility change passed on to them, so
     * a slot only takes part once it is in this list.
     */
    private final ArrayList slotViews = new ArrayList();
    private final ArrayList iconViews = new ArrayList();
    private final ArrayList actionViews = new ArrayList();
    private final ArrayList animationViews = new ArrayList();
    /**
     * Reused buffer for showBlockMenu, cleared before each fill.
     */
    private final ArrayList menuItems = new ArrayList();

    /**
     * Posted on ACTION_DOWN after the tap timeout to show state 2, and removed on release or when
     * a menu opens, so a quick tap never shows the pressed tint from it.
     */
    private final Runnable pressRunnable = new PressRunnable(this);

    protected BlockView(Context context)
    {
        super(context);
        init(context);
    }

    protected BlockView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    protected BlockView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    protected BlockView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        setHapticFeedbackEnabled(false);
        // The listener only acts on double taps, which open the block menu at the tap point.
        gestureDetector = new GestureDetector(context, new DoubleTapListener(this));
    }

    public void attachTo(Workspace workspace)
    {
        attachAt(workspace, 0);
    }

    public void attachAt(Workspace workspace, int index)
    {
        if (workspace != null)
        {
            // The view is added and the block bound before the long-click listener is set, so the
            // slots and action views built so far also receive it.
            addToWorkspace(workspace);
            setOnLongClickListener(workspace);

            // Only subclasses that also implement DropHandlerProvider register with the drag
            // controller.
            if (this instanceof DropHandlerProvider)
            {
                workspace.getDragController().addDropProvider((DropHandlerProvider)this);
            }
        }
    }

    /**
     * Order: the workspace field and slot workspaces are set, the view is appended, the block is
     * bound to this view, then each slot attaches itself; no long-click or drop provider is set
     * here.
     */
    protected void addToWorkspace(Workspace workspace)
    {
        if (workspace != null)
        {
            setWorkspace(workspace);
            workspace.addView(this);
            bindBlock();

            for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
            {
                ((SlotView)iterator.next()).attachWorkspace(workspace);
            }
        }
    }

    /**
     * Removes the view and detaches each slot, but leaves the workspace field and block binding as
     * they are; drop-provider removal is done by removeFromWorkspaceViewAll.
     */
    protected void removeFromWorkspaceView(Workspace workspace)
    {
        if (workspace != null)
        {
            workspace.removeView(this);

            for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
            {
                ((SlotView)iterator.next()).detachWorkspace(workspace);
            }
        }
    }

    public void removeFromWorkspaceViewAll(Workspace workspace)
    {
        if (workspace != null)
        {
            removeFromWorkspaceView(workspace);

            if (this instanceof DropHandlerProvider)
            {
                workspace.getDragController().removeDropProvider((DropHandlerProvider)this);
            }
        }
    }

    /**
     * Returns the next child index after this view and its slots: the view goes in at index, then
     * each slot's computeDropIndex advances the count. Example: index 3 and no slots returns 4; a
     * null workspace returns index unchanged.
     */
    protected int insertIntoWorkspace(Workspace workspace, int index)
    {
        if (workspace != null)
        {
            setWorkspace(workspace);
            workspace.addView(this, index);
            bindBlock();
            index++;

            for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
            {
                index = ((SlotView)iterator.next()).computeDropIndex(workspace, index);
            }
        }
        return index;
    }

    public void prepareDrag()
    {
        // State 1 is applied and animations stopped before the drag; cleanupDrag restarts them
        // through refreshAnimations.
        dispatchState(1);
        stopAnimations();
    }

    public void cleanupDrag()
    {
        refreshContents();
    }

    /**
     * Connected blocks take their own normal, pressed and disabled tints with lightFilter as the
     * dark tint; other blocks use dimFilter for all but the disabled tint, which is accentFilter.
     */
    protected void setupView(Block block)
    {
        this.block = block;

        if (block.isConnected())
        {
            normalFilter = BlockColors.normalFilter(block);
            pressedFilter = BlockColors.pressedFilter(block);
            disabledFilter = BlockColors.disabledFilter(block);
            darkFilter = BlockColors.lightFilter();
        }
        else
        {
            normalFilter = BlockColors.dimFilter();
            pressedFilter = BlockColors.dimFilter();
            disabledFilter = BlockColors.accentFilter();
            darkFilter = BlockColors.dimFilter();
        }
        // Has no effect until a nine-patch background has been found.
        applyColorFilter(1);
    }

    protected void bindBlock()
    {
        // Links the model block back to this view; every add or insert calls it.
        block.setView(this);
    }

    private void setWorkspace(Workspace workspace)
    {
        this.workspace = workspace;

        for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
        {
            ((SlotView)iterator.next()).setWorkspace(workspace);
        }
    }

    private void updateBackground()
    {
        if (blockLayout != null)
        {
            Drawable drawable = blockLayout.getBackground();

            // A background of another kind leaves the earlier nine-patch reference in place.
            if (drawable instanceof NinePatchDrawable)
            {
                background = (NinePatchDrawable)drawable;
            }
        }
    }

    protected void setBlockBackground(int bgRes)
    {
        // A null layout or the same resource id skips the work, so the background and its cached
        // reference are only replaced on a real change.
        if (blockLayout != null && bgRes != blockBackgroundRes)
        {
            blockBackgroundRes = bgRes;
            blockLayout.setBackgroundResource(bgRes);
            updateBackground();
        }
    }

    private LinearLayout.LayoutParams getLayoutParamsForInputPartView()
    {
        // Slots are centered in the row.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Slots are vertically centred within the block row.
        layoutparams.gravity = Gravity.CENTER_VERTICAL;
        return layoutparams;
    }

    public boolean isBlockEnabled()
    {
        // Uses block visibility, unlike isEnabled, which uses connection; touch handling, press
        // states and long-click setup depend on this one.
        return getBlock().isVisible();
    }

    /**
     * Run mode wins over the state: while StackController reports running and the view is in a
     * workspace, the tint is normal if this block is running, dark if it has an error, and
     * disabled otherwise. Outside run mode, state 1 gives dark on error or normal, state 2 gives
     * pressed, and any other value leaves the current filter.
     */
    protected void applyColorFilter(int state)
    {
        if (background != null)
        {
            // The state is recorded only when a background exists, so earlier calls leave the
            // stored state at its old value.
            this.state = state;

            if (StackController.getRunning() && workspace != null)
            {
                if (running)
                {
                    background.setColorFilter(normalFilter);
                }
                else if (block.hasError())
                {
                    background.setColorFilter(darkFilter);
                }
                else
                {
                    background.setColorFilter(disabledFilter);
                }
            }
            else if (state == 1)
            {
                if (block.hasError())
                {
                    background.setColorFilter(darkFilter);
                }
                else
                {
                    background.setColorFilter(normalFilter);
                }
            }
            else if (state == 2)
            {
                background.setColorFilter(pressedFilter);
            }
        }
    }

    protected void updateLabels(int property)
    {
        ArrayList labelData = this.labelData;
        ArrayList labelViews = this.labelViews;
        // Only the first min(labelData.size, labelViews.size) pairs are touched, so extra entries
        // on either side are ignored.
        int N = Math.min(labelData.size(), labelViews.size());
        for (int i = 0; i < N; i++)
        {
            TextSlots textSlots = (TextSlots) labelData.get(i);
            LabelView labelView = (LabelView) labelViews.get(i);
            String text = textSlots.getProperty(property);
            labelView.setText(text);
            // Null or empty text hides the label with GONE so it takes no room in the row.
            labelView.setVisibility((text == null || text.isEmpty()) ? View.GONE : View.VISIBLE);
        }
    }

    protected View addLabel(LayoutInflater layoutinflater, LinearLayout layout, boolean isFirst)
    {
        View view = LabelView.create(layoutinflater, layout);

        // Only the first element of the row gets the 2-unit scaled left margin, and only when that
        // element is a label.
        if (isFirst)
        {
            ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).leftMargin = ScreenScaler.scalePixels(2.0F);
        }
        labelViews.add((LabelView)view);
        layout.addView(view);
        return view;
    }

    protected View addParameterView(LayoutInflater inflater, LinearLayout layout, BaseBlock2 blockData)
    {
        ImageView view = null;
        // reset() returns the kind code: 1 constant icon, 2 indexed icon, 3 animation, 4 action
        // view; any other code adds nothing and returns null.
        int type = blockData.reset();

        switch (type)
        {
            case 1:
                view = IconView.create(inflater, layout, ((ConstantBlock)blockData).getValue());
                iconViews.add((IconView)view);
                break;

            case 2:
                view = IndexedIconView.create(inflater, layout);
                iconViews.add((IconView)view);
                break;

            case 3:
                view = AnimationView.create(inflater, layout, ((ValueBlock)blockData).getValue());
                animationViews.add((AnimationView)view);
                break;

            case 4:
                view = ActionView.create(inflater, layout, this, (NumberedBlock)blockData);
                actionViews.add((ActionView)view);
                break;
        }

        if (view != null)
        {
            layout.addView(view);
        }
        return view;
    }

    protected SlotView addSlotView(LayoutInflater inflater, LinearLayout layout, BaseBlock blockData)
    {
        SlotView slotView = null;
        // Codes 10 to 23 each pick one slot class; any other code gives null, which addSlot passes
        // through without adding anything.
        int type = blockData.reset();

        switch (type)
        {
            case 10:
                slotView = BooleanSlotView.create(inflater, layout, this, blockData);
                break;

            case 11:
                slotView = NumberSlotView.create(inflater, layout, this, blockData);

                // A number slot in a block of type 6 becomes trailingView, shown only when the
                // current hardware is virtual.
                if (blockData.getBlockType() == 6)
                {
                    trailingView = slotView;
                }
                break;

            case 12:
                slotView = NumberDropDownSlotView.create(inflater, layout, this, blockData);
                break;

            case 13:
                slotView = StringButtonBlockView.create(inflater, layout, this, blockData);
                break;

            case 14:
                slotView = StringButtonMenuBlockView.create(inflater, layout, this, blockData);
                break;

            case 15:
                slotView = StringDropDownBlockView.create(inflater, layout, this, blockData);
                break;

            case 16:
                slotView = StringDropDownNoArrowBlockView.create2(inflater, layout, this, blockData);
                break;

            case 17:
                slotView = IpAddressSlotView.create(inflater, layout, this, blockData);
                break;

            case 18:
                slotView = IconButtonInputView.create(inflater, layout, this, blockData);
                break;

            case 19:
                slotView = IconDropDownInputView.create(inflater, layout, this, blockData);
                break;

            case 20:
                slotView = ColorSlotView.create(inflater, layout, this, blockData);
                break;

            case 21:
                slotView = ColorDropDownSlotView.create(inflater, layout, this, blockData);
                break;

            case 22:
                slotView = LedPatternSlotView.create(inflater, layout, this, blockData);
                break;

            case 23:
                slotView = CoordinateBrickView.create(inflater, layout, this, blockData);
                break;
        }
        return addSlot(layout, slotView);
    }

    protected SlotView addSlot(LinearLayout layout, SlotView slotView)
    {
        // The slot is listed before it is added, so every later walk over slotViews includes it.
        if (slotView != null)
        {
            slotViews.add(slotView);
            layout.addView(slotView, getLayoutParamsForInputPartView());
        }
        return slotView;
    }

    protected void buildViews(LayoutInflater inflater, LinearLayout layout, Block block)
    {
        setupView(block);
        View view = null;
        // loadBlock also fills labelData, and the returned order lists the row left to right; a
        // null order builds nothing.
        int order[] = BlockCache.loadBlock(getContext(), block, labelData);

        if (order != null)
        {
            ArrayList blockList = block.getChildren();
            int N = blockList.size();
            boolean isFirst = true;

            for (int i = 0; i < order.length; i++)
            {
                int position = order[i];

                // negative entries stand for text labels, others index the block's children
                if (position < 0)
                {
                    view = addLabel(inflater, layout, isFirst);
                }
                else if (position >= 0 && position < N)
                {
                    BaseBlock2 blockData = (BaseBlock2)blockList.get(position);

                    // BaseBlock children become input slots, other BaseBlock2 children become
                    // icon, animation or action views.
                    if (blockData instanceof BaseBlock)
                    {
                        view = addSlotView(inflater, layout, (BaseBlock)blockData);
                    }
                    else
                    {
                        view = addParameterView(inflater, layout, blockData);
                    }
                }
                // Cleared after every entry, including skipped ones, so only position 0 of the
                // order can get the left margin.
                isFirst = false;
            }

            // view holds the value from the last entry that assigned it; when that is a label it
            // gets the same 2-unit margin on its right.
            if (view instanceof LabelView)
            {
                ((ViewGroup.MarginLayoutParams)view.getLayoutParams()).rightMargin = ScreenScaler.scalePixels(2.0F);
            }
        }
        // Runs even when order is null, showing labels, icons, animations, slots and actions for
        // whatever was built.
        updateContents();
    }

    /**
     * Does nothing before onFinishInflate has found blockLayout; every view list is cleared before
     * rebuilding so no old views stay listed.
     */
    public void rebuildViews(LayoutInflater layoutinflater)
    {
        if (blockLayout != null)
        {
            blockLayout.removeAllViews();
            labelData.clear();
            labelViews.clear();
            slotViews.clear();
            iconViews.clear();
            actionViews.clear();
            animationViews.clear();
            buildViews(layoutinflater, blockLayout, block);
        }
    }

    /**
     * Shows the block as text formatted by the syntax generator in the first label and hides every
     * other inner view. A hat block outside a stack gets template 4 on a new line; a non-hat block
     * in a stack that starts with a hat is indented by seven spaces and, when it is also the last
     * block and not a control stack, gets template 4 after it.
     */
    public void updateText(SyntaxGenerator syntaxGenerator)
    {
        Block block = this.block;
        String text = block.formatText(syntaxGenerator);
        Stack stack = block.getStack();
        if (stack == null)
        {
            if (block instanceof HatBlock)
            {
                text = text + "\n" + syntaxGenerator.getTemplate(4);
            }
        }
        else if (!( block instanceof HatBlock) && (stack.getBlockAt(0) instanceof HatBlock))
        {
            text = "       " + text;

            if (!(block instanceof ControlStack) && !(block instanceof ControlDoubleStack) && stack.indexOf(block) == stack.getBlockCount() - 1)
            {
                text = text + "\n" + syntaxGenerator.getTemplate(4);
            }
        }

        ArrayList labelViews = this.labelViews;
        // labelViews must hold at least one view, or get(0) throws IndexOutOfBoundsException.
        LabelView labelView = (LabelView) labelViews.get(0);
        labelView.setText(text);
        labelView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 1, N = labelViews.size(); i < N; i++)
        {
            ((LabelView) labelViews.get(i)).setVisibility(View.GONE);
        }

        for (Iterator iterator = iconViews.iterator(); iterator.hasNext();)
        {
            IconView iconView = (IconView)iterator.next();
            iconView.setVisibility(View.GONE);
        }

        for (Iterator iterator1 = animationViews.iterator(); iterator1.hasNext();)
        {
            AnimationView animationView = (AnimationView)iterator1.next();
            // Animations are stopped as well as hidden; updateContents restarts them.
            animationView.stop();
            animationView.setVisibility(View.GONE);
        }

        for (Iterator iterator1 = slotViews.iterator(); iterator1.hasNext();)
        {
            SlotView slotView = (SlotView)iterator1.next();
            slotView.setViewVisibility(View.GONE);
        }

        for (Iterator iterator1 = actionViews.iterator(); iterator1.hasNext();)
        {
            ActionView actionView = (ActionView)iterator1.next();
            actionView.setVisibility(View.GONE);
        }
    }

    public void update()
    {
        updateContents();
    }

    /**
     * Reverse of updateText: labels are refreshed for the normal label index, icons rebound,
     * animations restarted and slots and actions shown.
     */
    protected void updateContents()
    {
        updateLabels(block.getLabelIndex(false));
        updateIcons();

        for (Iterator iterator = animationViews.iterator(); iterator.hasNext();)
        {
            AnimationView animationView = (AnimationView)iterator.next();
            animationView.setVisibility(View.VISIBLE);
            animationView.start();
        }

        for (Iterator iterator1 = slotViews.iterator(); iterator1.hasNext();)
        {
            SlotView slotView = (SlotView)iterator1.next();
            slotView.setViewVisibility(View.VISIBLE);
        }

        for (Iterator iterator2 = actionViews.iterator(); iterator2.hasNext();)
        {
            ActionView actionView = (ActionView)iterator2.next();
            actionView.setVisibility(View.VISIBLE);
        }
        // Runs last so the trailing slot can be hidden again after the VISIBLE just given to all
        // slots.
        updateTrailingVisibility();
    }

    private void updateTrailingVisibility()
    {
        // With no trailing slot nothing changes.
        if (trailingView != null)
        {
            if (HardwareManager.isCurrentVirtual())
            {
                trailingView.setVisibility(View.VISIBLE);
            }
            else
            {
                trailingView.setVisibility(View.GONE);
            }
        }
    }

    public void updateIcons()
    {
        for (Iterator iterator = iconViews.iterator(); iterator.hasNext();)
        {
            IconView iconView = (IconView)iterator.next();
            // Icons are rebound to the block on every update, so their content follows the current
            // model.
            iconView.bindBlock(block);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    public void refreshAll()
    {
        updateIcons();
        updateTrailingVisibility();
        // The label refresh only happens when the view is in a workspace.
        refreshLabelsIfBound();
    }

    public void refreshLabels()
    {
        // refreshTextHighlight passes true to getLabelIndex, while this and updateContents pass
        // false.
        updateLabels(block.getLabelIndex(false));
    }

    public void refreshTextHighlight()
    {
        updateLabels(block.getLabelIndex(true));
    }

    /**
     * Pairs with refreshAnimations: this stops animations and calls refreshDataBlock on each slot,
     * that one restarts them and calls resetDataBlockView.
     */
    protected void stopAnimationsAndSlots()
    {
        for (Iterator iterator = animationViews.iterator(); iterator.hasNext();)
        {
            AnimationView animationView = (AnimationView)iterator.next();
            animationView.stop();
        }

        for (Iterator iterator1 = slotViews.iterator(); iterator1.hasNext();)
        {
            SlotView slotView = (SlotView)iterator1.next();
            slotView.refreshDataBlock();
        }
    }

    protected void refreshAnimations()
    {
        for (Iterator iterator = animationViews.iterator(); iterator.hasNext();)
        {
            AnimationView animationView = (AnimationView)iterator.next();
            animationView.start();
        }

        for (Iterator iterator1 = slotViews.iterator(); iterator1.hasNext();)
        {
            SlotView slotView = (SlotView)iterator1.next();
            slotView.resetDataBlockView();
        }
    }

    public void stopAnimations()
    {
        stopAnimationsAndSlots();
    }

    public void stopRunning()
    {
        // Reapplying state 1 while run mode is still reported gives the dark or disabled tint
        // instead of the normal one.
        running = false;
        applyColorFilter(1);
    }

    public void refreshContents()
    {
        refreshAnimations();
    }

    /**
     * Only the model coordinates change; updatePosition copies them onto the view.
     */
    public void moveBlock(int dx, int dy)
    {
        Block block = this.block;
        block.setX(block.getX() + dx);
        block.setY(block.getY() + dy);
    }

    protected int getTopOffsetForDataBlockView()
    {
        return 0;
    }

    protected void updateState(int state)
    {
        applyColorFilter(state);

        for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
        {
            SlotView slotView = (SlotView)iterator.next();
            slotView.setDataBlockState(state);
        }
    }

    protected SlotView getSlot(int position)
    {
        // Out-of-range positions return null, which setSlotText and onItemSelected treat as no-op.
        return (position >= 0 && position < slotViews.size()) ? (SlotView)slotViews.get(position) : null;
    }

    protected ArrayList getLabels()
    {
        return labelData;
    }

    /**
     * Always false here.
     */
    public boolean canDrag()
    {
        return false;
    }

    public void onBlockAttached()
    {
    }

    public void onBlockDetached()
    {
    }

    /**
     * Runs block.update and then replays the stored state, only while attached.
     */
    public void refreshLabelsIfBound()
    {
        if (workspace != null)
        {
            block.update();
            unpressBlock();
        }
    }

    protected Workspace getWorkspace()
    {
        return workspace;
    }

    public BrickView getHeaderOfLine()
    {
        return null;
    }

    public BrickView getTailOfLine()
    {
        return null;
    }

    public BlockView getRepresentativeBlockView()
    {
        return this;
    }

    public void onBlockPressed()
    {
    }

    protected void onLayoutHook()
    {
    }

    public void onAttachedHook()
    {
    }

    public void updatePosition()
    {
        Block block = this.block;
        setBlockPosition(block.getX(), block.getY());
    }

    public Block getBlock()
    {
        return block;
    }

    protected LinearLayout getBlockLayout()
    {
        return blockLayout;
    }

    /**
     * The view is moved first, then each slot lays out its data block again.
     */
    public void setBlockPosition(int i, int i1)
    {
        setX(i);
        setY(i1);

        for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
        {
            SlotView slotView = (SlotView) iterator.next();
            slotView.layoutDataBlock();
        }
    }

    /**
     * Sets the model position absolutely, unlike the relative moveBlock; the view only moves on
     * updatePosition.
     */
    public void setBlockOffset(int i, int i1)
    {
        Block dataBlock = this.block;
        dataBlock.setX(i);
        dataBlock.setY(i1);
    }

    public void attachAtIndex(Workspace workspace, int i, int i1)
    {
        if (workspace != null)
        {
            int N = workspace.getChildCount();
            // An index from 0 to childCount - 1 inserts there; any other index appends. Example:
            // with 5 children, index 5 appends.
            if (i >= 0 && i < N)
            {
                insertIntoWorkspace(workspace, i);
            }
            else
            {
                addToWorkspace(workspace);
            }
            setOnLongClickListener(workspace);

            if (this instanceof DropHandlerProvider)
            {
                workspace.getDragController().addDropProvider((DropHandlerProvider)this);
            }
        }
    }

    public void addToWorkspaceAt(Workspace workspace, int i)
    {
        attachAtIndex(workspace, i, 0);
    }

    protected DropHandler findDropTarget(DragEvent dragEvent)
    {
        // The first slot in build order that returns a handler wins; null when no slot offers one.
        for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
        {
            SlotView slotView = (SlotView)iterator.next();
            DropHandler dropHandler = slotView.getDropHandler(dragEvent);
            if (dropHandler != null)
            {
                return dropHandler;
            }
        }
        return null;
    }

    protected boolean isLongPressed()
    {
        return longPressed;
    }

    public void measureBlock()
    {
        measureContents();
    }

    protected void measureContents()
    {
        for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
        {
            SlotView slotView = (SlotView)iterator.next();
            // Each slot's data block is released before measuring.
            slotView.releaseDataBlock();
        }
        // Mode 0 is UNSPECIFIED, so the view measures to its natural size.
        int i = MeasureSpec.makeMeasureSpec(0, 0);
        measure(i, i);
    }

    /**
     * Needs a prior measure; a measured size that scales to 0 makes createBitmap throw
     * IllegalArgumentException.
     */
    public Bitmap getDragBitmap()
    {
        float scale = ScreenScaler.getZoomScale();
        // Scaled size is rounded by adding 0.5 before truncation. Example: width 101 at zoom 1.5
        // gives 151.5 + 0.5 = 152.
        Bitmap bitmap = Bitmap.createBitmap((int)(0.5F + scale * (float)getMeasuredWidth()), (int)(0.5F + scale * (float)getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.scale(scale, scale, 0.0F, 0.0F);
        drawContents(canvas);
        canvas.restore();
        // The canvas is detached from the bitmap before the bitmap is returned.
        canvas.setBitmap(null);
        return bitmap;
    }

    protected void drawContents(Canvas canvas)
    {
        // Focus and pressed state are cleared so the snapshot shows the plain look.
        clearFocus();
        setPressed(false);
        // Children are drawn directly, then each slot's data block on top.
        dispatchDraw(canvas);

        for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
        {
            SlotView slotView = (SlotView)iterator.next();
            slotView.drawDataBlock(canvas);
        }
    }

    private void releaseBlock()
    {
        // clearBlock and releaseBlock both pass the block to BlockSelection.setSelected.
        BlockSelection.setSelected(block);
    }

    protected void clearBlock()
    {
        releaseBlock();
    }

    public void setSlotText(int i, String s)
    {
        SlotView slotView = getSlot(i);
        if (slotView != null)
        {
            LabeledBlockView labeledBlockView = slotView.getEditView();
            if (labeledBlockView != null)
            {
                labeledBlockView.setText(s);
            }
        }
    }

    /**
     * i is the slot position and j the state passed to that slot's edit button.
     */
    public void onItemSelected(int i, int j)
    {
        SlotView slotView = getSlot(i);
        if (slotView != null)
        {
            slotView.setEditButtonState(j);
        }
    }

    /**
     * The list is filled through block.addMenuItems. If it stays empty, no menu is shown.
     */
    protected void collectMenuItems(ArrayList list)
    {
        if (block != null)
        {
            block.addMenuItems(list);
        }
    }

    /**
     * Codes 0 to 2 clear and 3 to 5 release the block. Codes 1, 2, 4 and 5 then also select in the
     * workspace, but only when attached. Any other code goes to block.onMenuItemSelected.
     */
    protected void handleMenuAction(int i)
    {
        switch (i)
        {
            case 0:
                clearBlock();
                break;
            case 1:
                if (workspace != null)
                {
                    clearBlock();
                    workspace.applySelectionAt(0, 0, true);
                }
                break;
            case 2:
                if (workspace != null)
                {
                    clearBlock();
                    workspace.applySelectionTo(this);
                }
                break;
            case 3:
                releaseBlock();
                break;
            case 4:
                if (workspace != null)
                {
                    releaseBlock();
                    workspace.applySelectionAt(0, 0, true);
                }
                break;
            case 5:
                if (workspace != null)
                {
                    releaseBlock();
                    workspace.applySelectionAround(this);
                }
                break;
            // Codes above 5 and negative codes are passed to the block with the context.
            default:
                if (block != null)
                {
                    block.onMenuItemSelected(getContext(), i);
                }
                break;
        }
    }

    /**
     * f is the screen x from DoubleTapListener and sets the menu position with this view as
     * anchor; f1 is not read.
     */
    protected void showBlockMenu(float f, float f1)
    {
        ArrayList menuItems = this.menuItems;
        menuItems.clear();
        collectMenuItems(menuItems);
        if (!menuItems.isEmpty())
        {
            // longPressed keeps the pressed look through ACTION_UP until the menu's select or
            // dismiss callback calls cancelBlockLongPress.
            longPressed = true;
            // The pending press callback is dropped and state 2 is set at once, since the menu
            // holds the pressed look itself.
            removeCallbacks(pressRunnable);
            setState(2);
            // Menu text takes the block's text color.
            CompactMenu menu = new CompactMenu(getContext(), BlockColors.textColorOf(block));
            menu.setItems(menuItems);
            menu.setMenuListener(new BlockMenuListener(this));
            menu.setDismissListener(new MenuDismissListener(this));
            menu.showAtPosition(this, (int)f);
        }
    }

    /**
     * Both replay the stored state instead of forcing state 2 or 1.
     */
    protected void pressBlock()
    {
        dispatchState(state);
    }

    protected void unpressBlock()
    {
        updateState(state);
    }

    /**
     * setState, dispatchState and updateState share one path, so each state change also reaches
     * the slots.
     */
    protected void setState(int state)
    {
        updateState(state);
    }

    protected void dispatchState(int state)
    {
        updateState(state);
    }

    protected void setRunning(boolean running)
    {
        this.running = running;
    }

    /**
     * Called from the menu's select and dismiss callbacks; longPressed is cleared before state 1
     * is applied.
     */
    protected void cancelBlockLongPress()
    {
        longPressed = false;
        removeCallbacks(pressRunnable);
        dispatchState(1);
    }

    /**
     * Sets this view and each slot, then reapplies the trailing rule so the trailing slot can stay
     * GONE when the block becomes VISIBLE.
     */
    protected void applyVisibility(int visibility)
    {
        super.setVisibility(visibility);

        for (Iterator iterator = slotViews.iterator(); iterator.hasNext();)
        {
            SlotView slotView = (SlotView)iterator.next();
            slotView.setViewVisibility(visibility);
        }

        updateTrailingVisibility();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Events are always consumed by returning true, even when the block is not visible.
        super.onTouchEvent(event);
        if (isBlockEnabled())
        {
            int action = event.getAction();
            switch (action)
            {
                case MotionEvent.ACTION_DOWN:
                    // If the finger lifts before the tap timeout, the runnable is removed and
                    // state 2 is never shown by it.
                    postDelayed(pressRunnable, ViewConfiguration.getTapTimeout());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    // While a menu is open, release leaves the pressed look in place.
                    if (!longPressed)
                    {
                        removeCallbacks(pressRunnable);
                        dispatchState(1);
                    }
                    break;
            }
            // Every event also reaches the detector after the switch, so a double tap can open the
            // menu and set longPressed.
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void dispatchSetPressed(boolean isPressed)
    {
        super.dispatchSetPressed(isPressed);
        if (isBlockEnabled())
        {
            // Pressed maps to state 2; unpressed returns to 1 unless a menu holds the pressed
            // look.
            if (isPressed)
            {
                dispatchState(2);
            }
            else if (!longPressed)
            {
                dispatchState(1);
            }
        }
    }

    @Override
    protected void onFinishInflate()
    {
        // The inflated layout must contain R.id.block; the background lookup follows at once.
        blockLayout = (LinearLayout)findViewById(R.id.block);
        updateBackground();
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener longClickListener)
    {
        // A block that is not visible gets no listener, not even on itself; only views already in
        // slotViews and actionViews receive it.
        if (isBlockEnabled())
        {
            super.setOnLongClickListener(longClickListener);
            Iterator iterator = slotViews.iterator();
            while (iterator.hasNext())
            {
                SlotView slotView = (SlotView)iterator.next();
                slotView.setEditLongClickListener(longClickListener, this);
            }

            Iterator iterator1 = actionViews.iterator();
            while (iterator1.hasNext())
            {
                ActionView actionView = (ActionView)iterator1.next();
                actionView.setLongClickAction(longClickListener, this);
            }
        }
    }

    @Override
    public boolean isEnabled()
    {
        // Reports connection, not visibility; isBlockEnabled is the check touch handling uses.
        return getBlock().isConnected();
    }

    @Override
    public void setVisibility(int i)
    {
        // Routed through applyVisibility so the slots and the trailing slot follow.
        applyVisibility(i);
    }
}

/*
 * Contract shared by every block: copying, stack and owner membership, placement and view binding,
 * menu handling, the run lifecycle, XML persistence and rendering through a SyntaxGenerator. Stack
 * drives its children through it: onEnter on all of them, finish on the running one, repeated
 * canLeave, then release once canLeave agrees.
 */
package org.sytenia.studio.stack.block;

import android.content.Context;

import java.util.ArrayList;

import org.sytenia.studio.stack.Lifecycle;
import org.sytenia.studio.stack.BlockContainer;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.function.ParameterProvider;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.blocks.BaseBlock;
import org.sytenia.studio.stack.view.BlockView;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 블록의 공통적인 성격을 정의하는 인터페이스
 */

public interface Block extends Lifecycle {

	void onMenuItemSelected(Context context, int code);

	/**
	 * Stack copies its children through this and adds each result to the new stack, which resets
	 * that result's stack and owner.
	 */
	Block copy();

	Object getOwner();

	void setX(int x);

	int getId();

	void setInput(int input, DataBlock param);
	
	BaseBlock getSlot(int slot_index);	
	
	void refresh();
	
	void addMenuItems(ArrayList items);
	
	ArrayList getChildren();
	
	/**
	 * Stack's add methods call this together with attachOwner before storing the block.
	 */
	void setStack(Stack stack);
	
	Stack getStack();
	
	public void attachOwner(Object owner);
	
	void bindParameters(ParameterProvider pp, Block param_handler);
	
	void setView(BlockView view);
	
	void setViewAt(BlockView owner, int level);
	
	BlockView getView();

	boolean isConnected();
	boolean isSelectable();
	boolean isHighlighted();
	boolean isVisible();
	
	void setSelected(boolean select);
	
	int getY();
	int getLabelIndex(boolean max);
	int getX();
	void detachInput(int index);
	int getOffset(int level);

	void invalidate();
	
	/// Execution
	
	void prepareAt(StackController controller, int msDelay);
	
	int count();
	
	@Override
	void onEnter(StackController controller);
	@Override
	void onExit(StackController controller);
	
	/**
	 * False makes a Stack stop advancing at this block; true lets it release the block and finish
	 * the next.
	 */
	@Override
	boolean canLeave(StackController controller);
	boolean hasError();
	void finish(StackController controller);
	
	void release(StackController controller);
	/**
	 * Called on every child when a stack starts over after reaching its end.
	 */
	void cleanup(StackController controller);	
	void halt();

	/// Save and Load
	
	void readXml(Context context, XmlPullParser xpp, StackProject prj, BlockContainer my_data);
	void writeXml(XmlSerializer xml, BlockContainer my_data);
	
	void update();
	/**
	 * A Stack counts as active once any child returns true here, and it skips the children after
	 * that one.
	 */
	boolean checkActive();

	String formatHtml(SyntaxGenerator gen);
	String formatText(SyntaxGenerator gen);
	String formatCode(SyntaxGenerator gen);

	int[] getLabelIds();
	void setY(int y);
}

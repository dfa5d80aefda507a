/*
 * Groups one optional stage and an ordered list of sprites into a page, and keeps at most one of
 * them as the selection, showing it and hiding the previous one. The page registers itself through
 * addHandler on the stage and on each sprite. Undo pushes then mark the owning project dirty, and
 * undos of trash drops put blocks back into the selected container. The page is written as a
 * "pages" element with stage and sprite children; readFromXml rebuilds them and restores the
 * selection from their visibility. Bulk calls such as apply, refresh, validate and recalculate
 * visit the stage first, then each sprite in list order.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.Stack;
import org.sytenia.studio.stack.undo.BlockCommand;
import org.sytenia.studio.stack.undo.ListCommand;
import org.sytenia.studio.stack.undo.UndoCommand;
import org.sytenia.studio.stack.undo.UndoListener;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class Page extends ValueItem implements UndoListener {
  /**
   * Writes the stage before the sprites, in list order, which is the order readFromXml recreates
   * them in.
   */
  private void writeContent(final XmlSerializer xmlSerializer) throws IOException {
    if (this.stage != null) {
      this.stage.writeStageXml(xmlSerializer);
    }
    final Iterator iterator = this.sprites.iterator();
    while (iterator.hasNext()) {
      ((Sprite)iterator.next()).writeSpriteXml(xmlSerializer);
    }
  }
  
  /**
   * Unlike create, this leaves the page without a stage or a selection.
   */
  public static Page createEmpty() {
    return new Page();
  }
  
  @Override
  public void reset() {
    // The stage is reset but kept as this page's stage; the sprites are reset and removed.
    super.reset();
    if (this.stage != null) {
      this.stage.reset();
    }
    this.clearSprites();
  }
  
  /**
   * Reads child stage and sprite elements until the page's own end tag.
   */
  public void readFromXml(final Context context, final XmlPullParser xmlPullParser, final StackProject stackProject) throws IOException, XmlPullParserException {
    this.setVisible(XmlAttributes.readBoolean(xmlPullParser, "selected", false));
    // The depth of the page's start tag marks where its contents end; the loop also stops at the
    // end of the document (event 1).
    final int depth = xmlPullParser.getDepth();
    int next = xmlPullParser.next();
    while (next != 1) {
      // 3 is XmlPullParser.END_TAG: the page's own end tag ends the loop.
      if (next == 3 && xmlPullParser.getDepth() <= depth) {
        break;
      }
      // 2 is a start tag; tags other than "stage" and "sprites" are skipped, and the loop keeps
      // walking through their contents.
      if (next == 2) {
        final String name = xmlPullParser.getName();
        if ("stage".equalsIgnoreCase(name)) {
          final Stage empty = Stage.createEmpty();
          // The stage is attached before it loads; setStage resets any earlier stage of this page.
          this.setStage(empty);
          empty.loadFromXml(context, xmlPullParser, stackProject);
          // Selection happens after loading because loading sets visibility; select hides the
          // previous choice, so the last visible container read wins.
          if (empty.isVisible()) {
            this.select(empty);
          }
        }
        else if ("sprites".equalsIgnoreCase(name)) {
          final Sprite sprite = Sprite.create();
          this.addSprite(sprite);
          sprite.loadFromXml(context, xmlPullParser, stackProject);
          if (sprite.isVisible()) {
            this.select(sprite);
          }
        }
      }
      next = xmlPullParser.next();
      // Also stops if the parser has already moved above the page element's depth.
      if (xmlPullParser.getDepth() < depth) {
        break;
      }
    }
  }
  
  public void apply(final StackController stackController) {
    if (this.stage != null) {
      this.stage.refresh(stackController);
    }
    final Iterator iterator = this.sprites.iterator();
    while (iterator.hasNext()) {
      ((Sprite)iterator.next()).refresh(stackController);
    }
  }
  
  /**
   * A sprite already on the page is ignored, so handler registration happens once per sprite.
   */
  public void addSprite(final Sprite sprite) {
    if (sprite != null && !this.sprites.contains(sprite)) {
      sprite.addHandler(this);
      this.sprites.add(sprite);
    }
  }
  
  /**
   * Null or the current stage is ignored; the replaced stage is reset.
   */
  public void setStage(final Stage stage) {
    if (stage != null && stage != this.stage) {
      stage.addHandler(this);
      if (this.stage != null) {
        this.stage.reset();
      }
      this.stage = stage;
    }
  }
  
  public void writeXml(final XmlSerializer xmlSerializer) throws IOException {
    xmlSerializer.startTag(null, "pages");
    // The attribute is written only when true, which matches readFromXml's default of false.
    if (this.isVisible()) {
      xmlSerializer.attribute(null, "selected", String.valueOf(true));
    }
    this.writeContent(xmlSerializer);
    xmlSerializer.endTag(null, "pages");
  }
  
  /**
   * Accepts null, which clears the selection, or a container belonging to this page. Any other
   * container returns false and leaves the current selection and visibility unchanged.
   */
  public boolean select(final BlockContainer blockContainer) {
    boolean accepted = false;
    if (blockContainer == null || blockContainer == this.stage || this.sprites.contains(blockContainer)) {
      if (this.selected != null) {
        this.selected.setVisible(false);
      }
      if (blockContainer != null) {
        blockContainer.setVisible(true);
      }
      this.selected = blockContainer;
      accepted = true;
    }
    return accepted;
  }
  
  public boolean validate(final StackController stackController) {
    boolean allStacksDone;
    if (this.stage != null) {
      allStacksDone = this.stage.allStacksDone(stackController);
    }
    else {
      allStacksDone = true;
    }
    // Every sprite is checked even after one fails, so allStacksDone runs on all of them.
    for (final Sprite sprite : (ArrayList<Sprite>) this.sprites) {
      if (!sprite.allStacksDone(stackController)) {
        allStacksDone = false;
      }
    }
    return allStacksDone;
  }
  
  public void refresh(final StackController stackController) {
    if (this.stage != null) {
      this.stage.execute(stackController);
    }
    final Iterator iterator = this.sprites.iterator();
    while (iterator.hasNext()) {
      ((Sprite)iterator.next()).execute(stackController);
    }
  }
  
  /**
   * Returns true as soon as the stage or any sprite reports an active signal; the do-while
   * advances the iterator in its condition and returns false once the sprites run out.
   */
  public boolean hasActiveItem() {
    boolean active;
    if (this.stage != null && this.stage.isSignalActive()) {
      active = true;
    }
    else {
      Iterator iterator = this.sprites.iterator();
      do {
        active = false;
        if (iterator.hasNext()) {
          continue;
        }
        return active;
      } while (!((Sprite)iterator.next()).isSignalActive());
      active = true;
    }
    return active;
  }
  
  /**
   * A change in the undo history of the stage or a sprite marks the owning project as modified.
   */
  @Override
  public void onPush(final UndoCommand undoCommand) {
    ((StackProject)this.getValue()).markDirty();
  }
  
  /**
   * Carries out the undo of a trash drop: the deleted block goes back to the selected container,
   * and blocks cut out of a stack go back joined in a new stack at the first one's position.
   */
  @Override
  public void onUndo(final UndoCommand undoCommand) {
    // A container must be selected, because the restored block is added to it.
    if (undoCommand instanceof BlockCommand) {
      this.selected.addBlock(((BlockCommand)undoCommand).getBlock());
    }
    else if (undoCommand instanceof ListCommand) {
      final ArrayList items = ((ListCommand)undoCommand).getItems();
      // An empty item list restores nothing, but the project is still marked dirty below.
      if (items.size() == 1) {
        this.selected.addBlock((Block)items.get(0));
      }
      else if (items.size() > 1) {
        final Stack stack = new Stack();
        stack.setX(((Block)items.get(0)).getX());
        stack.setY(((Block)items.get(0)).getY());
        stack.addAll(items);
        this.selected.addBlock(stack);
      }
    }
    this.onPush(undoCommand);
  }
  
  public Stage getStage() {
    return this.stage;
  }
  
  /**
   * Each sprite is reset before the list is emptied.
   */
  public void clearSprites() {
    final Iterator iterator = this.sprites.iterator();
    while (iterator.hasNext()) {
      ((Sprite)iterator.next()).reset();
    }
    this.sprites.clear();
  }
  
  /**
   * Returns the live list; additions through it skip addSprite's handler registration and
   * duplicate check.
   */
  public ArrayList getSprites() {
    return this.sprites;
  }
  
  public BlockContainer getSelected() {
    return this.selected;
  }
  
  public void recalculate() {
    if (this.stage != null) {
      this.stage.resetBlocks();
    }
    final Iterator iterator = this.sprites.iterator();
    while (iterator.hasNext()) {
      ((Sprite)iterator.next()).resetBlocks();
    }
  }
  
  private Stage stage;
  private final ArrayList sprites;
  private BlockContainer selected;
  
  /**
   * Private: pages come from create, with a selected stage, or from createEmpty, with none.
   */
  private Page() {
    this.sprites = new ArrayList();
  }
  
  public static Page create(final Context context) {
    final Page page = new Page();
    final Stage stage = Stage.create(context);
    page.setStage(stage);
    // Selecting the new stage makes it the visible container of a fresh page.
    page.select(stage);
    return page;
  }
}

/*
 * A brick block that, when run, overwrites one item of a project list with a text value. Slot 0 is
 * a 1-based index variable whose preset choices are mapped by indexListener, slot 1 is the list
 * choice and slot 2 is the text. getList resolves the chosen list through StackProject.current(),
 * and both the index mapper and canLeave use it. canLeave turns the index setting into a 0-based
 * position and calls setItem. formatText emits the same position with 1 subtracted in the
 * generated code. The per-instance Random is shared by the mapper and canLeave.
 */
package org.sytenia.studio.stack.block.data;

import android.content.Context;

import java.util.Random;

import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.ListData;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackProject;
import org.sytenia.studio.stack.block.BasicBrickBlock;
import org.sytenia.studio.stack.block.Block;
import org.sytenia.studio.stack.block.DataBlock;
import org.sytenia.studio.stack.block.NumberDataBlock;
import org.sytenia.studio.stack.blocks.NumberSourceBlock;
import org.sytenia.studio.stack.code.SyntaxGenerator;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.value.DataChoiceVariable;
import org.sytenia.studio.stack.value.IndexMapper;
import org.sytenia.studio.stack.value.IndexedValue;
import org.sytenia.studio.stack.value.NumberVariable;
import org.sytenia.studio.stack.selection.MappedSelection;
import org.sytenia.studio.stack.view.BlockView;

import school.hamster.android.stack.R;

public final class ReplaceOfListWithBlock extends BasicBrickBlock implements ListBlock {

  /**
   * Six label variants. getLabelIndex picks one as the particle of slot 2 times 3 plus the index
   * mode 0 to 2.
   */
  private static final int[] itemLabels = {
      R.string.block_replace_item_of_list_with1,
      R.string.block_replace_item_of_list_with2,
      R.string.block_replace_item_of_list_with3,
      R.string.block_replace_item_of_list_with4,
      R.string.block_replace_item_of_list_with5,
      R.string.block_replace_item_of_list_with6};
  /**
   * Each instance, including a copy, creates its own Random, so a copy does not share the
   * original's sequence.
   */
  final Random random;
  private final IndexMapper indexListener =
      new IndexMapper() {
        @Override
        public int map(int position) {
          // Maps a preset menu position to a 1-based index. Position 1 gives the list length,
          // position 2 gives a random index, and anything else gives 1. For example, with a list
          // of 5, position 1 gives 5 and position 2 gives nextInt(5) + 1, which is 1 to 5. With
          // one item or no list, position 2 falls back to 1.
          int index = 1;
          switch (position) {
            case 2:
              {
                ListData list = getList();
                if (list != null) {
                  int length = list.size();
                  if (length >= 2) {
                    index = random.nextInt(length) + 1;
                  }
                }
              }
              break;
            case 1:
              {
                ListData list = getList();
                if (list != null) {
                  int length = list.size();
                  if (length >= 1) {
                    index = length;
                  }
                }
              }
              break;
          }
          return index;
        }
      };

  public ReplaceOfListWithBlock(Context context) {
    // Defaults are the default text, index 1 and list choice 0.
    this(context, BlockDefaults.getDefaultText(context), 1, 0);
  }

  public ReplaceOfListWithBlock(
      Context context,
      String initialText,
      int listPosition,
      int listSource) {
    super(context, 9, itemLabels);
    random = new Random();
    NumberVariable index =
        new NumberVariable(
            R.string.title_index,
            R.string.unit_index,
            listPosition,
            new MappedSelection(BlockDefaults.getListItems(context), indexListener));
    // A minimum of 1 keeps the stored index 1-based. canLeave and formatText both subtract 1 from
    // it.
    index.setMinimum(1);
    addParam(index);
    addParam(
        new DataChoiceVariable(
            ListDropDownLabelProvider.getInstance(),
            listSource,
            ListDropDownMenu.getInstance()));
    addParam(
        new IndexedValue(
            R.string.title_text,
            initialText));
  }

  private ReplaceOfListWithBlock(ReplaceOfListWithBlock original) {
    super(original);
    random = new Random();
  }

  /**
   * Returns null when there is no current project, no selected entry, or no list under that name.
   * Callers treat null as "do nothing".
   */
  final ListData getList() {
    StackProject project = StackProject.current();
    ListData list;
    if (project == null) {
      list = null;
    } else {
      IntRangeOption listItem = (IntRangeOption) getParamEntry(1);
      list = listItem == null ? null : project.getList(listItem.getName());
    }
    return list;
  }

  @Override
  public Block copy() {
    return createCopy();
  }

  @Override
  public String formatText(SyntaxGenerator generator) {
    // Slot 0 holds a NumberSourceBlock. A connected block's text gets "- 1" appended to become 0-based.
    // Otherwise mode 2 uses template 7 with the list size.
    NumberSourceBlock selection = (NumberSourceBlock) getSlot(0);
    DataBlock selected = selection.getNumberBlock();
    String listPosition;
    if (selected == null) {
      if (selection.getCount() == 2) {
        ListData list = getList();
        if (list != null) {
          listPosition = generator.getTemplateAt(7, list.size());
        } else {
          listPosition = null;
        }
      } else {
        listPosition = null;
      }
      if (listPosition == null) {
        // Used when no block is connected and the mode-2 template was not produced. For example, a
        // stored index of 3 becomes "2".
        listPosition = Integer.toString(selection.getIntData() - 1);
      }
    } else {
      listPosition = selected.formatText(generator) + "- 1";
    }
    String result = getTextAt(1, generator);
    String item = getTextAt(2, generator);
    return generator.format(608, result, listPosition, item);
  }

  @Override
  public void setViewAt(BlockView view, int slot) {
    // Slots 0 and 2 both feed getLabelIndex, so a change in either one refreshes the labels.
    switch (slot) {
      case 2:
      case 0:
        refreshLabels(view);
        break;
    }
  }

  @Override
  public int getLabelIndex(boolean minimal) {
    int result = 0;
    // For example, particle 1 with mode 2 gives 1 * 3 + 2 = 5. Any other mode value leaves the
    // result at 0.
    switch (getIntParam(0, minimal)) {
      case 0:
        result = getRoParticleParam(2, minimal) * 3;
        break;
      case 1:
        result = (getRoParticleParam(2, minimal) * 3) + 1;
        break;
      case 2:
        result = (getRoParticleParam(2, minimal) * 3) + 2;
        break;
    }
    return result;
  }

  @Override
  public boolean canLeave(StackController controller) {
    int index = 0;
    ListData list = getList();
    if (list != null) {
      int length = list.size();
      if (length >= 1) {
        NumberSourceBlock selection = (NumberSourceBlock) getSlot(0);
        NumberDataBlock selected = selection.getNumberBlock();
        if (selected == null) {
          // A negative count means a plain number, so the stored 1-based index minus 1 is used.
          // Mode 0 is the first item, 1 the last, 2 a random item, and any other value falls back
          // to 0. For example, a list of 4 in mode 1 gives index 3.
          int mode = selection.getCount();
          if (mode < 0) {
            index = selection.getIntData() - 1;
          } else {
            switch (mode) {
              case 0:
                break;
              case 1:
                index = length - 1;
                break;
              case 2:
                index = random.nextInt(length);
                break;
              default:
                index = 0;
                break;
            }
          }
        } else {
          // A connected number block gives a 1-based value, which is converted to 0-based here.
          index = selected.toInt() - 1;
        }
        list.setItem(index, getParamText(2));
      }
    }
    return true;
  }

  @Override
  public void invalidate() {
    // Only the list choice is reset; the index and the text keep their values.
    resetParam(1);
  }

  public ReplaceOfListWithBlock createCopy() {
    return new ReplaceOfListWithBlock(this);
  }
}

/*
 * Keeps an ordered list of messages, each an IntRangeOption, together with a name-keyed map of the
 * same objects. addMessage colours each new message by its position, storing the block icon as min
 * and the menu icon as max. Messages are written as one "messages" element per entry with a name
 * attribute and are read back one element per readFromXml call. initProviders clears the dropdown
 * label and menu singletons that present these messages.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.sytenia.studio.stack.block.event.MessageDropDownLabelProvider;
import org.sytenia.studio.stack.block.event.MessageDropDownMenu;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import school.hamster.android.stack.R;

public final class MessageList {
  public static void initProviders() {
    MessageDropDownLabelProvider.clearInstance();
    MessageDropDownMenu.clearInstance();
  }
  
  /**
   * Wraps an index around the seven colours and treats negatives as 0: index 9 gives 9 % 7 = 2,
   * the yellow icon.
   */
  private static int blockIconFor(int index) {
    if (index < 0) {
      index = 0;
    }
    return MessageList.blockIcons[index % MessageList.blockIcons.length];
  }
  
  private static int menuIconFor(int index) {
    if (index < 0) {
      index = 0;
    }
    return MessageList.menuIcons[index % MessageList.menuIcons.length];
  }
  
  /**
   * Returns null for an out-of-range index, so addMessage on an empty list, which asks for index
   * -1, gets null and skips the colour comparison.
   */
  private IntRangeOption getMessage(final int index) {
    IntRangeOption option;
    if (index < 0 || index >= this.messages.size()) {
      option = null;
    }
    else {
      option = (IntRangeOption)this.messages.get(index);
    }
    return option;
  }
  
  public void addDefaultMessage(final Context context) {
    this.addEntry(new IntRangeOption(
                                 BlockDefaults.defaultMessageName(context), 
                                 R.drawable.ic_block_message_red, 
                                 R.drawable.ic_menu_message_red, 
                                 false));
  }
  
  public void readFromXml(final Context context, final XmlPullParser xmlPullParser, final StackProject stackProject) {
    // Only the name attribute is read; a missing or empty name adds nothing because addMessage
    // ignores it.
    this.addMessage(xmlPullParser.getAttributeValue(null, "name"));
  }
  
  /**
   * The colour follows the current size. If the list once held red and orange and red was removed,
   * the size is now 1 and orange is picked; orange matches the last entry, so index 2 (yellow) is
   * used instead. No duplicate-name check is made here.
   */
  public void addMessage(final String name) {
    if (name != null && !name.isEmpty()) {
      final int size = this.messages.size();
      int blockIcon = blockIconFor(size);
      int menuIcon = menuIconFor(size);
      final IntRangeOption message = this.getMessage(size - 1);
      // Skip a colour so neighbouring messages never share an icon
      if (message != null && (blockIcon == message.getMin() || menuIcon == message.getMax())) {
        blockIcon = blockIconFor(size + 1);
        menuIcon = menuIconFor(size + 1);
      }
      this.addEntry(new IntRangeOption(name, blockIcon, menuIcon));
    }
  }
  
  /**
   * Updates both the list and the map so that size, getMessages and addMessageIfAbsent agree. A
   * name already in the map is overwritten there while the list keeps both entries.
   */
  public void addEntry(final IntRangeOption message) {
    if (message != null) {
      this.messages.add(message);
      this.messageIndex.put(message.getName(), message);
    }
  }
  
  /**
   * Writes entries in list order, each as its own empty "messages" element carrying only the name;
   * icons are not saved and are recomputed by addMessage on reading.
   */
  public void writeXml(final XmlSerializer xmlSerializer) throws IOException {
    for (final IntRangeOption intRangeOption : (ArrayList<IntRangeOption>) this.messages) {
      xmlSerializer.startTag(null, "messages");
      xmlSerializer.attribute(null, "name", intRangeOption.getName());
      xmlSerializer.endTag(null, "messages");
    }
  }
  
  public int size() {
    return this.messages.size();
  }
  
  /**
   * Looks names up in the map, so matching is exact and case-sensitive.
   */
  public void addMessageIfAbsent(final String name) {
    if (name != null && this.messageIndex.get(name) == null) {
      this.addMessage(name);
    }
  }
  
  /**
   * ArrayList.remove drops the first entry equal to element, and the name key is removed from the
   * map.
   */
  public void removeEntry(final IntRangeOption element) {
    if (element != null) {
      this.messages.remove(element);
      this.messageIndex.remove(element.getName());
    }
  }
  
  /**
   * Returns the live list rather than a copy; changes made through it bypass the name map.
   */
  public ArrayList getMessages() {
    return this.messages;
  }
  
  /**
   * The two icon arrays are parallel and the same length, so one index picks a matching block and
   * menu colour.
   */
  private static final int[] blockIcons;
  private static final int[] menuIcons;
  private final ArrayList messages;
  private final HashMap messageIndex;
  
  static {
    blockIcons = new int[] { 
                 R.drawable.ic_block_message_red, 
                 R.drawable.ic_block_message_orange, 
                 R.drawable.ic_block_message_yellow, 
                 R.drawable.ic_block_message_green, 
                 R.drawable.ic_block_message_cyan, 
                 R.drawable.ic_block_message_blue, 
                 R.drawable.ic_block_message_magenta };
    menuIcons = new int[] { 
                R.drawable.ic_menu_message_red, 
                R.drawable.ic_menu_message_orange, 
                R.drawable.ic_menu_message_yellow, 
                R.drawable.ic_menu_message_green, 
                R.drawable.ic_menu_message_cyan, 
                R.drawable.ic_menu_message_blue, 
                R.drawable.ic_menu_message_magenta };
  }
  
  public MessageList() {
    this.messages = new ArrayList();
    this.messageIndex = new HashMap();
  }
}

/*
 * Holds one open stack project: its info, sounds, messages, five named data collections, gamepad
 * settings, and an ordered list of pages with one current page. One global instance is kept;
 * create and createFromInfo both replace it, resetting the project that was there. parse fills the
 * project from a pull parser, sending each known start tag to the matching part, and serialize
 * writes the parts back in a fixed order and clears the dirty flag. The Lifecycle methods walk
 * every page to validate, apply or refresh it against a controller.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.sytenia.studio.stack.dashboard.GamepadConfig;
import org.sytenia.studio.stack.model.IntRangeOption;
import org.sytenia.studio.stack.model.ResourceOption;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public final class StackProject implements Lifecycle {

  /**
   * Global current project; replaced only through setInstance, which resets the previous one
   * first.
   */
  private static StackProject instance = null;

  /**
   * After construction only setInfo replaces this, and it ignores null.
   */
  private StackInfo info;

  private final SoundCatalog sounds = new SoundCatalog();
  private final MessageList messages = new MessageList();
  private final VariableCategory variables = new VariableCategory();
  private final ListCollection lists = new ListCollection();
  private final MatrixType matrices = new MatrixType();
  private final StackCategory stacks = new StackCategory();
  private final QueueCategory queues = new QueueCategory();
  private final GamepadConfig gamepad = new GamepadConfig();

  /**
   * Insertion order is the page order used by serialize; addPage keeps entries distinct.
   */
  private final ArrayList pages = new ArrayList();
  /**
   * The five data collections as one array for countModules and getModules; sounds, messages and
   * gamepad are not in it.
   */
  private final DataCollection[] modules = {
    variables, lists, matrices, stacks, queues
  };

  /**
   * setCurrentPage accepts only null or a page already in pages.
   */
  private Page currentPage;
  /**
   * 1 by default; parse raises it to 2 when the root tag declares version 1.1.0.
   */
  private int version = 1;
  /**
   * Starts at -1, the same default parse passes to readInt for the code attribute.
   */
  private int clipCode = -1;
  /**
   * Set by markDirty and cleared only by serialize; isModified also reports pages with an active
   * item.
   */
  private boolean dirty;

  private StackProject( StackInfo info ) {
    this.info = info;
  }

  /**
   * Called by onEnter before the pages are applied again.
   */
  private void resetCollections() {
    variables.clearAllData();
    lists.clearAllData();
    matrices.clearAllData();
    stacks.clearAllData();
    queues.clearAllData();
  }

  /**
   * Builds a blank project with an unnamed StackInfo and one visible page; it becomes the global
   * instance before initialize runs.
   */
  static StackProject create( Context context ) {
    StackProject project = new StackProject( new StackInfo() );
    setInstance( project );
    project.initialize( context );
    return project;
  }

  /**
   * Installs the project as the global instance without adding any page; the caller parses content
   * into it.
   */
  static StackProject createFromInfo( StackInfo info ) {
    StackProject project = new StackProject( info );
    setInstance( project );
    return project;
  }

  /**
   * Resets the outgoing instance first, even when the same project is set again, which clears its
   * own sounds and pages.
   */
  static void setInstance( StackProject project ) {
    if( instance != null ) {
      instance.reset();
    }
    instance = project;
  }

  public static StackProject current() {
    return instance;
  }

  private void initialize( Context context ) {
    // The page is added before it is made current, since setCurrentPage rejects pages not in the
    // list.
    Page page = Page.create( context );
    addPage( page );
    setCurrentPage( page );
    messages.addDefaultMessage( context );
  }

  public void addPage( Page page ) {
    // Null and duplicates are ignored; the page receives this project through setValue before it
    // is stored.
    if( page != null && !pages.contains( page ) ) {
      page.setValue( this );
      pages.add( page );
    }
  }

  /**
   * Returns false and changes nothing for a page not in the list; null hides the previous page and
   * leaves none current.
   */
  public boolean setCurrentPage( Page page ) {
    boolean result = false;
    if( page == null || pages.contains( page ) ) {
      if( currentPage != null ) {
        currentPage.setVisible( false );
      }
      if( page != null ) {
        page.setVisible( true );
      }
      currentPage = page;
      result = true;
    }
    return result;
  }

  /**
   * Sums the sizes of the five data collections; for example, 3 variables and 2 lists with the
   * rest empty give 5.
   */
  public int countModules() {
    int result = 0;
    for( DataCollection module : modules ) {
      result += module.size();
    }
    return result;
  }

  /**
   * dirty settles it at once; otherwise pages are checked until one has an active item.
   */
  public boolean isModified() {
    boolean result = dirty;
    if( !dirty ) {
      Iterator iterator = pages.iterator();
      while( !result && iterator.hasNext() ) {
        result |= ( ( Page )iterator.next() ).hasActiveItem();
      }
    }
    return result;
  }

  public void markDirty() {
    dirty = true;
  }

  /**
   * Clears sounds and pages only; messages, the data collections and the clip code are kept.
   */
  public void reset() {
    sounds.clear();
    clearPages();
  }

  public String getPath() {
    return info.getName();
  }

  ///////////////
  // Accessors //
  ///////////////

  public int getSoundCount() {
    return sounds.size();
  }

  public ArrayList<ResourceOption> getSounds() {
    return sounds.getEntries();
  }

  public int getMessageCount() {
    return messages.size();
  }

  public ArrayList getMessages() {
    return messages.getMessages();
  }

  public int getVersion() {
    return version;
  }

  public int getClipCode() {
    return clipCode;
  }

  public StackInfo getInfo() {
    return info;
  }

  public GamepadConfig getGamepad() {
    return gamepad;
  }

  /**
   * The live list is returned, not a copy.
   */
  public ArrayList getPages() {
    return pages;
  }

  public DataCollection[] getModules() {
    return modules;
  }

  public VariableStorage getVariable( String name ) {
    return variables.getVariable( name );
  }

  public int getVariableCount() {
    return variables.size();
  }

  public ArrayList getVariables() {
    return variables.getEntries();
  }

  public ListData getList( String name ) {
    return lists.getList( name );
  }

  public int getListCount() {
    return lists.size();
  }

  public ArrayList getLists() {
    return lists.getEntries();
  }

  public Matrix getMatrix( String name ) {
    return matrices.getMatrix( name );
  }

  public int getMatrixCount() {
    return matrices.size();
  }

  public ArrayList getMatrices() {
    return matrices.getEntries();
  }

  public StackStorage getStack( String name ) {
    return stacks.getStack( name );
  }

  public int getStackCount() {
    return stacks.size();
  }

  public ArrayList getStacks() {
    return stacks.getEntries();
  }

  public QueueStorage getQueue( String name ) {
    return queues.getQueue( name );
  }

  public int getQueueCount() {
    return queues.size();
  }

  public ArrayList getQueues() {
    return queues.getEntries();
  }

  public Page getCurrentPage() {
    return currentPage;
  }

  /**
   * Null when no page is current.
   */
  public BlockContainer getCurrentContent() {
    Page page = getCurrentPage();
    return page == null ? null : page.getStage();
  }

  ///////////
  // Setup //
  ///////////

  public void setInfo( StackInfo info ) {
    // A null info is ignored and the current one is kept.
    if( info != null ) {
      this.info = info;
    }
  }

  public void setClipCode( int code ) {
    this.clipCode = code;
  }

  public void setSounds( ArrayList sounds ) {
    this.sounds.addSounds( sounds );
  }

  public void addSound( ResourceOption sound ) {
    sounds.addEntry( sound );
  }

  public void removeSound( ResourceOption sound ) {
    sounds.removeEntry( sound );
  }

  public void addMessage( String name ) {
    messages.addMessage( name );
  }

  public void addMessageIfAbsent( String name ) {
    messages.addMessageIfAbsent( name );
  }

  public void removeMessageEntry( IntRangeOption message ) {
    messages.removeEntry( message );
  }

  public void addVariableItem( IntRangeOption variable ) {
    variables.addEntry( variable );
  }

  public void createVariable( String name ) {
    variables.createEntry( name );
  }

  public void addListItem( IntRangeOption list ) {
    lists.addEntry( list );
  }

  public void createList( String name ) {
    lists.createEntry( name );
  }

  public void addMatrix( IntRangeOption matrix ) {
    matrices.addEntry( matrix );
  }

  public void createMatrix( String name ) {
    matrices.createEntry( name );
  }

  public void addStack( IntRangeOption stack ) {
    stacks.addEntry( stack );
  }

  public void createStack( String name ) {
    stacks.createEntry( name );
  }

  public void addQueue( IntRangeOption queue ) {
    queues.addEntry( queue );
  }

  public void createQueue( String name ) {
    queues.createEntry( name );
  }

  public void clearPages() {
    for( Iterator iterator = pages.iterator(); iterator.hasNext(); ) {
      ( ( Page )iterator.next() ).reset();
    }
    pages.clear();
  }

  /**
   * ProjectLoadTask calls this only after the loaded project has passed its checks.
   */
  public void startPages() {
    for( Iterator iterator = pages.iterator(); iterator.hasNext(); ) {
      ( ( Page )iterator.next() ).recalculate();
    }
  }

  ////////////
  // Parser //
  ////////////

  public void parse( Context context, XmlPullParser parser )
    throws IOException, XmlPullParserException
  {
    // Walks every event up to END_DOCUMENT and acts only on start tags, matching names ignoring
    // case; unknown tags are skipped, but their children are still visited.
    int state = parser.getEventType();
    while( state != XmlPullParser.END_DOCUMENT ) {
      if( state == XmlPullParser.START_TAG ) {
        String name = parser.getName();
        if( "StackClip".equalsIgnoreCase( name )  ) {
          // Only the exact string 1.1.0 sets version 2; any other or missing value keeps the
          // current version.
          if( "1.1.0".equals( parser.getAttributeValue( null, "version" ) ) ) {
            this.version = 2;
          }
          int clipID = XmlAttributes.readInt( parser, "code", -1 );
          setClipCode( clipID );
        } else if( "messages".equalsIgnoreCase( name ) ) {
          this.messages.readFromXml( context, parser, this );
        } else if( "variables".equalsIgnoreCase( name ) ) {
          this.variables.readFromXml( context, parser, this );
        } else if( "lists".equalsIgnoreCase( name ) ) {
          this.lists.readFromXml( context, parser, this );
        } else if( "matrices".equalsIgnoreCase( name ) ) {
          this.matrices.readFromXml( context, parser, this );
        } else if( "stacks".equalsIgnoreCase( name ) ) {
          this.stacks.readFromXml( context, parser, this );
        } else if( "queues".equalsIgnoreCase( name ) ) {
          this.queues.readFromXml( context, parser, this );
        } else if( "sounds".equalsIgnoreCase( name ) ) {
          this.sounds.readSound( context, parser, this );
        } else if( "gamepad".equalsIgnoreCase( name ) ) {
          this.gamepad.readXml( context, parser, this );
        } else if( "pages".equalsIgnoreCase( name ) ) {
          // Each pages element creates a new page, added before it is read; the last visible page
          // read becomes current.
          Page page = Page.createEmpty();
          this.addPage( page );
          page.readFromXml( context, parser, this );
          if( page.isVisible() ) {
            this.setCurrentPage( page );
          }
        }
      }
      state = parser.next();
    }
    // A project without messages gets the default message, as a new project does.
    if( messages.size() <= 0 ) {
      this.messages.addDefaultMessage( context );
    }
  }

  public void serialize( XmlSerializer serializer ) throws IOException {
    // Sections are written in a fixed order; dirty is cleared only if every write returns without
    // an exception.
    messages.writeXml( serializer );
    variables.writeXml( serializer );
    lists.writeXml( serializer );
    matrices.writeXml( serializer );
    stacks.writeXml( serializer );
    queues.writeXml( serializer );
    sounds.writeXml( serializer );
    gamepad.writeXml( serializer );
    for( Iterator iterator = pages.iterator(); iterator.hasNext(); ) {
      Page page = ( Page )iterator.next();
      page.writeXml( serializer );
    }
    dirty = false;
  }

  ///////////////
  // Lifecycle //
  ///////////////

  @Override
  public boolean canLeave( StackController controller ) {
    // &= rather than && makes every page run its validation even after one fails; the result is
    // true only if all pass, and true when there are no pages.
    boolean result = true;
    Iterator iterator = pages.iterator();
    while( iterator.hasNext() ) {
      result &= ( ( Page )iterator.next() ).validate( controller );
    }
    return result;
  }

  @Override
  public void onEnter( StackController controller ) {
    // Collections are reset first, then each page applies in list order.
    resetCollections();
    for( Iterator iterator = pages.iterator(); iterator.hasNext(); ) {
      ( ( Page )iterator.next() ).apply( controller );
    }
  }

  @Override
  public void onExit( StackController controller ) {
    StackController localController = controller;
    for( Iterator iterator = pages.iterator(); iterator.hasNext(); ) {
      ( ( Page )iterator.next() ).refresh( localController );
    }
  }
}

/*
 * Owns the app-wide service objects, building them in onCreate and exposing them through getters,
 * while initialize and shutdown manage static library state. The initialized flag lets initialize
 * run its setup once, until shutdown clears the flag. Shutdown clears listeners, resets or stops
 * every owned object and static cache, then clears the flag so initialize can run again. Only
 * onCreate creates the owned objects; initialize does not rebuild them after shutdown.
 */
package school.hamster.android.stack.application;

import android.app.Application;

import org.sytenia.android.widget.ScreenScaler;
import org.sytenia.studio.stack.BlockColors;
import org.sytenia.studio.stack.BlockDefaults;
import org.sytenia.studio.stack.BlockSelection;
import org.sytenia.studio.stack.DataCollection;
import org.sytenia.studio.stack.ListenerHolder;
import org.sytenia.studio.stack.MessageList;
import org.sytenia.studio.stack.SoundCatalog;
import org.sytenia.studio.stack.StackController;
import org.sytenia.studio.stack.StackRepository;
import org.sytenia.studio.stack.category.CategoryRegistry;
import org.sytenia.studio.stack.blocks.BlockCache;
import org.sytenia.studio.stack.chat.ChatServer;
import org.sytenia.studio.stack.devices.DeviceManager;
import org.sytenia.studio.stack.dialog.ValueHolder;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.sound.SoundEffects;
import org.sytenia.studio.stack.sound.SoundManager;
import org.sytenia.studio.stack.sound.VolumeHelper;

public final class StackApplication extends Application {
  private ValueHolder preferences;
  private EditState editState;
  private SoundManager projectManager;
  private StackRepository fileManager;
  private CategoryRegistry projectCache;
  private HardwareManager hardwareManager;
  private DeviceManager projectLoader;
  private StackController sessionManager;
  private ChatServer deviceRegistry;
  private boolean initialized;

  public void initialize() {
    if (!initialized) {
      ScreenScaler.init(this);
      BlockDefaults.init(this);
      VolumeHelper.init(this);
      BlockSelection.reset();
      initialized = true;
    }
  }

  /**
   * Every call here dereferences fields set in onCreate, so calling shutdown before onCreate
   * throws NullPointerException.
   */
  public void shutdown() {
    ListenerHolder.clearListener();
    VolumeHelper.clear();
    preferences.reset();
    editState.reset();
    projectManager.clear();
    fileManager.clear();
    projectCache.clear();
    hardwareManager.resetAll();
    projectLoader.destroy();
    sessionManager.shutdown();
    deviceRegistry.stop();
    BlockColors.clear();
    BlockDefaults.release();
    SoundEffects.releaseAll();
    BlockSelection.clear();
    BlockCache.clearCache();
    SoundCatalog.releaseLabelProviders();
    MessageList.initProviders();
    DataCollection.resetDropDowns();
    initialized = false;
  }

  /**
   * Getters return the objects built in onCreate. They are null before it runs and keep returning
   * the same, torn-down instances after shutdown.
   */
  public ValueHolder getPreferences() {
    return preferences;
  }

  public EditState getEditState() {
    return editState;
  }

  public SoundManager getProjectManager() {
    return projectManager;
  }

  public StackRepository getFileManager() {
    return fileManager;
  }

  public CategoryRegistry getProjectCache() {
    return projectCache;
  }

  public HardwareManager getHardwareManager() {
    return hardwareManager;
  }

  public DeviceManager getProjectLoader() {
    return projectLoader;
  }

  public StackController getSessionManager() {
    return sessionManager;
  }

  public ChatServer getDeviceRegistry() {
    return deviceRegistry;
  }

  public void onCreate() {
    super.onCreate();
    // Creation order matters: projectCache takes projectManager, and sessionManager takes
    // hardwareManager and projectLoader, so those are built first.
    preferences = new ValueHolder();
    editState = new EditState();
    projectManager = new SoundManager(this);
    fileManager = new StackRepository(this);
    projectCache = new CategoryRegistry(projectManager);
    hardwareManager = new HardwareManager();
    projectLoader = new DeviceManager(this);
    sessionManager = new StackController(this, hardwareManager, this.projectLoader);
    deviceRegistry = new ChatServer();
  }
}

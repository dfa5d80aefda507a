/*
 * Keeps a project's sounds as ResourceOption entries in insertion order, plus a map from name to
 * Sound, and starts with one default resource sound. The list drives writeXml and getEntries,
 * while the map answers the name check in addEntry. clear and removeEntry reset the sounds they
 * drop.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.sytenia.studio.stack.block.sound.SoundDropDownLabelProvider;
import org.sytenia.studio.stack.block.sound.SoundDropDownMenu;
import org.sytenia.studio.stack.model.ResourceOption;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import school.hamster.android.stack.R;

public final class SoundCatalog {
   /**
    * Sounds are written in the order of this list.
    */
   private final ArrayList entries = new ArrayList();
   /**
    * Maps each entry's name to its source Sound. A later entry with the same name replaces the
    * earlier mapping.
    */
   private final HashMap entriesByName;

   public SoundCatalog() {
      entriesByName = new HashMap();
      // Built with a volume value, so the default sound has mode 0 and writeXml does not write it.
      Sound defaultSound = new Sound(BlockDefaults.getDefaultName(), R.raw.right);
      ResourceOption defaultEntry = new ResourceOption("resource", defaultSound, false);
      this.putEntry(defaultEntry);
   }

   public static void releaseLabelProviders() {
      SoundDropDownLabelProvider.clearInstance();
      SoundDropDownMenu.clearInstance();
   }

   private void putEntry(ResourceOption entry) {
      // Duplicates are found by ResourceOption equality, not by name.
      if (!this.entries.contains(entry)) {
         entries.add(entry);
         entriesByName.put(entry.getName(), entry.getSource());
      }

   }

   public void readSound(Context context, XmlPullParser reader, StackProject project) {
      Sound sound = new Sound();
      sound.readXml(context, reader, project);
      this.addSound(sound);
   }

   public void addSounds(ArrayList sounds) {
      if (sounds != null) {
         Iterator iterator = sounds.iterator();

         while (iterator.hasNext()) {
            Sound sound = (Sound) iterator.next();
            ResourceOption entry = new ResourceOption(sound);
            this.putEntry(entry);
         }
      }

   }

   /**
    * Unlike addEntry, addSound and addSounds do not check the name against existing entries.
    */
   public void addSound(Sound sound) {
      if (sound != null) {
         ResourceOption entry = new ResourceOption(sound);
         this.putEntry(entry);
      }

   }

   public void addEntry(ResourceOption entry) {
      if (entry != null) {
         // An entry is refused when any sound already uses its name.
         Object existing = entriesByName.get(entry.getName());
         if (existing == null) {
            this.putEntry(entry);
         }
      }

   }

   public void writeXml(XmlSerializer serializer) throws IOException {
      Iterator iterator = entries.iterator();

      while (iterator.hasNext()) {
         ResourceOption entry = (ResourceOption) iterator.next();
         Sound sound = entry.getSource();
         sound.writeXml(serializer);
      }

   }

   /**
    * The default entry is dropped too, and nothing here adds it back.
    */
   public void clear() {
      Iterator iterator = entriesByName.values().iterator();

      while (iterator.hasNext()) {
         Sound sound = (Sound) iterator.next();
         sound.reset();
      }

      entries.clear();
      entriesByName.clear();
   }

   public void removeEntry(ResourceOption entry) {
      if (entry != null) {
         entries.remove(entry);
         // The sound is found by name, so it is whichever sound was last mapped to that name.
         Object removed = entriesByName.remove(entry.getName());
         if (removed != null) {
            Sound sound = (Sound) removed;
            sound.reset();
         }

      }
   }

   public int size() {
      return entries.size();
   }

   /**
    * Returns the live list. Changes made through it bypass the name map.
    */
   public ArrayList getEntries() {
      return this.entries;
   }
}

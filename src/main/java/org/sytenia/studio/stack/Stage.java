/*
 * The stage holds its backdrops plus the blocks handled by BlockContainer. Backdrops are read from
 * "backdrops" XML elements and written back, with the inherited content, inside a "stage" element.
 * The current backdrop is the one marked visible, which Backdrop stores as its "selected"
 * attribute.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class Stage extends BlockContainer {
   private final ArrayList backdrops = new ArrayList();
   private Backdrop currentBackdrop;

   private Stage() {
   }

   /**
    * create runs reset(context) on the new stage; createEmpty returns the stage without that step.
    */
   public static Stage create(Context context) {
      Stage stage = new Stage();
      stage.reset(context);
      return stage;
   }

   public static Stage createEmpty() {
      return new Stage();
   }

   @Override
   public void reset() {
      super.reset();
      this.clearBackdrops();
   }

   @Override
   protected void readExtra(Context context, XmlPullParser reader, StackProject project, String tagName) {
      if ("backdrops".equalsIgnoreCase(tagName)) {
         Backdrop backdrop = new Backdrop();
         // The backdrop is added, with this stage as its value, before it reads itself. A backdrop
         // read as selected becomes current, so the last selected one wins.
         this.addBackdrop(backdrop);
         backdrop.readXml(context, reader, project);
         if (backdrop.isVisible()) {
            this.setCurrentBackdrop(backdrop);
         }
      }

   }

   public void addBackdrop(Backdrop backdrop) {
      if (backdrop != null && !backdrops.contains(backdrop)) {
         backdrop.setValue(this);
         backdrops.add(backdrop);
      }

   }

   @Override
   protected void writeXml(XmlSerializer writer) throws IOException {
      Iterator iterator = backdrops.iterator();

      while (iterator.hasNext()) {
         Backdrop backdrop = (Backdrop) iterator.next();
         backdrop.writeXml(writer);
      }

      super.writeXml(writer);
   }

   public void writeStageXml(XmlSerializer serializer) throws IOException {
      serializer.startTag(null, "stage");
      if (this.isVisible()) {
         serializer.attribute(null, "selected", String.valueOf(true));
      }

      this.writeXml(serializer);
      serializer.endTag(null, "stage");
   }

   /**
    * Accepts null or a listed backdrop, hiding the previous current one and showing the new one.
    * Any other backdrop returns false and leaves the state unchanged.
    */
   public boolean setCurrentBackdrop(Backdrop backdrop) {
      boolean success = false;
      if (backdrop == null || backdrops.contains(backdrop)) {
         if (currentBackdrop != null) {
            currentBackdrop.setVisible(false);
         }

         if (backdrop != null) {
            backdrop.setVisible(true);
         }

         currentBackdrop = backdrop;
         success = true;
      }

      return success;
   }

   /**
    * Each backdrop is reset before the list is emptied, leaving no current backdrop.
    */
   public void clearBackdrops() {
      Iterator iterator = backdrops.iterator();

      while (iterator.hasNext()) {
         Backdrop backdrop = (Backdrop) iterator.next();
         backdrop.reset();
      }

      backdrops.clear();
      currentBackdrop = null;
   }
}

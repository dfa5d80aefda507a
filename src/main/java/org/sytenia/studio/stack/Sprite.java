/*
 * A sprite holds its costumes, a pose with position, orientation and scale, a z value, a rotation
 * style and player flags, plus the blocks handled by BlockContainer. readHeader and readExtra load
 * it from XML, and each costume element is added before it reads itself. writeSpriteXml writes the
 * header attributes, then the costumes, then the inherited content. The current costume is the one
 * with its visible flag set, which setCurrentCostume keeps in step.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class Sprite extends BlockContainer {
   private final ArrayList costumes;
   private final Pose pose;
   /**
    * Only orientation is copied into this second pose; x, y and scale go to pose alone.
    */
   private final Pose displayPose;
   private Costume currentCostume;
   private RotationType rotationType;
   private int z;
   private boolean canDragInPlayer;
   private boolean visible2;

   private Sprite() {
      pose = new Pose();
      costumes = new ArrayList();
      displayPose = new Pose();
      rotationType = RotationType.ALL_AROUND;
      // visible2 is the "visible" attribute. It is separate from the inherited visible state,
      // which writeSpriteXml stores as "selected".
      visible2 = true;
   }

   public static Sprite create() {
      return new Sprite();
   }

   @Override
   public void reset() {
      super.reset();
      this.clearCostumes();
   }

   /**
    * Both poses wrap the angle the same way, for example 270 is stored as -90.
    */
   public void setOrientation(float orientation) {
      pose.setOrientation(orientation);
      displayPose.setOrientation(orientation);
   }

   @Override
   protected void readExtra(Context context, XmlPullParser reader, StackProject project, String tagName) {
      if ("costumes".equalsIgnoreCase(tagName)) {
         Costume costume = new Costume();
         // The costume joins the list, with this sprite as its value, before it reads itself. A
         // costume read as visible becomes current, so with several the last one wins.
         this.addCostume(costume);
         costume.readFromXml(context, reader, project);
         if (costume.isVisible()) {
            this.setCurrentCostume(costume);
         }
      }

   }

   public void setRotationType(RotationType rotationType) {
      this.rotationType = rotationType == null ? RotationType.ALL_AROUND : rotationType;
   }

   /**
    * A costume already in the list is ignored and keeps its state.
    */
   public void addCostume(Costume costume) {
      if (costume != null && !costumes.contains(costume)) {
         costume.setValue(this);
         costumes.add(costume);
      }

   }

   @Override
   protected void readHeader(XmlPullParser reader) {
      if (reader != null) {
         this.setName(reader.getAttributeValue(null, "name"));
         this.setX(XmlAttributes.readInt(reader, "x", 0));
         this.setY(XmlAttributes.readInt(reader, "y", 0));
         z = XmlAttributes.readInt(reader, "z", 0);
         this.setOrientation(XmlAttributes.readFloat(reader, "orientation", 90.0F));
         // Scale is assigned directly with no range check, unlike x, y and orientation.
         pose.scale = XmlAttributes.readFloat(reader, "scale", 1.0F);
         // An unknown or missing rotationType label falls back to ALL_AROUND.
         this.setRotationType(RotationType.fromLabel(reader.getAttributeValue(null, "rotationType")));
         canDragInPlayer = XmlAttributes.readBoolean(reader, "canDragInPlayer", false);
         visible2 = XmlAttributes.readBoolean(reader, "visible", true);
      }

   }

   @Override
   protected void writeXml(XmlSerializer writer) throws IOException {
      Iterator iterator = costumes.iterator();

      while (iterator.hasNext()) {
         Costume costume = (Costume) iterator.next();
         costume.writeXml(writer);
      }

      super.writeXml(writer);
   }

   public void setX(int x) {
      pose.setX(x);
   }

   public void writeSpriteXml(XmlSerializer serializer) throws IOException {
      serializer.startTag(null, "sprites");
      serializer.attribute(null, "name", this.getName());
      if (this.isVisible()) {
         serializer.attribute(null, "selected", String.valueOf(true));
      }

      serializer.attribute(null, "x", String.valueOf(pose.x));
      serializer.attribute(null, "y", String.valueOf(pose.y));
      serializer.attribute(null, "z", String.valueOf(z));
      serializer.attribute(null, "orientation", String.valueOf(pose.orientation));
      serializer.attribute(null, "scale", String.valueOf(pose.scale));
      serializer.attribute(null, "rotationType", rotationType.toString());
      serializer.attribute(null, "canDragInPlayer", String.valueOf(canDragInPlayer));
      serializer.attribute(null, "visible", String.valueOf(visible2));
      this.writeXml(serializer);
      serializer.endTag(null, "sprites");
   }

   /**
    * Accepts null or a costume already in the list, hiding the old current costume and showing the
    * new one. Any other costume returns false and changes nothing.
    */
   public boolean setCurrentCostume(Costume costume) {
      boolean success = false;
      if (costume == null || costumes.contains(costume)) {
         if (currentCostume != null) {
            currentCostume.setVisible(false);
         }

         if (costume != null) {
            costume.setVisible(true);
         }

         currentCostume = costume;
         success = true;
      }

      return success;
   }

   public void setY(int y) {
      pose.setY(y);
   }

   /**
    * Each costume is reset before the list is emptied, leaving no current costume.
    */
   public void clearCostumes() {
      Iterator iterator = costumes.iterator();

      while (iterator.hasNext()) {
         Costume costume = (Costume) iterator.next();
         costume.reset();
      }

      costumes.clear();
      currentCostume = null;
   }

   public Costume getCurrentCostume() {
      return currentCostume;
   }
}

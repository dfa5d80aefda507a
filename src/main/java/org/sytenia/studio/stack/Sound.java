/*
 * Describes a sound either by sample data with a sampling rate or by a volume number, and setData
 * or setVolume switches mode between the two. Only sample-data sounds are written, as a "sounds"
 * element with name, rate and hex-encoded samples. readXml always yields a sample-data sound.
 */
package org.sytenia.studio.stack;

import android.content.Context;

import java.io.IOException;

import org.sytenia.studio.stack.util.HexUtil;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public final class Sound extends NamedItem {
   // 1 when the sound holds sample data, 0 otherwise
   private int mode;
   private int volume;
   private int samplingRate;
   private boolean muted;
   private short[] data;

   public Sound() {
   }

   public Sound(String name) {
      super(name);
   }

   /**
    * Goes through setVolume, so a sound built this way has mode 0 and writeXml skips it.
    */
   public Sound(String name, int volume) {
      super(name);
      this.setVolume(volume);
   }

   public void reset() {
   }

   public void setVolume(int volume) {
      mode = 0;
      this.volume = volume;
   }

   public void readXml(Context context, XmlPullParser parser, StackProject project) {
      this.setName(parser.getAttributeValue(null, "name"));
      this.samplingRate = XmlAttributes.readInt(parser, "samplingRate", 0);
      // If readShortArray gives null, setData stores an empty array. In both cases the sound ends
      // in mode 1.
      this.setData(XmlAttributes.readShortArray(parser, "value"));
   }

   public void writeXml(XmlSerializer writer) throws IOException {
      if (mode == 1) {
         writer.startTag(null, "sounds");
         writer.attribute(null, "name", this.getName());
         writer.attribute(null, "samplingRate", String.valueOf(samplingRate));
         if (data != null) {
            writer.attribute(null, "value", HexUtil.shortsToHex(data, true));
         }

         writer.endTag(null, "sounds");
      }

   }

   public void setMuted(boolean muted) {
      this.muted = muted;
   }

   /**
    * Null becomes an empty array, so data is never null after this call. A non-null array is
    * stored as passed, not copied.
    */
   public void setData(short[] data) {
      mode = 1;
      this.data = data == null ? new short[0] : data;
   }

   public int getMode() {
      return mode;
   }

   public void setSamplingRate(int samplingRate) {
      this.samplingRate = samplingRate;
   }

   public int getVolume() {
      return volume;
   }

   public int getSamplingRate() {
      return samplingRate;
   }

   public short[] getData() {
      return data;
   }

   public boolean isMuted() {
      return muted;
   }
}

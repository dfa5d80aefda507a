/*
 * Saves a project on a background thread into its own folder under the projects directory. On
 * completion it passes the saved project, or null on any failure, to a listener. Arguments come in
 * a fixed order: project, name, then thumbnail bytes. The XML is wrapped in an XMI root and a
 * StackClip element tagged with the current hardware, and the project writes its body through
 * serialize. When the name matches the project's stored path, the same folder is overwritten and
 * the existing info is kept; otherwise fresh info is attached.
 */
package org.sytenia.studio.stack;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Xml;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.sytenia.studio.stack.hardware.HardwareItem;
import org.sytenia.studio.stack.hardware.HardwareManager;
import org.sytenia.studio.stack.util.StorageDirs;
import org.xmlpull.v1.XmlSerializer;

@SuppressWarnings({"unchecked", "rawtypes"})
final class SaveStackTask extends AsyncTask {
   // Only a weak reference is kept, so the running task does not keep the context alive.
   private WeakReference contextRef;
   private ProjectSaveListener listener;

   SaveStackTask(Context context, ProjectSaveListener listener) {
      storeContext(context);
      this.listener = listener;
   }

   // The application context is preferred. The given context is kept only when
   // getApplicationContext returns null, and a null context leaves the reference null, so saving
   // then does nothing.
   private void storeContext(Context context) {
      if (context == null) {
         contextRef = null;
      } else {
         Context context2 = context.getApplicationContext();
         if (context2 == null) {
            contextRef = new WeakReference(context);
         } else {
            contextRef = new WeakReference(context2);
         }
      }
   }

   private Context getContext() {
      return contextRef == null ? null : (Context) contextRef.get();
   }

   // On success, returns the project with its info updated. Returns null if the context is gone,
   // the projects directory is unavailable, the name is null or empty, or any step throws.
   protected StackProject saveStack(Object... args) {
      StackProject projectResult = null;
      Context context = getContext();
      if (context != null) {
         File file = StorageDirs.getProjectsDir(context);
         if (file != null) {
            try {
               // A wrong argument type or too few arguments throws here and ends in the outer
               // catch, which gives null.
               StackProject project = (StackProject) args[0];
               String projectName = (String) args[1];
               byte[] projectThumbnail = (byte[]) args[2];
               if (project != null && projectName != null && projectName.length() > 0) {
                  boolean updateSameNameProject = false;
                  String projectPath = project.getPath();
                  // True only when the path is non-empty and equal to the new name; otherwise the
                  // save creates or fills the folder for the new name.
                  if (projectName.equals(projectPath) && projectPath != null && projectPath.length() > 0) {
                     updateSameNameProject = true;
                  }

                  // Empties the old directory first so stale files, such as an old thumbnail, do
                  // not survive the overwrite. main.sc is kept until the new one replaces it. Only
                  // direct children are deleted, and File.delete fails on a non-empty subdirectory.
                  if (updateSameNameProject) {
                     String previousProjectPathEncoded = URLEncoder.encode(projectPath, "UTF-8");
                     File previousProjectDir = new File(file, previousProjectPathEncoded);
                     if (previousProjectDir.exists()) {
                        File[] files = previousProjectDir.listFiles();
                        if (files != null) {
                           for (File child : files) {
                              if (child.exists() && !child.getName().equals("main.sc")) {
                                 child.delete();
                              }
                           }
                        }
                     }
                  }

                  // URLEncoder makes the name usable as a folder name, for example "My Game"
                  // becomes "My+Game".
                  String projectNameEncoded = URLEncoder.encode(projectName, "UTF-8");
                  File projectDir = new File(file, projectNameEncoded);
                  // A .nomedia file in a new folder makes the Android media scanner skip it.
                  // Failing to create it does not stop the save.
                  if (!projectDir.exists()) {
                     projectDir.mkdirs();
                     try {
                        File mediaSetDirective = new File(projectDir, ".nomedia");
                        mediaSetDirective.createNewFile();
                     } catch (IOException ignored) {
                     }
                  }
                  File xmlFile = new File(projectDir, "main.sc");
                  File xmlTempFile = new File(projectDir, "main.sc.tmp");
                  // An empty main.sc is made if missing. If a new project's save fails, it is
                  // deleted again.
                  if (!xmlFile.exists()) {
                     xmlFile.createNewFile();
                  }

                  OutputStream thumbnailStream = null;
                  BufferedWriter writer = null;
                  File thumbnailFile = null;

                  try {
                     XmlSerializer serializer = Xml.newSerializer();

                     // Serializers without indentation support throw here, and the output is then
                     // written unindented.
                     try {
                        serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
                     } catch (Exception ignored) {
                     }

                     // The XML goes to a temporary file that replaces main.sc only once it is
                     // fully written.
                     writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(xmlTempFile), "UTF-8"));
                     serializer.setOutput(writer);
                     serializer.startDocument("UTF-8", null);
                     serializer.setPrefix("xmi", "http://www.omg.org/XMI");
                     serializer.setPrefix("xsi", "http://www.w3.org/2001/XMLSchema-instance");
                     serializer.setPrefix("org.sytenia.studio.stack", "http://www.roboidstudio.org/model/stack");
                     serializer.startTag("http://www.omg.org/XMI", "XMI");
                     serializer.attribute("http://www.omg.org/XMI", "version", "2.0");
                     serializer.startTag("http://www.roboidstudio.org/model/stack", "StackClip");
                     serializer.attribute(null, "version", "1.1.0");
                     // With no current hardware, StackClip is written without the id and code
                     // attributes.
                     HardwareItem hw = HardwareManager.getCurrent();
                     if (hw != null) {
                        serializer.attribute(null, "id", hw.getName());
                        serializer.attribute(null, "code", Integer.toString(hw.getType()));
                     }

                     project.serialize(serializer);
                     serializer.endTag("http://www.roboidstudio.org/model/stack", "StackClip");
                     serializer.endTag("http://www.omg.org/XMI", "XMI");
                     serializer.endDocument();
                     serializer.flush();
                     // Closing before the rename pushes every buffered byte into the temporary
                     // file. The later close in finally then has no effect.
                     writer.close();
                     // A failed rename becomes an IOException, so it takes the same cleanup path
                     // as a write error.
                     if (!xmlTempFile.renameTo(xmlFile)) {
                        throw new IOException("Could not replace main.sc");
                     }
                     // The thumbnail is written after main.sc has been replaced. If this write
                     // fails, main.sc already holds the new XML and is removed only for a new
                     // project.
                     if (projectThumbnail != null) {
                        thumbnailFile = new File(projectDir, "thumbnail.png");
                        thumbnailStream = new FileOutputStream(thumbnailFile);
                        thumbnailStream.write(projectThumbnail);
                        thumbnailStream.flush();
                     }

                     StackInfo info;
                     // A same-name save keeps the existing info object, renames it and marks it
                     // selected. Any other save attaches a new StackInfo in place of the old one.
                     if (updateSameNameProject) {
                        info = project.getInfo();
                        info.setName(projectName);
                        info.setSelected(true);
                     } else {
                        info = new StackInfo(projectName);
                        project.setInfo(info);
                     }

                     // The stored path is the absolute folder path, for example ending in My+Game,
                     // not the plain name.
                     info.setPath(projectDir.getAbsolutePath());
                     projectResult = project;
                  } catch (IOException ioEx) {
                     projectResult = null;
                     if (xmlTempFile.exists()) {
                        xmlTempFile.delete();
                     }

                     if (!updateSameNameProject && xmlFile.exists()) {
                        xmlFile.delete();
                     }

                     if (thumbnailFile != null && thumbnailFile.exists()) {
                        thumbnailFile.delete();
                     }
                  } finally {
                     if (writer != null) {
                        try {
                           writer.close();
                        } catch (IOException ignored) {
                        }
                     }

                     if (thumbnailStream != null) {
                        try {
                           thumbnailStream.close();
                        } catch (IOException ignored) {
                        }
                     }
                  }
               }
            } catch (Exception ignored) {
            }
         }
      }

      return projectResult;
   }

   // The task still runs to the end, but its result is no longer passed on.
   void detachListener() {
      listener = null;
   }

   // Called through onPostExecute on the main thread. A null result means the save failed.
   protected void deliverResult(StackProject result) {
      if (listener != null) {
         listener.onProjectSaved(result);
      }
   }

   @Override
   protected Object doInBackground(Object[] args) {
      return this.saveStack(args);
   }

   @Override
   protected void onPostExecute(Object result) {
      this.deliverResult((StackProject) result);
   }
}

package COM.ellelia.util.CF;

import COM.ellelia.util.GOptionPane;
import COM.ellelia.util.UZip;
import COM.ellelia.util.Util;

import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.JOptionPane;

/**
 * One search root, classified by its path as a single .class file, a single .jsp file, a directory
 * or a zip-suffixed archive. It is walked like an enumeration that yields ClassFile, JspFile,
 * archive entries or nested SearchItem objects.
 */
class SearchItem
{
   SearchItem(String path, Frame frame)
   throws InvalidSearchItemException
   {
      this.frame = frame;

      _path      = path;

      // Suffix tests ignore case and run before the directory test, so a directory whose name ends
      // in ".class" is treated as a class file.
      String _pathLc = _path.toLowerCase();
      if (_pathLc.endsWith(".class")) {
         _type = TYPE_CLASS;
      } else
      if (_pathLc.endsWith(".jsp")) {
         _type = TYPE_JSP;
      } else
      if (new File(_path).isDirectory()) {
         _type      = TYPE_DIR;
         // File.list returns null if the directory cannot be read; nextElement0 then yields
         // nothing.
         dirFiles   = new File(path).list();
         // The trailing separator lets child names be joined by plain concatenation.
         if (!_path.endsWith(File.separator)) {
            _path += File.separator;
         }
         dirIndex   = 0;
      } else
      if (!UZip.pathHasZipSuffix(_pathLc)) {
         if (!new File(_path).exists()) {
            throw new InvalidSearchItemException("No such file or directory");
         }
         if (_pathLc.indexOf('.') != -1) {
            throw new InvalidSearchItemException("Not a jar, zip, war, class or directory");
         }

         // An existing path with no dot that is not a directory fails without a message.
         throw new InvalidSearchItemException();
      } else {
         try {
            _type = TYPE_ZIP;
            zipEntry = new ClasspathEntryZip(new File(_path));
            zipEntries = zipEntry.getClassFiles();
         }
         catch (RuntimeException ex) {
            throw new InvalidSearchItemException(ex.getMessage());
         }
      }
   }

    String getPath() { return _path; }

   /**
    * Reads one item ahead and caches it, so repeated calls do not advance. nextElement returns
    * null unless this returned true first.
    */
   public boolean hasMoreElements()
   throws ClassFinderCancelledException
   {
      if (nextItem == null) {
         nextItem = nextElement0();
      }
      return nextItem != null;
   }

   public Object nextElement() {
      Object result = nextItem;
      // Clearing the cache makes the next hasMoreElements fetch a new item.
      nextItem = null;
      return result;
   }

   private Object nextElement0()
   throws ClassFinderCancelledException
   {
      switch (_type) {
         case TYPE_CLASS:
            // A class or JSP item yields at most one element. The flag is set before parsing, so a
            // failed parse is not retried.
            if (classFileRead) {
                return null;
            }
            try {
               classFileRead = true;
               return new ClassFile(_path);
            } catch (InvalidClassFileException ex) {
               confirmError(ex.getMessage());
            } catch (IOException ex) {
               if (Util.isDevelopment()) {
                  ex.printStackTrace();
               }
            } catch (RuntimeException ex) {
               if (Util.isDevelopment()) {
                  ex.printStackTrace();
               }
            }
            return null;

         case TYPE_JSP:
            if (classFileRead) {
                return null;
            }
            classFileRead = true;
            return new JspFile(_path);

         case TYPE_ZIP:
            if (zipEntries.hasMoreElements()) {
                return zipEntries.nextElement();
            }
            return null;
         case TYPE_DIR:
            if (dirFiles == null) {
               return null;
            }
            // dirIndex advances before parsing, so a bad entry is never revisited. Subdirectories
            // and archives come back as nested SearchItem objects rather than being expanded here.
            // Entries that are not valid search items are skipped silently.
            while (dirIndex < dirFiles.length) {
               String candidate   = _path + dirFiles[dirIndex++];
               String candidateLc = candidate.toLowerCase();
               if (candidateLc.endsWith(".class")) {
                  try {
                     return new ClassFile(candidate);
                  } catch (InvalidClassFileException ex) {
                     confirmError(ex.getMessage());
                  } catch (IOException ex) {
                     if (Util.isDevelopment()) {
                        ex.printStackTrace();
                     }
                  } catch (RuntimeException ex) {
                     if (Util.isDevelopment()) {
                        ex.printStackTrace();
                     }
                  }
               } else
               if (candidateLc.endsWith(".jsp")) {
                  return new JspFile(candidate);
               } else {
                  try {
                     return new SearchItem(candidate, frame);
                  } catch (InvalidSearchItemException ex) {
                     continue;
                  }
               }
            }
            return null;
         default:
            Util.NYI();
            return null;
      }
   }

   /**
    * Cancel throws. Continue is remembered for this exact message, so the same error is not asked
    * about again until resetContinuesGiven.
    */
   private void confirmError(String message) throws ClassFinderCancelledException
   {
      if (continuesGiven.contains(message)) {
          return;
      }

      String[] options = new String [] { "Continue", "Cancel" };

      int response;
         response =
            GOptionPane.showOptionDialog(frame, message,
                                         "Select an Option",
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.QUESTION_MESSAGE, null,
                                         options, options[0]);
      // closing the dialog counts as cancel
      if (response == -1) {
          response = 1;
      }
      if (response == 0) {
         continuesGiven.add(message);
      }

      switch (response) {
      case 0:
          break;
      case 1:
          throw new ClassFinderCancelledException(message);
      default:
          Util.NYI(Integer.toString(response));
          break;
      }
   }

    static void resetContinuesGiven() {
        continuesGiven = new HashSet();
    }

   /**
    * Static, so remembered answers are shared by every SearchItem.
    */
   private static HashSet continuesGiven = new HashSet();
   private Object nextItem;
   private int _type;
   private String _path;
   private Frame frame;
   private final static int TYPE_CLASS = 1;
   private boolean classFileRead = false;
   private final static int TYPE_ZIP = 2;
   private ClasspathEntry zipEntry;
   private Enumeration zipEntries;
   private final static int TYPE_DIR = 3;
   private String[] dirFiles;
   private int dirIndex;
   private final static int TYPE_JSP = 4;
}

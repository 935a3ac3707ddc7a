package telvilia.awt;

import telvilia.FileUtility;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * Static helper methods for positioning windows and building titles.
 */
public final class WindowUtility
{
   /**
    * Move the window so it is centered in the parent window.  If either the
    * window's centered left or top is off the screen, then just display with
    * that side hard up on the screen's side.
    *
    * @param windParent associated parent window, or null for the screen.
    * @param wind window moved to the center of windParent, or of the screen
    *    if windParent is null.
    */
   public static void center(Window windParent, Window wind)
   {
      // Without a parent, the whole screen at 0,0 acts as the parent.
      Dimension dParentSize = Toolkit.getDefaultToolkit().getScreenSize();
      Point pParentLocation = new Point(0, 0);
      if (windParent != null)
      {
         dParentSize = windParent.getSize();
         pParentLocation = windParent.getLocation();
      }
      Dimension dwindSize = wind.getSize();
      // Keep the window's top left corner on the screen.
      int iX = Math.max(0, pParentLocation.x + (dParentSize.width - dwindSize.width) / 2);
      int iY = Math.max(0, pParentLocation.y + (dParentSize.height - dwindSize.height) / 2);
      wind.setLocation(iX, iY);
   }

   /**
    * See the center method for a description of this method.
    *
    * @param wind window moved to the center of the screen.
    */
   public static void center(Window wind)
   { center(null, wind);}

   /**
    * Enlarge a window by its insets and shift its components by the insets.
    *
    * @param wind window to be resized.
    */
   public static void resizeForInsets(Window wind)
   {
      Dimension size = wind.getSize();
      Insets insets = wind.getInsets();
      // The window grows by its insets so the area inside the border keeps the old size. Insets
      // are zero until the window is displayable. Call this only once, since each call adds the
      // insets again.
      wind.setSize(insets.left + insets.right + size.width,
                    insets.top + insets.bottom + size.height);
      Component components[] = wind.getComponents();
      for (int i = 0; i < components.length; i++)
      {
         Point p = components[i].getLocation();
         // Components placed relative to the outer corner are moved clear of the border and title
         // bar.
         p.translate(insets.left, insets.top);
         components[i].setLocation(p);
      }
   }

   /**
    * Creates an absolute path to a file in the current user's My Documents.
    * A backslash is added before the directory if it does not begin with one.
    *
    * @param strDirectory directory followed by the filename.
    */
   public static String getMyDocumentsPath(String strDirectory)
   {
      String strReturn = getMyDocumentsPath();
      // Uses a backslash separator. A directory that already begins with one gets no second
      // backslash.
      if (!strDirectory.startsWith("\\"))
         strReturn += "\\";
      return strReturn + strDirectory;
   }

   /**
    * Returns the path to the current user's My Documents.
    */
   public static String getMyDocumentsPath()
   {
      return FileUtility.stripSeparator(FileUtility.getMyDocumentsDirectoryPath());
   }

   /**
    * Constructs a title string out of the program information strings.
    *
    * @param strModule the program's module name.
    * @param strVersion textual, easy-to-read version number.
    * @param strFilename name of the file being displayed.
    */
   public static String constructTitle(String strModule, String strVersion,
                                       String strFilename)
   { return constructTitle(strModule, strVersion) + " - " + strFilename; }

   /**
    * Example: Viewer and 1.2 give "Viewer 1.2", and with the file name a.txt, "Viewer 1.2 -
    * a.txt".
    */
   public static String constructTitle(String strModule, String strVersion)
   { return strModule + " " + strVersion;}

   /**
    * Constructs a version string out of the version number.
    *
    * @param strVersion textual, easy-to-read version number.
    */
   public static String constructVersion(String strVersion)
   { return "Version " + strVersion;}

}

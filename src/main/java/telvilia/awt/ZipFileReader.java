package telvilia.awt;

import java.awt.Frame;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Use this subclass for reading a text file line by line out of a zip (or
 * jar) file, which may be a local file or an http URL.
 */
public class ZipFileReader extends ZipInputStream
{

   /**
    * The buffer, count and position persist between readLine calls, so bytes read past one line
    * serve the next.
    */
   private byte[] buffer = new byte[4096];

   // Two support variable for parsing the bytes.
   private int iBytesRead; // Number of bytes in the buffer.
   private int iPointer;   // pointer for moving through the buffer chunk.

   AssureBox ab = null;
   Frame parentFrame = null;

   // The constructors with an entry filename position the stream at that
   // entry in the zip file.
   public ZipFileReader(String strZipFilename)
   throws Exception
   { super(getDataInputStream(strZipFilename)); }

   public ZipFileReader(Frame parentFrame, String strZipFilename,
                         String strEntryFilename)
   throws Exception
   { 
      // The stream is opened before this object exists, so a failed entry search closes it before
      // the exception is passed on.
      super(getDataInputStream(strZipFilename));
      this.parentFrame = parentFrame;
      try { findEntryFile(strEntryFilename); }
      catch (Exception e) { close(); throw e; }
   }

   public ZipFileReader(String strZipFilename, String strEntryFilename)
   throws Exception
   { this(null, strZipFilename, strEntryFilename); }

   private static DataInputStream getDataInputStream(String strZipFile)
   throws Exception
   {
      DataInputStream dis = null;
      if (strZipFile.startsWith("http://"))
      {
         URL u = new URL(strZipFile);
         URLConnection uCon = u.openConnection();
         dis = new DataInputStream(uCon.getInputStream());
      }
      else
         dis = new DataInputStream(new FileInputStream(strZipFile));
      return dis;
   }

   // Position the input stream at the named entry file.
   private void findEntryFile(String strFilename)
   throws Exception
   {
      ZipEntry entry;
      while (true)
      {
         entry = getNextEntry();
         if (entry == null)
            throw new IOException("File not found: " + strFilename);
         // ZipEntry.toString gives the entry name with its path, which is matched ignoring case.
         if (strFilename.equalsIgnoreCase(entry.toString()))
            break;
      }
      // getSize can be -1 when the size is not known before the entry's data is read.
      long lLength = entry.getSize();
      // ab is created whenever parentFrame is set here, which readLine relies on.
      if (parentFrame != null)
         ab = new AssureBox(parentFrame, "Loading Lecture File", lLength);
   }

   @Override
   public ZipEntry getNextEntry()
   throws IOException
   {
      // Drop bytes left from the previous entry so they aren't returned as part of the next one.
      iBytesRead = 0;
      iPointer = 0;
      return super.getNextEntry();
   }

   // iBytesRead and iPointer are class variables, so the buffer carries over
   // between calls.
   // A line is returned whenever a newline character is found; carriage
   // returns are dropped.
   // If the end-of-file has been reached with no characters for a new line,
   // then return null.  If end-of-file has been reached within a line,
   // then return the short line.
   public String readLine()
   throws Exception
   {
      StringBuffer sb = new StringBuffer();
      while (iBytesRead >= 0)
      {
         while (iPointer < iBytesRead)
         {
            if (parentFrame != null)
               ab.addIterations(1);
            // Each byte becomes one character from 0 to 255; multi-byte encodings are not decoded.
            char charTest = (char)(buffer[iPointer++] & 0xFF);
            if (charTest == '\n')
               return sb.toString();
            else if (charTest != '\r')
               sb.append(charTest);
         }
         // Reads decompressed bytes of the current entry only, and returns -1 at its end.
         iBytesRead = super.read(buffer);
         iPointer = 0;
         if (iBytesRead < 0 && sb.length() > 0)
            return sb.toString();
      }
      if (parentFrame != null)
         ab.dispose();
      return null;
   }
}

package telvilia.awt;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Properties;
import java.util.Vector;

/* TextAreaAndFilePrint
 * Use this module to simplify and standardize building a window for displaying
 * output text to the programmer for the purpose of either writing it out to a
 * file or sending it to the printer.  This allows the user to check the
 * results of an operation before sending it to physical media.
 */
public class TextAreaAndFilePrint
{
   // Major variables.
   Frame parentFrame;         // The Frame behind the TextArea ta.
   TextArea ta;               // Displays output for before it is written out
                              // and then after the printout or file operation.
   String strTextArea;        // Temporary output string from ta.
   /**
    * Counts only lines that end with a newline; the output loops write lines up to this count, so
    * text after the last counted newline is never written.
    */
   int iTextAreaLinesTotal = 0;// The total lines in ta.
   /**
    * Character offset into strTextArea. It skips the header text appended by newHeader, since
    * headers are printed from strHeader at the top of each page instead.
    */
   int iTextAreaBegin;        // ta's character position of the next line to output.
   String strLine;            // Line from strTextArea being examined.
   String strFileName;        // File's name.
   String strFileNameOutput = null;// Output file's name.
   boolean bFirstPage;        // True for the first page output, and false for
                              // the second and later pages.
   int iFileLineNumber = 0;   // The line on the current output page.
   int iFileLinesPerPage = 55;// The number of lines allowed in one file page.
   String[] strHeader;        // Header array each page of output.
   int iHeaderLines = 0;      // Number of lines to be printed at the top of each page.
   /**
    * Holds int[2] pairs of first line and end line, end exclusive, as line indexes into the text
    * area, in the order the blocks were ended.
    */
   Vector vec = new Vector(); // Vector of blocks of iBlock elements.
      int[] iBlock = new int[2]; // current block pointers.
   // These variables are for maintaining the printer output.
   boolean bPrinterVersusFile; // To print or to file, that is the question.
   PrintWriter pw;            // Print writer for the file.
   PrintJob pj;               // Print job.
   Graphics pg;               // Graphics context for the printer.
   Font pf;                   // Printer's font.
   // Printer properties are shared by all instances for the duration of the
   // program's run.
   static Properties printProperties = new Properties();
   // The following are for the printer.  Margins are in inches.
   double dLeftMargin = 1.25;   // Left margin of printout.
   double dTopMargin = 1.0;     // Top margin of printout.
   int iPointsFontSize = 10;    // Font height to be printed.
   int iDotsPerInch;            // Dots per inch.
   int iDotsPerLine;            // Dots per line for six lines per inch printing.
   int iDotLeftMargin;          // Printed column of left margin.
   int iDotTopMargin;           // Printed line of top margin.
   int iDotLine = 0;             // Current line to print next.

   // The class constructor receives the parameters and sets defaults.
   public TextAreaAndFilePrint(Frame parentFrame, TextArea ta, String strFileName)
   {
      this(parentFrame, ta);
      this.strFileName = strFileName;
   }

   public TextAreaAndFilePrint(Frame parentFrame, TextArea ta)
   {
      this.parentFrame = parentFrame;
      this.ta = ta;
      strFileName = null;
      newPage();
   }

   /**
    * Prepare for the next output page to the text area.
    */
   public void newPage()
   {
      clearTextArea();
      // Marking the page as full makes the first written line open a page and print the header.
      iFileLineNumber = iFileLinesPerPage;
      iTextAreaBegin = 0;
   }

   /**
    * Clear the text area and all the accumulated text blocks.
    */
   public void clearTextArea()
   {
      ta.setText("");
      iTextAreaLinesTotal = 0;
      vec.removeAllElements();
   }

   /**
    * Set the header for the next output.
    */
   public void newHeader()
   {
      newHeader(null);
   }
   /**
    * Call this right after newPage, before any other text, so the characters skipped here are
    * exactly the header lines.
    */
   public void newHeader(String[] strHeader)
   {
      this.strHeader = strHeader;
      iHeaderLines = 0;
      if (strHeader != null)
         iHeaderLines = strHeader.length;
      for (int i = 0; i < iHeaderLines; i++)
      {
         ta.append(strHeader[i] + "\n");
         iTextAreaLinesTotal++;
         iTextAreaBegin += strHeader[i].length() + 1;
      }
   }

   /**
    * Add an already built string to the text area for output.  The string
    * should end with a return if it is a line.
    *
    * @param str input string.
    */
   public void append(String str)
   {
      // Only a trailing newline is counted. A newline inside str would put the line count behind
      // the text, and output would stop short.
      ta.append(str);
      if (str.endsWith("\n"))
         iTextAreaLinesTotal++;
   }

   /**
    * Add a string to the text area for output as a line.
    *
    * @param str input string.
    */
   public void println(String str)
   {
      ta.append(str + "\n");
      iTextAreaLinesTotal++;
   }

   /**
    * Add an empty line to the text area for output.
    */
   public void println()
   {
      ta.append("\n");
      iTextAreaLinesTotal++;
   }

   /**
    * End the current block of lines and begin a new text block.
    */
   public void blockEndAndBegin()
   {
      blockEnd();
      blockBegin();
   }

   /**
    * Begin a block of text.  The end will be posted with blockEnd.
    */
   public void blockBegin()
   {
      iBlock[0] = iTextAreaLinesTotal;
   }

   /**
    * End a block of text.  The beginning was posted with blockBegin.
    */
   public void blockEnd()
   {
      iBlock[1] = iTextAreaLinesTotal;
      vec.addElement(iBlock);
      // A new array is needed because the vector keeps this one; reusing it would make every
      // stored block the same.
      iBlock = new int[2];
   }

   /**
    * Send all the output parts accumulated in the TextArea to the printer
    * with paging.
    */
   public void printTextArea()
   {
      bPrinterVersusFile = true;
      printOrFileTextArea();
   }


   /**
    * Send all the output parts accumulated in the TextArea to the output
    * file with paging.
    */
   public void fileTextArea()
   {
      bPrinterVersusFile = false;
      printOrFileTextArea();
   }

   /**
    * Send all the output parts accumulated in the TextArea to either the
    * printer or the output file with paging.
    */
   private void printOrFileTextArea()
   {
      strTextArea = ta.getText();
      if (strTextArea == null) return;
      if (strTextArea.length() <= 0) return;
      if (bPrinterVersusFile)
      {
         // Initialize the print job and font the first time through.
         // pj is used to determine whether or not to do it.
         if (pj == null)
         {
            Toolkit tk = parentFrame.getToolkit();
            // printProperties is shared by all instances.
            synchronized (printProperties)
            {
               // getPrintJob shows the print dialog and may update the shared properties with the
               // user's choices, so access to them is serialized.
               pj = tk.getPrintJob(parentFrame, "PrintJob", printProperties);
            }
            // A null job means the dialog was cancelled. Nothing is printed, and the next call
            // asks again.
            if (pj == null) return;
            bFirstPage = true;   // a new print job begins with its first page
            pf = new Font("Monospaced", Font.PLAIN, iPointsFontSize);
            iDotsPerInch = pj.getPageResolution();
            iDotLeftMargin = (int)(dLeftMargin * iDotsPerInch);
            iDotTopMargin = (int)(dTopMargin * iDotsPerInch);
            iDotsPerLine = iDotsPerInch / 6;   // 6 LPI printing.
         }
      }
      else if (strFileNameOutput == null)
      {
         openOutputFile();
         // openOutputFile leaves the name null when the user declines to overwrite or the file
         // can't be opened.
         if (strFileNameOutput == null) return;
         bFirstPage = true;
      }
      // Header lines are the first lines of the text area and are skipped here.
      int jLineBegin = iHeaderLines;
      for (int i = 0; i < vec.size(); i++)
      {
         iBlock = (int[])vec.elementAt(i);
         // Do the loose output lines between blocks.
         for (int j = jLineBegin; j < iBlock[0]; j++)
         {
            writeNextLine();
         }
         // Start at a new page if there are not enough lines available for
         // the block.
         if (iFileLineNumber + iBlock[1] - iBlock[0] >= iFileLinesPerPage)
            iFileLineNumber = iFileLinesPerPage;
         // Do the next block.
         for (int j = iBlock[0]; j < iBlock[1]; j++)
         {
            writeNextLine();
         }
         jLineBegin = iBlock[1];
      }
      // Do the last of the loose output lines.
      for (int j = jLineBegin; j < iTextAreaLinesTotal; j++)
      {
         writeNextLine();
      }
   }

   // Writes the next line of the text area, starting a new page with its
   // header when the current page is full.  Blank lines are dropped at the
   // top of a page.
   private void writeNextLine()
   {
      // indexOf is relative to the remaining text, so iTextAreaBegin is added back. Each counted
      // line ends with a newline, so one is always found.
      int iTextAreaEnd = strTextArea.substring(iTextAreaBegin, strTextArea.length()).indexOf("\n") + iTextAreaBegin;
      if (iTextAreaEnd == iTextAreaBegin)
      {
         // A blank line on a full page is dropped, so blank lines never open a page or appear
         // right after a header.
         if (iFileLineNumber < iFileLinesPerPage)
         {
            printString();
            iFileLineNumber++;
         }
      }
      else
      {
         if (iFileLineNumber >= iFileLinesPerPage)
         {
            // The first page has nothing to end. Later pages end with a dispose, which sends the
            // page, or with a form feed in the file.
            if (!bFirstPage)
            {
               if (bPrinterVersusFile)
                  pg.dispose();
               else
                  pw.print('\f');
            }
            else
               bFirstPage = false;
            if (bPrinterVersusFile)
            {
               pg = pj.getGraphics();
               pg.setFont(pf);
               pg.setColor(Color.black);
               // printString advances before drawing, so the first baseline falls one line below
               // the top margin: 84 dots at 72 dots per inch.
               iDotLine = iDotTopMargin;
            }
            iFileLineNumber = 0;
            for (int i = 0; i < iHeaderLines; i++)
            {
               printString(strHeader[i]);
               iFileLineNumber++;
            }
         }
         printString(strTextArea.substring(iTextAreaBegin, iTextAreaEnd));
         iFileLineNumber++;
      }
      // Step past the newline.
      iTextAreaBegin = iTextAreaEnd + 1;
   }


   // This private method prints a line with a string.
   private void printString(String str)
   {
      if (bPrinterVersusFile)
      {
         // drawString places the baseline at the y value, so the line is advanced first to keep
         // the text below the previous line.
         iDotLine += iDotsPerLine;
         pg.drawString(str, iDotLeftMargin, iDotLine);
      }
      else
         pw.println(str);
   }


   // This private method prints a blank line.
   private void printString()
   {
      if (bPrinterVersusFile)
      {
         iDotLine += iDotsPerLine;
         // A blank line only advances the print position.
      }
      else
         pw.println();
   }

   /**
    * End the print job or close the output file.
    */
   public void close()
   {
      if (bPrinterVersusFile)
      {
         if (pg != null)
            pg.dispose();
         if (pj != null)
            pj.end();
         // Clearing pj makes the next printTextArea start a new job with a new dialog.
         pj = null;   // an ended print job can't be printed again
      }
      else
      {
         if (strFileNameOutput == null) return;
         try
         {
            pw.close();
            // Clearing the name makes the next fileTextArea derive it again and ask before
            // overwriting the file just written.
            strFileNameOutput = null;
         }
         catch(Exception exc)
         { ta.append(exc.toString()); }
      }
   }

   /**
    * Needs strFileName, which only the three-argument constructor sets. Example: report.dat and
    * report both become report.txt.
    */
   private void openOutputFile()
   {
      // Make a filename to save the results with (.txt)
      int iPeriod = strFileName.lastIndexOf(".");
      if (iPeriod < 0)
         strFileNameOutput = strFileName + ".txt";
      else
         strFileNameOutput = strFileName.substring(0, iPeriod) + ".txt";
      File f = new File(strFileNameOutput);
      if (f.exists())
      {
         String[] strButtons = new String[2];
         strButtons[0] = "Yes";
         strButtons[1] = "No";
         QueryBox qb = new QueryBox(parentFrame, "File Exists", strFileNameOutput +
                                   " already exists.\nDo you want to overwrite it?", strButtons);
         boolean bYes = qb.isButton("Yes");
         qb.dispose();
         if (!bYes)
         {
            strFileNameOutput = null;
            return;
         }
         f.delete();
      }
      try
      {
         FileWriter fw = new FileWriter(strFileNameOutput);
         pw = new PrintWriter(fw);
      }
      catch(Exception exc)
      {
         // Errors are shown in the text area itself, as is any failure in close.
         ta.append(exc.toString() + "\n");
         strFileNameOutput = null;
      }
   }
}

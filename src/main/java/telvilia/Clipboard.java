package telvilia;

import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

/**
Copy and paste a string to the clipboard.
 */
public class Clipboard {

//*******************************************************************************
/**
Attempts to copy a string to the clipboard.  Does nothing if the copy is not successful.
@param parent The parent window or dialog.
@param str The string that will be placed on the clipboard.
*/

    public static void setText(Window parent, String str) {
		// The same StringSelection is passed as both the contents and the clipboard owner.
		StringSelection ss = new StringSelection(str);
		//Put the string onto the system clipboard.
		parent.getToolkit().getSystemClipboard().setContents(ss, ss);
    }

//**********************************************************************************
/**
Attempts to retrieve a contents of the Clipboard.

@param parent The parent window or dialog.
@returns The String contents of the Clipboard, or null if no string could be retrieved.
*/
    public static String getText(Window parent) {
	String strReturn = null;
		Transferable content = parent.getToolkit().getSystemClipboard().getContents(parent);

		if (content != null) {
			// An unsupported flavor, an I/O failure or a failed cast all leave the result null, so
			// callers must check for null.
			try {
				//see if we can extract a String from the contents.
				strReturn = (String) (content.getTransferData(DataFlavor.stringFlavor));
			} catch (Exception e) { /*do nothing*/ }
		}
	return strReturn;
    }
}

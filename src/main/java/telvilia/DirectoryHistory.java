/*
 * Remembers one directory path per ID in a one-line text file under the Documents "My Histories"
 * folder. Reading falls back to the working directory when nothing is stored.
 */
package telvilia;

/*********************************************************************************
Retrieve the name of last directory saved.
**********************************************************************************/

public class DirectoryHistory {
	String strHistoryFile;

	public DirectoryHistory(String strID) {
		strHistoryFile=FileUtility.getMyDocumentsDirectoryPath("My Histories\\")+strID+".txt";
	}

	public String getLastDirectory() {
		String strDirectory="";
		if (FileUtility.exists(strHistoryFile)) {
			//file that stores the last directory
			try (FileAsciiRead far = new FileAsciiRead(strHistoryFile)) {
				strDirectory = far.readLine();
				// An empty history file makes readLine return null, so the code falls through to
				// the working directory.
				if (strDirectory != null) return strDirectory;
			}
			catch(Exception e) {}
		}
		strDirectory=System.getProperty("user.dir");
		// Both the fallback and saveLastDirectory end the path with a backslash.
		if (!strDirectory.endsWith("\\")) strDirectory+="\\";
		return strDirectory;
	}
	
	public void saveLastDirectory(String strDirectory) {
		if (!strDirectory.endsWith("\\")) strDirectory+="\\";

		// Deleting first leaves the file holding only this one line. Write errors are swallowed,
		// so a failed save goes unnoticed.
		FileUtility.deleteFile(strHistoryFile);
		try (FileAsciiWrite faw=new FileAsciiWrite(strHistoryFile)) {
			faw.write(strDirectory);
			faw.flush();
		}
		catch(Exception e) {}
	}

}

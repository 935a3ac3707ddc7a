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
			try {
				//file that stores the last directory
				FileAsciiRead far = new FileAsciiRead(strHistoryFile);
				strDirectory = far.readLine();
				far.close();
				return strDirectory;
			}
			catch(Exception e) {}
		}
		strDirectory=System.getProperty("user.dir");
		if (!strDirectory.endsWith("\\")) strDirectory+="\\";
		return strDirectory;
	}
	
	public void saveLastDirectory(String strDirectory) {
		if (!strDirectory.endsWith("\\")) strDirectory+="\\";

		FileUtility.deleteFile(strHistoryFile);
		try {
			FileAsciiWrite faw=new FileAsciiWrite(strHistoryFile);
			faw.write(strDirectory);
			faw.flush();
			faw.close();
		}
		catch(Exception e) {}
	}

}

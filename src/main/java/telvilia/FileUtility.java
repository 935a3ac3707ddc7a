package telvilia;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;

/**
A set of static methods (auxiliary methods) that facilitate file utility operations.
*/

public class FileUtility {
	
//**********************************************************************************
/**
Gets the path to the user's "My Document" directory.
@returns The path to the user's "My Document" directory.
*/
	public static String getMyDocumentsDirectoryPath() {
		// The path is built from user.home plus "Documents" and is not asked of the operating
		// system.
		return System.getProperty("user.home")+File.separator+"Documents"+File.separator;
	}

//**********************************************************************************
/**
Gets the path to the user's "My Document" directory with a subdirectory.
@param strDirectory The subdirectory you want to access.
@returns The path to the user's "My Document" directory.
*/
	public static String getMyDocumentsDirectoryPath(String strDirectory) {
		String strTemp=strDirectory;
		// Only one leading separator is removed.
		if (strDirectory.startsWith(File.separator)) strTemp=strDirectory.substring(1,strDirectory.length());
		// The result always ends with exactly one separator.
		return appendSeparator(getMyDocumentsDirectoryPath()+strTemp);
	}

//**********************************************************************************
/**
Checks to see if a directory exists
@param strDirectoryPath The directory path to check for existance
@return true if a directory can be found
*/
	public static boolean existsDirectory(String strDirectoryPath) {
		String strTemp=appendSeparator(stripSeparator(strDirectoryPath));
		return exists(strTemp);
	}

//**********************************************************************************
/**
Checks to see if a file exists
@param strFilePath The file path to check for existance
@return true if a file can be found
*/
	public static boolean exists(String strFilePath) {
		return new File(strFilePath).exists();
	}

//**********************************************************************************
/**
Attempts to remove a file. You should only use this method for files that have actually been written to the disk.  The method will be unable to delete, for example, classes that are loaded remotely.  In that case, the method will fail and the return will be false, but no exeception will be thrown.
@param strFilePath The file path to be removed
@return true if the file was removed
*/
    public static boolean deleteFile(String strFilePath) {
		// File.delete removes only files and empty directories. It returns false on failure and
		// does not throw.
		return new File(strFilePath).delete();
    }

//**********************************************************************************
/**
Returns the time of the lastModified date.
@param strFilePath The name of the file or directory
@return the lastModified date for strFilePath or 0 if the file does not exist
*/
	public static long lastModified(String strFilePath) {
		File fTemp=new File(strFilePath);
		// A missing file gives 0; File.lastModified also gives 0 on an I/O error.
		if (!fTemp.exists()) return 0;
		else return fTemp.lastModified();
	}

//**********************************************************************************
/**
Sets the lastModified date of a file or directory
@param strFilePath The name of the file or directory
@param lDate The lastModified date of the file or directory
*/
	public static void setLastModified(String strFilePath,long lDate) {
		File fTemp=new File(strFilePath);
		// A missing file is skipped silently, and the result of setLastModified is ignored.
		if (fTemp.exists()) fTemp.setLastModified(lDate);
	}
 
//**********************************************************************************
/**
Rename a file.
@param strFilePathInput The file to rename.
@param strFilePathOutput The new name of the file.
@return True if the file was renamed.
*/
	public static boolean rename(String strFilePathInput,String strFilePathOutput) {
		File fInput = new File(strFilePathInput);
		File fOutput = new File(strFilePathOutput);
		// renameTo depends on the platform and can fail, for example across file systems; it then
		// returns false.
		return fInput.renameTo(fOutput);
	}
 
//**********************************************************************************
/**
Copy strFilePathInput to strFilePathOutput.  If strFilePathInput is a directory it will not be copied.

This is an alias for copyFile(strFilePathInput,strFilePathOutput,4096);

@param strFilePathInput The file to copy.
@param strFilePathOutput The path of the copy.
*/
	public static void copyFile(String strFilePathInput,String strFilePathOutput) throws Exception {
		copyFile(strFilePathInput,strFilePathOutput,4096);
	}
 
//**********************************************************************************
/**
Copy strFilePathInput to strFilePathOutput.  If strFilePathInput is a directory it will not be copied.  This method use an explicit buffer size for the copy operation.

@param strFilePathInput The file to copy.
@param strFilePathOutput The path of the copy.
@param lBufferMax Represents the maximum number of bytes read from the drive when an array is requested
*/
	public static void copyFile(String strFilePathInput,String strFilePathOutput,long lBufferMax) throws Exception {
		File fInput = new File(strFilePathInput);
		File fOutput = new File(strFilePathOutput);

		//delete any previous output file
		if (fOutput.exists()) fOutput.delete();

		// The size is read once before copying, and the loop copies that many bytes in chunks of
		// at most lBufferMax. For example, 10000 bytes with 4096 gives chunks of 4096, 4096 and
		// 1808.
		long lSize=fInput.length();
		try (FileInputStream fInputStream = new FileInputStream(fInput);
			FileOutputStream fOutputStream = new FileOutputStream(fOutput)) {
			while (lSize>0) {
				// A chunk is never larger than lSize or lBufferMax.
				long lBuffer=Math.min(lSize,lBufferMax);
				int iBuffer=(int)lBuffer;
				byte[] bBuffer=new byte[iBuffer];
				fInputStream.read(bBuffer);
				fOutputStream.write(bBuffer);
				lSize-=lBuffer;
			}
		}
		// The timestamp is set after both streams close, so that closing the output does not
		// change it again.
		long lLastModified=fInput.lastModified();
		fOutput.setLastModified(lLastModified);
	}

//**********************************************************************************
/**
Create a directory
@param strDirectory The directory path of the directory to be created
@return True for success
*/
	public static boolean createDirectory(String strDirectory)  {
		// The method also returns true when the directory already existed, even though mkdirs then
		// returns false.
		File fTemp=new File(appendSeparator(strDirectory));
		//create the new directory (and any unknown directories that precede the new directory in the path)
		fTemp.mkdirs();
		//return true if the directory exists.
		return fTemp.exists();
	}

//**********************************************************************************
/**
Deletes a directory.  The directory must be empty in order to succeed in the deletion process.
@param strDirectory The directory you want to delete.
*/
	public static boolean removeDirectory(String strDirectory) {
		// This succeeds only if the directory is empty.
		return deleteFile(appendSeparator(strDirectory));
	}

//**********************************************************************************
/**
Deletes a directory, including the contents of the directory
@param strDirectory The directory you want to delete.
*/
	public static boolean deleteDirectory(String strDirectory) {
		// Only plain files are deleted here, and their results are ignored. A subdirectory makes
		// the final delete fail.
		String[] strNames=getListOfFiles(appendSeparator(strDirectory));
		for (int i=0;i<strNames.length;i++) deleteFile(appendSeparator(strDirectory)+strNames[i]);
		// The trailing separator is stripped before the directory itself is deleted.
		return deleteFile(stripSeparator(strDirectory));
	}

//**********************************************************************************
/**
Deletes an entire directory tree, descending into subdirectories until every directory is removed.  If the method returns false,
then it is possible that some or all of the directory tree was deleted.  The files and directories
will only persist if they are read, write protected or someone is accessing the file.
@param strDirectory The directory you want to delete.
*/
	public static boolean removeDirectoryTree(String strDirectory) {
		String strCurrentDirectory=strDirectory;
		boolean bContinue=true;
		// Each pass descends through the first subdirectory until it reaches a leaf, deletes that
		// leaf, and starts again from the root. The loop ends once the root is deleted or any
		// deletion fails.
		while (bContinue) {
			String[] strDirectories=getListOfDirectories(strCurrentDirectory);
			if (strDirectories.length>0) strCurrentDirectory=appendSeparator(strCurrentDirectory)+strDirectories[0];
			else {
				bContinue=deleteDirectory(strCurrentDirectory);
				if (strCurrentDirectory.equals(strDirectory)) break;
				strCurrentDirectory=strDirectory;
			}
		}
		return bContinue;
	}

//**********************************************************************************
/**
Return the names of all the files in directory strDirectory
@param strDirectory The directory
@return the names of the files in a directory
*/
	public static String[] getListOfFiles(String strDirectory) {
		return getList(strDirectory,new FileUtilityFileFilter());
	}

//**********************************************************************************
/**
Return the names of all the directories in directory strDirectory
@param strDirectory The directory
@return the names of the directories in a directory
*/
	public static String[] getListOfDirectories(String strDirectory) {
		return getList(strDirectory,new FileUtilityDirectoryFilter());
	}

//**********************************************************************************
/**
Return the names of all the items in directory strDirectory
@param strDirectory The directory
@param filter The particular items you want, defined by the FilenameFilter object
@return the names of the items in a directory
*/
	public static String[] getList(String strDirectory,FilenameFilter filter) {
		String[] strNames=(new File(appendSeparator(strDirectory))).list(filter);
		// File.list returns null for a non-directory or on an I/O error; an empty array lets
		// callers loop without a null check.
		if (strNames==null) strNames = new String[0];
		return strNames;
	}

//**********************************************************************************
/**
Add a file seperator to the end of the file.
@param str The file
@return A new String with a file seperator at the end of the file
*/
	public static String appendSeparator(String str) {return stripSeparator(str)+File.separator;}

//**********************************************************************************
/**
Strip any file seperators from the end of a string
@param str The string
@return A new String where the file seperator has been removed
*/
    public static String stripSeparator(String str) {
		// All trailing separators are removed, so a lone "/" becomes "" and appendSeparator turns
		// it back into "/".
		while (str.endsWith(File.separator)) {
			if (str.length()>1) str=str.substring(0,str.length()-1);
			else str="";
		}
		return str;
    }

//**********************************************************************************
/**
Test to see if the file represents a file
@param strFilePath The name of the file
@return True if the file represents a file
*/
	public static boolean isFile(String strFilePath) {
		File f = new File(strFilePath);
		return f.isFile();
	}

//**********************************************************************************
/**
Test to see if the file represents a directory
@param strFilePath The name of the file or directory
@return True if the file represents a directory
*/
	public static boolean isDirectory(String strFilePath) {
		File f = new File(strFilePath);
		return f.isDirectory();
	}

//**********************************************************************************
/**
Abbreviated a file path name by deleting the directory structure to the directory "My Documents".
@param strFilePathName The path of the file.
@return A path that begins with "..." or the full path if it does not contain "My Documents".
*/
	public static String abbreviateFilePathName(String strFilePathName) {
		String strTemp="";
		if (strFilePathName!=null) {
			// A path without the marker gives -1, which is clamped to 0 and returns the full path.
			// A match at index 0 gets no "..." prefix. For example, "D:\data\My Documents\a.txt"
			// gives "...\My Documents\a.txt", and null gives "".
			int iStart=strFilePathName.indexOf("\\My Documents\\");
			iStart=Math.max(0,iStart);
			strTemp=strFilePathName.substring(iStart,strFilePathName.length());
			if (iStart>0) strTemp = "..." + strTemp;
		}
		return strTemp;
	}
}

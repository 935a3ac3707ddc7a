package telvilia;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
BufferedWriter wrapper class for writing ASCII files, the writing twin of FileAsciiRead.  The directories that strFilePath names are made when they do not exist yet.
*/

public class FileAsciiWrite extends BufferedWriter {
	public FileAsciiWrite(String strFilePath) throws Exception {
		//call BufferedWriter
		super(getFileWriter(strFilePath));
	}

	private static FileWriter getFileWriter(String strFilePath) throws Exception {
		// Made absolute first, so a bare name such as "out.txt" still has a parent, the working
		// directory; only a root has none.
		File fParent=new File(strFilePath).getAbsoluteFile().getParentFile();
		if (fParent!=null) FileUtility.createDirectory(fParent.getPath());
		return new FileWriter(strFilePath);
	}
}

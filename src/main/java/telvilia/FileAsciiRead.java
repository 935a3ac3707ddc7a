package telvilia;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
BufferedReader wrapper class for reading ASCII files.  If the file path starts with "http://," the method will assume strFilePath is a path and a name of a file that can be reached through the Internet.  Otherwise, the method assumes that strFilePath is a file on the host's file system.
*/

public class FileAsciiRead extends BufferedReader {
	String strFilePath;

	/**
	 * The reader is built in a static helper because the call to super must be the first
	 * statement.
	 */
	public FileAsciiRead(String strFilePath) throws Exception {
		//call BufferedReader
		super(getInputStreamReader(strFilePath));
		this.strFilePath=strFilePath;
	}

	public String getFilePath() {
		return strFilePath;
	}

	private static InputStreamReader getInputStreamReader(String strFilePath) throws Exception {
		DataInputStream dis;

		if (strFilePath.startsWith("http://")) {
			URL u = new URL(strFilePath);
			URLConnection uCon = u.openConnection();
			dis = new DataInputStream(uCon.getInputStream());
		}
		else {
			FileInputStream fis = new FileInputStream(strFilePath);
			dis = new DataInputStream(fis);
		}
		// With no charset given, InputStreamReader uses the platform default charset.
		InputStreamReader isr = new InputStreamReader(dis);
		return isr;
	}
}

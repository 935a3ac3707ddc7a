package telvilia;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLConnection;

/**
ObjectInputStream wrapper class.  Used to read serialized objects that were saved in a binary format.
@see telvilia.FileUtility
*/

public class FileObjectRead extends ObjectInputStream {
	public FileObjectRead(String strFilePath) throws Exception {
		// The ObjectInputStream constructor reads only the stream header, so the filter set next
		// is in place before any object is read.
		super(getDataInputStream(strFilePath));
		// Only classes of the Java platform's base and desktop and of these programs are read back.
		setObjectInputFilter(ObjectInputFilter.Config.createFilter(
			"java.base/*;java.desktop/*;telvilia.**;calrevel.**;lorbera.**;bridelia.**;!*"));
	}

	private static DataInputStream getDataInputStream(String strFilePath) throws Exception {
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
		return dis;
	}
}

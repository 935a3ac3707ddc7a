/*
 * Accepts a listed name only when the parent path, the separator and that name together form an
 * existing directory.
 */
package telvilia;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtilityDirectoryFilter implements FilenameFilter 
{
public boolean accept(File dir, String filename)
	{
	File fTest = new File(dir.getPath()+File.separator+filename);
	return fTest.isDirectory();
	}
}

package telvilia;

import java.io.File;
import java.io.FilenameFilter;

// package-private because it is only used with FileUtility
class FileUtilityFileFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir,String filename) {
		// Only regular files pass; directories and entries that no longer exist are rejected.
		File fTest = new File(dir.getPath()+File.separator+filename);
		return fTest.isFile();
	}
}

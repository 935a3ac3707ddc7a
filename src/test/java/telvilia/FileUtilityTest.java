/*
 * Tests three file helpers, each in a temporary folder. FileUtility must list only the direct
 * child directories and files of a folder, and must remove a whole tree. DirectoryHistory must
 * keep the last folder in a history file under the user's Documents. FileObjectRead must read
 * platform collections but refuse other classes.
 */
package telvilia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import telvilia.awt.WindowUtility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listsDirectoriesAndRemovesTree() throws Exception {
		String strRoot = folder.newFolder("root").getPath();
		assertTrue(new File(strRoot, "b/c/d").mkdirs());
		assertTrue(new File(strRoot, "a").mkdirs());
		assertTrue(new File(strRoot, "file.txt").createNewFile());
		assertTrue(new File(strRoot, "b/c/inner.txt").createNewFile());
		String[] strDirectories = FileUtility.getListOfDirectories(strRoot);
		Arrays.sort(strDirectories);
		// Only direct children are returned, as bare names, so c is left out; sorting makes the
		// order irrelevant.
		assertArrayEquals(new String[] {"a", "b"}, strDirectories);
		// inner.txt lies deeper and directories are excluded, so only file.txt is listed.
		assertArrayEquals(new String[] {"file.txt"}, FileUtility.getListOfFiles(strRoot));

		assertTrue(FileUtility.removeDirectoryTree(strRoot));
		assertFalse(new File(strRoot).exists());
	}

	@Test
	public void remembersLastDirectory() throws Exception {
		String strHome = System.getProperty("user.home");
		File fDocuments = new File(folder.getRoot(), "Documents");
		// Points user.home at the temporary folder so the history file is written there; the
		// finally block restores it for other tests.
		System.setProperty("user.home", folder.getRoot().getPath());
		try {
			// the history and the documents path lie in the user's Documents
			assertEquals(fDocuments, new File(WindowUtility.getMyDocumentsPath()));
			DirectoryHistory dh = new DirectoryHistory("FileUtilityTest");
			// The history file lies two levels below Documents.
			assertEquals(fDocuments, new File(dh.strHistoryFile).getParentFile().getParentFile());
			// nothing saved yet: the folder the program runs in
			assertEquals(System.getProperty("user.dir") + "\\", dh.getLastDirectory());
			dh.saveLastDirectory("/tmp/labs");
			// A new instance reads the saved path back, so it persists through the history file.
			assertEquals("/tmp/labs\\", new DirectoryHistory("FileUtilityTest").getLastDirectory());
		} finally {
			System.setProperty("user.home", strHome);
		}
	}

	@Test
	public void readsOnlyPlatformAndProgramObjects() throws Exception {
		File fObjects = folder.newFile("objects.ser");
		try (ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(fObjects))) {
			// A Vector of Doubles comes from the platform's base classes; an ObjectName comes from
			// its management module, which is outside the accepted set.
			oos.writeObject(new Vector<Double>(Arrays.asList(1.5, 2.5)));
			oos.writeObject(new javax.management.ObjectName("lab:type=Other"));
		}
		FileObjectRead objectRead = new FileObjectRead(fObjects.getPath());
		assertEquals(Arrays.asList(1.5, 2.5), objectRead.readObject());
		try {
			// The second object must throw InvalidClassException; the stream is closed in finally
			// either way.
			objectRead.readObject();
			fail("a class outside the platform's base and desktop was read");
		} catch (InvalidClassException e) {
		} finally {
			objectRead.close();
		}
	}
}

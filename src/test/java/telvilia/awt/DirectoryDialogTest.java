/*
 * Builds a DirectoryDialog on a temporary labs folder with one subfolder, without showing it. The
 * test selects the subfolder through the list's item listener and presses OK through its action
 * listener. The chosen directory must be the subfolder's path ending in the separator.
 */
package telvilia.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryDialogTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void listsPathAndOpensSubdirectory() throws Exception {
		File fRoot = folder.newFolder("labs");
		assertTrue(new File(fRoot, "week1").mkdir());
		Frame frame = new Frame();
		DirectoryDialog dd = new DirectoryDialog(frame, fRoot.getPath());
		try {
			EventQueue.invokeAndWait(() -> {
				// The dialog is never shown; only addNotify is called on the event thread before
				// the list is read.
				dd.addNotify();
				// the path's components, then its subdirectories; the directory itself is selected
				assertEquals("labs", dd.listDirectories.getSelectedItem().trim());
				int iLast = dd.listDirectories.getItemCount() - 1;
				assertEquals("week1", dd.listDirectories.getItem(iLast).trim());
				dd.listDirectories.select(iLast);
				// Calls the list's listener directly with the event that a click on the last item
				// would raise.
				dd.listDirectories.getItemListeners()[0].itemStateChanged(new ItemEvent(dd.listDirectories,
						ItemEvent.ITEM_STATE_CHANGED, iLast, ItemEvent.SELECTED));
				dd.buttonOK.getActionListeners()[0].actionPerformed(
						new ActionEvent(dd.buttonOK, ActionEvent.ACTION_PERFORMED, "OK"));
			});
			// The directory is returned with the platform separator appended.
			assertEquals(new File(fRoot, "week1").getPath() + File.separator, dd.getDirectory());
		} finally {
			// Disposing the owner frame also disposes the dialog it owns.
			frame.dispose();
		}
	}
}

/*
 * A modal dialog for picking a directory by clicking through a single list. The list shows each
 * component of the current path on its own line, each indented one step further, followed by the
 * sorted subdirectories at the next indent. Clicking any row rebuilds a path from that row and the
 * rows above it, then re-lists from there. OK stores the rebuilt path and Cancel stores null;
 * either one hides the dialog, and getDirectory reports the result. The first listing happens in
 * addNotify, so the starting directory must be set before the dialog is first shown.
 */
package telvilia.awt;

import telvilia.FileUtility;
import telvilia.FileUtilityDirectoryFilter;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

public class DirectoryDialog extends Dialog 
{
	FileUtilityDirectoryFilter filter = new FileUtilityDirectoryFilter();
	String strIndentBlank = "    ";
	int iDirectoryLevels;
	String strDirectory;
	/**
	 * Used as the starting directory unless a constructor argument or setDirectory replaces it
	 * before the first addNotify.
	 */
	String strInitialDirectory = "c:\\My Documents";
	Frame parentFrame;

public  DirectoryDialog(Frame parent)
	{
		super(parent);
		setLayout(null);
		setSize(430,270);
		setVisible(false);
		add(listDirectories);
		listDirectories.setBounds(24,36,384,197);
		buttonOK.setLabel("OK");
		add(buttonOK);
		buttonOK.setBackground(Color.lightGray);
		buttonOK.setBounds(312,240,46,26);
		buttonCancel.setLabel("Cancel");
		add(buttonCancel);
		buttonCancel.setBackground(Color.lightGray);
		buttonCancel.setBounds(372,240,49,28);
		add(labelDirectory);
		labelDirectory.setBounds(24,240,266,25);
		SymWindow aSymWindow = new SymWindow();
		addWindowListener(aSymWindow);
		SymItem lSymItem = new SymItem();
		listDirectories.addItemListener(lSymItem);
		SymAction lSymAction = new SymAction();
		buttonOK.addActionListener(lSymAction);
		buttonCancel.addActionListener(lSymAction);

		parentFrame = parent;
		setModal(true);
	}
public DirectoryDialog(Frame parent, String strInitialDirectory) {
	// Only overwrites the field after the base constructor has run, which still works because
	// nothing is listed until addNotify.
	this(parent);
	this.strInitialDirectory = strInitialDirectory;
	}
public void setDirectory(String strInitialDirectory)
	{
	this.strInitialDirectory = strInitialDirectory;
	}

 boolean fComponentsAdjusted = false;
 public void addNotify()
	{
	// The size must be read before the peer exists. Insets are only known afterwards, so the
	// dialog is then enlarged by the insets and every child shifted by them.
	Dimension d = getSize();
	super.addNotify();
	// Prevents the children from being shifted a second time if addNotify runs again.
	if (fComponentsAdjusted) return;
		Insets insets = getInsets();
	setSize(insets.left + insets.right + d.width,
		insets.top + insets.bottom + d.height);

	Component components[] = getComponents();
	for (int i = 0; i < components.length; i++)
		{
	Point p = components[i].getLocation();
	p.translate(insets.left, insets.top);
	components[i].setLocation(p);
		}
	fComponentsAdjusted = true;
	listDirectories(strInitialDirectory);
	};
	
	public void setVisible(boolean b)   
   {
      if(b)  
      {
          // Centers the dialog on its parent frame each time it is shown.
          Rectangle bounds = getParent().getBounds();   
          Rectangle abounds = getBounds();   
          setLocation(bounds.x + (bounds.width - abounds.width)/ 2,   
               bounds.y + (bounds.height - abounds.height)/2);
       }   

      super.setVisible(b);   
   }


 
 java.awt.List listDirectories = new java.awt.List(4);
 Button buttonOK = new Button();
 Button buttonCancel = new Button();
 Label labelDirectory = new Label();

class SymWindow extends WindowAdapter
	{
	public void windowClosing(WindowEvent event)
		{
		Object object = event.getSource();
		if (	object == DirectoryDialog.this	)
			DirectoryDialog_WindowClosing(event);
		}
	}

void DirectoryDialog_WindowClosing(WindowEvent event)
	{
	setVisible(false);    // Hide the Dialog
	}
private void listDirectories(String strDirectory)
	{
	labelDirectory.setText(strDirectory);
	// The trailing separator guarantees that the loop below finds an end for the last component.
	if (!strDirectory.endsWith(File.separator))
		strDirectory += File.separator;

	listDirectories.removeAll(); 
	File fTemp = new File(strDirectory);
	if (!fTemp.exists())
		{
		listDirectories.add(strDirectory+" is not found.");
		buttonOK.setVisible(false);
		return;
		}
	buttonOK.setVisible(true);

	int iBegin = 0;
	String strIndent = "";
	iDirectoryLevels = 0;

	// Each path component becomes one row. For example, "C:\Data" lists "C:" at indent 0 and
	// "Data" at indent 4, leaving iDirectoryLevels at 2. Subdirectories then get 8 spaces of
	// indent.
	while (iBegin < strDirectory.length())
		{
		int iEnd = strDirectory.indexOf(File.separator,iBegin);
		if (iEnd < 0)
		break;

		listDirectories.add(strIndent+strDirectory.substring(iBegin,iEnd));

		iBegin = iEnd+1;
		strIndent += strIndentBlank;
		iDirectoryLevels++;
		}

      // list all directories below current one
	String[] strDirectories = FileUtility.getList(strDirectory, filter);

      // sort list
	for (int i=0; i<strDirectories.length; i++)
		for (int j=i+1; j<strDirectories.length; j++)
			if (strDirectories[i].compareToIgnoreCase (strDirectories[j]) > 0)
				{
				String str = strDirectories[i];
				strDirectories[i] = strDirectories[j];
				strDirectories[j] = str;
				}

      // List sorted directories in Listbox
	for (int i=0; i<strDirectories.length; i++)
		listDirectories.add(strIndent+strDirectories[i]);

      // select the current directory (last component of the path)
	listDirectories.select(iDirectoryLevels-1);
	}

class SymItem implements ItemListener {
public void itemStateChanged(ItemEvent event)
	{
	Object object = event.getSource();
	if ( object == DirectoryDialog.this.listDirectories )
		listDirectories_ItemStateChanged(event);
	}
}
void listDirectories_ItemStateChanged(ItemEvent event)
	{
	listDirectories_ItemStateChanged_Interaction1(event);
	}
void listDirectories_ItemStateChanged_Interaction1(ItemEvent event)
	{
	listDirectories(parseDirectory());
	}
private String parseDirectory()
	{
      // concatenate all lower level names separated by File.separator
	String strNewDirectory = "";
	// Path rows above the selection form the prefix, capped at the number of path rows. For
	// example, with two path rows and a subdirectory "Sub" selected at row 3, rows 0 and 1 plus
	// "Sub" give "C:\Data\Sub". Selecting row 1 gives "C:\Data". trim strips the indent from each
	// row.
	int iDirectoryMax = Math.min(iDirectoryLevels,listDirectories.getSelectedIndex());
	for (int i=0; i<iDirectoryMax; i++)
		{
		String strTemp = listDirectories.getItem(i);
		strTemp = strTemp.trim();  // remove leading and trailing blanks
		strNewDirectory += strTemp + File.separator;
		}
	String strTemp = listDirectories.getSelectedItem();
	strTemp = strTemp.trim();  // remove leading and trailing blanks
	strNewDirectory += strTemp;
	return strNewDirectory;
	}
class SymAction implements ActionListener
	{
public void actionPerformed(ActionEvent event)
	{
	Object object = event.getSource();
	if (object == buttonOK)
		buttonOK_ActionPerformed(event);
	else if (object == buttonCancel)
		buttonCancel_ActionPerformed(event);
	}
}
void buttonOK_ActionPerformed(ActionEvent event)
	{
	buttonOK_ActionPerformed_Interaction1(event);
	}

void buttonOK_ActionPerformed_Interaction1(ActionEvent event)
	{
	strDirectory = parseDirectory();
	setVisible(false);
	}
public String getDirectory()
	{
	// Returns null after Cancel or before OK has ever been pressed; otherwise the path always ends
	// with a separator.
	if (strDirectory == null) return null;
	if (!strDirectory.endsWith(File.separator))
		strDirectory += File.separator;
	return strDirectory;
	}
void buttonCancel_ActionPerformed(ActionEvent event)
	{
	buttonCancel_ActionPerformed_Interaction1(event);
	}

void buttonCancel_ActionPerformed_Interaction1(ActionEvent event)
	{
	// Clearing the result is how Cancel tells the caller that no directory was chosen.
	strDirectory = null;
	setVisible(false);
	}
}

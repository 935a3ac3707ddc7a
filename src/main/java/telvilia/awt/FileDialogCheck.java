package telvilia.awt;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

///////////////////////////////////////////////////////////////////////////////
/**
FileDialogCheck is an extension of AWT FileDialog; extra methods can
    check the file's extension and whether the file exists or not.
*/

public class FileDialogCheck extends FileDialog
{

    ///////////////////////////////////////////////////////////////////////////

    private Frame parentFrame;

    /** Extension for files - examples txt, doc, rtf. */
    private String[] strLegalFileExtensionArray;

    /** Default value for a file - *.* */
    private String strSetFileDefault	= "*.*";

    /** Used to hold the value Default value for a file - *.* or
		the strLegalFileExtensionArray. 	*/
    private String strSetFile;

    /** If true, shows a message if the file does not exist once the user
	choses a file; if false, asks before overwriting an existing file. */
    private boolean bMustExistVersusCannotExist;

    /** The title of this file dialog box. */
    private String strTitle;

    ///////////////////////////////////////////////////////////////////////////

    /**
	Creates a file dialog for picking a file.  With the user's current 
	working directory as the default path.
	@param	parentFrame	The parent frame.
    */

    public FileDialogCheck( Frame parentFrame )
    {
	// Create the underlying File Dialog
	super( parentFrame );

	// Initialize more values
	this.parentFrame = parentFrame;
	// Starts at "*.*" so the filter passed to setFile always has a value, even when no extension
	// is ever set.
	strSetFile	= strSetFileDefault;

	// Make sure the mode is "LOAD"
	super.setMode( FileDialog.LOAD );

	// Set the user's current working directory as the default path
	// to look for the file.
	super.setDirectory( 
	System.getProperty( "user.dir" ) );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Creates a file dialog for picking a file.  With the user's current 
	working directory as the default path.
	Extra feature to check the extension of the selected file.
	@param	parentFrame	The parent frame.

	@param	strLegalFileExtension	Legal File Extension without the
		dot, i.e., "txt".
    */

    public FileDialogCheck( Frame parentFrame,
		String strLegalFileExtension )
    {
	// The base constructor runs first, so the mode and directory are set before the extension
	// filter is built.
	this ( parentFrame );

	setFileExtension( strLegalFileExtension );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Creates a file dialog for picking a file.  With the user's current 
	working directory as the default path.
	Extra feature to check the extension of the selected file.
	@param	parentFrame	The parent frame.

	@param	strLegalFileExtensionArray	Legal Array of File Extension
		without the dot, i.e., "txt".
    */

    public FileDialogCheck( Frame parentFrame,
		String[] strLegalFileExtensionArray )
    {
	this ( parentFrame );

	setFileExtension( strLegalFileExtensionArray );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Creates a file dialog for picking a file.  With the user's current 
	working directory as the default path.
	Extra feature to check the extension of the selected file.

	@param	parentFrame	The parent frame.

	@param	strLegalFileExtension:  Extension for files without the
		dot, i.e., "txt".

	@param	bMustExistVersusCannotExist:  If true, shows a message if
		the file does not exist once the user choses a file;
		if false, shows a message if the file exists.
    */

    public FileDialogCheck( Frame parentFrame,
		String strLegalFileExtension,
		boolean bMustExistVersusCannotExist )
    {
	this ( parentFrame );

	setFileExtension( strLegalFileExtension );

	// Called after the extension because it also sets the title. Without it the flag stays false,
	// so picking an existing file leads to the overwrite prompt.
	setFileExists( bMustExistVersusCannotExist );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Creates a file dialog for picking a file.  With the user's current 
	working directory as the default path.
	Extra feature to check the extension of the selected file.

	@param	parentFrame	The parent frame.

	@param	strLegalFileExtensionArray	Legal Array of File Extension
		without the dot, i.e., "txt".

	@param	bMustExistVersusCannotExist:  If true, shows a message if
		the file does not exist once the user choses a file;
		if false, shows a message if the file exists.
    */

    public FileDialogCheck( Frame parentFrame,
		String[] strLegalFileExtensionArray,
		boolean bMustExistVersusCannotExist )
    {
	this ( parentFrame );

	setFileExtension( strLegalFileExtensionArray );

	setFileExists( bMustExistVersusCannotExist );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Set legal File Extensions for this class.
	@param	strLegalFileExtension	Legal File Extension without the
		dot, i.e., "txt".  An empty String allows any extension.
    */

    public void setFileExtension( String strLegalFileExtension )
    {
	// Default file extension
	if ( strLegalFileExtension.equals( "" ) )
	{
	    // A null array makes bCheckExtension accept any name and puts the filter back to "*.*".
	    // The argument itself must not be null, since equals is called on it.
	    strLegalFileExtensionArray = null;
	}


	else
	{
	    strLegalFileExtensionArray
		= new String[ 1 ];

	    strLegalFileExtensionArray[ 0 ]
		= strLegalFileExtension;
	}

	initializeLegalFileExtension( );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Set legal File Extensions for this class.
	@param	strLegalFileExtensionArray	Legal Array of File Extension
		without the dot, i.e., "txt".
    */

    public void setFileExtension( String[] strLegalFileExtensionArray )
    {
	// Keeps a reference to the caller's array
	this.strLegalFileExtensionArray
	    = strLegalFileExtensionArray;

	// The filter string is built only now, but bCheckExtension reads the array on every check.
	// Later edits to the caller's array therefore change the check without changing the filter. An
	// empty array gives an empty filter and rejects every file.
	initializeLegalFileExtension( );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Initialize the String to use with FileDialog.setFile( )
	using the underlying strLegalFileExtensionArray array.
    */

    private void initializeLegalFileExtension( )
    {
	if ( strLegalFileExtensionArray != null )
	{
	    strSetFile	= "";

	    // Example: {"txt", "doc"} gives "*.txt; *.doc".
	    for ( int i = 0; i < strLegalFileExtensionArray.length; i++ )
	    {
		// Separate legal file extensions by a ; except for the
		// first one
		if ( i != 0 )
		{
		    strSetFile = strSetFile + "; ";
		}

		strSetFile = strSetFile + "*." 
			+ strLegalFileExtensionArray[ i ];
	    }
	}

	else 
	{
	    strSetFile	= strSetFileDefault;
	}
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Setting the title.  The title is applied when the dialog is opened.
	@param	strTitle	The title of the file dialog check.
    */

    @Override
    public void setTitle( String strTitle )
    {
	// Only stored here; openFileDialogBox hands it to the underlying dialog. setFileExists and
	// bFileDialogCheck overwrite it, so call this after them to keep a custom title.
	this.strTitle		= strTitle;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Set's the file so file dialog wants to be sure the file
	exists or wants to be sure the file does NOT exist.

	@param	bMustExistVersusCannotExist	Whether to look for a 
						file that exists or not.
    */
    public void setFileExists( boolean bMustExistVersusCannotExist )
    {
	if ( bMustExistVersusCannotExist )
	{
	    strTitle	= "Select Existing File";
	}

	else
	{
	    strTitle	= "Specify New File";
	}

	this.bMustExistVersusCannotExist 
	    	= bMustExistVersusCannotExist;
    }

    ///////////////////////////////////////////////////////////////////////////
    /**
	This method is overridden such that FileDialogCheck.setVisible(true);
	will call openFileDialogBox( ) automatically;
	setVisible(false) will not call openFileDialogBox( ).
	@param	bVisible	Whether to set the file dialog visible or not.
    */
    @Override
    public void setVisible( boolean bVisible )
    {
	// Only true is acted on: it runs the whole pick-and-check loop and returns once the user
	// accepts or cancels. false hides nothing.
	if ( bVisible )
	{
	    openFileDialogBox();
	}
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Open file dialog and check the extension of the file selected
	and either its existence or, for a new file, whether it may
	be overwritten.
    */

    private void openFileDialogBox( )
    {
	// Set the title on the underlying FileDialog.
	super.setTitle( strTitle );

	// Use the underlying FileDialog and check the file's 
	// existence and extension.
	while ( true )
	{
	    // String for determining if result has 'legal' extension.
	    String	strFileTemp;

	    // Set the default file.
	    super.setFile( strSetFile );

	    // Open up dialog box
	    super.setVisible( true );

	    // Get the file name from the dialog box.
	    strFileTemp	= super.getFile( );

	    // Done - cancelled
	    if ( strFileTemp == null )
	    {
		// getFile stays null after this, which is how bFileDialogCheck reports a cancel.
		break;
	    }

	    // Illegal if(!bCheckExtension( ) )
	    if ( ! bCheckExtension( strFileTemp ) )
	    {
		// Illegal Extension error message.
		String	strTempIllegal;
		String	strTemp;

		strTemp = "Legal File Extension";

		// Only reached with a non-null array, since bCheckExtension accepts everything when it is
		// null. Example: {"txt", "doc"} gives "Legal File Extensions: txt, doc.".
		if ( strLegalFileExtensionArray.length > 1 )
		{
		    strTemp	= strTemp + "s";
		}

		strTemp	= strTemp + ": ";

		for ( int i = 0; i < strLegalFileExtensionArray.length;
			    i++ )
		{
		    if ( i != 0 )
		    {
			strTemp = strTemp + ", ";
		    }

		    strTemp	= strTemp + strLegalFileExtensionArray[ i ];
		}

		strTemp	= strTemp + ".";

		strTempIllegal 
			    = "The file " + strFileTemp
			    + " does not have a legal file extension.";

		QueryBox qb = new QueryBox( parentFrame,
			    "Illegal Extension",
			    strTempIllegal + "\n"
			    + "\n" + strTemp,
			    "OK" );

		// Each message box is disposed right after it is built, and the loop then opens the file
		// dialog again.
		qb.dispose( );

		// Keep on searching - illegal file extension picked.
		continue;
	    }

	    // Create a File
	    File f= new File( super.getDirectory( ) + strFileTemp );

	    // In must-exist mode the loop ends only on cancel or on a name that exists.
	    if ( bMustExistVersusCannotExist )
	    {
		// Illegal if(!f.exists())
		if( ! f.exists( ) )
		{
		    QueryBox qb;

		    String strTempIllegal
			= "The file\n"
			    + super.getDirectory( ) + strFileTemp + "\n"
			    + "does not exist.";

		    qb = new QueryBox( parentFrame,
					"Illegal Extension",
					strTempIllegal,
					"OK" );
		    qb.dispose( );

		    // Keep on searching - create a new file name.
		    continue;
		}

		break;
	    }

	    else
	    {
		// Illegal if(f.exists())
		if( f.exists( ) )
		{
		    QueryBox qb;

		    String strTempIllegal
			= "The file\n"
			    + super.getDirectory( ) + strFileTemp + "\n"
			    + "already exists.\n" + "\n"
			    + "Do you want to overwrite it?";

		    String[] strButton = { "Yes", "No" };

		    // Are you sure?
		    qb = new QueryBox( parentFrame,
					"File Exists",
					strTempIllegal,
					strButton );

		    // Read the answer before the box is disposed.
		    boolean bTemp = qb.isButton( "Yes" );

		    qb.dispose( );

		    // Yes, Yes I must overwrite this file.
		    if ( bTemp )
		    {
			// Delete the existing file
			f.delete( );
			// The existing file is deleted here, before the name is handed back. It is gone even
			// if the caller never writes the new one.
			break;
		    }

		    // No, don't overwrite this file.
		    else
		    {
			// Keep on searching - create a new file name.
			continue;
		    }
		}

		// No file has that name, so the new name is accepted as is.
		break;
	    }
	}
    } // End of Method

    ///////////////////////////////////////////////////////////////////////////

    /** Examines all the legal extensions together with the strFileTemp
	file name to see if the extension matches any of them.
	This method uses the underlying strLegalFileExtensionArray.
	If this matches return true, else return false.
	@param	strFileTemp	The file to check extension for.
	@return	This method returns true if there are no legal extensions
		set or the file's extension matches one of them,
		otherwise it returns false.
    */

    private boolean bCheckExtension( String strFileTemp )
    {
	// With no extension list, any name passes.
	if ( strLegalFileExtensionArray == null )
	{
	    return true;
	}

	for ( int i = 0; i < strLegalFileExtensionArray.length; i++ )
	{
	    // Case-insensitive suffix test that includes the dot. "Notes.TXT" matches "txt" and
	    // "notestxt" does not; "a.tar.gz" matches "gz".
	    if ( strFileTemp.toLowerCase( ).endsWith(
			".".concat( 
			    strLegalFileExtensionArray[ i ].toLowerCase( ) ) ) )
	    {
		return true;
	    }
	}

	return false;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	isFileSelected( ) is an alias for bFileDialogCheck( ).
    */

    public boolean isFileSelected( boolean bMustExistVersusCannotExist )
    {
	return bFileDialogCheck( bMustExistVersusCannotExist );
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Opens the dialog; use FileDialogCheck.getDirectory( ) and
	FileDialogCheck.getFile( ) to get the name of the file.

	@param	bMustExistVersusCannotExist	Must Exist Versus Cannot Exist

	@return	whether the file was selected or not.
    */

    public boolean bFileDialogCheck(
		boolean	bMustExistVersusCannotExist )
    {
	boolean	bTemp	= false;

	// Set the title.
	// Looking for the file to exist.
	if ( bMustExistVersusCannotExist )
	{
	    // Both branches overwrite the title and the mode flag, so the new values also apply to
	    // later setVisible( true ) calls.
	    bTemp	= bFileDialogCheck( "Select Existing File",
			    	bMustExistVersusCannotExist );
	}

	// Looking for the file to not exist.
	else
	{
	    bTemp	= bFileDialogCheck( "Specify New File",
			    	bMustExistVersusCannotExist );
	}

	return bTemp;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
	Open the file dialog with the given title and existence check.

	@param	strTitle			The title of the new FileDialog.
	@param	bMustExistVersusCannotExist	Whether this file already
						exists or not.

	@return true if a file was selected
    */

    private boolean bFileDialogCheck( String strTitle,
		boolean	bMustExistVersusCannotExist )
    {
	this.strTitle		= strTitle;
	this.bMustExistVersusCannotExist
				= bMustExistVersusCannotExist;

	openFileDialogBox( );

	// The loop ends only on cancel, which leaves getFile null, or on an accepted name.
	if ( super.getFile( ) != null )
	{
	    return true;
	}

	else
	{
	    return false;
	}
    }

    ///////////////////////////////////////////////////////////////////////////
}

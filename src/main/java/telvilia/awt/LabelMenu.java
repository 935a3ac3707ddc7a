package telvilia.awt;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
Implements a menu using labels.  This arangement allows
the programmer to easily adjust the fonts and colors
used in the menus.
<P>
Each row of the String array describes one top menu item followed by
its drop items.  The parent container must implement ActionListener;
it receives an ActionEvent with the menu name as command whenever a
menu item is picked.
*/


public class LabelMenu

{
    /** The Container to use to add/remove the labels to and from. */
    private Container  parentContainer = null;

    /** Label Menu. */
    private Label labelMenu[ ][ ];
    /**
     * The New fields name the label the mouse last entered or pressed, and the Current fields name
     * the selected one. Indices are [top][drop], where drop 0 is the top label and -1 means none.
     */
    private Label labelNewMenuItem	= null;
    private int   iNewTopMenuItem	= -1;
    private int   iNewDropMenuItem	= -1;
    private Label labelCurrentMenuItem	= null;
    private int   iCurrentTopMenuItem	= -1;
    private int   iCurrentDropMenuItem	= -1;
    
    // Label menu stuff
    private Color colorNormal		= Color.black;
    private Color colorOver		= Color.white;
    private Color colorCurrentMenuItem	= Color.red;
    private Color colorBackground	= Color.lightGray;

    /**
     * Pixel sizes: 4 px padding on each top label, a 14 px top row and 16 px per drop row.
     */
    int iLabelSpace			= 4;
    int iLabelTopHeight			= 14;
    int iLabelDropHeight		= 16;
    
    private String strMenuName;

    /**
	Constructor for the Menu.  Use the longest label
	in each column to compute the width of the drops.
	@param	parentContainer		Container holding the labels and
					receiving the action events.
	@param	strMenuName		Command of the fired action events.
	@param	strMenuLabels		Top label followed by the drop labels,
					one row per top menu item.
    */
    public LabelMenu( Container parentContainer,
			     String strMenuName,
			     String[ ][ ] strMenuLabels )
    {
	// The base constructor casts the container to ActionListener, so a container that is not one
	// throws ClassCastException.
	this( parentContainer, strMenuName );

	// This is the same font addLabel gives each label, so the measured widths match what is drawn.
	FontMetrics fm = parentContainer.getFontMetrics( new Font( "Dialog", Font.BOLD, 12 ) );

	int iXOrigin		= 0;

	labelMenu = new Label[ strMenuLabels.length ][ ];

	for( int i = 0; i < strMenuLabels.length; i++ )
	{
	    // Find and set the X location : 
	    labelMenu[ i ] = new Label[ strMenuLabels[ i ].length ];

	    int iYOrigin = 0;
	    // Example: text 40 px wide gives a 44 px top label, and the next top label starts 44 px
	    // further right.
	    int iXLength = fm.stringWidth( strMenuLabels[ i ][ 0 ] ) + iLabelSpace;

	    labelMenu[ i ][ 0 ] = addLabel( iXOrigin, iYOrigin, iXLength,
			      iLabelTopHeight, strMenuLabels[ i ][ 0 ] );

	    // Drops sit 2 px in from the left edge of their top label.
	    int iXOriginDrops = iXOrigin + iLabelSpace / 2;
	    int iXLengthDrops = 0;

	    // Now add the 'drops'
	    iYOrigin = iLabelTopHeight;
	    for( int j = 1; j < strMenuLabels[ i ].length; j++ )
	    {
		// Use the width of the longest label in each column.
		iXLengthDrops = Math.max( iXLengthDrops, fm.stringWidth(
				      strMenuLabels[ i ][ j ] ) );
	    }

	    // Set the menu labels to the same width.
	    iXLengthDrops = iXLengthDrops + 5;

	    for( int j = 1; j < strMenuLabels[ i ].length; j++ )
	    {
		labelMenu[ i ][ j ] = addLabel( iXOriginDrops, iYOrigin,
					iXLengthDrops,
					iLabelDropHeight, strMenuLabels[ i ][ j ] );

		// Next Row
		iYOrigin += iLabelDropHeight;
	    }

	    // Where the next top label begins.
	    iXOrigin += iXLength;
	}
    }

    /**
	Constructor for the Menu.  Use the longest label
	in each column to compute the width of the drops.
	@param	parentContainer		Container holding the labels and
					receiving the action events.
	@param	strMenuName		Command of the fired action events.
	@param	strMenuLabels		Top label followed by the drop labels,
					one row per top menu item.
	@param	iLabelXBeginLength	X position and width of each top label.
    */
    public LabelMenu( Container parentContainer,
			     String strMenuName,
			     String[ ][ ] strMenuLabels,
			     int[ ][ ] iLabelXBeginLength )
    {
	// Row i of iLabelXBeginLength holds the x position and width of top label i, so it needs one
	// row per menu row.
	this( parentContainer, strMenuName );

	FontMetrics fm = parentContainer.getFontMetrics( new Font( "Dialog", Font.BOLD, 12 ) );

	labelMenu = new Label[ strMenuLabels.length ][ ];

	for( int i = 0; i < strMenuLabels.length; i++ )
	{
	    // Find and set the X location : 
	    labelMenu[ i ] = new Label[ strMenuLabels[ i ].length ];

	    int iYOrigin = 0;

	    labelMenu[ i ][ 0 ] = addLabel( iLabelXBeginLength[ i ][ 0 ],
				  iYOrigin, iLabelXBeginLength[ i ][ 1 ],
				  iLabelTopHeight, strMenuLabels[ i ][ 0 ] );

	    // Drops start at the top label's x, without the inset the other constructor uses.
	    int iXOriginDrops = iLabelXBeginLength[ i ][ 0 ];
	    int iXLengthDrops = 0;

	    // Now add the 'drops'
	    iYOrigin = iLabelTopHeight;
	    for( int j = 1; j < strMenuLabels[ i ].length; j++ )
	    {
		// Use the width of the longest label in each column.
		iXLengthDrops = Math.max( iXLengthDrops, fm.stringWidth(
				      strMenuLabels[ i ][ j ] ) );
	    }

	    // Set the menu labels to the same width.
	    iXLengthDrops = iXLengthDrops + 5;

	    for( int j = 1; j < strMenuLabels[ i ].length; j++ )
	    {
		labelMenu[ i ][ j ] = addLabel( iXOriginDrops, iYOrigin,
					iXLengthDrops,
					iLabelDropHeight, strMenuLabels[ i ][ j ] );

		// Next Row
		iYOrigin += iLabelDropHeight;
	    }
	}
    }

    // Setup the base of the constructor.
    private LabelMenu( Container parentContainer,
			     String strMenuName )
    {
	// Object that will receive message when label is click on
	this.parentContainer = parentContainer;

	// Name of the menu - Does not change how the menu operates.
	this.strMenuName = strMenuName;

	// Parent = Object that will do the work.
	addActionListener( (ActionListener)parentContainer );

    }

    // Setup and add a new label.
    private Label addLabel( int iXOrigin,
				       int iYOrigin,
				       int iXLength,
				       int iLabelHeight,
				       String strLabel )
    {
	Label	lab;

	// Text labels that the user can click on
	lab = new Label( );
	lab.setText( strLabel );
	// The top labels are centered.
	// The drop labels are aligned to the left
	if( iYOrigin != 0 )
	{
	    // Alignment is chosen by y position, since only the top row has y 0.
	    lab.setAlignment( Label.LEFT );
	}
	else
	{
	    lab.setAlignment( Label.CENTER );
	}

	// Add the label that can be selected.
	parentContainer.add( lab );
	lab.setBackground( colorBackground );
	lab.setForeground( colorNormal );

	lab.setFont( new Font( "Dialog", Font.BOLD, 12 ) );

	// Where to place this text - ONLY allows absolute placement
	lab.setBounds( iXOrigin, iYOrigin, iXLength, iLabelHeight );
	// One listener is shared by all labels; it finds the source label by identity.
	lab.addMouseListener( aSymMouse );

	// Initially only the heading row is visible.
	if ( iYOrigin > 0 )
	{
	    // Drops stay hidden until their top label is pressed.
	    lab.setVisible( false );
	}

	return lab;
    }

    /**
    	Clear the LabelMenu
    */
    public void clearMenu( )
    {
	// Hide the menu.
	hideLabelMenuDrops( );

	// Set the label to its normal color.
	for( int i = 0; i < labelMenu.length; i++ )
	{
	    for( int j = 0; j < labelMenu[ i ].length; j++ )
	    {
		labelMenu[ i ][ j ].setForeground( colorNormal );
	    }
	}

	// Note that none of the labels are marked anymore.
	labelCurrentMenuItem	= null;
	iCurrentTopMenuItem	= -1;
	iCurrentDropMenuItem	= -1;
    }

    /**
	Get The Top Menu Selected index.
	@return	The index of all the top labels (for example: File, Insert)
		Return -1 if there is no
		current menu.
    */

    public int getSelectedTopMenuIndex( )
    {
	// Checks the label, not the index, because deselecting clears the label but leaves the old
	// indices in place.
	if( labelCurrentMenuItem == null )
	{
	    return -1;
	}

	return iCurrentTopMenuItem;
    }

    /**
	Get the Drop Menu Selected index.
	@return	Get the drop selected of the last menu item selected.
		Return -1 if there is no
		current menu.
    */

    public int getSelectedDropMenuIndex( )
    {
	if( labelCurrentMenuItem == null )
	{
	    return -1;
	}

	return iCurrentDropMenuItem;
    }

    /**
	Get the last menu item selected.
	@return	Return the label for the last menu item selected.
		Return null if there is no current menu.
    */

    public String getSelectedMenuItem( )
    {
	// No Menus are currently marked.
	if( labelCurrentMenuItem == null )
	{
	    return null;
	}

	return labelCurrentMenuItem.getText( );
    }

    /**
	Get the height of the top menu labels.
	@return	Get the height of one of the top menu items.
    */
    public int getLabelHeight( )
    {
	return iLabelTopHeight;
    }

    /**
	Set visible - makes all the menu labels visible or invisible.
	@param	bVisible	Turn visible on or off.
    */
    public void setVisible( boolean bVisible )
    {
	if ( labelMenu != null)
	{
	    for( int i = 0; i < labelMenu.length; i++ )
	    {
		if( labelMenu[ i ] != null )
		{
		    for( int j = 0; j < labelMenu[ i ].length; j++ )
		    {
			labelMenu[ i ][ j ].setVisible( bVisible );
		    }
		}
	    }
	}
    }

    /**
	Hide the Label menu drops.
    */
    public void hideLabelMenuDrops( )
    {
	// Hides only the drops of the selected column. The null check means the index has been set.
	if( labelCurrentMenuItem == null )
	{
	    return;
	}

	// Hide all the drop menu.
	for( int j = 1; j < labelMenu[ iCurrentTopMenuItem ].length; j++ )
	{
	    labelMenu[ iCurrentTopMenuItem ][ j ].setVisible( false );

	    // Set the label to its normal color.
	    labelMenu[ iCurrentTopMenuItem ][ j ].setForeground( colorNormal );
	}
    }

    /**
	Whether the drops still have to be moved inside the container;
	this is done once, on the first mouse entry.
    */
    boolean bRelocateLabels = true;
	    
    /**
     * Relocation waits for the first mouse entry, when the container has its size, and runs only
     * once. Later resizes do not move the drops again.
     */
    private void labelMouseEntered( )
    {
	if( bRelocateLabels )
	{
	    relocateDrops( );
	}

	labelNewMenuItem.setForeground( colorOver );
	repaint( );
    }

    // Move drops sticking out on the right back inside the container.
    private void relocateDrops( )
    {
	Dimension d = parentContainer.getSize( );

	for( int i = 0; i < labelMenu.length; i++ )
	{
	    // Only top menu items with drops
	    if( labelMenu[ i ].length >= 2 )
	    {
		Rectangle r = labelMenu[ i ][ 1 ].getBounds( );

		// Testing the first drop is enough, since all drops in a column share x and width.
		// Example: with a container 300 wide, a drop at x 260 with width 70 moves to x 230.
		if( r.x + r.width > d.width )
		{
		    for( int j = 1; j < labelMenu[ i ].length; j++ )
		    {
			r = labelMenu[ i ][ j ].getBounds( );

			labelMenu[ i ][ j ].setLocation(
			    d.width - r.width, r.y );
		    }
		}
	    }
	}

	bRelocateLabels = false;
    }

    private void labelMouseExited( )
    {
	// Leaving a label restores its normal colour; the selected label keeps its selected colour
	// instead.
	if( labelNewMenuItem != null )
	{
	    // Only the selected item keeps its highlight color
	    if( labelCurrentMenuItem != labelNewMenuItem)
	    {
		labelNewMenuItem.setForeground( colorNormal );
	    }

	    else
	    {
		labelNewMenuItem.setForeground( colorCurrentMenuItem );
	    }
	}

	repaint( );
    }

    /**
	Make the update of the current menu.
    */
    private void labelMousePressed( )
    {
	// Hide the previous selection's drops before the selection changes.
	hideLabelMenuDrops( );

	// Pressing the selected item again deselects it
	if( labelCurrentMenuItem == labelNewMenuItem )
	{
	    labelNewMenuItem.setForeground( colorOver );
	    // Deselecting returns before fireActionEvent, so the listener hears nothing, and the
	    // indices keep their old values.
	    labelCurrentMenuItem = null;
	    return;
	}
	
	// Set the colors properly for selected vs. not selected.
	else 
	{
	    if( labelCurrentMenuItem != null)
	    {
		labelCurrentMenuItem.setForeground( colorNormal );
	    }

	    labelNewMenuItem.setForeground( colorCurrentMenuItem );
	    labelCurrentMenuItem = labelNewMenuItem;

	    iCurrentTopMenuItem = iNewTopMenuItem;
	    iCurrentDropMenuItem = iNewDropMenuItem;
	}

	// Show the drops when a top menu item is pressed.
	if ( iCurrentDropMenuItem == 0 )
	{
	    for( int j = 1; j < labelMenu[ iCurrentTopMenuItem ].length; j++ )
	    {
		labelMenu[ iCurrentTopMenuItem ][ j ].setVisible( true );
	    }
	}

	repaint( );

	// Fired after the selection is updated, so the listener can read it through the getters.
	fireActionEvent( );
    }

    private void repaint( )
    {
	parentContainer.repaint( );
    }
    
    /**
     * Field initializers run before the constructor bodies, so this exists when addLabel registers
     * it.
     */
    private SymMouse aSymMouse = new SymMouse( );

    
    /** Inner class to handle mouse events. */
    class SymMouse extends MouseAdapter
    {
	/**
	    Mouse Entered Event - Determines which label was entered
	    and highlights it.
	*/
	@Override
	public void mouseEntered( MouseEvent event )
	{
	    // Who call this mouse event?
	    iFindMenuItem( event );
	    
	    labelMouseEntered( );
	}

	@Override
	public void mouseExited( MouseEvent event )
	{
	    labelMouseExited( );
	}

	@Override
	public void mousePressed( MouseEvent event )
	{
	    iFindMenuItem( event );

	    labelMousePressed( );
	}

	/**
	 * Linear search over all labels. If the source is none of them, the New fields keep their
	 * previous values.
	 */
	public void iFindMenuItem( MouseEvent event )
	{
	    // Who call this mouse event?
	    Object object = event.getSource( );

	    for( int i = 0; i < labelMenu.length; i++ )
	    {
		for( int j = 0; j < labelMenu[ i ].length; j++ )
		{
		    if( object == labelMenu[ i ][ j ] )
		    {
			labelNewMenuItem	= labelMenu[ i ][ j ];
			iNewTopMenuItem		= i;
			iNewDropMenuItem	= j;

			return;
		    }
		}
	    }

	}
    } // End Mouse Listener

    ///////////////////////////////////////////////////////////////////////////

    private ActionListener actionListener = null;

    private void addActionListener(
				     ActionListener actionListener )
    {
	// AWTEventMulticaster.add returns the listener itself when the current one is null.
	this.actionListener	= AWTEventMulticaster.add( this.actionListener,
		    actionListener );
    }

    private void removeActionListener(
	ActionListener actionListener )
    {
	this.actionListener	= AWTEventMulticaster.remove(
		    this.actionListener, actionListener );
    }
    
   /**
    * Fires an action event with the menu name as command.
    */
    private void fireActionEvent( )
    {
	if( actionListener != null )
	{
	    // The source is this LabelMenu and the command is the menu name, so the listener must call
	    // the getters to learn which item was picked.
	    actionListener.actionPerformed
		(new ActionEvent( this, ActionEvent.ACTION_PERFORMED,
		strMenuName) );
	}
    }
}

/*
 * Shows a modal message dialog with one or more buttons and records which button closed it. Each
 * public constructor stores the message and labels and then shows the dialog. Because the dialog
 * is modal, the constructor returns only after a button hides it, and the caller then asks
 * isButton which label was pressed. When the peer is created, addNotify measures the wrapped
 * message, sizes the window and places the buttons under the text. It then centers the window over
 * the parent and renders the message once into an off-screen image that paint copies to the
 * screen.
 */
package telvilia.awt;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class QueryBox extends Dialog {

	private Image offImage;
	private int iXImageOrigin;
	private int iYImageOrigin;
	private int iImageWidth;
	private int iImageHeight;

	private int iQueryBoxWidth = 400;
	private int iQueryBoxHeight = 100;
	private int iButtonWidth = 50;
	private int iButtonWidthSpace = 25;
	private int iButtonHeight = 25;
	
	private Button[] buttonVector;
	private String strMessage;
	private String[] strButtonLabels;
	/**
	 * Index into buttonVector of the button that closed the dialog; it stays -1 until one is
	 * pressed.
	 */
	private int iButtonClicked = -1;

	Font fText = new Font("Dialog", Font.BOLD, 12);
	Font fButton = new Font("Dialog", Font.PLAIN, 12);

	/**
	 * Only one of these two is set, by whichever private constructor ran, and addNotify centers
	 * the dialog against it.
	 */
	Frame 	parentFrame = null;
	Dialog	parentDialog = null;
	

	private QueryBox(Frame theFrame) {
		super(theFrame);
		parentFrame = theFrame;
		initializeDialog();
	}

	private QueryBox(Dialog theDialog) {
		super(theDialog);
		parentDialog = theDialog;
		initializeDialog();
	}


	/**
	 * The starting size of 400 by 100 is replaced in addNotify once the text has been measured.
	 */
	private void initializeDialog() {
		setLayout(null);
		setSize(iQueryBoxWidth,iQueryBoxHeight);
		setVisible(false);
		setModal(true);
		setBackground( Color.white );
	}


	public QueryBox(Frame parent,String strMsg,String strButton) {
		this(parent);
		setUp(strMsg,strButton);
	}

	public QueryBox(Dialog parent,String strMsg,String strButton) {
		this(parent);
		setUp(strMsg,strButton);
	}

	private void setUp(String strMsg,String strButton) {
		String[] strButtons = new String[1];
		strButtons[0] = strButton;
		setUp(strMsg,strButtons);
	}	


	public QueryBox(Frame parent,String strMessage,String[] strButtons) {
		this(parent);
		setUp(strMessage,strButtons);
	}

	public QueryBox(Dialog parent,String strMessage,String[] strButtons) {
		this(parent);
		setUp(strMessage,strButtons);
	}


	public QueryBox(Frame parent,String strTitle,String strMsg,String strButton) {
		this(parent);
		setUpWithTitle(strTitle,strMsg,strButton);
	}

	public QueryBox(Dialog parent,String strTitle,String strMsg,String strButton) {
		this(parent);
		setUpWithTitle(strTitle,strMsg,strButton);
	}

	private void setUpWithTitle(String strTitle,String strMsg,String strButton) {
		setTitle(strTitle);
		setUp(strMsg,strButton);
	}


	public QueryBox(Frame parent,String strTitle,String strMsg,String[] strButton) {
		this(parent);
		setUpWithTitle(strTitle,strMsg,strButton);
	}


	public QueryBox(Dialog parent,String strTitle,String strMsg,String[] strButton) {
		this(parent);
		setUpWithTitle(strTitle,strMsg,strButton);
	}

	private void setUpWithTitle(String strTitle,String strMsg,String[] strButton) {
		setTitle(strTitle);
		setUp(strMsg,strButton);
	}	



	private void setUp(String strMsg,String[] strButtons) {
		// The starting wrap width is 280 pixels (70% of 400); processMessage only widens it to fit
		// the widest word, never narrows it. The height of 50 is overwritten by the measured text
		// height.
		iImageWidth = (int)(iQueryBoxWidth * 0.7);
		iImageHeight = iQueryBoxHeight - 50;
		strMessage = strMsg;
		strButtonLabels = strButtons;
		// This must come last: showing the dialog triggers addNotify, which reads the message and
		// labels stored above.
		setVisible(true);
	}


	/**
	 * Guards addNotify so that a second peer creation neither adds another set of buttons nor
	 * shifts them by the insets again.
	 */
	private boolean fComponentsAdjusted = false;


	public void addNotify() {
		super.addNotify();
		//Only do this once
		if (fComponentsAdjusted)  return;

		// Runs after super.addNotify because createImage, used here for measuring, needs a
		// displayable component.
		calculateSizes();

		// Adjust size of this container for insets (title, etc)
		Insets insets = getInsets();
		setSize(insets.left + insets.right + iQueryBoxWidth, insets.top + insets.bottom + iQueryBoxHeight );

		// With a null layout, child bounds are relative to the window's outer edge, so every child
		// is pushed past the title bar and borders.
		Component[] components = getComponents();
		for( int i =0; i < components.length; i++ ) {
			Point p = components[i].getLocation();
			p.translate( insets.left, insets.top );
			components[i].setLocation( p );
		}
		
		// Center the container on the parent Frame or Dialog.
		Rectangle bounds;
		if ( parentFrame != null ) { 
			bounds = parentFrame.getBounds();
		}
		else 	bounds = parentDialog.getBounds();
			
	
		// Retrieve the container's bounds
		Rectangle abounds = getBounds();
		// Centers over the parent but never left of or above the parent's origin; e.g. parent
		// x=100 width 300 with dialog width 400 gives max(100, 100 - 50) = 100.
		int iXQueryBoxOrigin = Math.max( bounds.x, bounds.x + (bounds.width - abounds.width) / 2 );
		int iYQueryBoxOrigin = Math.max( bounds.y, bounds.y + ( bounds.height - abounds.height)/2 );

		setLocation(iXQueryBoxOrigin,iYQueryBoxOrigin);


		// Drawing must follow calculateSizes, since it wraps at the same width and into the height
		// that pass measured.
		setUpImage();

		iXImageOrigin = insets.left + (iQueryBoxWidth - iImageWidth)/2;
		iYImageOrigin = insets.top;

		fComponentsAdjusted = true;
		setBackground( Color.white );

	}


	public void setVisible(boolean b) {
		super.setVisible(b);
	}

	/**
	 * Paints the contents of the window.
	 */
	public void paint( Graphics g ) {
		g.drawImage( offImage, iXImageOrigin, iYImageOrigin, this );
	}


	/**
	 * One listener is shared by all buttons; it maps the event source back to its index.
	 */
	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
			Object object = event.	getSource();
			for (int i=0;i<buttonVector.length;i++) 
				if (object == buttonVector[i])
					buttonClicked(i);
		}
	}



	/////////////////////////////////////////////////////////////////////////////////
	///   STORES THE INDEX OF THE PRESSED BUTTON IN iButtonClicked, WHICH isButton
	///   USES TO SEE WHICH BUTTON WAS PRESSED, AND HIDES THE DIALOG
	/////////////////////////////////////////////////////////////////////////////////
	private void buttonClicked(int iButton) {
		// Hiding the modal dialog releases the blocked setVisible(true) call in the constructor.
		iButtonClicked = iButton;
		setVisible( false );
	}


	/**
	 * Checks if the button press was for the button with this label
	 */

	public boolean isButton(String strLabelTest) {
		// Matching ignores case, so isButton("ok") is true after a button labelled "OK" was
		// pressed.
		if (iButtonClicked < 0) 	return false;
		return strLabelTest.equalsIgnoreCase( buttonVector[iButtonClicked].getLabel() );
	}



	private void calculateSizes() {
		iImageHeight = processMessage(false);
		addButtons(iImageHeight);
		// Text height plus one button and half a button of bottom margin; e.g. text ending at 30
		// gives 30 + 25 + 12 = 67.
		iQueryBoxHeight = iImageHeight + iButtonHeight + iButtonHeight/2;
	}


	private void addButtons(int iY) {
		SymAction lSymAction = new SymAction();
		// Buttons are 50 wide with 25 between them; two buttons need 2*75-25 = 125, so in a
		// 400-wide box they start at x=137 and x=212.
		int iButtonTotalSpace =(iButtonWidth + iButtonWidthSpace)*strButtonLabels.length - iButtonWidthSpace;
		int iX = (iQueryBoxWidth-iButtonTotalSpace)/2;

		buttonVector = new Button[strButtonLabels.length];
		for (int i=0;i<buttonVector.length; i++ ) {
			buttonVector[i] = new Button();
			buttonVector[i].setLabel(strButtonLabels[i]);
			add(buttonVector[i]);	
			buttonVector[i].setBackground( Color.lightGray );
			buttonVector[i].setFont( fButton );
			buttonVector[i].setBounds(iX,iY,iButtonWidth,iButtonHeight);
			buttonVector[i].addActionListener(lSymAction);
			iX += iButtonWidth + iButtonWidthSpace;
		}

	}


	private void setUpImage() {
		processMessage(true);
	}
		


	/**
	 * Word-wraps the message and returns the baseline below the last row, which serves as the text
	 * height. With bWriteImage false it only measures, on a 1 by 1 scratch image, and widens
	 * iImageWidth and iQueryBoxWidth. With true it draws into a white image of the measured size.
	 * Both passes wrap identically, so the height found first fits the drawing.
	 */
	private int processMessage(boolean bWriteImage) {	
		int iVerticalSpacing;	
		int iY;

		if (bWriteImage)	offImage= createImage( iImageWidth, iImageHeight );
		else			offImage = createImage(1,1);
		Graphics offGraphics = offImage.getGraphics();

		if (bWriteImage) {
			offGraphics.setColor(Color.white);
			offGraphics.fillRect(0,0,iImageWidth,iImageHeight);
		}	

		offGraphics.setColor( Color.black );
		offGraphics.setFont( fText );
	
		FontMetrics fm = offGraphics.getFontMetrics();

		//Determine the image width from the widest word
		if (!bWriteImage) {
			int iEndOfWord;
			for (int iStartString=0 ; iStartString<strMessage.length() ; iStartString = iEndOfWord+1) {
				iEndOfWord = strMessage.indexOf(" ",iStartString);
				if (iEndOfWord<0)
					iEndOfWord = strMessage.length();		
				if (iEndOfWord > iStartString) 
					iImageWidth = Math.max(iImageWidth, fm.stringWidth( strMessage.substring(iStartString,iEndOfWord) ));
			}	
			int iButtons = strButtonLabels.length;		
			// This is the room for all buttons plus a 25-pixel margin; the box takes the larger of
			// this and the text width with 25 on each side.
			int iButtonTotalWidth = iButtons*(iButtonWidth + iButtonWidthSpace)+iButtonWidthSpace;
			iQueryBoxWidth = Math.max(iImageWidth+2*iButtonWidthSpace,iButtonTotalWidth);
		}
		
		iVerticalSpacing = fm.getHeight();	
		// The first baseline sits one line height down, so a one-row message returns twice the
		// line height.
		iY = iVerticalSpacing;
		int iEndPosition;
		for (int iStartString=0 ; iStartString<strMessage.length() ; iStartString = iEndPosition+1) {
			iEndPosition = strMessage.indexOf("\n",iStartString);
			if (iEndPosition<0)
				iEndPosition = strMessage.length();		
			int iLengthOfString = iEndPosition - iStartString;
			
			String strTemp2 = null;
			// The trailing space lets indexOf find an end for the last word. An empty line only
			// adds a blank row, and its length of -1 skips the wrap loop.
			if (iLengthOfString > 0)  	strTemp2 = strMessage.substring(iStartString,iEndPosition)+" ";
			else {
				iLengthOfString = -1;
				iY += iVerticalSpacing;
			}
			int iWriteStart = 0;
			int iEndPosition2 = -1;
			int iNumberOfPixels = 0;
			// iEndPosition2 is the last space accepted on the current row, and iWriteStart is
			// where the row begins. The loop ends once the appended trailing space at index
			// iLengthOfString is accepted.
			while (iEndPosition2 < iLengthOfString) {
				int iSpacePosition  = strTemp2.indexOf(" ",iEndPosition2+1);
			
				iNumberOfPixels = fm.stringWidth( strTemp2.substring(iWriteStart,iSpacePosition) );
				//If this doesn't reach the end of the line and line end is greater than the length of the image
				//reset the start point for the writing
				if (iNumberOfPixels > iImageWidth) {
					// If words already fit, flush them and start the next row at the last accepted
					// space. Otherwise a single word is wider than the image and is written alone.
					if (iWriteStart < iEndPosition2) {
						if (bWriteImage)
							writeToImage(strTemp2.substring(iWriteStart,iEndPosition2),iY,iVerticalSpacing,fm,offGraphics);
						iY += iVerticalSpacing;
						iWriteStart = iEndPosition2;
					}
					else {
						if (bWriteImage)
							writeToImage(strTemp2.substring(iWriteStart,iSpacePosition),iY,iVerticalSpacing,fm,offGraphics);
						iY += iVerticalSpacing;
						iWriteStart = iSpacePosition;
					}	
				//If the number of pixels doesn't exceed the bounds, increment the endposition2
				} else iEndPosition2 = iSpacePosition;

			} 
			// Flushes whatever remains on the final row of this line.
			if (iWriteStart < iEndPosition2) {
				if (bWriteImage)	 
					writeToImage(strTemp2.substring(iWriteStart,iEndPosition2),iY,iVerticalSpacing,fm,offGraphics);
				iY += iVerticalSpacing;
			}
		}
		return iY;
	}


	
	
	private void writeToImage(String strTemp, int iY, int iVerticalSpacing, FontMetrics fm,
			Graphics offGraphics) {
		// Each row is centered within the image width.
		int iX = (iImageWidth - fm.stringWidth(strTemp))/2;
		offGraphics.drawString(strTemp,iX,iY);
	}

}

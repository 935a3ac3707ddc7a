package telvilia.awt;

import java.awt.Color;
import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Builds the text of a TextField from key presses, keeping for each character the modifier keys
 * that were down when it was typed.
 */
public class TextFieldEdit
{
   TextField tf;
   boolean bReportAlt = true;
   boolean bReportControl = true;
   boolean bReportShift = true;
   boolean bEnter;

   /**
    * Row 0 holds the character bytes and row 1 the modifier flags for the same position. Both rows
    * always have the same length.
    */
   byte[][] bAttributes = new byte[2][0];
   byte[][] bTemp = new byte[2][0];

   public TextFieldEdit(TextField tf)
   {
      this.tf = tf;
      SymKey aSymKey = new SymKey();
      tf.addKeyListener(aSymKey);
      tf.setEditable(false);    // All the editing is done in the KeyListener.
      tf.setBackground(Color.white);    // I want the editing field to be white.
   }

   TextFieldEdit(TextField tf, byte[][] bAttributes)
   {
      this(tf);
      initializeTextField(bAttributes);
   }

   TextFieldEdit(TextField tf, short[] sAttributes)
   {
      this(tf);
      initializeTextField(sAttributes);
   }

   // The following routines are used to initialize the edits.  The short
   // version has the ms byte being a mask of the control, shift, and alt
   // keys as they are when the key is down.  The text is the ls byte.
   public void initializeTextField(byte[][] bAttributes)
   {
      this.bAttributes = bAttributes;
      tf.setText(new String(bAttributes[0]));
      tf.setSelectionStart(bAttributes[0].length);
   }

   public void initializeTextField(short[] sAttributes)
   {
      int iLength = sAttributes.length;
      byte[][] bAttributes = new byte[2][iLength];
      for (int i = 0; i < iLength; i++)
      {
         // Example: 0x0241 gives character 0x41 and flags 2, meaning control was down.
         bAttributes[0][i] = (byte)(sAttributes[i] & 255);
         bAttributes[1][i] = (byte)(sAttributes[i] / 256);
      }
      initializeTextField(bAttributes);
   }

   // The following routines set whether each of the modifier keys is reported
   // in the edit.
   public void setReportAlt(boolean bReportAlt)
   { this.bReportAlt = bReportAlt; }

   public void setReportControl(boolean bReportControl)
   { this.bReportControl = bReportControl; }

   public void setReportShift(boolean bReportShift)
   { this.bReportShift = bReportShift; }

   // editStringBuffer intercepts and edits internally all character keys
   // for the TextField.
   private void editStringBuffer(KeyEvent event)
   {
      boolean bAltDown = event.isAltDown();
      boolean bControlDown = event.isControlDown();
      boolean bShiftDown = event.isShiftDown();
      char cKeyChar = event.getKeyChar();
      int iKeyCode = event.getKeyCode();
      // bEnter is reset on every key press. Enter and delete leave the text unchanged.
      bEnter = cKeyChar == '\n';
      boolean bDelete = cKeyChar == 127;
      boolean bInsertCharacter = !event.isActionKey() && cKeyChar != KeyEvent.CHAR_UNDEFINED
                                && !bEnter && !bDelete;
      if (bInsertCharacter)
      {
         int iLength = bAttributes[0].length;
         if (cKeyChar != '\b')
         {
            // If the control key is down and the key is in the range of the
            // alphabet, then set the character to the keycode.
            if( bControlDown )
            {
               // With control down, getKeyChar gives a control code, so the letter is rebuilt from
               // the key code. Other control keys are ignored, and the text is not redrawn.
               if (iKeyCode < KeyEvent.VK_A || iKeyCode > KeyEvent.VK_Z)
                  return;
               // VK_A to VK_Z match 'A' to 'Z', so adding 32 gives the lowercase letter. Control C
               // gives 'c' unless shift is also down.
               if ( !bShiftDown )
                  iKeyCode += 32;
               cKeyChar = (char)(iKeyCode);
            }
            // Set the flags bits for the down buttons.
            byte iDowns = 0;
            // Flags: alt 1, control 2, shift 4, each only if reporting for that key is on.
            if (bReportAlt && bAltDown) iDowns += 1;
            if (bReportControl && bControlDown) iDowns += 2;
            if (bReportShift && bShiftDown) iDowns += 4;
            bTemp = new byte[2][iLength + 1];
            // The character is narrowed to a byte, so characters above 255 lose their high bits.
            bTemp[0][iLength] = (byte)cKeyChar;
            bTemp[1][iLength] = iDowns;
         }
         else    // if backspace was pressed.
         {
            // Backspace on an empty text keeps it empty.
            iLength = Math.max(iLength - 1, 0);
            bTemp = new byte[2][iLength];
         }
         for (int i = 0; i < iLength; i++)
         {
            bTemp[0][i] = bAttributes[0][i];
            bTemp[1][i] = bAttributes[1][i];
         }
         bAttributes = bTemp;
      }
      tf.setText(new String(bAttributes[0]));
      tf.setSelectionStart(bAttributes[0].length);
   }

   // This is the routine to call after the process (the edit) is complete.
   public byte[][] getByteTextFieldInformation()
   {
      return bAttributes;
   }

   public short[] getShortTextFieldInformation()
   {
      int iLength = bAttributes[0].length;
      short[] sTemp = new short[iLength];
      for (int i = 0; i < iLength; i++)
      {
         // The mask keeps character bytes of 128 and up from going negative before they are added
         // to the flags times 256.
         sTemp[i] = (short)(256 * (short)bAttributes[1][i] + (bAttributes[0][i] & 255));
      }
      return sTemp;
   }

   // isEnter returns true if the last key pressed was the enter key.
   public boolean isEnter()
   { return bEnter; }

   class SymKey extends KeyAdapter 
   { 

      @Override
      public void keyReleased(KeyEvent event)
      {
         // Put the caret back at the end after the field has handled the key.
         tf.setSelectionStart(bAttributes[0].length);
      }

      @Override
      public void keyPressed(KeyEvent event)
      { editStringBuffer(event); }
   }

}

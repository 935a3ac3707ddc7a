/*
 * Draws word-wrapped text on a canvas, laying out the whole text again on each paint and breaking
 * lines at spaces when the next word would reach the canvas width. The width is read from the
 * component's size only on the first setText call, which does not repaint; later setText calls
 * store the text and request a repaint.
 */
package telvilia.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class TextWrapCanvas extends Canvas
{
   String strText;
   /**
    * Stays -1 until the first setText, so a later resize does not change the wrap width.
    */
   int iCanvasWidth = -1;

   // Default font and color.
   Font f = new Font("Dialog", Font.PLAIN, 12);
   Color c = Color.black;

   public TextWrapCanvas()
   {
      setFont(f);
      setForeground(c);
   }

   public TextWrapCanvas(Canvas canvasFake)
   {
      this();
      // The placeholder must already be in a container, since this canvas takes its parent and
      // bounds.
      canvasFake.getParent().add(this);
      Rectangle r = canvasFake.getBounds();
      setBounds(r);
      canvasFake.setVisible(false);

   }

   public void setText(String strText)
   {
      this.strText = strText;
      if (iCanvasWidth < 0)
      {
         Dimension d = getSize();
         iCanvasWidth = d.width;
      }
      else
         repaint();
   }

   @Override
   public void paint(Graphics g)
   {
      if (strText == null) return;
      FontMetrics fm = g.getFontMetrics();
      int iVerticalSpace = fm.getAscent() + fm.getDescent();
      int iX = 0;
      int iY = fm.getAscent();
      // Lines may break at spaces; underscores are drawn as spaces that
      // do not break.
      StringTokenizer st = new StringTokenizer(strText, " ");
      while (st.hasMoreTokens())
      {
         String str = st.nextToken();
         str = str.replace('_',' ');
         if (str.startsWith("\n"))
         {
            iX = 0;
            iY += iVerticalSpace;
            if (str.length() == 1)
            {
               // A token of just a newline nets half a line: with 16 pixels of line height, iY
               // rises by 8.
               iY -= iVerticalSpace / 2;
               continue;
            }
            // This substring removes the newline and then falls through to
            // the normal word handling.
            str = str.substring(1,str.length());
         }
         int iStringWidth = fm.stringWidth(str);
         if (iX > 0) iStringWidth += fm.stringWidth(" ");
         // The width counts the separating space only when not at line start; on a wrap it is
         // measured again without it.
         if (iX + iStringWidth >= iCanvasWidth)
         {
            iX = 0;
            iY += iVerticalSpace;
            iStringWidth = fm.stringWidth(str);
         }
         if (iX != 0) str = " " + str;
         g.drawString(str, iX, iY);
         iX += iStringWidth;
      }
   }

}

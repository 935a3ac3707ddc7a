/*
 * Paints a StatisticsUtilityGraph twice into an off-screen image, after giving its x axis natural
 * units and an x value. The test then requires black pixels on row 10, so the natural-units line
 * must still be drawn on a second paint.
 */
package telvilia.awt;

import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class StatisticsUtilityGraphTest {
	@Test
	public void naturalUnitsStayOnRepaint() {
		Panel panel = new Panel();
		// The canvas has no font of its own, so it takes the panel's and the graph can measure
		// text without a screen.
		panel.setFont(new Font("Dialog", Font.PLAIN, 12));
		Canvas canvasDummy = new Canvas();
		panel.add(canvasDummy);
		// The bounds match the image size, so the graph is laid out over the whole image.
		canvasDummy.setBounds(0, 0, 300, 150);
		StatisticsUtilityGraph sug = new StatisticsUtilityGraph(canvasDummy, 0);
		sug.setNaturalUnitsForXAxis("100", "120");
		sug.setXValue(1.5);
		BufferedImage image = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
		for (int iPaint = 0; iPaint < 2; iPaint++) { // an expose paints it again
			Graphics g = image.getGraphics();
			g.setColor(Color.white);
			// White fill before each paint clears the previous one, so the black pixels found
			// below come from the second paint.
			g.fillRect(0, 0, 300, 150);
			sug.paint(g);
			g.dispose();
		}
		// the center line of the natural units is drawn in black
		int iBlack = 0;
		// Only row 10 is scanned for the black line.
		for (int iX = 0; iX < 300; iX++)
			if (image.getRGB(iX, 10) == Color.black.getRGB())
				iBlack++;
		assertTrue(iBlack > 0);
	}
}

/*
 * Applet that puts one Go button on its panel and, when it is pressed, builds a BrideLiaFrame from
 * the name strDirectory + "BrideLia.txt", where strDirectory is set in init after the button is
 * laid out.
 */
package bridelia;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

public class BrideLiaApplet extends Applet {
	private static final long serialVersionUID = 1L;

	boolean isStandalone = false;
	BorderLayout borderLayout1 = new BorderLayout();
	Button buttonGo = new Button();
	String strDirectory;

	//Get a parameter value
	public String getParameter(String key, String def) {
		// Standalone runs read a system property. Inside a browser the applet parameter is used,
		// and def is returned when that parameter is absent.
		return isStandalone ? System.getProperty(key, def) :
			(getParameter(key) != null ? getParameter(key) : def);
	}

	//Construct the applet
	public BrideLiaApplet() {
	}
	//Initialize the applet
	public void init() {
		try  {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		try {
			strDirectory = "c:\\Documents and Settings\\" + System.getProperty("user.name")
			+ "\\My Documents\\eclipse\\BrideLia\\BrideLia\\txt\\";
		} catch (Exception e) {
			strDirectory = "http://sims.example/labs/ec55/";
		}
    strDirectory = "http://sims.example/KSims/";
	}
	//Component initialization
	private void jbInit() throws Exception  {
		// A null layout lets setBounds place the button at fixed pixel coordinates instead of a
		// layout manager sizing it.
		this.setLayout(null);
		buttonGo.setLabel("Go");
		buttonGo.setBounds(new Rectangle(113, 109, 85, 28));
		buttonGo.addActionListener(new BrideLiaApplet_buttonGo_actionAdapter(this));
		this.add(buttonGo);
	}
	//Get Applet information
	public String getAppletInfo() {
		return "Applet Information";
	}
	//Get parameter info
	public String[][] getParameterInfo() {
		return null;
	}

	public void buttonGo_actionPerformed(ActionEvent e) {
		new BrideLiaFrame(strDirectory + "BrideLia.txt");
	}
}

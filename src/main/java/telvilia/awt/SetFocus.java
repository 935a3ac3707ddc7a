/*
 * Defers a focus change: the target is remembered and the parent repainted, and a later
 * setFocusPaint call moves focus to it once.
 */
package telvilia.awt;

import java.awt.Component;

public class SetFocus {
		

		private Component 	compParent;
		private Component	compFocus;
		
		
		
		public SetFocus(Component compParent) {
			this.compParent = compParent;
		}
		
		

		public void setFocusComponent(Component compFocus) {
			compParent.requestFocus();
			this.compFocus = compFocus;
			compParent.repaint();
		}


		public void setFocusPaint() {
			if (compFocus == null) return;
			compFocus.requestFocus();
			compFocus = null;
		}

}

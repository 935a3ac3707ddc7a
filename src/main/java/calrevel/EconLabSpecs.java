/*
 * Reads spec strings one character per position. The same string can yield digit values, a visible
 * flag per position and an enabled flag per position, where '0' hides a position and '2' disables
 * it.
 */
package calrevel;

public class EconLabSpecs {
	public static int[] toIntegers(String strSpecs) {
		int[] iSpecs=new int[strSpecs.length()];
		for (int i=0;i<strSpecs.length();i++) {
			char c=strSpecs.charAt(i);
			// Character.getNumericValue gives -1 for a character with no numeric value and 10 or
			// more for letters, so 'a' yields 10.
			iSpecs[i]=Character.getNumericValue(c);
		}
		return iSpecs;
	}

	public static boolean[] getVisibles(String strSpecs) {
		boolean[] bReturn=new boolean[strSpecs.length()];
		for (int i=0;i<strSpecs.length();i++) {
			char c=strSpecs.charAt(i);
			// For "102" this gives {true, false, true}, and getEnables gives {true, true, false}.
			bReturn[i]=(c!='0') ? true : false;
		}
		return bReturn;
	}

	public static boolean[] getEnables(String strSpecs) {
		boolean[] bReturn=new boolean[strSpecs.length()];
		for (int i=0;i<strSpecs.length();i++) {
			char c=strSpecs.charAt(i);
			bReturn[i]=(c!='2') ? true : false;
		}
		return bReturn;
	}
}

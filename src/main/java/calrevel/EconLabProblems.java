/*
 * Reads a lab's problems from a text file and shows one at a time in a text-wrapping canvas, along
 * with spec strings that callers read for setup. getProblemsAndSpecs parses the file into a
 * lab-specs string followed by pairs of problem specs and problem text, and
 * constructProblemsAndSpecs turns the pairs into a two-column table. The problem number and two
 * read cursors are shared state: the problem-spec cursor resets whenever a problem is written,
 * while the lab-spec cursor only moves forward, so values are read in the order they appear.
 * Moving past the last problem shows "Lab Completed." and reports no problem specs.
 */
package calrevel;

import telvilia.ConvertStringToArray;
import telvilia.FileAsciiRead;
import telvilia.awt.TextWrapCanvas;

import java.awt.Canvas;
import java.awt.Frame;
import java.util.Vector;

public class EconLabProblems extends TextWrapCanvas {
  Frame    parentFrame;
  String[][] strProblemsAndSpecs;
  String[] strLabSpecsArray;
  String[] strProbSpecsArray;
  /**
   * Ranges from 0 to the number of problems; the upper value means the lab is finished.
   */
  int      iProblem = 0;
  /**
   * Read positions into the lab and problem spec arrays, each advanced by the getters.
   */
  int      iLabSpecsIndex = 0;
  int      iProbSpecsIndex;
  
  public EconLabProblems (Frame parentFrame, Canvas canvasFake, String strFileName) {
    super(canvasFake);
    this.parentFrame = parentFrame;
    String[] strVector = readFile(parentFrame, strFileName);
    if (strVector == null)
      return;
    // Element 0 of the file data is the lab specs; the rest becomes the problem table.
    strLabSpecsArray = ConvertStringToArray.toString(strVector[0]);
    strProblemsAndSpecs = constructProblemsAndSpecs(strVector);
    // When the file holds no problems the table is null and writeProblem returns at once, leaving
    // the canvas text unset.
    writeProblem(0);
  }
  public int getProblemNumber () {
    return iProblem;
  }
  public void nextProblem () {
    writeProblem(1);
  }
  public void previousProblem () {
    // Steps back one, then keeps going past problems whose specs are null, those opened by a bare
    // ` line, but never below problem 0, which is shown even with null specs.
    iProblem = Math.max(iProblem-1, 0);
    while (iProblem > 0 && strProblemsAndSpecs[iProblem][0] == null)
      iProblem--;
    writeProblem(0);
  }
  public void refreshProblem () {
    writeProblem(0);
  }
  private void writeProblem (int iIncrement) {
    if (strProblemsAndSpecs == null)
      return;
    // Resetting the cursor here makes every problem's specs read from their first entry, including
    // on a refresh.
    iProbSpecsIndex = 0;
    iProblem += iIncrement;
    iProblem = Math.max(iProblem, 0);
    // Clamping to the length, not length minus one, leaves one slot past the end for the finished
    // state.
    iProblem = Math.min(iProblem, strProblemsAndSpecs.length);
    if (iProblem < strProblemsAndSpecs.length) {
      strProbSpecsArray = ConvertStringToArray.toString(strProblemsAndSpecs[iProblem][0]);
      setText(strProblemsAndSpecs[iProblem][1]);
    }
    else
      setText("Lab Completed.");
  }
  public boolean isLabSpecs () {
    if (strLabSpecsArray == null)
      return false;
    else
      return true;
  }
  public boolean isProbSpecs () {
    if (strProblemsAndSpecs == null || iProblem >= strProblemsAndSpecs.length || strProblemsAndSpecs[iProblem][0] == null)
      return false;
    else
      return true;
  }
  public int[] getLabSpecsIntegerArray (int iLength) {
    // Returns null without moving the cursor when the file gave no lab specs.
    if (strLabSpecsArray == null)
      return null;
    int[] iVector = getSpecsIntegerArray(iLength, iLabSpecsIndex, strLabSpecsArray);
    iLabSpecsIndex += iLength;
    return iVector;
  }
  public double[] getLabSpecsDoubleArray (int iLength) {
    double[] dVector = getSpecsDoubleArray(iLength, iLabSpecsIndex, strLabSpecsArray);
    iLabSpecsIndex += iLength;
    return dVector;
  }
  public String[] getLabSpecsStringArray (int iLength) {
    String[] strVector = getSpecsStringArray(iLength, iLabSpecsIndex, strLabSpecsArray);
    iLabSpecsIndex += iLength;
    return strVector;
  }
  /**
   * Reads the next lab spec as an integer, truncating a decimal entry and giving Integer.MIN_VALUE
   * for text that is not a number.
   */
  public int getLabSpecsInteger () {
    return convertStringToInteger(getLabSpecsString());
  }
  public double getLabSpecsDouble () {
    return convertStringToDouble(getLabSpecsString());
  }
  public String getLabSpecsString () {
    String strTemp = strLabSpecsArray[iLabSpecsIndex];
    iLabSpecsIndex++;
    return strTemp;
  }
  public int[] getProbSpecsIntegerArray (int iLength) {
    int[] iVector = getSpecsIntegerArray(iLength, iProbSpecsIndex, strProbSpecsArray);
    iProbSpecsIndex += iLength;
    return iVector;
  }
  public double[] getProbSpecsDoubleArray (int iLength) {
    double[] dVector = getSpecsDoubleArray(iLength, iProbSpecsIndex, strProbSpecsArray);
    iProbSpecsIndex += iLength;
    return dVector;
  }
  public int getProbSpecsInteger () {
    return convertStringToInteger(getProbSpecsString());
  }
  public double getProbSpecsDouble () {
    return convertStringToDouble(getProbSpecsString());
  }
  public String getProbSpecsString () {
    String strTemp = strProbSpecsArray[iProbSpecsIndex];
    iProbSpecsIndex++;
    return strTemp;
  }
  /**
   * iIndex is a local copy, so the caller adds iLength to its own cursor afterwards; running past
   * the end throws ArrayIndexOutOfBoundsException before that happens.
   */
  private static int[] getSpecsIntegerArray (int iLength, int iIndex, String[] strSpecsArray) {
    int[] iVector = new int[iLength];
    for (int i=0; i<iLength; i++) {
      iVector[i] = convertStringToInteger(strSpecsArray[iIndex]);
      iIndex++;
    }
    return iVector;
  }
  private static double[] getSpecsDoubleArray (int iLength, int iIndex, String[] strSpecsArray) {
    double[] dVector = new double[iLength];
    for (int i=0; i<iLength; i++) {
      dVector[i] = convertStringToDouble(strSpecsArray[iIndex]);
      iIndex++;
    }
    return dVector;
  }
  private static String[] getSpecsStringArray (int iLength, int iIndex, String[] strSpecsArray) {
    String[] strVector = new String[iLength];
    for (int i=0; i<iLength; i++) {
      strVector[i] = strSpecsArray[iIndex];
      iIndex++;
    }
    return strVector;
  }
  private static int convertStringToInteger (String str) {
    int iTemp = Integer.MIN_VALUE;
    // Parsing as a double first lets "2.7" become 2 and "-2.7" become -2 by truncation toward
    // zero; unparsable text keeps Integer.MIN_VALUE.
    double dTemp = convertStringToDouble(str);
    if (!Double.isNaN(dTemp))
      iTemp = (int)dTemp;
    return iTemp;
  }
  private static double convertStringToDouble (String str) {
    double dTemp;
    // Any parse failure, including a null string, yields NaN instead of an exception.
    try {dTemp = Double.valueOf(str).doubleValue();} catch (Exception e) {dTemp = Double.NaN;}
    return dTemp;
  }
  private static String[] readFile (Frame parentFrame, String strFileName) {
    String[] strVector = null;
    // Read failures are rethrown unchecked with the file name and the original cause.
    try {strVector = getProblemsAndSpecs(strFileName);}
    catch (Exception e) {throw new IllegalArgumentException("Cannot read the problems file " + strFileName + ": " + e, e);}
    return strVector;
  }
  // Returns the lab specs first, then pairs of problem specs and problem text.
  // A line starting with ` opens a new problem and carries its specs.
  private static String[] getProblemsAndSpecs (String strFileName) throws Exception {
	  Vector vec = new Vector();
	  String strProblem = "";
	  String strSpecs   = "";
	  // True until the first line starting with `; every line before it is lab specs.
	  boolean bLabSpecs = true;
	  FileAsciiRead afr = new FileAsciiRead(strFileName);
	  while (true) {
		  String str = afr.readLine();
		  // Set when a line does not begin with a space and text is already gathered, so it starts
		  // a new display line; lines beginning with a space continue the previous one, joined by
		  // a space.
		  boolean bNewLine = false;
		  // End of file or a ` line closes what was gathered: the first time it stores the lab
		  // specs, later a specs and text pair, but only when the text is non-empty, so a ` line
		  // with no text after it adds nothing.
		  if (str == null || str.startsWith("`")) {
			  if (bLabSpecs) {
				  vec.addElement(strSpecs);
				  bLabSpecs = false;
			  }
			  else if (strProblem.length() > 0) {
				  vec.addElement(strSpecs);
				  vec.addElement(strProblem);
			  }
			  if (str == null) {
				  afr.close();
				  int iLength = vec.size();
				  if (iLength == 0)
					  return null;
				  String[] strReturn = new String[iLength];
				  for (int i=0; i<iLength; i++)
					  strReturn[i] = (String)vec.elementAt(i);
				  return strReturn;
			  }
		  }
		  else if (!str.startsWith(" ") && !strProblem.equals(""))
			  bNewLine = true;
		  str = str.trim();
		  // Blank lines and whole-line // comments are skipped before anything is added.
		  if (str.length() == 0 || str.startsWith("//"))
			  continue;
		  // A trailing // comment is cut off, so "Find P // hint" keeps "Find P".
		  int iTest = str.indexOf("//");
		  if (iTest >= 0) {
			  str = str.substring(0,iTest);
			  str = str.trim();
		  }
		  if (bNewLine) {
			  // A new display line is marked with \n; a leading _ is removed and the spaces right
			  // after it become underscores, so "_  Indented" becomes "\n__Indented" and a lone
			  // "_" becomes just a line break.
			  if (!str.startsWith("_"))
				  str = "\n" + str;
			  else {
				  if (str.length() == 1)
					  str = "\n";
				  else {
					  str = "\n" + str.substring(1,str.length());
					  int i = 1;
					  for (i=1; i<str.length(); i++)
						  if (str.charAt(i) != ' ')
							  break;
					  if (i > 1) {
						  str = str.substring(0,i).replace(' ','_') + str.substring(i,str.length());
					  }
				  }
			  }
		  }
		  if (str.startsWith("`")) {
			  // A bare ` gives the problem null specs; otherwise the rest of the line, trimmed, is
			  // its specs string, and the problem text starts over.
			  if (str.equals("`"))
				  strSpecs = null;
			  else {
				  strSpecs = str.substring(1, str.length());
				  strSpecs = strSpecs.trim();
			  }
			  strProblem = "";
			  continue;
		  }
		  // In the lab-spec phase each line is appended to the specs with a leading space; it also
		  // goes into strProblem, which the first ` line clears without storing.
		  if (bLabSpecs)
			  strSpecs += " " + str;
		  strProblem += " " + str;
	  }
  }
  private static String[][] constructProblemsAndSpecs (String[] strVector) {
	  if (strVector == null)
		  return null;
	  int iLength = strVector.length;
	  if (iLength <= 1)
		  return null;
	  // Element 0 is the lab specs, so pairs start at 1: five elements give two problems, from
	  // elements 1 and 2 and from 3 and 4; one element gives no table.
	  int iProblems = (iLength-1)/2;
	  String[][] strProblemsAndSpecs = new String[iProblems][2];
	  int j = 1;
	  for (int i=0; i<iProblems; i++) {
		  strProblemsAndSpecs[i][0] = strVector[j];
		  strProblemsAndSpecs[i][1] = strVector[j+1];
		  j += 2;
	  }
	  return strProblemsAndSpecs;
  }
  private static int getNewProblemNumber (TextWrapCanvas canvasWrap, int iProblem, int iIncrement, String[][] strProblemsAndSpecs) {
    // Clamps like writeProblem, but shows the text on the given canvas and returns the new number
    // instead of storing it, leaving the spec arrays and cursor untouched.
    int iReturn = iProblem + iIncrement;
    iReturn = Math.max(iReturn, 0);
    iReturn = Math.min(iReturn, strProblemsAndSpecs.length);
    if (iReturn < strProblemsAndSpecs.length)
      canvasWrap.setText(strProblemsAndSpecs[iReturn][1]);
    else
      canvasWrap.setText("Lab Completed.");
    return iReturn;
  }
}

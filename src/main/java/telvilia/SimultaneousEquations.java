package telvilia;

/**
 * Gauss-Jordan elimination on an augmented matrix whose last column holds the constants. dMatrix
 * is changed in place.
 */
public class SimultaneousEquations
{
	double[][]dMatrix;
	double[]dSolutions;
	int[]iRows;
	
	public SimultaneousEquations(double[][]dMatrix,double[]dSolutions)
	{
		this.dMatrix=dMatrix;
		this.dSolutions=dSolutions;
		iRows=new int[dSolutions.length];
	}
	
	public SimultaneousEquations(double[][]dMatrix)
	{
		this.dMatrix=dMatrix;
		dSolutions=new double[dMatrix.length-1];
		iRows=new int[dSolutions.length];
	}
	
	public void calculationSolutions()
	{
		for (int i=0; i<iRows.length; i++)
		{
			iRows[i]=-1;	//	Row has not yet been seen.
		}
		for (int iCol=0; iCol<dSolutions.length; iCol++)
		{
			for (int iRow=0; iRow<iRows.length; iRow++)
			{
				if (iRows[iRow]<0)	//	Row	has not yet been used.
				{
					if (dMatrix[iRow][iCol]!=0)	//	Element found in this column on this row.
					{
						//	Modify this row, as this row has a coefficient for the given variable.
						double dFactor=1/dMatrix[iRow][iCol];
						for (int iC=0; iC<dMatrix[iRow].length; iC++)
						{
							dMatrix[iRow][iC]=dFactor*dMatrix[iRow][iC];
						}
						//	Cancel the given variable in other rows.
						for (int iR=0; iR<iRows.length; iR++)
						{
							if (iR!=iRow)
							{
								// The pivot is 1 by now, so the factor is simply that row's entry
								// in the pivot column.
								dFactor=dMatrix[iR][iCol]/dMatrix[iRow][iCol];
								for (int iC=0; iC<dMatrix[iRow].length; iC++)
								{
									dMatrix[iR][iC]=dMatrix[iR][iC]-(dFactor*dMatrix[iRow][iC]);
								}
							}
						}
						// Marks the row as used so that later columns pick a different pivot row.
						iRows[iRow]=iCol;	//	This row now has the given variable.
					}
				}
			}
		}
		for (int iR=0; iR<iRows.length; iR++)
		{
			// Column iRows.length is the constants column. A row that never got a pivot still
			// holds -1, and indexing with it throws, so the system must be non-singular.
			dSolutions[iRows[iR]]=dMatrix[iR][iRows.length];
		}
	}
	
	/**
	 * Returns the internal array, not a copy.
	 */
	public double[]getSolutions()
	{
		return dSolutions;
	}
	
	public double getSolution(int iVariable)
	{
		return dSolutions[iVariable];
	}
	
}

package telvilia;

/**
A set of static methods (auxiliary methods) for statistical distributions.
*/

public class StatisticsUtility {

//**********************************************************************************
/**
The cumulative Student t distribution, from the finite series in cos(theta), theta=atan(t/sqrt(df)), that
holds for whole degrees of freedom (Abramowitz and Stegun 26.7.3 and 26.7.4).
@param dT The t value
@param iDegreesOfFreedom The degrees of freedom
@return P(T <= dT), or NaN when there are no degrees of freedom
*/
	public static double studentTDistributionCumulative(double dT, int iDegreesOfFreedom) {
		if (iDegreesOfFreedom<1) return Double.NaN;
		// Only |t| enters; the sign is applied at the end, as the distribution is symmetric about
		// 0.
		double dTheta=Math.atan(Math.abs(dT)/Math.sqrt(iDegreesOfFreedom));
		double dCosSquared=Math.cos(dTheta)*Math.cos(dTheta);
		//odd: cos + 2/3 cos^3 + 2*4/(3*5) cos^5 + ..., even: 1 + 1/2 cos^2 + 1*3/(2*4) cos^4 + ..., up to cos^(df-2)
		int iPower=iDegreesOfFreedom%2;
		double dTerm=(iPower==1) ? Math.cos(dTheta) : 1;
		double dSum=0;
		// For df 1 the loop is empty and the result is 0.5+theta/pi, 0.75 at t=1; for df 2 it adds
		// only the 1.
		for (; iPower<=iDegreesOfFreedom-2; iPower+=2) {
			dSum+=dTerm;
			// Each term is the one before times cos^2*(k+1)/(k+2): 1, then cos^2/2, then 3cos^4/8.
			dTerm*=dCosSquared*(iPower+1)/(iPower+2);
		}
		//probability that |T| <= |dT|
		double dWithin;
		if (iDegreesOfFreedom%2==1) dWithin=2/Math.PI*(dTheta+Math.sin(dTheta)*dSum);
		else dWithin=Math.sin(dTheta)*dSum;
		return (dT<0) ? 0.5-0.5*dWithin : 0.5+0.5*dWithin;
	}
}

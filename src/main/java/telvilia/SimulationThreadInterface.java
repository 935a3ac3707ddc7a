/*
 * Callbacks a simulation thread makes: one per repetition, one per report.
 */
package telvilia;

public interface SimulationThreadInterface
{
	public abstract void runOneRepetition();
	public abstract void reportResults();
}

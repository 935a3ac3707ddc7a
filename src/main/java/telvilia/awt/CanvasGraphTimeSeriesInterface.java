/*
 * Supplies the time-axis label for an observation index; null skips that tic.
 */
package telvilia.awt;

interface CanvasGraphTimeSeriesInterface {

  public String getLabel(int iPosition);

}

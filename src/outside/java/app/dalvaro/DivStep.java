/*
 * One level of the Div walk: getDiv gives its div, and nextDiv gives the next div or null when the
 * step is done.
 */
package app.dalvaro;

import div.Div;

public interface DivStep {
   Div getDiv();

   Div nextDiv();
}

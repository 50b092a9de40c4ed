/*
 * Yields its single div on the first nextDiv call and null afterwards, so the iterator visits the
 * div once and then pops this step.
 */
package app.dalvaro;

import div.Div;

public final class LeafDivStep implements DivStep {
   public final Div div;
   public boolean consumed;

   public LeafDivStep(Div div) {
      this.div = div;
   }

   @Override
   public Div getDiv() {
      return this.div;
   }

   @Override
   public Div nextDiv() {
      if (this.consumed) {
         return null;
      } else {
         this.consumed = true;
         return this.div;
      }
   }
}

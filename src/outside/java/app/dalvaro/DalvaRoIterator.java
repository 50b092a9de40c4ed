/*
 * Iterates lazily over a Div tree in depth-first order, keeping a stack of DivStep objects whose
 * top step supplies the next div. hasNext computes the next div once through findNextDiv and
 * caches it in nextItem. next returns that cached div and resets state, so the following call
 * computes again. Container divs found below the root get their own step pushed unless the stack
 * already holds owner.maxDepth steps. remove always throws.
 */
package app.dalvaro;

import checks.ArgumentChecks;

import collections.ArrayStack;

import div.Div;

import enums.EnumOrdinals;

import java.util.Iterator;
import java.util.NoSuchElementException;

import lambdas.Lambda1;

import markers.MappedMarker;

public final class DalvaRoIterator implements Iterator, MappedMarker {
   public Object nextItem;
   public final DalvaRo owner;
   public final ArrayStack stack;
   // Set to 4 while the next element is being computed
   public int state;

   public DalvaRoIterator(DalvaRo owner, Div root) {
      this.owner = owner;
      this.state = 2;
      ArrayStack stack = new ArrayStack();
      Object step;
      if (com.bumptech.glide.e_2.T(root)) {
         Lambda1 onEnd = owner.onEnd;
         Lambda1 filter = owner.filter;
         step = new ContainerDivStep(root, filter, onEnd);
      } else {
         step = new LeafDivStep(root);
      }

      stack.push(step);
      this.stack = stack;
   }

   public final boolean ensureNext() {
      boolean ready = true;
      boolean notComputing;
      if (this.state != 4) {
         notComputing = true;
      } else {
         notComputing = false;
      }

      // A call while state is 4 means hasNext or next was reached again during findNextDiv, for
      // example from a filter or onEnd callback. Such a call fails with IllegalArgumentException.
      if (notComputing) {
         switch(EnumOrdinals.ordinal(this.state)) {
         case 0:
            return true;
         case 2:
            return false;
         default:
            this.state = 4;
            Object next = this.findNextDiv();
            if (next != null) {
               this.nextItem = next;
               this.state = 1;
            } else {
               this.state = 3;
            }

            if (this.state != 1) {
               ready = false;
            }

            return ready;
         }
      } else {
         throw new IllegalArgumentException("Failed requirement.".toString());
      }
   }

   public final Object consumeNext() {
      if (this.ensureNext()) {
         this.state = 2;
         return this.nextItem;
      } else {
         throw new NoSuchElementException();
      }
   }

   public final Div findNextDiv() {
      ArrayStack stack = this.stack;
      DivStep step = (DivStep)stack.peekOrNull();
      if (step == null) {
         return null;
      }

      Div div = step.nextDiv();
      if (div == null) {
         stack.pop();
      } else {
         // The step's own div, or a div that needs no step of its own, is returned at once; only
         // other container divs lead to a push.
         if (ArgumentChecks.areEqual(div, step.getDiv()) || !com.bumptech.glide.e_2.T(div)) {
            return div;
         }

         // depth counts the steps on the stack. With maxDepth 2 and the root step plus one child
         // step stacked, a further container div is returned but its children are not visited.
         int depth = stack.count;
         DalvaRo owner = this.owner;
         if (depth >= owner.maxDepth) {
            return div;
         }

         DivStep childStep;
         if (com.bumptech.glide.e_2.T(div)) {
            childStep = new ContainerDivStep(div, owner.filter, owner.onEnd);
         } else {
            childStep = new LeafDivStep(div);
         }

         stack.push(childStep);
      }

      return this.findNextDiv();
   }

   public final void throwReadOnly() {
      throw new UnsupportedOperationException("Operation is not supported for read-only collection");
   }

   @Override
   public boolean hasNext() {
      return this.ensureNext();
   }

   @Override
   public Object next() {
      return this.consumeNext();
   }

   @Override
   public void remove() {
      this.throwReadOnly();
      throw null;
   }
}

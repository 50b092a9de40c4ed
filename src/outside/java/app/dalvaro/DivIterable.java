/*
 * Picks the iterator by kind. Kind 0 walks an IndexedCollection with IndexedIterator, and kind 1
 * wraps the iterator produced by a Lambda0 source. Any other kind casts the source to LazySequence
 * and uses that sequence's own iterator.
 */
package app.dalvaro;

import collections.WrappingIterator;

import indexed.IndexedCollection;
import indexed.IndexedIterator;

import java.util.Iterator;

import lambdas.Lambda0;

import markers.MappedMarker;

import sequences.LazySequence;

import text.TextSequence;

public final class DivIterable implements Iterable, MappedMarker {
   public final int kind;
   public final Object source;

   public DivIterable(IndexedCollection source) {
      this.kind = 0;
      this.source = source;
   }

   public DivIterable(TextSequence source) {
      this.kind = 2;
      this.source = source;
   }

   @Override
   public final Iterator iterator() {
      int kind = this.kind;
      Object source = this.source;
      switch(kind) {
      case 0:
         return new IndexedIterator((IndexedCollection)source, 1);
      case 1:
         return new WrappingIterator((Iterator)((Lambda0)source).invoke());
      default:
         return ((LazySequence)source).iterator();
      }
   }
}

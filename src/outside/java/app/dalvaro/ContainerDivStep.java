/*
 * Walks one node of a Div tree for the iterator. The first nextDiv call yields the node itself
 * unless the filter rejects it. Later calls yield its direct children one by one, and once they
 * run out they call onEnd and return null. The child list is worked out on the first child request
 * and cached in children, with index marking the next child to hand out. Leaf kinds have no
 * children, tab and state kinds are mapped to the divs they contain, and any unlisted Div kind
 * throws.
 */
package app.dalvaro;

import androidx.fragment.app.v_2;

import collections.CollectionSizes;
import collections.EmptyCollections;

import div.ContainerDiv;
import div.CustomDiv;
import div.Div;
import div.GalleryDiv;
import div.GifImageDiv;
import div.GridDiv;
import div.ImageDiv;
import div.IndicatorDiv;
import div.InputDiv;
import div.PagerDiv;
import div.SelectDiv;
import div.SeparatorDiv;
import div.SliderDiv;
import div.StateDiv;
import div.StateItem;
import div.TabItem;
import div.TabsDiv;
import div.TextDiv;
import div.VideoDiv;

import java.util.ArrayList;
import java.util.List;

import lambdas.Lambda1;

public final class ContainerDivStep implements DivStep {
   public final Div div;
   public final Lambda1 filter;
   public final Lambda1 onEnd;
   /**
    * Index of the next child to return; it only grows, so each child is handed out once.
    */
   public int index;
   public List children;
   public boolean started;

   public ContainerDivStep(Div div, Lambda1 filter, Lambda1 onEnd) {
      this.div = div;
      this.filter = filter;
      this.onEnd = onEnd;
   }

   @Override
   public Div getDiv() {
      return this.div;
   }

   @Override
   public Div nextDiv() {
      Div div = this.div;
      if (!this.started) {
         Lambda1 filter = this.filter;
         // A rejected div returns null with started still false. The iterator then pops this step
         // without visiting the div or its children and without running onEnd.
         if (filter != null && !((Boolean)filter.invoke(div)).booleanValue()) {
            return null;
         }

         this.started = true;
         return div;
      }

      List children = this.children;
      if (children == null) {
         // Divs without children get an empty list
         children = EmptyCollections.list;
         if (!(div instanceof TextDiv) && !(div instanceof ImageDiv) && !(div instanceof GifImageDiv) && !(div instanceof SeparatorDiv) && !(div instanceof IndicatorDiv) && !(div instanceof SliderDiv) && !(div instanceof InputDiv) && !(div instanceof CustomDiv) && !(div instanceof SelectDiv) && !(div instanceof VideoDiv)) {
            if (div instanceof ContainerDiv) {
               children = ((ContainerDiv)div).value.items;
            } else if (div instanceof GridDiv) {
               children = ((GridDiv)div).value.items;
            } else if (div instanceof GalleryDiv) {
               children = ((GalleryDiv)div).value.items;
            } else if (div instanceof PagerDiv) {
               children = ((PagerDiv)div).value.items;
            } else if (div instanceof TabsDiv) {
               Iterable<TabItem> items = (Iterable<TabItem>)((TabsDiv)div).value.items;
               ArrayList list = new ArrayList(CollectionSizes.sizeOrDefault(items, 10));
               children = list;
               for (TabItem item : items) {
                  list.add(item.div);
               }
            } else {
               if (!(div instanceof StateDiv)) {
                  throw new v_2(0);
               }

               // States whose div is null are dropped, so this list can be shorter than the state
               // list.
               Iterable<StateItem> states = (Iterable<StateItem>)((StateDiv)div).value.states;
               ArrayList list = new ArrayList();
               children = list;
               for (StateItem state : states) {
                  Div stateDiv = state.div;
                  if (stateDiv != null) {
                     list.add(stateDiv);
                  }
               }
            }
         }

         this.children = children;
      }

      // With two children, the calls after the first return child 0, then child 1, and then run
      // onEnd and return null.
      if (this.index < children.size()) {
         return (Div)children.get(this.index++);
      }

      Lambda1 onEnd = this.onEnd;
      if (onEnd != null) {
         onEnd.invoke(div);
      }

      return null;
   }
}

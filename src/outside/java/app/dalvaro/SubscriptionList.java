/*
 * Holds subscriptions in one mutable list and returns that same list from getSubscriptions, so
 * callers change it in place.
 */
package app.dalvaro;

import java.util.ArrayList;
import java.util.List;

import subscription.SubscriptionOwner;

public final class SubscriptionList implements SubscriptionOwner {
   public final ArrayList subscriptions = new ArrayList();

   @Override
   public final List getSubscriptions() {
      return this.subscriptions;
   }
}

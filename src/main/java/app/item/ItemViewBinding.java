/*
 * Inflates the list-item layout and gathers its child views into final fields for direct access.
 * inflate looks up each required id in a fixed order and stops at the first one it cannot find,
 * throwing a NullPointerException that names that resource. item_right, item_texttime and
 * item_timems are only checked for presence and are not kept. The root view fills both the root
 * and the container field.
 */
package app.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.ViewBindings;

import com.rg.nomadvpnkz.R;

public final class ItemViewBinding {
   public final TextView city;
   public final TextView country;
   public final LinearLayout container;
   public final ImageView image;
   public final ImageView load;
   public final LinearLayout root;
   public final TextView time;

   public ItemViewBinding(LinearLayout root, TextView city, TextView country, ImageView image, LinearLayout container, ImageView load, TextView speed, TextView time) {
      this.root = root;
      this.city = city;
      this.country = country;
      this.image = image;
      this.container = container;
      this.load = load;
      this.time = time;
   }

   /**
    * The view is inflated with attachToRoot false, so it is not added to parent here; parent only
    * supplies the layout parameters.
    */
   public static ItemViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      View view = inflater.inflate(R.layout.fragment_item, parent, false);
      // missingId is set to each id just before that id is looked up, so when a lookup returns
      // null it still holds that id. For example, if item_image is absent the chain stops there
      // and the message names item_image.
      int missingId = R.id.item_city;
      TextView city = (TextView)ViewBindings.findChildViewById(R.id.item_city, view);
      if (city != null) {
         missingId = R.id.item_country;
         TextView country = (TextView)ViewBindings.findChildViewById(R.id.item_country, view);
         if (country != null) {
            missingId = R.id.item_image;
            ImageView image = (ImageView)ViewBindings.findChildViewById(R.id.item_image, view);
            if (image != null) {
               // The layout's root must be a LinearLayout, otherwise this cast throws
               // ClassCastException before the remaining checks run.
               LinearLayout layout = (LinearLayout)view;
               missingId = R.id.item_load;
               ImageView load = (ImageView)ViewBindings.findChildViewById(R.id.item_load, view);
               if (load != null) {
                  missingId = R.id.item_right;
                  if (ViewBindings.findChildViewById(R.id.item_right, view) != null) {
                     missingId = R.id.item_speed;
                     TextView speed = (TextView)ViewBindings.findChildViewById(R.id.item_speed, view);
                     if (speed != null) {
                        missingId = R.id.item_texttime;
                        if (ViewBindings.findChildViewById(R.id.item_texttime, view) != null) {
                           missingId = R.id.item_time;
                           TextView time = (TextView)ViewBindings.findChildViewById(R.id.item_time, view);
                           if (time != null) {
                              missingId = R.id.item_timems;
                              if (ViewBindings.findChildViewById(R.id.item_timems, view) != null) {
                                 return new ItemViewBinding(layout, city, country, image, layout, load, speed, time);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}

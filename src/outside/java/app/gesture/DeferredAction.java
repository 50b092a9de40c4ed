/*
 * Runs one of two jobs, picked by the constructor. Kind 0 keeps a swipe-dismiss settle going:
 * while the behavior's DragHelper reports more settling, the action reposts itself on the view for
 * the next animation frame. Kind 1 turns a base64 string, optionally a data URI, into an ARGB_8888
 * bitmap and hands it to the callback. It delivers directly when sync is set, or otherwise through
 * a PendingCall posted to MainThread.handler.
 */
package app.gesture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragHelper;

import imaging.BitmapCallback;

import java.util.WeakHashMap;

import lambdas.Lambda1;

import logging.LogSettings;

import runtime.GuardedRunnable;

import tasks.PendingCall;

import text.Strings;

import transition.ViewAnimations;
import transition.ViewTags;

import app.util.MainThread;

public final class DeferredAction implements Runnable {
   public final int kind;
   public final boolean sync;
   public final Object target;
   public Object payload;

   public DeferredAction(SwipeDismissBehavior behavior, View view, boolean sync) {
      this.kind = 0;
      this.target = behavior;
      this.payload = view;
      this.sync = sync;
   }

   public DeferredAction(String base64String, boolean sync, BitmapCallback callback) {
      this.kind = 1;
      this.payload = base64String;
      this.sync = sync;
      this.target = callback;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      Object target = this.target;
      boolean sync = this.sync;
      Object payload = this.payload;
      switch(kind) {
      case 0:
         DragHelper dragHelper = ((SwipeDismissBehavior)target).a;
         if (dragHelper != null && dragHelper.continueSettling()) {
            View view = (View)payload;
            WeakHashMap tags = ViewTags.tags;
            ViewAnimations.postOnAnimation(view, this);
         }

         return;
      default:
         String data = (String)payload;
         if (Strings.startsWith(data, "data:")) {
            // Keep only the part after the data URI header
            data = data.substring(Strings.indexOf(data, ',', 0, false, 6) + 1);
         }

         this.payload = data;

         byte[] bytes;
         BitmapFactory.Options options;
         Bitmap bitmap;
         try {
            bytes = Base64.decode(data, 0);
            options = new BitmapFactory.Options();
         } catch (IllegalArgumentException e) {
            int level = LogSettings.level;
            // Not base64: no bytes, so the callback receives null as for bytes that are no image.
            bytes = new byte[0];
            options = new BitmapFactory.Options();
         }

         try {
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeByteArray returns null when the bytes are no image, so the callback can
            // receive a null bitmap. An IllegalArgumentException here ends the run with no
            // callback at all.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
         } catch (IllegalArgumentException e) {
            int level = LogSettings.level;
            return;
         }

         if (sync) {
            ((Lambda1)target).invoke(bitmap);
            return;
         }

         // When sync is false, the bitmap goes with this action into a PendingCall that is posted
         // to MainThread.handler instead of being delivered on the current thread.
         PendingCall call = new PendingCall(this, 1, bitmap);
         MainThread.handler.post(new GuardedRunnable(call, 1));
      }
   }
}

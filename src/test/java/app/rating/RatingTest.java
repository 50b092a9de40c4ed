/*
 * Opens the rating screen from the drawer and checks that both store cards and both links in the
 * screen's text lead to the same two store pages, held in links in card order.
 */
package app.rating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rg.nomadvpnkz.MainActivity;
import com.rg.nomadvpnkz.R;
import com.rg.nomadvpnkz.TestState;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RatingTest {
    @Before
    public void start() throws Exception {
        TestState.reset();
    }

    @Test
    public void storeCardsAndTextLinksOpenTheStorePages() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_rating, 0);
        shadowOf(Looper.getMainLooper()).idle();
        String[] links = {"https://apps.rustore.ru/app/com.example.app", "https://play.google.com/store/apps/details?id=com.example.app2"};
        int[] cards = {R.id.card_rustore, R.id.card_googleplay};
        for (int i = 0; i < 2; i++) {
            View card = activity.findViewById(cards[i]);
            // A full press, down then up, is sent; the view intent is started only later.
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            // The page opens only when the release animation has ended.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // A second of main-looper time lets the release animation end and the delayed start
            // run; getNextStartedActivity also removes the intent it returns, so each card's check
            // sees only its own.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(links[i], intent.getDataString());
        }
        TextView text = activity.findViewById(R.id.main_text);
        // The movement method makes the text's links clickable; the spans are expected in the same
        // order as the cards.
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, spans.length);
        assertEquals(links[0], spans[0].getURL());
        assertEquals(links[1], spans[1].getURL());
    }
}

/*
 * Robolectric tests of the start screen. A shared start helper launches MainActivity on a chosen
 * list and drains the main looper, and small helpers fetch the RecyclerView, a bound card and a
 * TextView's text, and mark a title as a favourite in the preference file. The other test classes
 * reuse these helpers. The tests check the card count and the card details of the full list, and
 * that each menu item switches to its own list with the expected size.
 */
package com.renrodor.pizzarecipebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app on the given list, as the launcher does, and lets the cards bind. */
    static MainActivity start(String pizzaType) {
        // pizzaType is static and outlives any single activity, so it is set before the build,
        // when onCreate reads it to choose the list.
        MainActivity.pizzaType = pizzaType;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the posted layout work, so the view holders exist before
        // card() looks them up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static RecyclerView cards(MainActivity activity) {
        return activity.findViewById(R.id.recycler_view);
    }

    static View card(MainActivity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // this throws for a card that is not yet on screen.
        return cards(activity).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void favour(Context context, String title) {
        // commit writes at once, so a PizzaDataList built after this call already sees the title,
        // which is stored as both key and value.
        context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).edit().putString(title, title).commit();
    }

    @Test
    public void startShowsAllCardsWithTheirDetails() throws InterruptedException {
        MainActivity activity = start("all");
        assertEquals(28, cards(activity).getAdapter().getItemCount());

        HashMap<String, PizzaData> recipes = new HashMap<>();
        for (PizzaData pizza : new PizzaDataList(activity).getList("all")) {
            recipes.put(pizza.getTitle(), pizza);
        }
        View card = card(activity, 0);
        // The card is matched to its recipe by title, so the check holds whatever recipe comes
        // first.
        PizzaData shown = recipes.get(text(card, R.id.txtTitle));
        assertEquals(shown.getPrepTime(), text(card, R.id.txtPrepTime));
        assertEquals(shown.getCookTime(), text(card, R.id.txtCookingTime));
        assertEquals(shown.getYield(), text(card, R.id.txtYield));
        // Glide decodes on its own thread and sets the photo on the main one.
        ImageView photo = card.findViewById(R.id.thumbnail);
        // Gives up after 100 rounds of a 20 ms sleep plus a looper drain, about two seconds of
        // real waiting, and the assert below then fails.
        for (int i = 0; i < 100 && photo.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void menuPicksEachList() {
        MainActivity activity = start("all");
        favour(activity, "Master Pizza Dough");
        // The list menu shows in the action bar.
        assertNotNull(activity.getActionBar());
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        String[] keys = {"all", "chickenPizza", "beefPizza", "vegetablePizza", "pizzaDough", "favourite"};
        int[] counts = {28, 10, 9, 9, 4, 1};
        // Items are picked from last to first, so the favourites list, which holds the one saved
        // title, is shown first and "all" comes last. Each pick must change both pizzaType and the
        // adapter's count. "all" has 28 cards, the sum of the 10, 9 and 9 in the three pizza
        // lists, without the 4 dough recipes.
        for (int i = keys.length - 1; i >= 0; i--) {
            activity.onOptionsItemSelected(menu.getItem(i));
            assertEquals(keys[i], MainActivity.pizzaType);
            assertEquals(keys[i], counts[i], cards(activity).getAdapter().getItemCount());
        }
    }
}

/*
 * Robolectric tests of each card's overflow menu. One helper taps the card's overflow button and
 * takes the ListView of the latest popup, whose entries are MenuItems. Another clicks an entry and
 * drains the looper, and a third checks the preference file for a title. The tests cover the first
 * item's label, which follows whether the title is saved, the toggling of a favourite with its
 * toast and its effect on the list on show, and the share chooser with the recipe text.
 */
package com.renrodor.pizzarecipebook;

import static com.renrodor.pizzarecipebook.MainActivityTest.card;
import static com.renrodor.pizzarecipebook.MainActivityTest.cards;
import static com.renrodor.pizzarecipebook.MainActivityTest.favour;
import static com.renrodor.pizzarecipebook.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PizzaDataAdapterTest {

    /**
     * Title of the first card in the chickenPizza list, and the key it is saved under as a
     * favourite.
     */
    private static final String ALFREDO = "Chicken Alfredo Pizza";

    /** Opens the overflow menu of the card at the given position; its list holds the MenuItems. */
    private static ListView overflow(MainActivity main, int position) {
        card(main, position).findViewById(R.id.overflow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestPopupWindow returns the most recently shown popup, so each read must come right
        // after a fresh tap on the overflow button.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static String label(ListView menu, int index) {
        return ((MenuItem) menu.getAdapter().getItem(index)).getTitle().toString();
    }

    private static void pick(ListView menu, int index) {
        // Only the index selects the entry here, and the view and id passed are null and 0.
        menu.performItemClick(null, index, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean saved(String title) {
        // Reads the same MyPREFERENCES file that favour() writes, and checks for the title as a
        // key.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE).contains(title);
    }

    @Test
    public void menuLabelFollowsFavouriteState() {
        MainActivity main = start("chickenPizza");
        ListView menu = overflow(main, 0);
        assertEquals("Add to Favourite", label(menu, 0));
        assertEquals("Share", label(menu, 1));
        // The card is not bound again after the save, so the new label on a fresh popup shows that
        // the label is worked out when the menu opens.
        favour(main, ALFREDO);
        assertEquals("Remove to Favourite", label(overflow(main, 0), 0));
    }

    @Test
    public void firstItemTogglesFavourite() {
        MainActivity main = start("chickenPizza");
        pick(overflow(main, 0), 0);
        assertEquals("Recipe added to favorite", ShadowToast.getTextOfLatestToast());
        assertTrue(saved(ALFREDO));

        // Outside the favourites list a removal leaves the cards as they are.
        pick(overflow(main, 0), 0);
        assertEquals("Recipe remove from favorite", ShadowToast.getTextOfLatestToast());
        assertFalse(saved(ALFREDO));
        // 10 is the full chickenPizza count, so the removal took no card out.
        assertEquals(10, cards(main).getAdapter().getItemCount());

        // A favourite added in one list shows in the favourites list, and leaves it when removed.
        pick(overflow(main, 0), 0);
        RoboMenu options = new RoboMenu(main);
        main.onCreateOptionsMenu(options);
        main.onOptionsItemSelected(options.findItem(R.id.favourite));
        shadowOf(Looper.getMainLooper()).idle();
        // Only Alfredo was added back, so the favourites list holds one card. Removing it while
        // pizzaType is "favourite" empties the list at once.
        assertEquals(1, cards(main).getAdapter().getItemCount());
        pick(overflow(main, 0), 0);
        assertFalse(saved(ALFREDO));
        assertEquals(0, cards(main).getAdapter().getItemCount());
    }

    @Test
    public void shareSendsTheRecipeAsText() {
        MainActivity main = start("chickenPizza");
        pick(overflow(main, 0), 1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text has a fixed layout: labelled title, times and yield lines, then
        // ingredients marked with √ under their group headings, then numbered directions, ending
        // with a download line.
        assertTrue(text, text.startsWith("Title : Chicken Alfredo Pizza\nPreparation Time :  30 Mins\n"
                + "Cooking Time :20 Mins\nYield : 8 Servings\nIngredients :\n\nSAUCE\n√ 4 tablespoons butter\n"));
        assertTrue(text, text.contains("√ 1/4 teaspoon salt\n\nDirections :\n1) To Make Sauce: Melt butter"));
        assertTrue(text, text.contains("\n2) To Make the Garlic Butter:"));
        assertTrue(text, text.endsWith("\nDownload App in PlayStore : http://play.google.com/store/apps/d...com.renrodor.pizzarecipebook"));
    }
}

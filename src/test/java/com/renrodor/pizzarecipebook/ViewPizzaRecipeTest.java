/*
 * Robolectric tests of the recipe screen. open() starts the chicken list, taps a view on a card,
 * checks that the started intent targets ViewPizzaRecipe and builds that activity from it. page()
 * moves the ViewPager and finds the page on show. The tests check that a recipe is split into an
 * intro page, an ingredients page and one page per step, with an indicator to match. They also
 * check the texts and photo on those pages, that tapping the photo sends the same recipe, and that
 * back finishes the screen.
 */
package com.renrodor.pizzarecipebook;

import static com.renrodor.pizzarecipebook.MainActivityTest.card;
import static com.renrodor.pizzarecipebook.MainActivityTest.start;
import static com.renrodor.pizzarecipebook.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPizzaRecipeTest {

    /** Taps the card's given view in the chicken list and opens the recipe screen it asks for. */
    private static ViewPizzaRecipe open(int position, int tapped) {
        MainActivity main = start("chickenPizza");
        card(main, position).findViewById(tapped).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewPizzaRecipe.class.getName(), intent.getComponent().getClassName());
        // Building from the captured intent passes its extras on, so the screen shows the recipe
        // that was tapped.
        return Robolectric.buildActivity(ViewPizzaRecipe.class, intent).setup().get();
    }

    /** The page on show once the pager is moved to the given position. */
    private static View page(ViewPager pager, int position) {
        // Passing false skips the scroll animation, so once the looper is idle the pager's scrollX
        // already sits at the target page.
        pager.setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager also keeps nearby pages as children, so the page on show is the child
            // whose left edge matches the current scroll.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page at " + position);
    }

    @Test
    public void cardOpensItsRecipeAsPages() {
        ViewPizzaRecipe recipe = open(1, R.id.card_view);
        ViewPager pager = recipe.findViewById(R.id.view_pager);
        // BBQ Chicken Pizza has two steps: intro, ingredients and two step pages.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) recipe.findViewById(R.id.indicator)).getChildCount());

        View intro = page(pager, 0);
        assertEquals("BBQ Chicken Pizza Recipe", text(intro, R.id.txtTitle));
        assertEquals("15 Mins", text(intro, R.id.txtPrepTime));
        assertEquals("30 Mins", text(intro, R.id.txtCookingTime));
        assertEquals("8 Servings", text(intro, R.id.txtYield));
        ImageView photo = intro.findViewById(R.id.pizza_photo);
        assertEquals(R.drawable.bbq_chicken_pizza, shadowOf(photo.getDrawable()).getCreatedFromResId());

        String ingredients = text(page(pager, 1), R.id.txtIngredients);
        assertTrue(ingredients.startsWith("√ 3 boneless chicken breast halves, cooked and cubed\n√ 1 cup"));
        // No "<" in the shown text means no tag text reaches the ingredients page.
        assertTrue(!ingredients.contains("<"));

        View lastStep = page(pager, 3);
        // Step numbers count from 1, so page 3, after the intro and the ingredients, is step 2.
        assertEquals("2", text(lastStep, R.id.txtStepCount));
        assertTrue(text(lastStep, R.id.txtSteps).startsWith("Spread chicken mixture evenly over pizza crust"));

        ViewPizzaRecipe fromPhoto = open(0, R.id.thumbnail);
        // The recipe arrives as a serializable HashMap under "selectedPizza", with the title under
        // the "title" key.
        HashMap<?, ?> sent = (HashMap<?, ?>) fromPhoto.getIntent().getSerializableExtra("selectedPizza");
        assertEquals("Chicken Alfredo Pizza", sent.get("title"));
    }

    @Test
    public void backClosesTheRecipe() {
        ViewPizzaRecipe recipe = open(0, R.id.card_view);
        recipe.onBackPressed();
        // isFinishing is true once finish has been called, so back ends the activity.
        assertTrue(recipe.isFinishing());
    }
}

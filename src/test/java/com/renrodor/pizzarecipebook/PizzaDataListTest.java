/*
 * Robolectric tests of PizzaDataList.getList, run on the application context. "all" holds 28
 * recipes from the three pizza categories and none of the dough recipes, and each category sits in
 * it as one unbroken block. The favourites list gathers saved titles from any category, dough
 * included, and a key in the wrong case gives null.
 */
package com.renrodor.pizzarecipebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PizzaDataListTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Turns recipes into their titles, so that lists can be compared with indexOf and contains.
     */
    private static List<String> titles(List<PizzaData> list) {
        List<String> titles = new ArrayList<>();
        for (PizzaData pizza : list) {
            titles.add(pizza.getTitle());
        }
        return titles;
    }

    @Test
    public void allHoldsEveryCategoryButDoughGroupedByCategory() {
        PizzaDataList lists = new PizzaDataList(context);
        List<String> all = titles(lists.getList("all"));
        assertEquals(28, all.size());
        for (String dough : titles(lists.getList("pizzaDough"))) {
            assertFalse(all.contains(dough));
        }
        // Each category stands as one block, and the category lists keep table order.
        for (String key : Arrays.asList("chickenPizza", "beefPizza", "vegetablePizza")) {
            List<String> category = titles(lists.getList(key));
            int first = Integer.MAX_VALUE, last = -1;
            for (String title : category) {
                first = Math.min(first, all.indexOf(title));
                last = Math.max(last, all.indexOf(title));
            }
            // A block is unbroken when its span is its size minus one. For example, ten titles at
            // indexes 3 to 12 give 12 − 3 = 9.
            assertEquals(key, category.size() - 1, last - first);
        }
        assertEquals("Chicken Alfredo Pizza", lists.getList("chickenPizza").get(0).getTitle());
        assertEquals("Easy Homemade Pizza Dough", lists.getList("pizzaDough").get(0).getTitle());
    }

    @Test
    public void favouritesComeFromEveryCategoryDoughIncluded() {
        // Robolectric resets app state between tests, so no favourite is saved yet.
        assertEquals(0, new PizzaDataList(context).getList("favourite").size());
        List<String> saved = Arrays.asList("Thai Chicken Pizza", "Reuben Pizza", "Veggie Pizza", "Italian Pizza Dough");
        for (String title : saved) {
            MainActivityTest.favour(context, title);
        }
        List<String> favourites = titles(new PizzaDataList(context).getList("favourite"));
        assertEquals(4, favourites.size());
        assertTrue(favourites.containsAll(saved));
    }

    @Test
    public void unknownKeyGivesNull() {
        // Keys are case-sensitive, so "Favourite" matches no list.
        assertNull(new PizzaDataList(context).getList("Favourite"));
    }
}

package com.renrodor.pizzarecipebook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The start: shows the cards of the list named by pizzaType, which the options menu picks.
 */
public class MainActivity extends Activity {

    /**
     * The PizzaDataList key of the list on show. PizzaDataAdapter reads it to refresh the
     * favourites list after a removal.
     */
    public static String pizzaType = "all";
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        showList();
    }

    // A new PizzaDataList each time, so favourites are read afresh.
    private void showList() {
        recyclerView.setAdapter(new PizzaDataAdapter(this, new PizzaDataList(this).getList(pizzaType)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each item's id is named after the key of its list in PizzaDataList.
        pizzaType = getResources().getResourceEntryName(item.getItemId());
        showList();
        return true;
    }
}

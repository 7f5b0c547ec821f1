/*
 * Binds a list of PizzaData to recipe cards in a RecyclerView and handles clicks on them. Tapping
 * a card or its thumbnail packs that row into the shared hashMap field and opens ViewPizzaRecipe
 * with the map as the "selectedPizza" extra. The overflow icon packs the same map and then shows a
 * popup that toggles the recipe as a favourite or shares it as text. Favourites are kept in the
 * "MyPREFERENCES" SharedPreferences with the title as key, and adding one may load a Facebook
 * interstitial ad. The popup actions read hashMap, so setSelectedPizza must run before them.
 */
package com.renrodor.pizzarecipebook;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.HashMap;
import java.util.List;

public class PizzaDataAdapter  extends RecyclerView.Adapter<PizzaDataAdapter.MyViewHolder> {

    private Context context;
    private List<PizzaData> pizzaDataList;
    private InterstitialAd fbInterstitialAd;
    /**
     * Holds the keys title, prep, cooking, yield, pizzaPhoto, ingredients and steps for the row
     * clicked most recently, and stays null until the first click; it is a HashMap so it can
     * travel as a Serializable intent extra.
     */
    HashMap<String,Object> hashMap;

    /**
     * Caches the views of one pizza_item layout so that binding does not repeat the findViewById
     * lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTitle, txtPrepTime, txtCookingTime, txtYield;
        public ImageView thumbnail;
        public CardView cardView;
        public ImageView overflow;

        public MyViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtPrepTime = view.findViewById(R.id.txtPrepTime);
            txtCookingTime = view.findViewById(R.id.txtCookingTime);
            txtYield = view.findViewById(R.id.txtYield);
            thumbnail = view.findViewById(R.id.thumbnail);
            cardView = view.findViewById(R.id.card_view);
            overflow = view.findViewById(R.id.overflow);
        }
    }

    public PizzaDataAdapter(Context context, List<PizzaData> pizzaDataList) {
        this.context = context;
        this.pizzaDataList = pizzaDataList;
    }

    @Override
    public PizzaDataAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pizza_item, parent, false);

        return new PizzaDataAdapter.MyViewHolder(itemView);
    }

    /**
     * Copies the row's values into final locals so the three click listeners capture this row's
     * data, not whatever the holder is later rebound to.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        PizzaData pizzaData = pizzaDataList.get(position);
        final String title = pizzaData.getTitle();
        final String prepTime = pizzaData.getPrepTime();
        final String cookTime = pizzaData.getCookTime();
        final String yield = pizzaData.getYield();
        final String ingredients = pizzaData.getIngredients();
        final int pizzaPhoto = pizzaData.getThumbnail();
        final String[] steps = pizzaData.getSteps();


        holder.txtTitle.setText(title);
        holder.txtPrepTime.setText(prepTime);
        holder.txtCookingTime.setText(cookTime);
        holder.txtYield.setText(yield);

        // loading pizza thumbnail using Glide library
        Glide.with(context).load(pizzaData.getThumbnail()).into(holder.thumbnail);

        // Thumbnail and card clicks do the same thing: rebuild hashMap from this row, then open
        // the recipe screen with it.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ViewPizzaRecipe.class);
                setSelectedPizza(title,prepTime,cookTime,yield,pizzaPhoto,ingredients,steps);
                intent.putExtra("selectedPizza",hashMap);
                context.startActivity(intent);
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ViewPizzaRecipe.class);
                setSelectedPizza(title,prepTime,cookTime,yield,pizzaPhoto,ingredients,steps);
                intent.putExtra("selectedPizza",hashMap);
                context.startActivity(intent);
            }
        });

        // overflow clicked
        holder.overflow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map must be filled before showPopupMenu, because checkIfAddedToFavourite and
                // the later menu actions read the title and the other values from it.
                setSelectedPizza(title,prepTime,cookTime,yield,pizzaPhoto,ingredients,steps);
                showPopupMenu(holder.overflow);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pizzaDataList.size();
    }

    /**
     * Relabels the first item of menu_item from the stored favourite state; setFavourite toggles
     * whatever the label says, so the label only shows which way the toggle will go.
     */
    private void showPopupMenu(View view) {
        // inflate menu
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_item, popup.getMenu());
        String menuTitle = "Add to Favourite";
        if(checkIfAddedToFavourite()) {
            menuTitle = "Remove to Favourite";
        }
        popup.getMenu().getItem(0).setTitle(menuTitle);
        popup.setOnMenuItemClickListener(new MenuItemClickListener());
        popup.show();
    }

    class MenuItemClickListener implements  PopupMenu.OnMenuItemClickListener {

        public MenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.add_to_favourite:
                    setFavourite();
                    return true;
                case R.id.share:
                    shareRecipe();
                    return true;
                default:
            }
            return false;
        }
    }

    /**
     * Builds a plain-text message from hashMap: the ingredients lose their <b> and </b> tags and
     * each <br/> becomes a newline, then the directions are numbered from 1, so steps {"Knead",
     * "Bake"} add the lines "1) Knead" and "2) Bake", and a store line ending in the package name
     * closes the message.
     */
    private void shareRecipe() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");

        String sharingText = "Title : " + hashMap.get("title") + "\n" +
                "Preparation Time :  " + hashMap.get("prep") + "\n" +
                "Cooking Time :" + hashMap.get("cooking") + "\n" +
                "Yield : " + hashMap.get("yield") + "\n" +
                "Ingredients :\n\n" + ((String)hashMap.get("ingredients")).replace("<b>","").replace("</b>","").replace("<br/>","\n") + "\n\nDirections :\n";
        String[] steps = (String[])hashMap.get("steps");
        for (int i = 0; i < steps.length; i++ ) {
            sharingText += (i+1) + ") " + steps[i] + "\n";
        }
        sharingText += "Download App in PlayStore : http://play.google.com/store/apps/d..." + context.getPackageName();
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sharingText );
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
    }

    /**
     * Builds a new map on each call instead of clearing the old one, so a map already placed in an
     * earlier intent is not altered; pizzaPhoto is boxed to Integer, the type ViewPizzaRecipe
     * casts it back to.
     */
    private void setSelectedPizza(String title,String prepTime,String cookTime, String yield, int pizzaPhoto, String ingredients,String[]steps) {
        hashMap = new HashMap<>();
        hashMap.put("title",title);
        hashMap.put("prep",prepTime);
        hashMap.put("cooking",cookTime);
        hashMap.put("yield",yield);
        hashMap.put("pizzaPhoto",pizzaPhoto);
        hashMap.put("ingredients",ingredients);
        hashMap.put("steps",steps);

    }

    /**
     * A recipe counts as a favourite when its title exists as a key in MyPREFERENCES; the stored
     * value is never read.
     */
    private boolean checkIfAddedToFavourite() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        String title = (String)hashMap.get("title");
        return sharedpreferences.contains(title);
    }

    /**
     * Toggles the current title in MyPREFERENCES: an existing key is removed, otherwise the title
     * is stored under itself and an ad may load.
     */
    private void setFavourite() {
        SharedPreferences sharedpreferences = context.getSharedPreferences("MyPREFERENCES", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        String title = (String)hashMap.get("title");
        Boolean isExisted = sharedpreferences.contains(title);
        if(isExisted) {
            editor.remove(title);
            Toast.makeText(context, "Recipe remove from favorite", Toast.LENGTH_SHORT).show();
        } else {
            editor.putString(title, title);
            Toast.makeText(context, "Recipe added to favorite", Toast.LENGTH_SHORT).show();
            // Math.random() lies in [0,1), so random runs from 0 to 99; only the values 51 to 99
            // pass, which is about 49 percent of additions.
            int random = (int) ((Math.random())*100);
            if(random > 50) {
                loadFacebookInterstitial();
            }
        }

        // commit writes synchronously, so the change is already stored when the favourites list is
        // rebuilt below.
        editor.commit();
        // Only a removal made while the favourites view is shown needs a refresh. The list object
        // passed to the constructor is emptied and refilled in place from PizzaDataList, and then
        // the whole RecyclerView is redrawn.
        if(MainActivity.pizzaType.equals("favourite") && isExisted) {
            this.pizzaDataList.clear();
            PizzaDataList pizzaDataList = new PizzaDataList(context);
            this.pizzaDataList.addAll(pizzaDataList.getList("favourite"));
            notifyDataSetChanged();
        }
    }

    /**
     * Creates an interstitial from the interstitial_id string resource and shows it as soon as it
     * loads; the other callbacks do nothing, and any exception raised while creating, loading or
     * showing it is caught and ignored.
     */
    private void  loadFacebookInterstitial() {
        try {
            fbInterstitialAd = new InterstitialAd(context, context.getString(R.string.interstitial_id));
            fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                @Override
                public void onInterstitialDismissed(Ad ad) {}

                @Override
                public void onError(Ad ad, AdError adError) {}

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Show the ad
                        if(fbInterstitialAd != null) {
                            fbInterstitialAd.show();
                        }
                    } catch (Exception e) { }

                }

                @Override
                public void onAdClicked(Ad ad) {}

                @Override
                public void onLoggingImpression(Ad ad) {}
            });
            fbInterstitialAd.loadAd();
        } catch (Exception e) { }
    }
}

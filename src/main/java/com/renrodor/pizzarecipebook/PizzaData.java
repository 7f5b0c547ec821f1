/*
 * Plain holder for one pizza recipe: title, preparation and cooking times, yield, an ingredients
 * string that carries HTML tags, directions as an array of steps, and an int thumbnail that
 * callers hand to Glide and to setImageResource as a resource id. Fields are package-private and
 * are set either through the full constructor or through the setters, and the adapter reads them
 * back through the getters.
 */
package com.renrodor.pizzarecipebook;

public class PizzaData {
    String title;
    String prepTime;
    String cookTime;
    String yield;
    String ingredients;
    /**
     * Starts as an empty array, so a no-argument instance yields zero steps instead of null; the
     * setter and the full constructor replace it without copying.
     */
    String[] steps = new String[0];
    int thumbnail;

    public PizzaData() {
    }

    public PizzaData(String title, String prepTime, String cookTime, String yield, String ingredients, int thumbnail, String[] steps) {
        this.title = title;
        this.prepTime = prepTime;
        this.cookTime = cookTime;
        this.yield = yield;
        this.ingredients = ingredients;
        this.thumbnail = thumbnail;
        this.steps = steps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrep(String prep) {
        this.prepTime = prep;
    }

    public void setCook(String cook) {
        this.cookTime = cook;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public void setThumbnail(int thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setSteps(String[] steps) {
        this.steps = steps;
    }

    public String getTitle() {
        return title;
    }

    public String getPrepTime() {
        return prepTime;
    }

    public String getCookTime() {
        return cookTime;
    }

    public String getYield() {
        return yield;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String[] getSteps() {
        return steps;
    }
}

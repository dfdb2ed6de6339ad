/*
 * Lists cuisine categories, each with a display label, a drawable resource id for its pictogram,
 * and a query value.
 */
package com.garrero.library.ui.models

import com.garrero.R

/**
 * queryValue defaults to label, so every entry below sends its display text, with its spaces,
 * parentheses or ampersand, as the query value.
 */
enum class CuisineType(val label: String, val vectorId: Int, val queryValue: String = label) {
    Pizza("Pizza", R.drawable.v_picto_pizza_small),
    /**
     * AmericanNew and AmericanTraditional share the same pictogram drawable; only their labels and
     * query values differ.
     */
    AmericanNew("American (New)", R.drawable.v_picto_american_small),
    Mexican("Mexican", R.drawable.v_picto_mexican_small),
    Italian("Italian", R.drawable.v_picto_italian_small),
    AmericanTraditional("American (Traditional)", R.drawable.v_picto_american_small),
    Sandwiches("Sandwiches", R.drawable.v_picto_sandwiches_small),
    Cafe("Cafe", R.drawable.v_picto_cafe_small),
    Burgers("Burgers", R.drawable.v_picto_burgers_small),
    Thai("Thai", R.drawable.v_picto_thai_small),
    Deli("Deli", R.drawable.v_picto_deli_small),
    BreakfastAndBrunch("Breakfast & Brunch", R.drawable.v_picto_breakfast_small),
    Barbecue("Barbecue", R.drawable.v_picto_barbecue_small),
    AsianFusion("Asian Fusion", R.drawable.v_picto_asianfusion_small),
    Japanese("Japanese", R.drawable.v_picto_japanese_small),
    SushiBars("Sushi Bars", R.drawable.v_picto_sushi_small),
    Mediterranean("Mediterranean", R.drawable.v_picto_mediterranean_small),
    Indian("Indian", R.drawable.v_picto_indian_small),
    Chinese("Chinese", R.drawable.v_picto_chinese_small),
    Seafood("Seafood", R.drawable.v_picto_seafood_small),
    Vegetarian("Vegetarian", R.drawable.v_picto_vegetarian_small),
}

/*
 * Maps display names to font file names under assets/fonts and returns typefaces by display name.
 * Each typeface is loaded from assets on its first request and cached in this provider instance.
 * getFontNames lists the names in insertion order, so callers show them in the order the
 * constructor adds them.
 */
package com.dm.apps.loverelationshipdaysdounter.classes;

import android.content.res.Resources;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The card fonts: display names and their files under assets/fonts (the same pairs
 * AppSettingActivity maps). Each typeface is loaded once.
 */
public class FontProvider {

    private final Resources resources;
    /**
     * LinkedHashMap keeps the put order, which getFontNames returns; a plain HashMap would list
     * the fonts in no fixed order.
     */
    private final Map<String, String> files = new LinkedHashMap<>();
    private final Map<String, Typeface> typefaces = new HashMap<>();

    public FontProvider(Resources resources) {
        this.resources = resources;
        files.put("Avantstile", "Avantstile.ttf");
        files.put("Parry Hotter", "Green Avocado.ttf");
        files.put("Aka Dora", "trebuc.ttf");
        files.put("Metal Macabre", "Bigdey Demo.ttf");
        files.put("Pacifico regular", "Pacifico.ttf");
        files.put("The Godfather v2", "smart watch.ttf");
        files.put("Kgold", "KL019.ttf");
        files.put("Waltograph", "wds052801.ttf");
        files.put("Arial", "Arial.ttf");
        files.put("Libertango", "bunga melati putih.ttf");
        files.put("Love Letters", "Love Letters.ttf");
        files.put("Insomnia Regular", "Android Insomnia Regular.ttf");
        files.put("GREENPIL", "Arizonia-Regular.ttf");
        files.put("Circle Of Love", "Circle Of Love.ttf");
        files.put("SCRIPTIN", "Skyrimouski.ttf");
        files.put("AlexBrush", "AlexBrush-Regular.ttf");
        files.put("Selwored", "Phyton Script Demo.ttf");
    }

    public List<String> getFontNames() {
        // A new list is built on each call, so callers can change it without affecting the map.
        return new ArrayList<>(files.keySet());
    }

    public Typeface getTypeface(String name) {
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            // The asset path is "fonts/" plus the mapped file name; for example, "Pacifico
            // regular" loads "fonts/Pacifico.ttf".
            typeface = Typeface.createFromAsset(resources.getAssets(), "fonts/" + files.get(name));
            typefaces.put(name, typeface);
        }
        return typeface;
    }
}

/*
 * Lists font files from the app's assets in a RecyclerView and draws each row's text in its own
 * font. A tap on a row's text records that font's asset name in fontName and loads it into
 * typeface, so those two fields hold the font tapped last.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dm.apps.loverelationshipdaysdounter.R;

public class FontAdapter extends RecyclerView.Adapter<FontAdapter.ItemViewHolder> {


    /**
     * Asset paths relative to the assets folder, passed as they are to Typeface.createFromAsset.
     */
    public String[] font_list_array;
    Context context;
    Typeface typeface;
    String fontName;

    public FontAdapter(Context con,String[] font_list_array) {
        this.font_list_array=font_list_array;
        this.context=con;
    }

    @Override
    public int getItemCount() {
        return font_list_array.length;
    }

    @Override
    public FontAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_font, parent, false);
        return new FontAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontAdapter.ItemViewHolder holder, final  int position) {
        String rowFont = font_list_array[position].toString();
        // A new Typeface is created from the asset on every bind, and a path missing from assets
        // throws a RuntimeException.
        Typeface rowTypeface = Typeface.createFromAsset(context.getAssets(), rowFont);
        holder.txt_font_type.setTypeface(rowTypeface);
        // A tap stores the chosen font in fontName and typeface, which binds leave as they are.
        holder.txt_font_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the same array entry the row was bound with, through the captured
                // position.
                fontName = font_list_array[position].toString();
                Log.e("Font :", font_list_array[position].toString());
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            }
        });

    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView txt_font_type;


        public ItemViewHolder(View v) {
            super(v);

            //For Asset font
            txt_font_type = v.findViewById(R.id.txt_font_type);

        }
    }
}

/*
 * Shows a list of font family names, each drawn in its own typeface supplied by a FontProvider,
 * using the platform's simple_list_item_1 row.
 */
package com.dm.apps.loverelationshipdaysdounter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dm.apps.loverelationshipdaysdounter.classes.FontProvider;

import java.util.List;

public class FontsAdapter extends ArrayAdapter<String> {

    private final LayoutInflater inflater;
    private final FontProvider fontProvider;

    public FontsAdapter(Context context, List<String> fonts, FontProvider fontProvider) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, fonts);
        this.inflater = LayoutInflater.from(context);
        this.fontProvider = fontProvider;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        ViewHolder holder;
        // New rows get a ViewHolder cached in the view tag, and recycled rows reuse it.
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        String fontFamily = getItem(position);
        // Each row asks fontProvider for the typeface that matches its name, so the provider
        // decides what an unknown family gets.
        holder.textView.setTypeface(fontProvider.getTypeface(fontFamily));
        holder.textView.setText(fontFamily);

        return convertView;
    }

    private static class ViewHolder {
        TextView textView;

        ViewHolder(View view) {
            textView = view.findViewById(android.R.id.text1);
        }
    }
}

/*
 * Flattens a KSPItem's grouped properties into one list for a list view. Each group yields a
 * header row holding the group name, followed by one row per property. A property row shows the
 * display name looked up in the shared id-to-PropertyInfo map and the item's own value text.
 * Header rows get large, bold, centered text, and the holder's isTitle flag records that styling
 * so a restyled row is not reused for a plain property.
 */
package ru.brinenex.kspinformer.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import ru.brinenex.kspinformer.R;
import ru.brinenex.kspinformer.dataparsing.KSPItem;
import ru.brinenex.kspinformer.dataparsing.KSPPropertyHandler;

public class PropertyAdapter extends BaseAdapter {
    private final Activity context;
    private final KSPItem item;
    private final Map<String, KSPPropertyHandler.PropertyInfo> prop;
    /**
     * Total row count, fixed at construction: one header per group plus every property in it, so
     * groups of 3 and 2 properties give 2 + 5 = 7.
     */
    private int size = 0;

    public PropertyAdapter(Activity context, KSPItem item, Map<String, KSPPropertyHandler.PropertyInfo> prop) {
        this.context = context;
        this.item = item;
        this.prop = prop;
        this.size = item.getProperties().size();
        for(Map.Entry<String, List<KSPItem.ItemInfo>> en : item.getProperties().entrySet()){
            size += en.getValue().size();
        }
    }

    @Override
    public int getCount() {
        return size;
    }

    @Override
    public Object getItem(int position) {
        if(position == 10){
            position = 10;
        }
        // Each group contributes its title followed by its properties
        int c_size = 0;
        // Groups come in the map's iteration order; with groups A(3) and B(2), position 5 passes A
        // (c_size becomes 1, then 4), then at B c_size becomes 5 and 2 + 5 > 5 returns B's
        // property at index 0.
        for(Map.Entry<String, List<KSPItem.ItemInfo>> en : item.getProperties().entrySet()){
            if(c_size == position){
                return en.getKey();
            }
            c_size++;
            List<KSPItem.ItemInfo> list = en.getValue();
            if(list.size() + c_size > position){
                return list.get(position - c_size);
            }
            c_size+=list.size();
        }
        // Reached only when position is at least the number of rows counted over the item's
        // current map.
        throw new RuntimeException("Element "+ position + " of PropertyList is out of range. List size: "+size);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        public TextView titleView;
        public TextView decrView;
        /**
         * Marks a row whose title view has been restyled as a group header; a freshly built row
         * starts as false.
         */
        public boolean isTitle;
    }

    private View getNewView(){
        LayoutInflater inflator = context.getLayoutInflater();
        // Every row starts from the plain property layout; header styling is applied afterwards in
        // getView.
        View rowView = inflator.inflate(R.layout.property_element_layout, null, true);
        ViewHolder holder = new ViewHolder();
        holder.titleView = (TextView)rowView.findViewById(R.id.prop_title);
        holder.decrView = (TextView)rowView.findViewById(R.id.prop_decr);
        holder.isTitle = false;
        rowView.setTag(holder);
        return rowView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        ViewHolder holder;
        if(convertView == null){
            rowView = getNewView();
        }
        holder = (ViewHolder) rowView.getTag();
        Object element = getItem(position);
        if(element instanceof String){
            holder.titleView.setText((String)element);
            holder.decrView.setText("");
            // The header style is applied only once per row, so a row already marked as a header
            // is only given new text.
            if(!holder.isTitle) {
                holder.titleView.setTextSize(23);
                holder.titleView.setGravity(Gravity.CENTER);
                holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
                holder.isTitle = true;
            }
        } else {
            // A recycled title row has altered styling, so use a fresh view
            if(holder.isTitle){
                rowView = getNewView();
                holder = (ViewHolder) rowView.getTag();
            }
            KSPItem.ItemInfo current = (KSPItem.ItemInfo)element;
            // The item's property id is the key into the map built from the property definitions
            // file, and an id absent from that map ends in a RuntimeException.
            KSPPropertyHandler.PropertyInfo pr = prop.get(current.id);
            if(pr == null){
                throw new RuntimeException("No such key"+ current.id + "in PropertyList");
            }
            holder.titleView.setText(pr.name);
            // The label comes from the shared definition, while the value text comes from the
            // item's own prop element.
            holder.decrView.setText(current.name);
        }
        return rowView;
    }
}

/*
 * Feeds a list view with one row per child of a KSPCategory, showing each child's title, short
 * description and a drawable looked up by name. Rows are inflated once and then reused through a
 * ViewHolder kept in the row's tag, so findViewById runs only for newly inflated rows.
 */
package ru.brinenex.kspinformer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ru.brinenex.kspinformer.R;
import ru.brinenex.kspinformer.dataparsing.KSPCategory;
import ru.brinenex.kspinformer.dataparsing.KSPListItem;

public class KSPCategoryAdapter extends BaseAdapter {
    private final Activity context;
    private final KSPCategory elements;
    /**
     * Caches the three child views of a row so that a recycled row can be refilled without
     * searching its view hierarchy again.
     */
    static class ViewHolder{
        public TextView titleView;
        public TextView decrView;
        public ImageView imageView;
    }

    public KSPCategoryAdapter(Activity context, KSPCategory elements) {
        this.context = context;
        this.elements = elements;
    }

    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the order of the children rather than
        // which child is shown.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView=convertView;
        ViewHolder holder;
        if(rowView == null){
            LayoutInflater inflator = context.getLayoutInflater();
            rowView = inflator.inflate(R.layout.element_layout, null, true);
            holder = new ViewHolder();
            holder.titleView = (TextView)rowView.findViewById(R.id.element_title);
            holder.decrView = (TextView)rowView.findViewById(R.id.element_short_decr);
            holder.imageView = (ImageView)rowView.findViewById(R.id.element_icon);
            // The holder goes into the tag so that the else branch can recover it when the list
            // hands this row back as convertView.
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        KSPListItem current = elements.getItem(position);
        holder.titleView.setText(current.getTitle());
        holder.decrView.setText(current.getShort_descr());
        // The preview string is treated as the name of a drawable in this package; getIdentifier
        // returns 0 when no drawable has that name.
        int preview_id = context.getResources().getIdentifier(current.getPreview(), "drawable", context.getPackageName());
        holder.imageView.setImageResource(preview_id);
        return rowView;
    }
}

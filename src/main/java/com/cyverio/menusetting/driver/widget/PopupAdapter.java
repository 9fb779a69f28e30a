/*
 * Supplies the rows of a drop-down menu list from a list of DropMenu entries, each row a single
 * text view showing the entry's menu name. A type code fixed at construction sets the text
 * alignment once, when a row is first inflated. Each entry's check flag sets the text colour every
 * time a row is bound. Rows are recycled through a holder kept as the view's tag, so the text view
 * is looked up once per inflated row.
 */
package com.cyverio.menusetting.driver.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.model.DropMenu;

import java.util.ArrayList;

public class PopupAdapter extends BaseAdapter {

    private Context myContext;
    /**
     * The caller's list object itself is kept, not a copy, so the row count and contents follow
     * whatever is in it when the list redraws.
     */
    private ArrayList<DropMenu> myItems;
    /**
     * 0 centres the text, 1 aligns it left and 2 right; any other value leaves the gravity set in
     * the row layout.
     */
    private int myType;
    private LayoutInflater inflater;

    public PopupAdapter(Context context, ArrayList<DropMenu> items, int type) {
        this.myContext = context;
        this.myItems = items;
        this.myType = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myItems.size();
    }

    @Override
    public DropMenu getItem(int position) {
        return myItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PopupHolder holder = null;
        if (convertView == null) {
            holder = new PopupHolder();
            convertView = inflater.inflate(R.layout.top_popup_item, null);
            holder.itemNameTv = convertView.findViewById(R.id.popup_tv);
            // Alignment is only set here, which works on recycled rows because the type never
            // changes for one adapter.
            if (myType == 0)
                holder.itemNameTv.setGravity(Gravity.CENTER);
            else if (myType == 1)
                holder.itemNameTv.setGravity(Gravity.LEFT);
            else if (myType == 2)
                holder.itemNameTv.setGravity(Gravity.RIGHT);
            convertView.setTag(holder);
        } else {
            holder = (PopupHolder) convertView.getTag();
        }
        String menuName = getItem(position).getMenu();
        holder.itemNameTv.setText(menuName);
        // Both branches set a colour, so a recycled row never keeps the colour of the entry it
        // showed before.
        if (getItem(position).isCheck()) {
            holder.itemNameTv.setTextColor(ContextCompat.getColor(myContext,R.color.theme));
        } else {
            holder.itemNameTv.setTextColor(ContextCompat.getColor(myContext,R.color.text_color3));
        }
        return convertView;
    }

    private class PopupHolder {
        TextView itemNameTv;
    }
}

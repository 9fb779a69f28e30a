/*
 * Shows a list of quick phrases, one text row per string. The last row is styled as distinct, with
 * the pen icon visible and colour text_color8; all other rows hide the icon and use text_color7. A
 * ViewHolder stored in each row's tag caches the icon and text views. setData only swaps the list,
 * so the caller must trigger the refresh.
 */
package com.cyverio.imlibrary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyverio.imlibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：字句选择
 */

public class WordsAdapter extends BaseAdapter {
    /**
     * The constructor overwrites this empty list with its argument, which may be null; getCount
     * treats null as no rows.
     */
    private List<String> wordList = new ArrayList<>();
    private Context mContext;

    public WordsAdapter(Context mContext, List<String> tmpList) {
        this.mContext = mContext;
        this.wordList = tmpList;
    }

    @Override
    public int getCount() {
        return wordList == null ? 0 : wordList.size();
    }

    @Override
    public Object getItem(int position) {
        return wordList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_words_view, null);
            holder = new ViewHolder();
            holder.ivPen = (ImageView) convertView.findViewById(R.id.iv_pen);
            holder.tvWord = (TextView) convertView.findViewById(R.id.tv_word);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String quickWord = wordList.get(position);
        // With three phrases, only position 2 gets the pen. Both branches set visibility and
        // colour because a recycled row may still carry the other style.
        if (position == wordList.size() - 1) {
            holder.ivPen.setVisibility(View.VISIBLE);
            holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.text_color8));
        } else {
            holder.ivPen.setVisibility(View.GONE);
            holder.tvWord.setTextColor(mContext.getResources().getColor(R.color.text_color7));
        }
        holder.tvWord.setText(quickWord);
        return convertView;
    }

    /**
     * Only the reference changes. Rows keep showing old data until the adapter is notified of the
     * change.
     */
    public void setData(List<String> tmpList) {
        this.wordList = tmpList;
    }

    public static class ViewHolder {
        ImageView ivPen;
        TextView tvWord;
    }
}

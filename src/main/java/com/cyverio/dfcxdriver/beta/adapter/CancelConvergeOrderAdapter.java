/*
 * ListView adapter that shows orders as rows with the owner's portrait, name and total cost. The
 * constructor copies only orders whose status is 2 or less into its own list, so later changes to
 * the caller's list are not seen. getView reuses recycled rows through a ViewHolder stored as the
 * view tag. It loads portraits by URL through the shared ImageLoader and falls back to a bundled
 * drawable.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CancelConvergeOrderAdapter extends BaseAdapter {
    /**
     * A private copy filled by the constructor and never null, so a null or empty input gives zero
     * rows.
     */
    private List<NewOrder> orders = new ArrayList<>();
    private Context context;

    public CancelConvergeOrderAdapter(Context context, List<NewOrder> orders) {
        this.context = context;
        if(orders!=null&&orders.size()>0){
            for(NewOrder order:orders){
                // Keeps orders with status up to 2. For example, statuses 1, 2 and 3 keep the
                // first two.
                if(order.getStatus()<=2){
                    this.orders.add(order);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_cancel_converge_order, null);
            // The holder is created once per inflated row and read back from the tag when the row
            // is reused.
            view.setTag(new ViewHolder(view));
        }

        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        final NewOrder order = orders.get(i);

        // Every kept order must have an owner. An empty portrait URL sets the default header
        // image, so a reused row does not show an earlier picture.
        if (!TextUtils.isEmpty(order.getOwner().getPortrait())) {
            setImage(viewHolder.ivOwnerPic, order.getOwner().getPortrait());
        } else {
            viewHolder.ivOwnerPic.setImageResource(R.drawable.header_me);
        }
        viewHolder.tvOwnerName.setText(order.getOwner().getName());
        // getTotalCost must not be null, since its toString is shown directly.
        viewHolder.tvMoney.setText(order.getTotalCost().toString());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_owner_pic)
        ImageView ivOwnerPic;
        @BindView(R.id.tv_owner_name)
        TextView tvOwnerName;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setImage(ImageView imageView, String url) {
        // A blank or whitespace-only URL leaves the image view as it is.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url.trim())) {
            ImageLoader.getInstance().displayImage(url, imageView);
        }
    }
}

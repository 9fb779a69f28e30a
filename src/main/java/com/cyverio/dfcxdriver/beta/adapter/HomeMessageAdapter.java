/*
 * Shows system messages in a RecyclerView between an ad banner header row and a footer row. The
 * message list datas carries a placeholder at index 0 for the header and, whenever at least one
 * message exists, another at the end for the footer. Adapter positions therefore equal datas
 * indexes, and getItemViewType picks the row kind from the position alone. bindData, addData and
 * remove keep that padding and shift caller indexes up by one, while click callbacks shift them
 * back down. Ads arrive separately through bindAds, which fills the lists the banner reads, and an
 * optional item animation plays whenever a row is attached.
 */
package com.cyverio.dfcxdriver.beta.adapter;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.adapter.anim.BaseAnimation;
import com.cyverio.dfcxdriver.beta.commonlib.repo.AndyConstants;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.greendao.SystemMessage;
import com.cyverio.dfcxdriver.beta.holder.BaseViewHolder;
import com.cyverio.dfcxdriver.beta.model.HomeAds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeMessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int VIEW_HEADER = 99;
    private static final int VIEW_FOOTER = 100;
    private static final int VIEW_CONTENT = 101;

    /**
     * Index 0 and, if any messages exist, the last index hold empty SystemMessage placeholders,
     * not real messages.
     */
    private List<SystemMessage> datas = new ArrayList<>();
    private List<HomeAds> ads = new ArrayList<>();
    /**
     * Parallel to ads: entry i is the image of ads.get(i), paired with an empty title, so a banner
     * index also indexes ads.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    private ArrayList<String> list_title = new ArrayList<>();

    private LayoutInflater mLayoutInflater;
    private MessageItemClickListener listener;
    private BaseAnimation mItemAnimation;
    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();

    public HomeMessageAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_HEADER:
                return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.item_home_message_header, parent, false));
            case VIEW_FOOTER:
                return new FooterViewHolder(mLayoutInflater.inflate(R.layout.item_home_message_footer, parent, false));
            case VIEW_CONTENT:
            default:
                return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_home_message, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            case VIEW_HEADER:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The banner is reconfigured and restarted on every bind of the header, so it
                // picks up the latest list_path from bindAds.
                headerViewHolder.mBanner.setBannerStyle(0);
                headerViewHolder.mBanner.setImageLoader(new MyLoader());
                headerViewHolder.mBanner.setImages(list_path);
                headerViewHolder.mBanner.setBannerTitles(list_title);
                headerViewHolder.mBanner.setBannerAnimation(Transformer.Default);
                headerViewHolder.mBanner.setDelayTime(3000);
                headerViewHolder.mBanner.isAutoPlay(true);
                headerViewHolder.mBanner.setIndicatorGravity(6)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(int pos) {
                                if(listener!=null) {
                                    // pos indexes the banner images, which bindAds built one per
                                    // ad in the same order.
                                    listener.onHeaderClick(ads.get(pos));
                                }
                            }
                        })
                        .start();
                // An empty ad list hides the banner, but the header row itself remains.
                if(list_path.size()>0){
                    headerViewHolder.mBanner.setVisibility(View.VISIBLE);
                }else {
                    headerViewHolder.mBanner.setVisibility(View.GONE);
                }

                break;

            case VIEW_FOOTER:
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
                footerViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener!=null) {
                            listener.onFooterClick();
                        }
                    }
                });
                break;

            case VIEW_CONTENT:
            default:
                ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                // Reads the current adapter position rather than the bound one. Because datas
                // index 0 is the header placeholder, the adapter position is already the right
                // index.
                SystemMessage message = datas.get(holder.getAdapterPosition());
                contentViewHolder.tvTitle.setText(message.getTitle());
                contentViewHolder.tvTime.setText(TimeUtil.formatDate(message.getCreateTime(),
                        AndyConstants.KEY_FORMAT_HOUR_DAY));
                contentViewHolder.tvMessage.setText(message.getMessage());
                contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // Subtracts one for the header, giving the index in the list passed to
                            // bindData; for example, adapter position 2 reports 1. The position is
                            // read at click time, so it follows later inserts and removals.
                            listener.onItemClick(holder.getAdapterPosition() - 1);
                        }
                    }
                });
                contentViewHolder.ibClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCloseClick(holder.getAdapterPosition() - 1);
                        }
                    }
                });
                ViewGuard.guard(holder.itemView, new View[]{contentViewHolder.ibClose});
                break;
        }
    }

    @Override
    public int getItemCount() {
        // datas is never reassigned, so this is datas.size() with the placeholders included: three
        // messages give five rows.
        return datas == null ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is tested first, so when only the header placeholder exists, the single row
        // is a header, not a footer.
        if (position == 0) {

            return VIEW_HEADER;

        } else if (position == getItemCount() - 1) {

            return VIEW_FOOTER;
        }

        return VIEW_CONTENT;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // Animations run on each attach, including when a row scrolls back into view, not only on
        // its first bind.
        super.onViewAttachedToWindow(holder);
        addAnimation(holder);
    }

    public void setItemAnimation(BaseAnimation itemAnimation) {
        mItemAnimation = itemAnimation;
    }

    public void addAnimation(RecyclerView.ViewHolder holder) {
        if (mItemAnimation != null && holder != null) {
            for (Animator anim : mItemAnimation.getAnimators(holder.itemView)) {
                startAnim(anim);
            }
        }
    }

    private void startAnim(Animator anim) {
        anim.setDuration(mDuration);
        anim.setInterpolator(mInterpolator);
        anim.start();
    }

    /**
     * list must not be null, because addAll would throw. Rebuilds ads and the banner lists
     * together so they stay the same length, then rebinds only the header at position 0.
     */
    public void bindAds(List<HomeAds> list) {

        this.ads.clear();
        this.ads.addAll(list);

        list_path.clear();
        list_title.clear();

        for (HomeAds ad : this.ads) {
            list_path.add(ad.getImg());
            list_title.add("");
        }

        notifyItemChanged(0);
    }

    /**
     * Example: three messages give [placeholder, m0, m1, m2, placeholder], while an empty list
     * gives only [placeholder], a header with no footer.
     */
    public void bindData(List<SystemMessage> list) {
        datas.clear();
        datas.add(new SystemMessage());
        datas.addAll(list);
        if (datas.size() > 1) datas.add(new SystemMessage());
        notifyDataSetChanged();
    }

    /**
     * position is an index in the caller's message list and is stored one higher, past the header.
     * Going from no messages to one, e.g. [h] to [h, m], makes the size 2 and appends the footer
     * placeholder, giving [h, m, f].
     */
    public void addData(int position, SystemMessage message) {
        datas.add(position + 1, message);
        notifyItemInserted(position + 1);
        if (datas.size() == 2) {
            datas.add(new SystemMessage());
            notifyItemInserted(datas.size() - 1);
        }
    }

    /**
     * Removes the message at caller index position, stored at position + 1. When that leaves only
     * the header and footer, e.g. [h, m0, f] becoming [h, f], the footer is dropped too and the
     * whole list refreshes.
     */
    public void remove(int position) {
        datas.remove(position + 1);
        if (datas.size() == 2) {
            datas.remove(1);
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + 1);
            // Rebinds every row from the removed index to the end so their content and click
            // listeners match the shifted positions. With [h, m0, m1, f] and remove(0), datas
            // becomes [h, m1, f] and rows 1 and 2 are refreshed.
            notifyItemRangeChanged(position + 1, datas.size() - (position + 1));
        }
    }

    public void setMessageItemClickListener(MessageItemClickListener listener) {
        this.listener = listener;
    }

    public static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.v_banner)
        Banner mBanner;

        private HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends BaseViewHolder {

        private FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ContentViewHolder extends BaseViewHolder {
        @BindView(R.id.ib_close)
        ImageButton ibClose;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_message)
        TextView tvMessage;

        private ContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The int positions passed here are indexes into the message list given to bindData, not
     * adapter positions.
     */
    public interface MessageItemClickListener {
        void onItemClick(int position);

        void onCloseClick(int position);

        void onHeaderClick(HomeAds ad);

        void onFooterClick();
    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Images are cached on disk but not in memory, and each one fades in over 300 ms.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .displayer(new FadeInBitmapDisplayer(300))
                    .build();
            // path.toString() requires every image path collected in bindAds to be non-null.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(path.toString(), imageView, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {

                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }
}

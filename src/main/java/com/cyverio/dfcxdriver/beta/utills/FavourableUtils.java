/*
 * Decides which promotions to pop up and shows them in a paged dialog, remembering what was shown
 * in a preference string. showActDialog removes inactive or non-popup entries from the given list
 * and asks isActShowed about each remaining one against the stored "id_day" records. It passes the
 * unseen ones to showNewAct, and then saveActShowed overwrites the record with every remaining
 * entry stamped with today's day of year. Each dialog page loads its big image through ImageLoader
 * with one lazily built, shared set of display options, and tapping a page can open its link in a
 * web view.
 */
package com.cyverio.dfcxdriver.beta.utills;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.SimpleWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.utils.StringUtils;
import com.cyverio.dfcxdriver.beta.model.Favourable;
import com.cyverio.dfcxdriver.beta.widget.FlyDialog;
import com.cyverio.imlibrary.utils.DeviceUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class FavourableUtils{


    private FavourableUtils() {

    }

    /**
     * The holder class is initialised, and the single instance created, only when getInstance
     * first reads INSTANCE.
     */
    private static class LazyHolder {
        static FavourableUtils INSTANCE = new FavourableUtils();
    }

    public static FavourableUtils getInstance() {
        return LazyHolder.INSTANCE;
    }


    /**
     * The input list is changed: entries whose status or pop_up is zero or less are removed
     * through its iterator, so the list must support removal. Null or empty input returns before
     * the stored record is touched.
     */
    @SuppressWarnings("unchecked")
    public void showActDialog(BaseActivity activity, List<Favourable> acts) {
        if (acts == null || acts.size() == 0) {
            return;
        }

        // The record is comma-separated, such as "12_45,9_45" (id, underscore, day of year); an
        // empty record leaves showedActList null, which isActShowed treats as nothing shown.
        String showedActs = BaseApplication.getInstance().getPreferenceHelper().getShowedActs();
        List<String> showedActList = null;
        if (!StringUtils.isEmpty(showedActs)) {
            String actArr[] = showedActs.split(",");
            if (actArr != null && actArr.length > 0) {
                showedActList = Arrays.asList(actArr);
            }
        }

        List<Favourable> needShowActs = new ArrayList<>();
        Iterator<Favourable> actIterator = acts.iterator();
        while (actIterator.hasNext()) {
            Favourable favourable = actIterator.next();
            if (favourable.getStatus() > 0 && favourable.getPop_up() > 0) {
                if (isActShowed(favourable, showedActList)) {
                    continue;
                }
                needShowActs.add(favourable);
            } else {
                actIterator.remove();
            }
        }

        if (needShowActs.size() > 0) {
            showNewAct(activity, needShowActs);
        }

        // Runs right after show() and stores every eligible entry, including those skipped as
        // already shown; an entry missing from this call's list loses its record.
        saveActShowed(acts);
    }

    /**
     * Decides by pop_up mode. Mode 1 means once ever, so any record for the id counts. Mode 2 is
     * never reported as shown. Mode 3 means once a day, so only a record whose day equals today's
     * counts. Any other value counts as shown, so the act never pops up.
     */
    private boolean isActShowed(Favourable Favourable, List<String> showedActs) {
        int type = Favourable.getPop_up();
        boolean isShowed = false;
        switch (type) {
            case 1:
                if (showedActs != null && showedActs.size() > 0) {
                    for (String act : showedActs) {
                        // Matching on the id plus an underscore keeps id 1 from matching a record
                        // for id 12.
                        if (act.startsWith(String.valueOf(Favourable.getId()) + "_")) {
                            isShowed = true;
                        }
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (showedActs != null && showedActs.size() > 0) {
                    for (String act : showedActs) {
                        if (act.startsWith(String.valueOf(Favourable.getId()) + "_")) {
                            // Example: with record "12_45", a mode-3 act with id 12 counts as
                            // shown on day 45 and pops up again on day 46.
                            if (Integer.valueOf(act.split("_")[1]) == Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                                isShowed = true;
                            }
                        }
                    }
                }
                break;
            default:
                isShowed = true;
                break;
        }
        return isShowed;
    }

    /**
     * Rebuilds the whole record rather than appending: ids 7 and 9 on day 120 give "7_120,9_120"
     * once the trailing comma is cut; a null or empty list stores an empty string.
     */
    private void saveActShowed(List<Favourable> favourables) {
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        String actStrs = "";
        if (favourables != null && favourables.size() > 0) {
            for (Favourable favourable : favourables) {
                actStrs += favourable.getId() + "_" + String.valueOf(currentDay) + ",";
            }
            if (!StringUtils.isEmpty(actStrs)) {
                actStrs = actStrs.substring(0, actStrs.length() - 1);
            }
        }
        BaseApplication.getInstance().getPreferenceHelper().putShowedActs(actStrs);
    }

    /**
     * Built on first use by getDisplayImageOptions and reused for every page of every dialog.
     */
    private DisplayImageOptions mDisplayImageOptions;

    private void showNewAct(final BaseActivity activity, List<Favourable> acts) {
        if (activity == null || acts == null || acts.size() <= 0) {
            return;
        }

        final List<Favourable> finalActs = acts;
        FlyDialog mPinDialog = new FlyDialog(activity);
        // One page per act; position in both callbacks indexes finalActs.
        mPinDialog.setSize(finalActs.size());
        mPinDialog.setCancelable(false);
        mPinDialog.setCanceledOnTouchOutside(false);
        mPinDialog.setCustomListener(new FlyDialog.CustomListener() {
            @Override
            public void onItemInstantiate(FlyDialog mPinDialog, View v, int position) {

                final RelativeLayout rlLoading = (RelativeLayout) v.findViewById(R.id.rl_loading);
                final ImageView imageView = (ImageView) v.findViewById(R.id.image_view);
                DisplayImageOptions options = getDisplayImageOptions(activity);
                // The loading overlay shows while the image loads. The image view returns on
                // completion, failure or cancel, and on failure the options show the error
                // drawable.
                ImageLoader.getInstance().displayImage(finalActs.get(position).getBigImg(), imageView, options, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        rlLoading.setVisibility(View.VISIBLE);
                        imageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String s, View view, FailReason failReason) {
                        rlLoading.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        rlLoading.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingCancelled(String s, View view) {
                        rlLoading.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onItemClick(FlyDialog mPinDialog, View v, int position) {
                Favourable favourable = finalActs.get(position);
                // Only a non-empty url opens the web view, with url and title as extras; the
                // dialog is dismissed either way.
                if (!TextUtils.isEmpty(favourable.getUrl())) {
                    Intent intent = new Intent(mPinDialog.getContext(), SimpleWebViewActivity.class);
                    intent.putExtra("url", favourable.getUrl());
                    intent.putExtra("title", favourable.getTitle());
                    mPinDialog.getContext().startActivity(intent);
                }
                mPinDialog.dismiss();
            }
        });
        mPinDialog.show();

    }


    private DisplayImageOptions getDisplayImageOptions(Context context) {
        if (mDisplayImageOptions == null) {
            // 4 dp, converted with the first caller's context, becomes the corner radius in pixels
            // of the rounded images for all later dialogs.
            int margin = DeviceUtils.dp2px(context, 4);
            mDisplayImageOptions = new DisplayImageOptions.Builder()
                    .showImageOnFail(R.drawable.error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .displayer(new RoundedBitmapDisplayer(margin))
                    .build();
        }
        return mDisplayImageOptions;
    }


}

/*
 * Holds one advertisement record and decides through canShowAd whether it may be shown now. An ad
 * qualifies only with status 1 and the current time strictly inside its start and end times. A
 * nonzero frequency then caps the showings per day, counted across calls by carrying showCount
 * over from the previously checked ad with the same id.
 */
package com.cyverio.dfcxdriver.beta.model;

import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;

public class AppAdvertisement {

    private int id;
    private String city;
    private String subject;
    private String img;
    private String link;
    private long startTime;
    private long endTime;
    private int duration;
    private int frequency;
    private String remark;
    private long createTime;
    private long updateTime;
    private int status;

    //展示频率
    private int showCount = 0;   //展示次数
    private long showLastTime = 0L;

    public int getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getSubject() {
        return subject;
    }

    public String getImg() {
        return img;
    }

    public String getLink() {
        return link;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getFrequency() {
        return frequency;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Both bounds are exclusive, so an ad whose endTime equals the current millisecond is already
     * invalid.
     */
    private boolean valid(){
        return status == 1 && (getStartTime() < System.currentTimeMillis() && getEndTime() > System.currentTimeMillis());
    }

    public static boolean canShowAd(AppAdvertisement previous, AppAdvertisement newAd){
        boolean flag = false;
        if(newAd != null && newAd.valid()){
            if(newAd.getFrequency() == 0)
                return true;
            // Counts this check as a showing on newAd itself. Example: frequency is 3, and
            // previous has the same id, was last shown today and has count 3; newAd's count
            // becomes 4, so 3 >= 4 yields false.
            newAd.applyShowCount(previous);
            return newAd.getFrequency() >= newAd.showCount;
        }
        return flag;
    }

    /**
     * The carried count resets to 0 when TimeUtil.getDate's text for the stored time lacks 今天.
     * With a null or different-id stored ad, this instance keeps its own count before the
     * increment.
     */
    private void applyShowCount(AppAdvertisement stored){
        if(stored != null) {
            if (stored.getId() == getId()) {
                if (TimeUtil.getDate(stored.showLastTime).contains("今天"))
                    this.showCount = stored.showCount;
                else
                    this.showCount = 0;
            }
        }
        this.showCount++;
        this.showLastTime = System.currentTimeMillis();
    }

    @Override
    public String toString() {
        return "AppAdvertisement{" +
                "id=" + id +
                ", city='" + city + '\'' +
                ", subject='" + subject + '\'' +
                ", img='" + img + '\'' +
                ", link='" + link + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", duration=" + duration +
                ", frequency=" + frequency +
                ", remark='" + remark + '\'' +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", status=" + status +
                ", showCount=" + showCount +
                ", showLastTime=" + showLastTime +
                '}';
    }
}

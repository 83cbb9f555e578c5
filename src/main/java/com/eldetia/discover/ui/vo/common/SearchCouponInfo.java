/*
 * Holds one coupon search result as plain values: its uid, the tour_uid it links to, a fullpath
 * and a title. Each is read and written through simple accessors, and the class extends
 * BaseObject.
 */
package com.eldetia.discover.ui.vo.common;

public class SearchCouponInfo extends BaseObject {
    private long uid;
    private long tour_uid;
    private String fullpath;
    private String title;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getTour_uid() {
        return tour_uid;
    }

    public void setTour_uid(long tour_uid) {
        this.tour_uid = tour_uid;
    }

    public String getFullpath() {
        return fullpath;
    }

    public void setFullpath(String fullpath) {
        this.fullpath = fullpath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

/*
 * Holds one tour search result as three plain values, a uid, a fullpath and a title, with simple
 * accessors, no checks, and BaseObject as its base.
 */
package com.eldetia.discover.ui.vo.common;

public class SearchTourInfo extends BaseObject  {
    private long uid;
    private String fullpath;
    private String title;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

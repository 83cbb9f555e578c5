package com.eldetia.discover.ui.vo.common;

/**
 * One notice hit of the total search: the same title and urlpath as a retailer hit.
 */
public class SearchNoticeInfo extends SearchRetailerInfo {
}

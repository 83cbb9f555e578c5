package com.eldetia.discover.ui.vo.common;

/**
 * One faq hit of the total search: the same title and urlpath as a retailer hit.
 */
public class SearchFaqInfo extends SearchRetailerInfo {
}

package com.eldetia.discover.ui.vo.common;

/**
 * One pickup hit of the total search: the same title and urlpath as a retailer hit.
 */
public class SearchPickupInfo extends SearchRetailerInfo {
}

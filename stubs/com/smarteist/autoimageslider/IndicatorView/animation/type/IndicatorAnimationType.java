/*
 * Stand-in for the image slider library's indicator animation kinds (com.smarteist:autoimageslider): the one the app names.
 */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    NONE
}

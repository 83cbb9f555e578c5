/*
 * Stand-in for the image slider library's transition kinds (com.smarteist:autoimageslider): the one the app names.
 */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}

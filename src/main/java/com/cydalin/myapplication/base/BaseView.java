package com.cydalin.myapplication.base;

/**
 * The root of the view interfaces; BaseFragmentView declares what a fragment view offers.
 */
public interface BaseView {
}

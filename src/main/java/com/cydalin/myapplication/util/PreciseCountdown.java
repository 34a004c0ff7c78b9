package com.cydalin.myapplication.util;

/**
 * The type of dailyShopFragment's countDown field, which nothing assigns or calls: the fragment
 * counts down with a CountDownTimer.
 */
public class PreciseCountdown {
}

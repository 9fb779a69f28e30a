/*
 * Declares an empty public class: no fields, methods or declared supertype.
 */
package com.cyverio.menusetting.driver.observer;

public class FaceStatisticsObserver {
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.welnevik.logiapps;

public class DataBindingTriggerClass {
}

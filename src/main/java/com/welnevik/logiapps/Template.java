/*
 * Minimal contract for a template: an integer id and a name.
 */
package com.welnevik.logiapps;

public interface Template {

    int getId();

    String getName();

}

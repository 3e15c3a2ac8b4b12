/*
 * Empty abstract base type with no members or behavior.
 */
package com.welnevik.logiapps.application;

public abstract class AplicomData {
}

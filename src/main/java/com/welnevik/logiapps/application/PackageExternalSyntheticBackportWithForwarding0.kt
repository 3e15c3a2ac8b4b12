/*
 * Declares an empty abstract class with no members.
 */
package com.welnevik.logiapps.application

abstract class `Package$$ExternalSyntheticBackportWithForwarding0`

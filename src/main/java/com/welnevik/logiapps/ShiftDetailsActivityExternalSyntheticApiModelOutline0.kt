/*
 * Declares an empty abstract class that has no members or behavior.
 */
package com.welnevik.logiapps

internal abstract class ShiftDetailsActivityExternalSyntheticApiModelOutline0 {
}

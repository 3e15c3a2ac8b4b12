/*
 * Non-instantiable class whose registerAllExtensions adds nothing to the given registry.
 */
package com.welnevik.logiapps;

import com.google.protobuf.ExtensionRegistryLite;

public final class CounterStateOuterClass {
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    private CounterStateOuterClass() {
    }
}

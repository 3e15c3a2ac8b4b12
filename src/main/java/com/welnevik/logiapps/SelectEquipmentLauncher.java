package com.welnevik.logiapps;

/**
 * Activities that can launch equipment selection should implement this interface
 */
public interface SelectEquipmentLauncher {

    /**
     * Implementations receive the caller's parameters together with the tag the caller passes.
     */
    void selectEquipment(EquipmentSelectActivity.SelectParameters caller,
                         String selectTag);

}

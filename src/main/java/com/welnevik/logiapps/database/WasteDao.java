package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.Waste;
import com.welnevik.logiapps.application.WasteHpcode;
import com.welnevik.logiapps.application.WastePopcode;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Waste rows belong either to a shipping document (documentUuid) or to a document blank
 * (documentBlankId); their HP and POP codes live in WasteHpcode and WastePopcode and go with the
 * waste row when it is deleted. Every save with id 0 inserts and returns the new id.
 */
public interface WasteDao {

    Object save(Waste waste, Continuation<? super Long> continuation);

    Object save(WasteHpcode hpcode, Continuation<? super Long> continuation);

    Object save(WastePopcode popcode, Continuation<? super Long> continuation);

    Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Deletes the wastes of one shipping document.
     */
    Object delete(String documentUuid, Continuation<? super Unit> continuation);

    /**
     * Deletes the wastes of one document blank.
     */
    Object deleteWastes(int documentBlankId, Continuation<? super Unit> continuation);

    Object queryWastes(String documentUuid, Continuation<? super List<Waste>> continuation);

    Object queryWastes(int documentBlankId, Continuation<? super List<Waste>> continuation);

    Object queryHpcodes(long wasteId, Continuation<? super List<WasteHpcode>> continuation);

    Object queryPopcodes(long wasteId, Continuation<? super List<WastePopcode>> continuation);
}

/*
 * Carries one snapshot for DispatchListViewModel: the shift groups, plus the dispatch items of
 * each date kept sorted by date in a TreeMap.
 */
package com.welnevik.logiapps.viewmodels

import com.welnevik.logiapps.application.DispatchListItem
import com.welnevik.logiapps.application.ShiftGroup

import java.time.LocalDate
import java.util.TreeMap

class DispatchListData(val shiftGroups: List<ShiftGroup>,
                       val lists: TreeMap<LocalDate, List<DispatchListItem>>)

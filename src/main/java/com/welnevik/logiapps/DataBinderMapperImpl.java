/*
 * Maps layout resource ids to data binding classes for three layouts. getDataBinder first turns
 * the resource id into a small internal constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * the view's tag against the expected "layout/<name>_0" string before building the binding.
 * Unknown layouts return null and wrong tags throw. getLayoutId does the reverse lookup from tag
 * to resource id, and convertBrIdToString turns binding variable ids into names.
 * collectDependencies adds the base adapters mapper so that its bindings resolve as well.
 */
package com.welnevik.logiapps;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnevik.logiapps.databinding.ShiftDetailsBindingImpl;
import com.welnevik.logiapps.databinding.TankingUpEditBindingImpl;
import com.welnevik.logiapps.databinding.VacationRequestBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_SHIFTDETAILS = 1;

  private static final int LAYOUT_TANKINGUPEDIT = 2;

  private static final int LAYOUT_VACATIONREQUEST = 3;

  /**
   * SparseIntArray.get returns 0 for a key it does not hold, so the constants start at 1 and a
   * result above 0 means the layout is known.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.shift_details, LAYOUT_SHIFTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tanking_up_edit, LAYOUT_TANKINGUPEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vacation_request, LAYOUT_VACATIONREQUEST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.tanking_up_edit gives 2, which selects the LAYOUT_TANKINGUPEDIT case;
    // any other layout gives 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SHIFTDETAILS: {
          if("layout/shift_details_0".equals(tag)) {
            return new ShiftDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for shift_details is invalid. Received: " + tag);
        }
        case  LAYOUT_TANKINGUPEDIT: {
          if("layout/tanking_up_edit_0".equals(tag)) {
            return new TankingUpEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tanking_up_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_VACATIONREQUEST: {
          if("layout/vacation_request_0".equals(tag)) {
            return new VacationRequestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vacation_request is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a known layout with a tagged first view ends in the null
      // return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag is not in the map, which gives null here and 0 as the result.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id that is not in the table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Id 0 is named "_all"; ids 1 to 3 name the three view model variables.
      sKeys.put(0, "_all");
      sKeys.put(1, "fuelLogViewModel");
      sKeys.put(2, "shiftViewModel");
      sKeys.put(3, "vacationRequestViewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/shift_details_0", R.layout.shift_details);
      sKeys.put("layout/tanking_up_edit_0", R.layout.tanking_up_edit);
      sKeys.put("layout/vacation_request_0", R.layout.vacation_request);
    }
  }
}

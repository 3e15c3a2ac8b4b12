/*
 * Fetches one form by its id and builds it with Form.fromJson; getForm returns null until a
 * non-empty response has been handled.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.Form;
import com.welnevik.logiapps.utilities.Util;

import java.util.Map;

public class FetchFormRequest extends RemoteRequest {

    private static final String TAG = "form";

    private long formId;
    private Form form;

    public FetchFormRequest(Context ctx, long formId) {
        super(ctx);

        this.formId = formId;

    }

    public Form getForm() {
        return form;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_form);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        // The long id is sent as its decimal string.
        params.put("form_id", String.valueOf(formId));

    }

    @Override
    protected void handleResponse(String output) throws RequestException {

        // Output that Util.isEmpty flags is turned into a RequestException carrying the generic
        // error string instead of being parsed.
        if (Util.isEmpty(output)) {
            throw new RequestException(applicationContext.getString(R.string.Error));
        } else {
            this.form = Form.fromJson(output);
        }

    }
}

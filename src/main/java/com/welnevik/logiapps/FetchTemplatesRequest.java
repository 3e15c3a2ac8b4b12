/*
 * Contract for a request that can return a list of Template objects.
 */
package com.welnevik.logiapps;

import java.util.List;

public interface FetchTemplatesRequest {

    List<Template> getTemplates();
}

package com.welnevik.logiapps.application;

import java.util.LinkedList;
import java.util.List;

public abstract class GenericFile {
    private String name;


    public String getName() {
        return name;
    }
    transient FolderFile parent;
    /**
     * Return the parent objects. If this is a root object then this function returns an empty list.
     * @return path to this object
     */
    public List<FolderFile> getPath() {
        // A root object returns a new empty list. Otherwise the result comes from the parent's
        // getPath.
        if(parent == null)
            return new LinkedList<>();
        return parent.getPath();
    }

}

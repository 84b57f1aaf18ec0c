package com.jalmevio.mosquito.core.pojos.utils;

/**
 * A file name split into its name and its extension.
 */
public class FileNamePlusExtension {
    private final String name;
    private final String extension;

    public FileNamePlusExtension(String name, String extension) {
        this.name = name;
        this.extension = extension;
    }

    public String getName() {
        return name;
    }
    public String getExtension() {
        return extension;
    }
}

package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

/**
 * parent refers to another DocumentTypeGroup. Nothing here checks for a cycle or for a group naming
 * itself as parent.
 */
public class TDocumentTypeGroup extends TErasableEntity {
    private String name;
    private String shortName;
    private boolean isService;
    private DocumentTypeGroup parent;

    private boolean nameModified = false;
    private boolean shortNameModified = false;
    private boolean isServiceModified = false;
    private boolean parentModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        nameModified = false;
        shortNameModified = false;
        isServiceModified = false;
        parentModified = false;
    }

    public String getName() {
        return name;
    }

    public String getShortName() {
        return shortName;
    }

    public boolean getIsService() {
        return isService;
    }

    public DocumentTypeGroup getParent() {
        return parent;
    }

    public boolean getNameModified() {
        return nameModified;
    }

    public boolean getShortNameModified() {
        return shortNameModified;
    }

    public boolean getIsServiceModified() {
        return isServiceModified;
    }

    public boolean getParentModified() {
        return parentModified;
    }

    public TDocumentTypeGroup setName(String name) {
        this.name = name;
        this.nameModified = true;
        return this;
    }

    public TDocumentTypeGroup setShortName(String shortName) {
        this.shortName = shortName;
        this.shortNameModified = true;
        return this;
    }

    public TDocumentTypeGroup setIsService(boolean isService) {
        this.isService = isService;
        this.isServiceModified = true;
        return this;
    }

    /**
     * null is accepted and flagged, so clearing a parent is reported as a change.
     */
    public TDocumentTypeGroup setParent(DocumentTypeGroup parent) {
        this.parent = parent;
        this.parentModified = true;
        return this;
    }
}

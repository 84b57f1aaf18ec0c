package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentType;
import com.jalmevio.mosquito.core.pojos.orm.entity.DocumentTypeGroup;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

/**
 * Pairs a DocumentType with a DocumentTypeGroup, each tracked by its own flag.
 */
public class TDocumentTypeGroupContent extends TErasableEntity {
    private DocumentTypeGroup documentTypeGroup;
    private DocumentType documentType;

    private boolean documentTypeGroupModified = false;
    private boolean documentTypeModified = false;

    /**
     * Inherited flags are cleared through super before the two here.
     */
    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        documentTypeGroupModified = false;
        documentTypeModified = false;
    }

    public DocumentTypeGroup getDocumentTypeGroup() {
        return documentTypeGroup;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public boolean getDocumentTypeGroupModified() {
        return documentTypeGroupModified;
    }

    public boolean getDocumentTypeModified() {
        return documentTypeModified;
    }

    public TDocumentTypeGroupContent setDocumentTypeGroup(DocumentTypeGroup documentTypeGroup) {
        this.documentTypeGroup = documentTypeGroup;
        this.documentTypeGroupModified = true;
        return this;
    }

    public TDocumentTypeGroupContent setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
        this.documentTypeModified = true;
        return this;
    }
}

package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Discussion;
import com.jalmevio.mosquito.core.pojos.orm.entity.Document;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

/**
 * Change-tracking form of a stored file: the document or discussion it belongs to, and its
 * internal and external names. Each field has its own flag.
 */
public class TFile extends TErasableEntity {
    private Document document;
    private Discussion discussion;
    private String internalName;
    private String externalName;

    private boolean documentModified = false;
    private boolean discussionModified = false;
    private boolean internalNameModified = false;
    private boolean externalNameModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        documentModified = false;
        discussionModified = false;
        internalNameModified = false;
        externalNameModified = false;
    }

    public Document getDocument() {
        return document;
    }

    public Discussion getDiscussion() {
        return discussion;
    }

    public String getInternalName() {
        return internalName;
    }

    public String getExternalName() {
        return externalName;
    }

    public boolean getDocumentModified() {
        return documentModified;
    }

    public boolean getDiscussionModified() {
        return discussionModified;
    }

    public boolean getInternalNameModified() {
        return internalNameModified;
    }

    public boolean getExternalNameModified() {
        return externalNameModified;
    }

    public TFile setDocument(Document document) {
        this.document = document;
        this.documentModified = true;
        return this;
    }

    public TFile setDiscussion(Discussion discussion) {
        this.discussion = discussion;
        this.discussionModified = true;
        return this;
    }

    public TFile setInternalName(String internalName) {
        this.internalName = internalName;
        this.internalNameModified = true;
        return this;
    }

    public TFile setExternalName(String externalName) {
        this.externalName = externalName;
        this.externalNameModified = true;
        return this;
    }
}

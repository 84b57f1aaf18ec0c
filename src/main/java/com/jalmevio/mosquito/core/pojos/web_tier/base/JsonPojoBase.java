/*
 * Abstract base that gives the JSON pojos extending it an id plus created_at and deleted_at
 * timestamps; subclasses add only their own fields.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.base;

public abstract class JsonPojoBase {

    protected Long   id;
    /**
     * Stored as String rather than a date type, so no format is checked here.
     */
    protected String created_at;
    protected String deleted_at;


    public Long     getId( ) { return id; }
    public String   getCreated_at( ) { return created_at; }
    public String   getDeleted_at( ) { return deleted_at; }

    public void     setId( Long value ) { this.id = value; }
    public void     setCreated_at( String value ) { this.created_at = value; }
    public void     setDeleted_at( String value ) { this.deleted_at = value; }

}

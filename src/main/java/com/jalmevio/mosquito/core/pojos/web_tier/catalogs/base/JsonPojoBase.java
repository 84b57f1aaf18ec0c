/*
 * Abstract base holding a Long id and a String creation time, both protected, with plain getters
 * and setters for subclasses to inherit.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base;

/**
 * Common base for catalog - simple data
 */
public abstract class JsonPojoBase {
  protected Long id;
  protected String created_at;

  public Long getId() {
    return id;
  }

  public String getCreated_at() {
    return created_at;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setCreated_at(String created_at) {
    this.created_at = created_at;
  }
}

/*
 * Places a post id inside a post group id with an Integer priority, as a mutable bean whose fields
 * start null.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonPostGroupContent extends JsonPojoBase {

    private Long post_group_id = null;
    private Long post_id = null;
    /**
     * Boxed, so an unset priority is null. Nothing here checks its range or rejects duplicate
     * priorities within a group.
     */
    private Integer priority = null;

    public JsonPostGroupContent() {

    }

    public Long getPost_group_id() { return this.post_group_id; }
    public Long getPost_id() { return this.post_id; }
    public Integer getPriority() { return this.priority; }

    public void setPost_group_id(Long post_group_id) { this.post_group_id = post_group_id; }
    public void setPost_id(Long post_id) { this.post_id = post_id; }
    public void setPriority(Integer priority) { this.priority = priority; }
}

/*
 * Holds one menu entry as a mutable bean: a name, a description, a screen string, a screen flag
 * and a parent id, on top of JsonPojoBase. Fields start null, and each setter stores exactly what
 * it receives with no checks.
 */
package com.jalmevio.mosquito.core.pojos.web_tier.catalogs;

import com.jalmevio.mosquito.core.pojos.web_tier.catalogs.base.JsonPojoBase;

public class JsonMenu extends JsonPojoBase {

    private String name = null;
    private String description = null;
    private String screen = null;
    /**
     * This is a boxed Boolean with three states: null when never set, otherwise true or false.
     * Because the getter is get-prefixed, a JavaBeans mapper reads the property as is_not_screen.
     */
    private Boolean is_not_screen = null;
    /**
     * Only the number is stored; nothing here looks up or checks another entry.
     */
    private Long parent_id = null;

    public JsonMenu() {

    }

    public String getName() { return this.name; }
    public String getDescription() { return this.description; }
    public String getScreen() { return this.screen; }
    public Boolean getIs_not_screen() { return this.is_not_screen; }
    public Long getParent_id() { return this.parent_id; }
    
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setScreen(String screen) { this.screen = screen; }
    public void setIs_not_screen(Boolean is_not_screen) { this.is_not_screen = is_not_screen; }
    public void setParent_id(Long parent_id) { this.parent_id = parent_id; }
}

/*
 * Holds a Resource entity together with a TErasableEntity as one mutable pair; nothing is
 * validated, and after the no-argument constructor both sides stay null until set.
 */
package com.jalmevio.mosquito.core.orm.session.struct;

import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

public class EntityTPair {
    private Resource entity;
    private TErasableEntity tEntity;

    public EntityTPair() {}

    public EntityTPair(Resource entity, TErasableEntity tEntity) {
        this.entity = entity;
        this.tEntity = tEntity;
    }

    public Resource getEntity() {
        return entity;
    }

    public TErasableEntity gettEntity() {
        return tEntity;
    }

    public void setEntity(Resource entity) {
        this.entity = entity;
    }

    public void settEntity(TErasableEntity tEntity) {
        this.tEntity = tEntity;
    }

}

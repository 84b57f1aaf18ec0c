/*
 * Records changes to a post held within a unit over a date range. Each setter stores the value,
 * raises the matching flag and returns this. dropAllModified clears these flags and then, through
 * super, the inherited ones. This runs after the resource has read the object during
 * operativeCommit.
 */
package com.jalmevio.mosquito.core.pojos.orm.transactional;

import com.jalmevio.mosquito.core.pojos.orm.entity.Post;
import com.jalmevio.mosquito.core.pojos.orm.entity.Unit;
import com.jalmevio.mosquito.core.pojos.orm.transactional.base.TErasableEntity;

import org.joda.time.LocalDate;

public class TUnitPost extends TErasableEntity {
    private Unit unit;
    private Post post;
    /**
     * Both dates are Joda LocalDate values without a time of day. The setters accept any pair,
     * including null, and never compare start with stop.
     */
    private LocalDate startDate;
    private LocalDate stopDate;

    private boolean unitModified = false;
    private boolean postModified = false;
    private boolean startDateModified = false;
    private boolean stopDateModified = false;

    @Override
    protected void dropAllModified() {
        super.dropAllModified();
        unitModified = false;
        postModified = false;
        startDateModified = false;
        stopDateModified = false;
    }

    public Unit getUnit() {
        return  unit;
    }
    public Post getPost() {
        return  post;
    }
    public LocalDate getStartDate() {
        return  startDate;
    }
    public LocalDate getStopDate() {
        return  stopDate;
    }
    public boolean getUnitModified() {
        return  unitModified;
    }
    public boolean getPostModified() {
        return  postModified;
    }
    public boolean getStartDateModified() {
        return  startDateModified;
    }
    public boolean getStopDateModified() {
        return  stopDateModified;
    }

    /**
     * Writes through the parameter newValue instead of this.unit but otherwise behaves like the
     * other setters.
     */
    public TUnitPost setUnit(Unit newValue) {
        unit = newValue;
        unitModified = true;
        return this;
    }

    public TUnitPost setPost(Post post) {
        this.post = post;
        postModified = true;
        return this;
    }

    public TUnitPost setStartDate(LocalDate startDate) {
        this.startDate = startDate;
        startDateModified = true;
        return this;
    }

    public TUnitPost setStopDate(LocalDate stopDate) {
        this.stopDate = stopDate;
        stopDateModified = true;
        return this;
    }
}

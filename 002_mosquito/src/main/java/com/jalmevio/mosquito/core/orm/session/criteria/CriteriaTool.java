/*
 * Builds a Hibernate Criteria query for one entity class and runs it against the session given to
 * the constructor. The constructor creates the Criteria once, and every filter, alias, limit and
 * offset call adds to that same object, so state builds up across the chain. Operators arrive as
 * strings and are matched against SwitchOperator. An unknown operator or a null argument leaves
 * the query unchanged rather than failing. get, list and count then run the built-up query, and
 * get switches to a primary-key lookup when byID was set.
 */
package com.jalmevio.mosquito.core.orm.session.criteria;

import com.jalmevio.mosquito.core.exceptions.orm_module.ORMSessionException;
import com.jalmevio.mosquito.core.module_manager.orm_module.ICriteriaTool;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.CastOrNull;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class CriteriaTool implements ICriteriaTool {

    static final Logger log = LogManager.getLogger(CriteriaTool.class);

    /**
     * ofClass and session are kept for the primary-key lookup in get; criteria holds every
     * restriction added so far.
     */
    private final Class ofClass;
    private final Session session;
    private final Criteria criteria;

    /**
     * Constant names must match the operator strings exactly, dollar sign included: "$gte" selects
     * Restrictions.ge, while "gte" or "$GTE" makes valueOf throw and the filter is skipped.
     */
    enum SwitchOperator {
        $eq, $gt, $lt, $gte, $lte, $null, $notnull, $like, $ilike
    }

    /**
     * Null means no ID was requested; only get reads it, so list and count ignore it.
     */
    private Long byID = null;

    public CriteriaTool(Class ofClass, Session session) {
        this.ofClass = ofClass;
        this.session = session;
        this.criteria = session.createCriteria(ofClass);
    }

    /**
     * Only records the ID; no restriction is added to criteria.
     */
    public CriteriaTool byID(long ID) {
        byID = ID;
        return this;
    }

    /**
     * Handles $eq, $gt, $lt, $gte, $lte, $like and $ilike; $null and $notnull match no case and
     * add nothing, so use the two-argument overload for them.
     */
    public CriteriaTool byProperty(String propertyName, String operator, Object value) {
        // A null value counts as no filter, so equality against null cannot be expressed through
        // this overload.
        if ((propertyName == null) || (operator == null) || (value == null)) {
            return this;
        }
        SwitchOperator s = null;
        // valueOf throws on an unknown name; the exception is swallowed, s stays null and the call
        // returns unchanged just below.
        try {
            s = SwitchOperator.valueOf(operator);
        } catch (java.lang.IllegalArgumentException e) {
        }
        if (s == null){
            return this;
        }
        switch (s) {
            case $eq:
                criteria.add(Restrictions.eq(propertyName, value));
                break;
            case $gt:
                criteria.add(Restrictions.gt(propertyName, value));
                break;
            case $lt:
                criteria.add(Restrictions.lt(propertyName, value));
                break;
            case $gte:
                criteria.add(Restrictions.ge(propertyName, value));
                break;
            case $lte:
                criteria.add(Restrictions.le(propertyName, value));
                break;
            case $like:
                criteria.add(Restrictions.like(propertyName, value));
                break;
            case $ilike:
                criteria.add(Restrictions.ilike(propertyName, value));
                break;
        }
        return this;
    }

    /**
     * Handles only $null and $notnull; any other known operator matches no case and the query is
     * returned unchanged.
     */
    public CriteriaTool byProperty(String propertyName, String operator) {
        if ((propertyName == null) || (operator == null)) {
            return this;
        }
        SwitchOperator s = null;
        try {
            s = SwitchOperator.valueOf(operator);
        } catch (java.lang.IllegalArgumentException e) {
        }
        if (s == null){
            return this;
        }
        switch (s) {
            case $null:
                criteria.add(Restrictions.isNull(propertyName));
                break;
            case $notnull:
                criteria.add(Restrictions.isNotNull(propertyName));
                break;
        }
        return this;
    }

    /**
     * Same operator mapping as the three-argument byProperty, but returns the Criterion instead of
     * adding it, so several can be combined through criteriaAnd. Returns null for a null argument,
     * an unknown operator, or $null/$notnull.
     */
    public Criterion byPropertyCriterion(String propertyName, String operator, Object value) {
        Criterion out = null;
        if ((propertyName == null) || (operator == null)|| (value == null)) {
            return out;
        }
        SwitchOperator s = null;
        try {
            s = SwitchOperator.valueOf(operator);
        } catch (java.lang.IllegalArgumentException e) {
        }
        if (s == null){
            return out;
        }
        switch (s) {
            case $eq:
                out = Restrictions.eq(propertyName, value);
                break;
            case $gt:
                out = Restrictions.gt(propertyName, value);
                break;
            case $lt:
                out = Restrictions.lt(propertyName, value);
                break;
            case $gte:
                out = Restrictions.ge(propertyName, value);
                break;
            case $lte:
                out = Restrictions.le(propertyName, value);
                break;
            case $like:
                out = Restrictions.like(propertyName, value);
                break;
            case $ilike:
                out = Restrictions.ilike(propertyName, value);
                break;
        }
        return out;
    }

    /**
     * Returns null unless operator is exactly $null or $notnull.
     */
    public Criterion byPropertyCriterion(String propertyName, String operator) {
        Criterion out = null;
        if ((propertyName == null) || (operator == null)) {
            return out;
        }
        SwitchOperator s = null;
        try {
            s = SwitchOperator.valueOf(operator);
        } catch (java.lang.IllegalArgumentException e) {
        }
        if (s == null){
            return out;
        }
        switch (s) {
            case $null:
                out = Restrictions.isNull(propertyName);
                break;
            case $notnull:
                out = Restrictions.isNotNull(propertyName);
                break;
        }
        return out;
    }

    /**
     * All given criterions become a single AND restriction on the query.
     */
    public CriteriaTool criteriaAnd(Criterion... criterions) {
        criteria.add(Restrictions.and(criterions));
        return this;
    }

    /**
     * Passed straight to setMaxResults; it affects list and the criteria branch of get.
     */
    public CriteriaTool limit(int limit) {
        criteria.setMaxResults(limit);
        return this;
    }

    /**
     * Zero-based index of the first row returned.
     */
    public CriteriaTool offset(int offset) {
        criteria.setFirstResult(offset);
        return this;
    }

    /**
     * Joins the association path under the alias so later property names can use it, e.g.
     * alias("limits", "l") and then byProperty("l.id", "$eq", 5L).
     */
    public CriteriaTool alias(String associationPath, String alias) {
        criteria.createAlias(associationPath, alias);
        return this;
    }

    /**
     * With byID set, loads by primary key through session.get and ignores every restriction, limit
     * and offset; otherwise uniqueResult expects the criteria to match at most one row. A
     * HibernateException is logged and null is returned, so null means either no match or a failed
     * query.
     */
    public Resource get() throws ORMSessionException {
        Resource out = null;
        if (byID != null) {
            try {
                // The loaded object passes through CastOrNull.get before the cast to Resource, and
                // its saveMe flag is then set to false.
                out = (Resource) CastOrNull.get(session.get(ofClass, byID));
                if (out != null) {
                    out.setSaveMe(false);
                }
            } catch (HibernateException e) {
                log.error("Criteria Tool : get(): ", e);
            }
        } else {
            try {
                out = (Resource) CastOrNull.get(criteria
                        .uniqueResult());
                if (out != null) {
                    out.setSaveMe(false);
                }
            } catch (HibernateException e) {
                log.error("Criteria Tool : get(): ", e);
            }
        }
        return out;
    }

    /**
     * Returns null, not an empty list, when execution throws, so callers must tell that apart from
     * a query with no rows.
     */
    public List<? extends Resource> list() {
        List out = null;
        try {
            out = criteria.list();
        } catch (Exception e) {
            log.error("CriteriaTool : list() ", e);
        }
        return out;
    }


    /**
     * Replaces the projection on the shared criteria with a row count, so this tool returns counts
     * rather than entities from then on; call it last. Unlike get and list, exceptions are not
     * caught here.
     */
    public long count() {
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }
}

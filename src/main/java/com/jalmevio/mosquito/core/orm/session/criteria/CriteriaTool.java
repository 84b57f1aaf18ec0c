/*
 * Builds and runs Hibernate Criteria queries for one entity class over a given session. The
 * constructor creates a single Criteria, and every chained builder call (byProperty, criteriaAnd,
 * alias, order, limit, offset) adds to that same object, so restrictions and settings accumulate
 * in call order. Operators arrive as strings such as "$eq" and are mapped through SwitchOperator;
 * an unknown operator, or one that does not fit the overload used, adds nothing. Numeric values
 * are first converted to the property's mapped Java type. get, list and count then run the
 * accumulated query, except that get does a direct primary-key lookup once byID has been set.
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
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.persister.entity.AbstractEntityPersister;

public class CriteriaTool implements ICriteriaTool {
    static final Logger log = LogManager.getLogger(CriteriaTool.class);

    //$eq - equals to
    //$gt - greater than
    //$lt - lesser than
    //$gte - greater or equals to
    //$lte - lesser or equals to
    //$null - is null
    //$notnull - is not null
    //$like - as SQL "LIKE" uses
    //$ilike - as SQL "ILIKE" uses ("case-insensitive like")
    enum SwitchOperator {
        /**
         * valueOf matches these names exactly, dollar sign and case included, so "eq" or "$EQ" map
         * to no constant.
         */
        $eq, $gt, $lt, $gte, $lte, $null, $notnull, $like, $ilike
    }

    /**
     * Used three ways: to create the Criteria, to look up property types in the class metadata,
     * and as the entity type for the lookup by ID.
     */
    private final Class ofClass;
    private final Session session;
    private final Criteria criteria;
    /**
     * Null means no lookup by ID; once byID sets it, get ignores every restriction, order and
     * paging setting on the criteria.
     */
    private Long byID = null;

    public CriteriaTool(Class ofClass, Session session) {
        this.ofClass = ofClass;
        this.session = session;
        this.criteria = session.createCriteria(ofClass);
    }

    public CriteriaTool byID(long ID) {
        this.byID = ID;
        return this;
    }

    public CriteriaTool byProperty(String propertyName, String operator, Object value) {
        // Any null argument makes the call a no-op, so a missing value adds no filter at all
        // rather than a comparison with null.
        if (propertyName != null && operator != null && value != null) {
            // The conversion runs before the operator is checked, so it happens even when the
            // operator turns out to be unknown.
            value = asPropertyType(propertyName, value);
            SwitchOperator s = null;
            try {
                // valueOf throws IllegalArgumentException for an unknown name; the catch leaves s
                // null, so nothing is added.
                s = SwitchOperator.valueOf(operator);
            } catch (IllegalArgumentException e) {
            }
            if (s != null) {
                // $null and $notnull have no case here and add nothing; only the two-argument
                // overload handles them.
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
            }
        }
        return this;
    }

    /**
     * A number (web criteria give Integer or Long) is bound as the property's own numeric type,
     * since Hibernate casts the value to that type. Anything else is returned as it is.
     */
    private Object asPropertyType(String propertyName, Object value) {
        if (value instanceof Number) {
            try {
                // If this lookup throws a HibernateException, or the metadata is not an
                // AbstractEntityPersister, the catch below keeps the value as it is.
                Class c = ((AbstractEntityPersister) session.getSessionFactory().getClassMetadata(ofClass)).toType(propertyName).getReturnedClass();
                // Example: Integer 5 for a Long property becomes 5L, while a Short, Float or
                // BigDecimal property fails all three tests and keeps the original value.
                if (c == Integer.class) return ((Number) value).intValue();
                if (c == Long.class) return ((Number) value).longValue();
                if (c == Double.class) return ((Number) value).doubleValue();
            } catch (HibernateException | ClassCastException e) {
            }
        }
        return value;
    }

    public CriteriaTool byProperty(String propertyName, String operator) {
        if (propertyName != null && operator != null) {
            SwitchOperator s = null;
            try {
                s = SwitchOperator.valueOf(operator);
            } catch (IllegalArgumentException e) {
            }
            if (s != null) {
                // Only the two value-less operators act here; $eq, $like and the others are
                // ignored by this overload.
                switch (s) {
                    case $null:
                        criteria.add(Restrictions.isNull(propertyName));
                        break;
                    case $notnull:
                        criteria.add(Restrictions.isNotNull(propertyName));
                        break;
                }
            }
        }
        return this;
    }

    /**
     * Same operator mapping and numeric conversion as the three-argument byProperty, but the
     * Criterion is returned instead of added, e.g. for criteriaAnd. Gives null for any null
     * argument, an unknown operator, or $null/$notnull.
     */
    public Criterion byPropertyCriterion(String propertyName, String operator, Object value) {
        Criterion out = null;
        if (propertyName != null && operator != null && value != null) {
            value = asPropertyType(propertyName, value);
            SwitchOperator s = null;
            try {
                s = SwitchOperator.valueOf(operator);
            } catch (IllegalArgumentException e) {
            }
            if (s != null) {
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
            }
        }
        return out;
    }

    /**
     * Returns the isNull or isNotNull Criterion without adding it; a null argument or any other
     * operator gives null.
     */
    public Criterion byPropertyCriterion(String propertyName, String operator) {
        Criterion out = null;
        if (propertyName != null && operator != null) {
            SwitchOperator s = null;
            try {
                s = SwitchOperator.valueOf(operator);
            } catch (IllegalArgumentException e) {
            }
            if (s != null) {
                switch (s) {
                    case $null:
                        out = Restrictions.isNull(propertyName);
                        break;
                    case $notnull:
                        out = Restrictions.isNotNull(propertyName);
                        break;
                }
            }
        }
        return out;
    }

    public CriteriaTool criteriaAnd(Criterion... criterions) {
        // All given criterions form one conjunction that is added as a single restriction;
        // top-level restrictions on the criteria are themselves joined with AND.
        criteria.add(Restrictions.and(criterions));
        return this;
    }

    public CriteriaTool limit(int limit) {
        // limit and offset page the results, e.g. limit(20) with offset(40) returns rows 41 to 60
        // in the current order; neither applies to get when byID is set.
        criteria.setMaxResults(limit);
        return this;
    }

    public CriteriaTool offset(int offset) {
        criteria.setFirstResult(offset);
        return this;
    }

    public CriteriaTool alias(String associationPath, String alias) {
        // The alias lets later property names reach into the association, such as "p.name" after
        // alias("person", "p").
        criteria.createAlias(associationPath, alias);
        return this;
    }

    public CriteriaTool order(boolean ascending, String byValue) {
        // Each call appends one more sort key, so the first order call is the primary sort and
        // later ones only break ties.
        criteria.addOrder(ascending ? Order.asc(byValue) : Order.desc(byValue));
        return this;
    }

    public <T extends Resource> T get() throws ORMSessionException {
        Resource out = null;
        if (this.byID != null) {
            try {
                out = CastOrNull.get(session.get(ofClass, this.byID));
                // The loaded entity gets setSaveMe(false) before it is returned; the criteria
                // branch below does the same.
                if (out != null) out.setSaveMe(false);
            } catch (HibernateException e) {
                log.error("Criteria Tool : get(): ", e);
            }
        } else {
            try {
                // uniqueResult gives null when no row matches; more than one match throws a
                // HibernateException, which is logged here, so the method returns null.
                out = CastOrNull.get(criteria.uniqueResult());
                if (out != null) out.setSaveMe(false);
            } catch (HibernateException e) {
                log.error("Criteria Tool : get(): ", e);
            }
        }
        return CastOrNull.get(out);
    }

    @SuppressWarnings("unchecked")
    public List list() {
        List out = null;
        try {
            // Any exception is logged and swallowed, so a failed query yields null, not an empty
            // list.
            out = criteria.list();
        } catch (Exception e) {
            log.error("CriteriaTool : list() ", e);
        }
        return out;
    }

    public long count() {
        // The row-count projection stays on the shared criteria, so a later list or get on this
        // tool returns the count instead of entities.
        criteria.setProjection(Projections.rowCount());
        // rowCount yields a Long; unlike in list and get, failures here are not caught and reach
        // the caller.
        return (Long) criteria.uniqueResult();
    }
}

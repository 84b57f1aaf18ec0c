package com.jalmevio.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalmevio.mosquito.core.module_manager.orm_module.ISeamlessSession;
import com.jalmevio.mosquito.core.orm.ORMAgent;
import com.jalmevio.mosquito.core.pojos.orm.entity.Country;
import com.jalmevio.mosquito.core.utils.GlobalArguments;

import org.joda.time.DateTime;
import org.junit.BeforeClass;
import org.junit.Test;

public class OrmTest {
    private static ORMAgent orm;

    @BeforeClass
    public static void connect() {
        GlobalArguments.db_url = "jdbc:postgresql://localhost:5432/" + System.getProperty("test.db", "mosquito_test");
        GlobalArguments.db_user = "mosquito";
        GlobalArguments.db_password = "mosquito";
        orm = new ORMAgent();
        assertTrue(orm.isWorking());
    }

    @Test
    public void savesLooksUpModifiesSoftDeletesCountsAndDeletes() {
        String code = "c" + System.nanoTime();
        ISeamlessSession s = orm.getSession();
        Country country = new Country();
        country.transactionalModify(s).setCode(code).setName("Testland").setCreatedAt(new DateTime()).operativeCommit();
        s.commit();
        assertTrue(country.getId() > 0);

        s = orm.getSession();
        Country found = s.lookup(Country.class).byProperty("code", "$ilike", code.toUpperCase()).get();
        assertEquals("Testland", found.getName());
        found.transactionalModify(s).setName("Renamed").operativeCommit();
        s.commit();

        s = orm.getSession();
        found = s.lookup(Country.class).byID(country.getId()).get();
        assertEquals("Renamed", found.getName());
        found.transactionalModify(s).setDeletedAt(new DateTime()).operativeCommit();
        s.commit();

        s = orm.getSession();
        assertEquals(0, s.lookup(Country.class).byProperty("code", "$eq", code).byProperty("deletedAt", "$null").count());
        assertEquals(1, s.lookup(Country.class).byProperty("code", "$eq", code).byProperty("deletedAt", "$notnull").count());
        found = s.lookup(Country.class).byID(country.getId()).get();
        assertNotNull(found.getDeletedAt());
        s.delete(found);
        s.commit();

        s = orm.getSession();
        assertNull(s.lookup(Country.class).byID(country.getId()).get());
        assertEquals(1, s.createQuery("select count(*) from Command where name = :n").setParameter("n", "get_token").list().size());
        s.rollback();
    }
}

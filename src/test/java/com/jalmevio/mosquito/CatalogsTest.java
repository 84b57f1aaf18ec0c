package com.jalmevio.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Catalogs: statistics, list/create, read/update/delete, fields, search/check, validation. */
public class CatalogsTest {
    private static final String U = String.format("%06d", System.nanoTime() % 1000000);
    private static String token;

    @BeforeClass
    public static void setUp() throws Exception {
        TestProgram.start();
    }

    @Before
    public void logIn() throws Exception {
        token = TestProgram.token("root", "root");
    }

    private static TestProgram.Reply call(String method, String path, String body) throws Exception {
        return TestProgram.call(method, path + (path.contains("?") ? "&" : "?") + "token=" + token, body);
    }

    private static long post(String catalog, String body) throws Exception {
        TestProgram.Reply r = call("POST", "/api/catalogs/" + catalog + "/", body);
        assertEquals(r.toString(), 200, r.status);
        return JsonParser.parseString(r.body).getAsJsonObject().get("entity_id").getAsLong();
    }

    private static JsonElement get(String path) throws Exception {
        TestProgram.Reply r = call("GET", path, null);
        assertEquals(r.toString(), 200, r.status);
        return JsonParser.parseString(r.body);
    }

    private static long count(String catalog) throws Exception {
        return get("/api/catalogs/" + catalog + "/prop/count/").getAsJsonObject().get("count").getAsLong();
    }

    @Test
    public void everyCatalogListsAndCountersFollowCreatesAndDeletes() throws Exception {
        JsonArray catalogs = get("/api/catalogs/").getAsJsonObject().getAsJsonArray("data");
        assertEquals(81, catalogs.size());
        assertEquals(81, get("/api/catalogs/prop/count/").getAsJsonObject().get("count").getAsInt());
        for (JsonElement c : catalogs) {
            String name = c.getAsJsonObject().get("name").getAsString();
            assertTrue(name, get("/api/catalogs/" + name + "/?from=0&count=20").isJsonArray());
        }
        assertEquals(401, TestProgram.call("GET", "/api/catalogs/street_types/prop/count/", null).status);
        assertEquals(404, call("GET", "/api/catalogs/nothing/prop/count/", null).status);

        long before = count("street_types");
        long id = post("street_types", "{\"name\":\"lane" + U + "\",\"short_name\":\"ln\"}");
        assertEquals(before + 1, count("street_types"));
        assertTrue(call("PUT", "/api/catalogs/street_types/" + id + "/", "{\"short_name\":\"l\"}").body.contains("\"entity_id\":" + id));
        assertTrue(call("POST", "/api/object/street_types/" + id + "/", "{\"short_name\":\"la\"}").body.contains("\"entity_id\":" + id));
        assertEquals(before + 1, count("street_types"));
        assertEquals("{\"answer\":\"ok\"}", call("DELETE", "/api/catalogs/street_types/" + id + "/", null).body);
        assertEquals(before, count("street_types"));
        assertEquals("null", call("GET", "/api/catalogs/street_types/" + id + "/", null).body);
        // a deleted entry stays deleted: deleting it again fails and a put with its id makes a new one
        assertTrue(call("DELETE", "/api/catalogs/street_types/" + id + "/", null).body.contains("Delete error."));
        String put = call("PUT", "/api/catalogs/street_types/" + id + "/", "{\"name\":\"road" + U + "\",\"short_name\":\"rd\"}").body;
        assertTrue(put, JsonParser.parseString(put).getAsJsonObject().get("entity_id").getAsLong() != id);
        assertEquals(before + 1, count("street_types"));
        assertEquals("{\"answer\":\"ok\"}", call("DELETE", "/api/object/street_types/" + id + "/?physical=1", null).body);
        assertEquals(before + 1, count("street_types"));
    }

    @Test
    public void entriesWithReferencesAreCreatedReadChangedAndDeleted() throws Exception {
        long regionType = post("region_types", "{\"name\":\"krai" + U + "\",\"short_name\":\"kr\"}");
        long streetType = post("street_types", "{\"name\":\"avenue" + U + "\",\"short_name\":\"av\"}");
        long region = post("regions", "{\"code\":23,\"name\":\"Kuban" + U + "\",\"region_type_id\":" + regionType + "}");
        long address = post("addresses", "{\"region_id\":" + region + ",\"street_type_id\":" + streetType
                + ",\"street\":\"Red\",\"house\":5,\"start_date\":\"01.02.2020\",\"is_main\":true}");

        JsonObject deep = get("/api/catalogs/addresses/" + address + "/").getAsJsonObject();
        assertEquals(regionType, deep.getAsJsonObject("region").getAsJsonObject("region_type").get("id").getAsLong());
        assertEquals("av", deep.getAsJsonObject("street_type").get("short_name").getAsString());
        assertEquals("1.2.2020", get("/api/catalogs/addresses/" + address + "/start_date/").getAsJsonObject().get("start_date").getAsString());
        assertEquals(404, call("GET", "/api/catalogs/addresses/" + address + "/nofield/", null).status);

        call("PUT", "/api/catalogs/addresses/" + address + "/", "{\"house\":7,\"region_id\":0}");
        JsonObject flat = get("/api/catalogs/addresses/" + address + "/?recursive=0").getAsJsonObject();
        assertEquals(7, flat.get("house").getAsInt());
        assertTrue(flat.get("region_id").isJsonNull());
        assertEquals("Red", flat.get("street").getAsString());
        // quotes and backslashes in a value come back as they were sent
        call("PUT", "/api/catalogs/addresses/" + address + "/", "{\"street\":\"Red \\\"Star\\\" \\\\ 5\"}");
        assertEquals("Red \"Star\" \\ 5", get("/api/catalogs/addresses/" + address + "/").getAsJsonObject().get("street").getAsString());

        long unit = post("units", "{\"full_name\":\"Depot" + U + "\"}");
        assertTrue(get("/api/catalogs/units/" + unit + "/is_external/").getAsJsonObject().get("is_external").isJsonNull());

        long parent = post("document_type_groups", "{\"name\":\"inbox" + U + "\",\"short_name\":\"in\",\"is_service\":false}");
        long child = post("document_type_groups", "{\"name\":\"letters" + U + "\",\"parent_id\":" + parent + "}");
        assertEquals(parent, get("/api/catalogs/document_type_groups/" + child + "/parent_id/").getAsJsonObject().get("parent_id").getAsLong());
        assertEquals(child, get("/api/catalogs/document_type_groups/" + parent + "/").getAsJsonObject()
                .getAsJsonArray("children_array").get(0).getAsJsonObject().get("id").getAsLong());

        // a document type and its attributes list each other; both print without looping
        long docType = post("document_types", "{\"name\":\"order" + U + "\",\"presentation\":\"p\",\"description\":\"orders\"}");
        long attrType = post("attribute_types", "{\"name\":\"sum" + U + "\",\"base_attribute_type_code\":1}");
        long attr = post("document_type_attributes", "{\"document_type_id\":" + docType + ",\"attribute_type_id\":" + attrType + ",\"min_count\":1,\"max_count\":2}");
        assertEquals(attr, get("/api/catalogs/document_types/" + docType + "/").getAsJsonObject()
                .getAsJsonArray("attribute_types_array").get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(docType, get("/api/catalogs/document_type_attributes/" + attr + "/").getAsJsonObject().get("document_type_id").getAsLong());
        assertEquals("orders", get("/api/catalogs/document_types/" + docType + "/description/").getAsJsonObject().get("description").getAsString());

        assertEquals("{\"answer\":\"error\", \"details\":\"Delete error.\"}",
                call("DELETE", "/api/catalogs/region_types/" + regionType + "/?physical=1", null).body);
        assertEquals("{\"answer\":\"ok\"}", call("DELETE", "/api/object/addresses/" + address + "/?physical=1", null).body);
        assertEquals("null", call("GET", "/api/catalogs/addresses/" + address + "/", null).body);
    }

    @Test
    public void refusedReferencesReleaseTheSessionAndNoUnitIsItsOwnParent() throws Exception {
        long unit = post("units", "{\"full_name\":\"Self" + U + "\"}");
        try (java.sql.Connection db = java.sql.DriverManager.getConnection("jdbc:postgresql://localhost:5432/"
                + System.getProperty("test.db", "mosquito_test"), "mosquito", "mosquito")) {
            String idle = "select count(*) from pg_stat_activity where datname = current_database() and state = 'idle in transaction'";
            for (int i = 0; i < 3; i++) {
                assertTrue(call("PUT", "/api/catalogs/units/" + unit + "/", "{\"parent_id\":999999999}").body.contains("error"));
            }
            try (java.sql.ResultSet r = db.createStatement().executeQuery(idle)) {
                r.next();
                assertEquals(0, r.getInt(1));
            }
        }
        // a unit under itself would list itself among its children without end
        assertTrue(call("PUT", "/api/catalogs/units/" + unit + "/", "{\"parent_id\":" + unit + "}").body.contains("error"));
        long child = post("units", "{\"full_name\":\"Child" + U + "\",\"parent_id\":" + unit + "}");
        assertTrue(call("PUT", "/api/catalogs/units/" + unit + "/", "{\"parent_id\":" + child + "}").body.contains("error"));
        assertEquals(unit, get("/api/catalogs/units/" + unit + "/").getAsJsonObject().get("id").getAsLong());
    }

    @Test
    public void searchAndCheckTakeCriteria() throws Exception {
        long type = post("address_types", "{\"name\":\"office" + U + "\",\"priority\":4}");
        post("address_types", "{\"name\":\"depot" + U + "\",\"priority\":9}");
        String search = "/api/catalog_act/address_types/search/";
        JsonArray found = get(search).getAsJsonArray();
        assertTrue(found.size() > 0);
        TestProgram.Reply r = call("GET", search, "[{\"field\":\"name\",\"op\":\"$ilike\",\"val\":\"OFFICE" + U + "\"},"
                + "{\"field\":\"priority\",\"op\":\"$lt\",\"val\":5},{\"field\":\"id\",\"op\":\"$eq\",\"val\":" + type + "},"
                + "{\"field_name\":\"createdAt\",\"operator\":\"$notnull\"}]");
        assertEquals(r.toString(), type, JsonParser.parseString(r.body).getAsJsonArray().get(0).getAsJsonObject().get("id").getAsLong());
        assertEquals(1, JsonParser.parseString(r.body).getAsJsonArray().size());
        String check = "/api/catalog_act/address_types/check/";
        assertEquals("true", call("GET", check, "[{\"field\":\"priority\",\"op\":\"$gte\",\"val\":9},{\"field\":\"name\",\"op\":\"$like\",\"val\":\"depot" + U + "%\"}]").body);
        assertEquals("false", call("GET", check, "[{\"field\":\"priority\",\"op\":\"$gt\",\"val\":9},{\"field\":\"name\",\"op\":\"$eq\",\"val\":\"depot" + U + "\"}]").body);
        assertEquals("false", call("GET", check + "?from=0&count=5", "[{\"field\":\"createdAt\",\"op\":\"$null\"}]").body);
        assertEquals(400, call("GET", check, "[{\"field\":\"priority\",").status);
        assertEquals(400, call("GET", search, "{\"field\":\"priority\",\"op\":\"$gt\",\"val\":9}").status);
        // a value with $null, no value with $eq, an unknown operator, an unknown field
        for (String bad : new String[]{"{\"field\":\"name\",\"op\":\"$null\",\"val\":1}", "{\"field\":\"name\",\"op\":\"$eq\"}",
                "{\"field\":\"name\",\"op\":\"$in\",\"val\":1}", "{\"field\":\"nope\",\"op\":\"$eq\",\"val\":1}"}) {
            assertEquals(bad, 400, call("GET", search, "[" + bad + "]").status);
        }
        assertEquals(400, call("GET", "/api/catalog_act/address_types/count/", null).status);
        assertEquals("{\"answer\":\"ok\", \"data\":[\"search\", \"check\"]}", call("GET", "/api/catalog_act/address_types/", null).body);
    }

    @Test
    public void validationWallChecksTheInput() throws Exception {
        String invalid = "{\"answer\":\"error\", \"details\":\"Some arguments are invalid or null.\"}";
        long id = post("sex_types", "{\"code\":3,\"name\":\"x" + U.substring(0, 3) + "\",\"short_name\":\"x\"}");
        // create: required name missing, too long, empty; code not a number or out of int range; not JSON
        for (String body : new String[]{"{\"code\":3}", "{\"code\":3,\"name\":\"elevenchars\"}", "{\"code\":3,\"name\":\"\"}",
                "{\"code\":\"3\",\"name\":\"n\"}", "{\"code\":2147483648,\"name\":\"n\"}", "{\"name\":\"n\"}", "nonsense"}) {
            TestProgram.Reply r = call("POST", "/api/catalogs/sex_types/", body);
            assertEquals(body, 400, r.status);
            assertEquals(invalid, r.body);
        }
        // a boolean must be a JSON boolean
        assertEquals(400, call("POST", "/api/catalogs/node_level_type_rules/", "{\"is_exists\":\"true\"}").status);
        // update: required fields may be left out, but sent ones are still checked
        assertTrue(call("PUT", "/api/catalogs/sex_types/" + id + "/", "{\"short_name\":\"y\"}").body.contains("\"entity_id\":" + id));
        assertEquals("{\"answer\":\"error\", \"details\":\"Some of arguments are invalid or null.\"}",
                call("PUT", "/api/catalogs/sex_types/" + id + "/", "{\"short_name\":\"too long\"}").body);
        assertEquals(400, call("PUT", "/api/object/sex_types/" + id + "/", "{\"code\":null}").status);
        // an "id" that is not a number makes the body a create again
        assertEquals(400, call("PUT", "/api/object/sex_types/" + id + "/", "{\"id\":\"" + id + "\",\"short_name\":\"y\"}").status);
        assertEquals("y", get("/api/catalogs/sex_types/" + id + "/short_name/").getAsJsonObject().get("short_name").getAsString());
    }
}

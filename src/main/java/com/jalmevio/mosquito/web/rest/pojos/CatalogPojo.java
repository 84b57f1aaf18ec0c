package com.jalmevio.mosquito.web.rest.pojos;

/**
 * A catalog's name, its count of entries and its page size, printed as JSON.
 */
public class CatalogPojo {
    private String name;
    private long count;
    private long page_size;

    public CatalogPojo(String name, long count, long page_size) {
        this.name = name;
        this.count = count;
        this.page_size = page_size;
    }

    public String getName() {
        return name;
    }
    public long getCount() {
        return count;
    }
    public long getPage_size() {
        return page_size;
    }

    public void setPage_size(long page_size) {
        this.page_size = page_size;
    }

    @Override
    public String toString() {
        return "{" +
                "\"name\":\"" + name + "\"" +
                ", \"count\":" + count +
                ", \"page_size\":" + page_size +
                '}';
    }
}

/*
 * Classifies catalog names by two capabilities, whether a catalog may be recursive and whether it
 * may form a tree, with both methods parsing the name into the same enum and answering from a
 * fixed table.
 */
package com.jalmevio.mosquito.web.rest.compromiss_api;

public class CanBeRecursive {
    enum Catalogs {
        ranks, rank_groups, rank_group_structures
    }

    public static boolean canBeRecursive(String catalog) {
        Catalogs catalogType;
        try {
            // valueOf matches constant names exactly and case-sensitively, so "Ranks" or
            // "rank-groups" is rejected and yields false.
            catalogType = Catalogs.valueOf(catalog);
        } catch (IllegalArgumentException e) {
            return false;
        }
        switch (catalogType) {
            case ranks:
                return false;
            case rank_groups:
                return true;
            case rank_group_structures:
                return true;
            default:
                return false;
        }
    }

    /**
     * Stricter than canBeRecursive: only rank_groups qualifies here.
     */
    public static boolean canBeTree(String catalog) {
        Catalogs catalogType;
        try {
            catalogType = Catalogs.valueOf(catalog);
        } catch (IllegalArgumentException e) {
            return false;
        }
        switch (catalogType) {
            case ranks:
                return false;
            case rank_groups:
                return true;
            case rank_group_structures:
                return false;
            default:
                return false;
        }
    }
}

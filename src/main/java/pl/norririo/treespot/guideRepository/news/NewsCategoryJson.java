/*
 * Public fields and no-argument constructors let the adapter create and fill both classes;
 * Category is static, so it needs no outer instance.
 */
package pl.norririo.treespot.guideRepository.news;

import java.util.List;

/**
 * The news categories response, {"categories": [{"id": 1, "name": "..."}]}, as Moshi's reflective
 * adapter reads it (a Java class: Moshi reads Kotlin classes only through kotlin-reflect).
 */
public class NewsCategoryJson {

    public List<Category> categories;

    public static class Category {
        public int id;
        public String name;
    }
}

/*
 * A package-private ArrayList of Category with no added behaviour; CategoryInflater fills it.
 */
package com.renrinix.asteroid.mediaList;

import java.util.ArrayList;

class CategoryList extends ArrayList<Category> {
    private static final long serialVersionUID = -73783099970150372L;

    CategoryList() {
        super();
    }
}
